/*
 * Represents one queued draw operation: a translation, rotation and scale around a renderer. draw
 * applies them to the matrix stack before calling render, and recycle hands the item back to
 * Sprite's pool.
 */
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.resource.DrawCommand;
import com.doodlemobile.basket.graphics.Renderer;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLWrapper;

/**
 * Represent an item to be drawn.
 *
 */
public final class DrawItem implements DrawCommand {

    public float translateX;
    public float translateY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public int zOrder;
    public float sourceX;
    public float sourceY;
    public float sourceWidth;
    public float sourceHeight;
    public Renderer renderer;
    DrawItem nextItem;

    protected DrawItem() {

    }

    /**
     * Clears only the transform fields; renderer, zOrder and the source rectangle keep their
     * values.
     */
    public final void reset() {
        translateX = translateY = rotation = 0;
        scaleX = scaleY = 1.0f;
    }

    @Override
    public final void draw(GLWrapper gl, MatrixStack ms) {
        // An identity transform renders directly, without a matrix push and pop.
        if (translateX == 0 && translateY == 0 && rotation == 0 && scaleX == 1 && scaleY == 1) {
            renderer.render(ms, this);
        } else {
            // The transforms are applied as translate, then rotate, then scale, and are undone by
            // the single pop after rendering.
            ms.push();
            if (translateX != 0 || translateY != 0)
                ms.translate(translateX, translateY);
            if (rotation != 0)
                ms.rotate(rotation);
            if (scaleX != 1 || scaleY != 1)
                ms.scale(scaleX, scaleY);
            renderer.render(ms, this);
            ms.pop();
        }
    }

    @Override
    public final void recycle() {
        Sprite.recycleDrawItem(this);
    }
}
