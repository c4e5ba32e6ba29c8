package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.AnimationPlayer;
import com.doodlemobile.basket.resource.ResourceManager;

/**
 * A Sprite that plays sequences (actions) of an Animation and draws their current tile.
 */
public class AnimatedSprite extends Sprite {
	protected Animation animation;
	private AnimationPlayer player;
	private int speed = 1000;

	public AnimatedSprite(ResourceManager context, Animation animation) {
		super(context);
		this.animation = animation;
		// Without an animation there is no player: getActionId gives -1 and nothing is drawn.
		if (animation != null)
			player = animation.createPlayer();
	}

	/**
	 * Starts the action unless it is the one playing, so it can be asked for on every step.
	 */
	public final void setActionId(int actionId) {
		if (player != null && player.getAnimationId() != actionId)
			player.setAnimationId(actionId);
	}

	public final int getActionId() {
		return player == null ? -1 : player.getAnimationId();
	}

	/**
	 * Playback speed, 1000 being normal.
	 */
	public final void setSpeed(int speed) {
		// Kept even with no player, so getSpeed still returns it.
		this.speed = speed;
		if (player != null)
			player.setSpeed(speed);
	}

	public final int getSpeed() {
		return speed;
	}

	@Override
	public void update(long dt) {
		if (player != null)
			player.update(dt);
	}

	@Override
	public void draw(RenderQueue queue) {
		queueTile(queue, 0, 0);
	}

	@Override
	public void draw(RenderQueue queue, int cameraX, int cameraY) {
		queueTile(queue, cameraX, cameraY);
	}

	private void queueTile(RenderQueue queue, int cameraX, int cameraY) {
		int tile = player == null ? -1 : player.getTile();
		// A negative tile draws nothing, and neither does a sprite with no player.
		if (tile < 0)
			return;
		DrawItem item = obtainDrawItem();
		item.renderer = animation;
		animation.setSource(item, tile);
		// The fraction keeps sub-unit movement in the drawn position. For example, x 10, fraction
		// 0.25 and camera 4 give 6.25.
		item.translateX = x + fractionX - cameraX;
		item.translateY = y + fractionY - cameraY;
		item.scaleX = scaleX;
		item.scaleY = scaleY;
		queue.addCommand(item);
	}
}
