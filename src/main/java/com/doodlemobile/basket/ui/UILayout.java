/*
 * Serves as a screen-filling root view group whose layout space has the size passed to setSize and
 * is centered on the origin. setSize stores that size, passes it to the children and invalidates;
 * the next update then measures the tree and sets centered bounds, which lays out the children.
 * render wraps the children's commands between a queued preDraw, which pushes and fits the matrix
 * stack, and a queued postDraw, which pops it.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.CommandPool;
import com.doodlemobile.basket.RenderHooks;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.util.TouchEvent;

public class UILayout extends UIViewGroup implements RenderHooks {

    private ResourceManager screen;
    private float layoutWidth = 0;
    private float layoutHeight = 0;

    public UILayout(ResourceManager screen, AttributeSet attrs) {
        super(attrs);
        this.screen = screen;
    }

    @Override
    protected final float toLocalX(float x) {
        // Screen x 0 becomes -layoutWidth/2; with screen and layout both 480 wide, x 360 gives
        // (0.75 - 0.5) * 480 = 120.
        return (x / screen.getWidth() - 0.5f) * layoutWidth;
    }

    @Override
    protected final float toLocalY(float y) {
        return (y / screen.getHeight() - 0.5f) * layoutHeight;
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        layoutWidth = width;
        layoutHeight = height;

        invalidate();
    }

    @Override
    public final void update(long delta) {
        super.update(delta);
        if (isDirty()) {
            measure();
            float hw = layoutWidth * 0.5f;
            float hh = layoutHeight * 0.5f;
            setBounds(-hw, -hh, hw, hh);
        }
    }

    @Override
    public final void preDraw(MatrixStack stack) {
        stack.push();
        stack.fitToView(layoutWidth, layoutHeight);
    }

    @Override
    public final void render(RenderQueue queue) {
        CommandPool.queuePreDraw(queue, this);
        super.render(queue);
        CommandPool.queuePostDraw(queue, this);
    }

    @Override
    protected final void applyTransform(TouchEvent event) {
        float sw = screen.getWidth();
        float sh = screen.getHeight();
        // Has to match toLocalX/toLocalY, since dispatchTouch hit-tests with those and then
        // forwards events moved by this.
        event.scale(layoutWidth / sw, layoutHeight / sh);
        event.offsetLocation(-layoutWidth * 0.5f, -layoutHeight * 0.5f);
    }

    @Override
    public final void postDraw(MatrixStack stack) {
        stack.pop();
    }

}
