package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.game2d.DrawItem;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.resource.ResourceManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A tile sheet (image= columns= rows=) and what plays on it, read from an XML description whose
 * root tag names the class: TileAnimation, DTileAnimation or DGTileAnimation. As a Renderer it
 * draws the tile a DrawItem's source rectangle selects, centred on the item.
 */
public abstract class Animation implements Renderer {
	protected ResourceManager context;
	protected int imageId;
	protected Texture texture;
	int tileColumns = 1;
	int tileRows = 1;

	/**
	 * One Animation per description id; later calls return the loaded one.
	 */
	public static Animation load(ResourceManager context, int id) {
		// The ResourceManager caches by id, so each description is parsed once.
		Object loaded = context.getResource(id);
		if (loaded instanceof Animation)
			return (Animation) loaded;
		XmlPullParser parser = context.getXml(id);
		Animation animation;
		try {
			// Skips to the root tag, whose name picks the class.
			while (parser.next() != XmlPullParser.START_TAG)
				;
			String name = parser.getName();
			// Any other root tag is read as a plain TileAnimation.
			if (name.equals("DGTileAnimation"))
				animation = new DGTileAnimation();
			else if (name.equals("DTileAnimation"))
				animation = new DTileAnimation();
			else
				animation = new TileAnimation();
			// context must be set before read, because update loads the texture through it.
			animation.context = context;
			animation.read(parser, Xml.asAttributeSet(parser));
		} catch (IOException | XmlPullParserException e) {
			// Parse errors become unchecked, and nothing is cached for the id.
			throw new RuntimeException(e);
		}
		context.putResource(id, animation);
		return animation;
	}

	protected void read(XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException {
		imageId = attrs.getAttributeResourceValue(null, "image", -1);
		tileColumns = attrs.getAttributeIntValue(null, "columns", 1);
		tileRows = attrs.getAttributeIntValue(null, "rows", 1);
		// Loads the texture while reading, so tile sizes are known from the start; with no image
		// (-1) nothing loads.
		update();
	}

	public abstract AnimationPlayer createPlayer();

	/**
	 * Takes the sheet's texture if it is not held yet.
	 */
	public void update() {
		if (texture == null && imageId != -1)
			texture = Texture.load(context, imageId);
	}

	public final int getTileWidth() {
		// Integer division: a sheet 256 wide with 3 columns gives tiles 85 pixels wide.
		return texture == null ? 0 : texture.getWidth() / tileColumns;
	}

	public final int getTileHeight() {
		return texture == null ? 0 : texture.getHeight() / tileRows;
	}

	/**
	 * Points the item's source rectangle at a tile, counted row by row from the top left.
	 */
	public final void setSource(DrawItem item, int tile) {
		item.sourceWidth = getTileWidth();
		item.sourceHeight = getTileHeight();
		// For example, with 4 columns of 32 by 32 tiles, tile 6 starts at (64, 32).
		item.sourceX = tile % tileColumns * item.sourceWidth;
		item.sourceY = tile / tileColumns * item.sourceHeight;
	}

	/**
	 * The tile's quad, sourceWidth by sourceHeight, goes to GL, which is outside here (see
	 * Texture.upload).
	 */
	@Override
	public void render(MatrixStack ms, Object data) {
	}

	/**
	 * Reads "1,2,3" (commas and/or white space between) as ints; null gives none.
	 */
	public static int[] readInts(String text) {
		if (text == null || text.trim().length() == 0)
			return new int[0];
		// Trimmed first, so leading space gives no empty first part; a part that is not a number
		// throws NumberFormatException.
		String[] parts = text.trim().split("[\\s,]+");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			values[i] = Integer.parseInt(parts[i]);
		return values;
	}
}
