package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A grid of tiles: &lt;TileLayer columns= rows= tile_width= tile_height= image=&gt; with the tile
 * numbers, row by row, as its text. Tile 0 is empty; tile n draws tile n of the image's
 * animation sheet. Tile (0, 0) has its top left corner at the origin.
 */
public class TileLayer extends Layer {
	TileMap tileMap = new TileMap();
	private Animation tiles;
	private int tileWidth, tileHeight;

	public TileLayer(ResourceManager context, AttributeSet attrs) {
		super(context, attrs);
		tileMap.columns = attrs.getAttributeIntValue(null, "columns", 0);
		tileMap.rows = attrs.getAttributeIntValue(null, "rows", 0);
		tileWidth = attrs.getAttributeIntValue(null, "tile_width", 64);
		tileHeight = attrs.getAttributeIntValue(null, "tile_height", 64);
		// Without an image the layer holds no tile sheet, and drawContent draws nothing.
		int image = attrs.getAttributeResourceValue(null, "image", -1);
		if (image != -1)
			tiles = Animation.load(context, image);
	}

	@Override
	protected void readAttributes(XmlPullParser parser) throws IOException, XmlPullParserException {
		// The element's text is the tile numbers; the grid size comes from the attributes, not
		// from how many numbers there are.
		tileMap.tiles = Animation.readInts(parser.nextText());
	}

	/**
	 * The tile at a column and row; outside the grid it is 0 (empty).
	 */
	public final int getTile(int tx, int ty) {
		if (tx < 0 || ty < 0 || tx >= tileMap.columns || ty >= tileMap.rows)
			return 0;
		// Row-major: with 10 columns, cell (3, 2) is index 23.
		int i = ty * tileMap.columns + tx;
		// A tile list shorter than the grid leaves the remaining cells empty.
		return i < tileMap.tiles.length ? tileMap.tiles[i] : 0;
	}

	public final int getTileWidth() {
		return tileWidth;
	}

	public final int getTileHeight() {
		return tileHeight;
	}

	/**
	 * Queues the non-empty tiles within one view size of the camera.
	 */
	@Override
	protected void drawContent(RenderQueue cmds) {
		if (tiles == null)
			return;
		int cameraX = camera == null ? 0 : camera.computeX(scaleX, baseX);
		int cameraY = camera == null ? 0 : camera.computeY(scaleY, baseY);
		float w = parent == null ? 0 : parent.viewWidth, h = parent == null ? 0 : parent.viewHeight;
		// For example, camera 300, view 480 and tile width 64 give columns -2 (started at 0 below)
		// through 12.
		int minTx = (int) ((cameraX - w) / tileWidth), maxTx = (int) ((cameraX + w) / tileWidth);
		int minTy = (int) ((cameraY - h) / tileHeight), maxTy = (int) ((cameraY + h) / tileHeight);
		for (int ty = Math.max(minTy, 0); ty <= maxTy && ty < tileMap.rows; ty++)
			for (int tx = Math.max(minTx, 0); tx <= maxTx && tx < tileMap.columns; tx++) {
				int tile = getTile(tx, ty);
				if (tile == 0)
					continue;
				DrawItem item = Sprite.obtainDrawItem();
				item.renderer = tiles;
				tiles.setSource(item, tile);
				// Stretches the sheet tile to the layer's tile size; a tile with no size keeps
				// scale 1.
				item.scaleX = item.sourceWidth > 0 ? tileWidth / item.sourceWidth : 1;
				item.scaleY = item.sourceHeight > 0 ? tileHeight / item.sourceHeight : 1;
				// The translation is the tile's centre: column 2 of 64-wide tiles centres at 160,
				// less the camera.
				item.translateX = tx * tileWidth + tileWidth / 2 - cameraX;
				item.translateY = ty * tileHeight + tileHeight / 2 - cameraY;
				cmds.addCommand(item);
			}
	}

	static native void nativeRender(long renderer, long tileMap, long matrix);

	static native void releaseNativeObject(long pointer);

	/**
	 * The grid. The native tile renderer (TileLayerRenderer) would take a native copy of it; this
	 * Java map has none, so its handle is 0.
	 */
	static final class TileMap {
		int columns, rows;
		int[] tiles = new int[0];

		long nativeHandle() {
			return 0;
		}
	}
}
