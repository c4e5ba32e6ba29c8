package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.TouchEvent;

/**
 * An item of a DynamicLayer: a position in whole units plus the fraction movement has
 * accumulated, visibility, scale, alpha and colour factors (skewX/Y/Z for red, green, blue). It
 * draws nothing itself; AnimatedSprite queues its tile.
 */
public class Sprite {
	/**
	 * Free list of DrawItems shared by all sprites and layers, linked through nextItem.
	 */
	private static DrawItem freeItems;

	protected ResourceManager context;
	DynamicLayer layer;
	boolean dead = false;
	private boolean visible = true;
	protected int x, y;
	protected float fractionX, fractionY;
	public float scaleX = 1f, scaleY = 1f;
	public float alpha = 1f;
	public float skewX = 1f, skewY = 1f, skewZ = 1f;

	public Sprite(ResourceManager context) {
		this.context = context;
	}

	/**
	 * A reset item from the pool; RenderQueue hands it back through recycle once drawn.
	 */
	public static DrawItem obtainDrawItem() {
		DrawItem item = freeItems;
		if (item == null)
			return new DrawItem();
		freeItems = item.nextItem;
		// Unlinked so the caller's item does not hold on to the rest of the pool.
		item.nextItem = null;
		item.reset();
		return item;
	}

	static void recycleDrawItem(DrawItem item) {
		// Dropping the renderer lets it be collected while the item waits in the pool.
		item.renderer = null;
		item.nextItem = freeItems;
		freeItems = item;
	}

	public void update(long dt) {
	}

	public void draw(RenderQueue queue) {
	}

	public void draw(RenderQueue queue, int cameraX, int cameraY) {
	}

	/**
	 * Offered a touch (in its layer's coordinates); true takes it.
	 */
	public boolean handleInput(TouchEvent ev) {
		return false;
	}

	/**
	 * True while the sprite is within one view size of the camera point (the view's centre).
	 */
	public boolean isVisibleAt(int cameraX, int cameraY) {
		LayerGroup group = layer == null ? null : layer.parent;
		// Without a group or a view size, the sprite always counts as visible.
		if (group == null || group.viewWidth <= 0 || group.viewHeight <= 0)
			return true;
		// For example, with a view 480 wide and camera x 100, any x from -380 to 580 is visible.
		return Math.abs(x - cameraX) <= group.viewWidth && Math.abs(y - cameraY) <= group.viewHeight;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isDead() {
		return dead;
	}

	public final DynamicLayer getLayer() {
		return layer;
	}

	/**
	 * Called by the layer when it drops the dead sprite.
	 */
	public void release() {
		layer = null;
		reset();
	}

	public void reset() {
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final float getFractionX() {
		return fractionX;
	}

	public final float getFractionY() {
		return fractionY;
	}

	public final void setX(int x, float fraction) {
		this.x = x;
		fractionX = fraction;
	}

	public final void setY(int y, float fraction) {
		this.y = y;
		fractionY = fraction;
	}

	public final void setX(float x) {
		// floor keeps the fraction within 0..1 for negative values too: -1.25 gives x -2 and
		// fraction 0.75.
		this.x = (int) Math.floor(x);
		fractionX = x - this.x;
	}

	public final void setY(float y) {
		this.y = (int) Math.floor(y);
		fractionY = y - this.y;
	}

	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}

	public final void moveX(float dx) {
		// Adds to the full position, so fractions carry over: 3 + 0.75 + 0.5 gives x 4 and
		// fraction 0.25.
		setX(x + fractionX + dx);
	}

	public final void moveY(float dy) {
		setY(y + fractionY + dy);
	}
}
