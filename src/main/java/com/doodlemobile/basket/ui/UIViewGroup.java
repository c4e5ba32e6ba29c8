/*
 * Extends the view node with ordered children in a growable array and passes setSize, measure,
 * update, draw, render and finish down to them, skipping update and render while hidden. onLayout
 * places each child inside the new bounds from its layout params, and each child's setBounds
 * recurses further. dispatchTouch hit-tests children in reverse order on a down event and routes
 * the rest of the gesture to the child that accepted it until an up or cancel.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.opengl.SpriteBatch;
import com.doodlemobile.basket.util.TouchEvent;

public class UIViewGroup extends UIView {

    /**
     * Only the first childCount slots hold views; the capacity starts at 12 and grows by 12.
     */
    protected UIView[] children;
    protected int childCount = 0;
    /**
     * When true, down events go to this group's own onTouch, and a child still holding a gesture
     * loses it on the next event, which is reported as handled.
     */
    public boolean interceptTouches = false;

    private UIView touchedChild;

    public UIViewGroup(AttributeSet attrs) {
        super(attrs);
        children = new UIView[12];
        childCount = 0;
    }

    public final UIView getChild(int i) {
        return children[i];
    }

    public void measure() {
        // Measures itself before the children, hidden ones included, so every size is ready before
        // onLayout reads them.
        super.measure();
        UIView[] children = this.children;
        int n = childCount;
        for (int i = 0; i < n; i++) {
            UIView child = children[i];
            child.measure();
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        UIView[] children = this.children;
        int n = childCount;
        for (int i = 0; i < n; i++) {
            children[i].setSize(width, height);
        }
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (visible) {
            UIView[] children = this.children;
            int n = childCount;
            for (int i = 0; i < n; i++) {
                children[i].update(delta);
            }
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch) {
        // Unlike update and render, draw reaches the children even when the group is hidden.
        super.draw(spriteBatch);
        UIView[] children = this.children;
        int n = childCount;
        for (int i = 0; i < n; i++) {
            children[i].draw(spriteBatch);
        }
    }


    @Override
    public void render(RenderQueue queue) {
        super.render(queue);
        if (visible) {
            UIView[] children = this.children;
            int n = childCount;
            for (int i = 0; i < n; i++) {
                children[i].render(queue);
            }
        }
    }

    public final void addChild(UIView child) {
        // Always appends, as i starts at childCount: a full array is copied into one 12 slots
        // larger, so the 13th child makes a 24-slot array.
        int i = this.childCount;
        UIView[] children = this.children;
        int n = this.childCount;
        int cap = children.length;
        if (i == n) {
            if (cap == n) {
                cap = cap + 12;
                UIView[] newArray = new UIView[cap];
                //noinspection SuspiciousSystemArraycopy
                System.arraycopy(children, 0, newArray, 0, cap - 12);
                this.children = newArray;
                children = newArray;
            }
            children[this.childCount++] = child;
        } else if (i < n) {
            if (cap == n) {
                cap = cap + 12;
                UIView[] newArray = new UIView[cap];
                //noinspection SuspiciousSystemArraycopy
                System.arraycopy(children, 0, newArray, 0, i);
                //noinspection SuspiciousSystemArraycopy
                System.arraycopy(children, i, newArray, i + 1, n - i);
                this.children = newArray;
                children = newArray;
            } else {
                //noinspection SuspiciousSystemArraycopy
                System.arraycopy(children, i, children, i + 1, n - i);
            }
            children[i] = child;
            ++this.childCount;
        } else {
            throw new IndexOutOfBoundsException("index=" + i + " count=" + n);
        }

        child.setParent(this);
    }

    @Override
    protected void onLayout(boolean changed,
                            float left, float bottom, float right, float top) {
        super.onLayout(changed, left, bottom, right, top);
        if (changed || dirty) {
            UIView[] children = this.children;
            int n = this.childCount;
            float width = right - left;
            float height = top - bottom;
            for (int i = 0; i < n; i++) {
                UIView child = children[i];
                // Every child must carry layout params here, as they are read without a null
                // check.
                UILayoutParams params = child.layoutParams;
                float px = params.parentAnchorX * width + params.relX;
                float py = params.parentAnchorY * height + params.relY;
                float w = child.getWidth();
                float h = child.getHeight();
                // Example: parent 200 wide, parentAnchorX 0.5, relX 10, child 40 wide, anchorX 0.5
                // gives px 110, l = 110 - 40 = 70 and r = 110, so the child's right edge sits at
                // px.
                float l = px + (-0.5f - params.anchorX) * w;
                float b = py + (-0.5f - params.anchorY) * h;
                float r = l + w;
                float t = b + h;
                // The child's own onLayout runs only if its rectangle changed or it is dirty, so
                // unchanged clean subtrees are skipped.
                child.setBounds(l, b, r, t);
            }
        }
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Always true, even when hidden, so a parent forwards down events into the group and lets
        // its dispatchTouch decide by visibility and children.
        return true;
    }

    @Override
    public final boolean dispatchTouch(TouchEvent event) {
        boolean ret = false;
        final int action = event.getAction();
        final float ox = event.getX();
        final float oy = event.getY();
        // Local coordinates for hit-testing children; ox and oy are kept so the event can be
        // restored.
        final float fx = toLocalX(ox);
        final float fy = toLocalY(oy);
        if (!visible) {
            // do nothing
        } else {
            // a down event picks the child that takes the following events
            if (action == MotionEvent.ACTION_DOWN) {
                if (touchedChild != null) {
                    touchedChild = null;
                }
                if (!interceptTouches) {
                    event.setLocation(fx, fy);
                    UIView[] children = this.children;
                    // Last-added children are tried first; a child that contains the point but
                    // declines the event lets the search continue.
                    for (int i = childCount - 1; i >= 0; i--) {
                        UIView child = children[i];
                        if (child.containsPoint(fx, fy)) {
                            if (child.dispatchTouch(event)) {
                                touchedChild = child;
                                return true;
                            }
                        }
                    }
                }
            }

            boolean fin = action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL;

            event.setLocation(ox, oy);
            UIView target = touchedChild;
            if (target == null) {
                // No child holds the gesture, so this group's own onTouch gets the event in the
                // coordinates it arrived with.
                ret = super.dispatchTouch(event);
            } else {
                if (fin) {
                    // The up or cancel is still delivered to the child below before the gesture
                    // ends.
                    touchedChild = null;
                }
                if (interceptTouches) {
                    touchedChild = null;
                    ret = true;
                } else {
                    // Converts the event to this group's local space, as toLocalX/toLocalY did for
                    // the hit test.
                    applyTransform(event);
                    ret = target.dispatchTouch(event);
                }
            }
        }
        return ret;
    }

    @Override
    public final void finish() {
        super.finish();
        UIView[] children = this.children;
        int n = childCount;
        for (int i = 0; i < n; i++) {
            children[i].finish();
        }
    }

    public final int getChildCount() {
        return childCount;
    }

    @Override
    protected final UIView findViewInTree(int viewId) {
        if (viewId != this.viewId) {
            UIView[] children = this.children;
            int n = childCount;
            for (int i = 0; i < n; i++) {
                // Depth-first, so the first match in child order wins, each subtree being searched
                // before the next sibling.
                UIView view = children[i].findView(viewId);
                if (view != null) {
                    return view;
                }
            }
        } else {
            return this;
        }
        return null;
    }

}
