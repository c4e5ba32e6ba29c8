/*
 * Reads two extra step values from the root tag of a sequenced tile sheet and gives it a player of
 * its own type.
 */
package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A DTileAnimation whose frame values are multiplied by frame_step to give the tile.
 */
public class DGTileAnimation extends DTileAnimation {
	int frameTileStep = 1;
	int offsetTileStep = 0;

	@Override
	public AnimationPlayer createPlayer() {
		return new DGTileAnimationPlayer(this);
	}

	@Override
	protected void read(XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException {
		// Attributes follow the parser's current tag, so read these before super.read moves on to
		// the action children.
		frameTileStep = attrs.getAttributeIntValue(null, "frame_step", 1);
		offsetTileStep = attrs.getAttributeIntValue(null, "offset_step", 0);
		super.read(parser, attrs);
	}
}
