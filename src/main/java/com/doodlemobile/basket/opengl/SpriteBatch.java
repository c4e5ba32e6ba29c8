package com.doodlemobile.basket.opengl;

/**
 * The batch UIView.draw takes. Views draw through RenderQueue; nothing is drawn through this.
 */
public final class SpriteBatch {
}
