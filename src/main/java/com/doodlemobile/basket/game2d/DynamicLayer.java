/*
 * Layer holding sprites in list order. Each frame it updates every sprite and then compacts out
 * the dead ones. drawContent draws the live, visible sprites in order, offset by the camera when
 * one is set. A touch down goes to sprites from the last to the first, and the first one that
 * takes it receives the rest of the gesture.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.TouchEvent;

import java.util.ArrayList;

public class DynamicLayer extends Layer {
    /**
     * List order is draw order: later sprites draw on top and are offered touches first.
     */
    protected ArrayList sprites = new ArrayList();
    private Sprite focusedSprite;

    public DynamicLayer(ResourceManager context, AttributeSet attrs) {
       super(context, attrs);

    }

    @Override
    protected void updateWithCamera(long elapsedTime, Camera camera) {
        for (int i = 0; i < sprites.size(); i++) {
            Sprite s = (Sprite) sprites.get(i);
            s.update(elapsedTime);
        }

        removeDeadSprites();
    }

    /**
     * A sprite can belong to only one layer; the layer field set here is what marks it as taken.
     */
    public final void addSprite(Sprite sprite) {
        if (sprite.layer != null)
            throw new RuntimeException("Sprite already added to layer!");
        if (sprite.isDead())
            throw new RuntimeException("Sprite is already dead. It's dangerous.");
        sprites.add(sprite);
        sprite.layer = this;
    }

    @Override
    public final void draw(RenderQueue cmds) {
        drawContent(cmds);
    }

    @Override
    public final boolean handleInput(TouchEvent ev) {
        int type = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        Sprite sprite;

        if (type == MotionEvent.ACTION_DOWN) {
            if (focusedSprite != null) {
                focusedSprite = null;
            }

            // Walks sprites from top to bottom; the first visible one that takes the touch down
            // gets the rest of the gesture.
            for (int i = sprites.size() - 1; i >= 0; i--) {
                sprite = (Sprite) sprites.get(i);
                if (!sprite.dead && sprite.isVisible() && sprite.handleInput(ev)) {
                    focusedSprite = sprite;
                    break;
                }
            }
            // Puts back the coordinates read before the loop, in case a sprite's handleInput
            // changed them.
            ev.setXY(x, y);
        }

        boolean end = (type == MotionEvent.ACTION_UP)
                || (type == MotionEvent.ACTION_CANCEL);
        // With no focused sprite the event falls through to Layer.handleInput, which returns
        // false.
        if (focusedSprite == null) {
            return super.handleInput(ev);
        } else {
            Sprite focused = focusedSprite;
            if (end)
                focusedSprite = null;
            // The down event was already delivered during the search, so it is not sent again. On
            // up or cancel the focus is cleared first, then the final event still reaches the
            // sprite.
            return type == MotionEvent.ACTION_DOWN || focused.handleInput(ev);
        }
    }

    /**
     * Compacts the list in place and keeps order, releasing each dead sprite. Example: A, dead B,
     * C becomes A, C with idx 2, and the tail is then trimmed.
     */
    public void removeDeadSprites() {
        int idx = 0;
        for (int i = 0; i < sprites.size(); i++) {
            Sprite sprite = (Sprite) sprites.get(i);
            if (sprite.dead) {
                sprites.set(i, null);
                sprite.release();
            } else {
                if (idx != i) {
                    sprites.set(idx, sprite);
                }
                idx++;
            }
        }

        if (idx < sprites.size()) {
            // Removes from the end so each removal shifts no elements.
            for (int i = sprites.size() - 1; i >= idx; i--) {
                sprites.remove(i);
            }
        }
    }

    @Override
    public final void drawContent(RenderQueue cmds) {
        if (camera == null) {
            for (int i = 0; i < sprites.size(); i++) {
                Sprite sprite = (Sprite) sprites.get(i);
                if (!sprite.dead && sprite.isVisible()) {
                    sprite.draw(cmds);
                }
            }
        } else {
            // The camera's pixel position is computed once per frame and passed to every sprite.
            int cameraX = camera.computeX(scaleX, baseX);
            int cameraY = camera.computeY(scaleY, baseY);

            for (int i = 0; i < sprites.size(); i++) {
                Sprite sprite = (Sprite) sprites.get(i);
                if (!sprite.dead  && sprite.isVisible()) {
                    sprite.draw(cmds, cameraX, cameraY);
                }
            }
        }

    }
}
