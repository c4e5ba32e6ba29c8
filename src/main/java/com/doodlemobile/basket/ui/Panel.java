package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.CommandPool;
import com.doodlemobile.basket.RenderHooks;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.math.MatrixStack;

/**
 * A group whose children are placed around its centre; it draws them moved to that centre and
 * scaled by its layout scale, so a trailer moving or scaling the panel takes its children along.
 */
public class Panel extends UIViewGroup implements RenderHooks {

    public Panel(AttributeSet attrs) {
        super(attrs);
    }

    @Override
    public void render(RenderQueue queue) {
        if (!visible) return;
        // The two hooks bracket the children's commands in the queue, so they run around them when
        // the frame is drawn.
        CommandPool.queuePreDraw(queue, this);
        super.render(queue);
        CommandPool.queuePostDraw(queue, this);
    }

    @Override
    public final void preDraw(MatrixStack stack) {
        // This push pairs with the pop in postDraw. Without it, later commands would inherit this
        // panel's transform.
        stack.push();
        // Children are placed relative to this centre.
        stack.translate((left + right) / 2, (bottom + top) / 2);
        stack.scale(layoutParams.scaleX, layoutParams.scaleY);
    }

    @Override
    public final void postDraw(MatrixStack stack) {
        stack.pop();
    }
}
