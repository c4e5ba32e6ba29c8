package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A tile sheet with sequences: for each sequence its id, its tiles and their durations in ms, and
 * the index of the sequence that follows it (-1 for none). Read from
 * &lt;action id= frames="0,1" durations="100,100" next=/&gt; children.
 */
public class DTileAnimation extends TileAnimation {
	/**
	 * When set, players advance at most one frame per update.
	 */
	public static boolean singleFrameStep = false;

	int[] animationIds;
	int[][] frames;
	int[][] frameDurations;
	int[] nextAnimations;

	@Override
	public AnimationPlayer createPlayer() {
		return new TileAnimationPlayer(this);
	}

	@Override
	protected void read(XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException {
		super.read(parser, attrs);
		int count = 0;
		// Holds up to 64 actions.
		int[] ids = new int[64], next = new int[64];
		int[][] tiles = new int[64][], durations = new int[64][];
		int depth = parser.getDepth();
		int type;
		while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
				&& (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
			if (type != XmlPullParser.START_TAG || !parser.getName().equals("action"))
				continue;
			// attrs follows the parser's position, so these read the current action tag.
			ids[count] = attrs.getAttributeResourceValue(null, "id", -1);
			next[count] = attrs.getAttributeResourceValue(null, "next", -1);
			tiles[count] = readInts(attrs.getAttributeValue(null, "frames"));
			// A missing frames or durations attribute gives an empty array.
			durations[count++] = readInts(attrs.getAttributeValue(null, "durations"));
		}
		animationIds = new int[count];
		nextAnimations = new int[count];
		frames = new int[count][];
		frameDurations = new int[count][];
		System.arraycopy(ids, 0, animationIds, 0, count);
		System.arraycopy(tiles, 0, frames, 0, count);
		System.arraycopy(durations, 0, frameDurations, 0, count);
		// "next" names a sequence id; the players step by index
		for (int i = 0; i < count; i++) {
			nextAnimations[i] = -1;
			for (int j = 0; j < count; j++)
				if (next[i] != -1 && ids[j] == next[i])
					nextAnimations[i] = j;
		}
	}
}
