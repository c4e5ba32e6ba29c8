package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.resource.ResourceManager;

/**
 * One image of a BackgroundLayer: its texture, drawn size and offset in the view.
 */
final class BackgroundPart {
	Texture texture;
	float width, height;
	int offsetX, offsetY;

	BackgroundPart(ResourceManager context) {
	}

	/**
	 * The drawn size starts as the texture's size.
	 */
	void setTexture(Texture texture) {
		this.texture = texture;
		width = texture.getWidth();
		height = texture.getHeight();
	}

	void setPosition(float x, float y) {
		// Offsets are whole units: 2.5 rounds to 3 and -2.5 rounds to -2.
		offsetX = Math.round(x);
		offsetY = Math.round(y);
	}
}
