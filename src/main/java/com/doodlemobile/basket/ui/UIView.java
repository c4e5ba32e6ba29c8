/*
 * Forms the base node of the view tree: bounds in the parent's coordinates, a size measured from
 * layout params, visibility, an id and a dirty flag. invalidate raises the flag up the ancestor
 * chain, measure fills in the size, and the parent's setBounds stores the rectangle, calls
 * onLayout and clears the flag. Touches reach onTouch through dispatchTouch, and toLocalX/toLocalY
 * and applyTransform both make coordinates relative to the bounds' center.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.opengl.SpriteBatch;
import com.doodlemobile.basket.util.TouchEvent;

public class UIView {

    protected boolean visible = true;
    protected boolean dirty = true;
    /**
     * Stays -1 when the attributes give no id, which findView never matches.
     */
    protected int viewId;

    protected float left;
    protected float right;
    protected float top;
    protected float bottom;

    private float width;
    private float height;

    protected UILayoutParams layoutParams;

    private UIViewGroup parent;

    /**
     * Leaves layoutParams null, so measure gives this view a zero size.
     */
    public UIView() {
    }

    protected float toLocalX(float x) {
        return x - (left + right) / 2;
    }

    protected float toLocalY(float y) {
        return y - (bottom + top) / 2;
    }

    public UIView(AttributeSet attrs) {
        this();
        viewId = attrs.getIdAttributeResourceValue(-1);
        visible = attrs.getAttributeBooleanValue(null, "visible", visible);
        layoutParams = new UILayoutParams(attrs);
    }

    public void measure() {
        setLayoutSize(getLayoutWidth(), getLayoutHeight());
    }

    protected final void setLayoutSize(float w, float h) {
        width = w;
        height = h;
    }

    /**
     * Arguments come as left, bottom, right, top, and containsPoint expects bottom <= top.
     * onLayout runs when the rectangle moved or the view is dirty, and before dirty is cleared, so
     * a group's onLayout still sees the flag.
     */
    public final void setBounds(float left, float bottom, float right, float top) {
        boolean changed = this.left != left || this.right != right
                || this.bottom != bottom || this.top != top;
        if (changed) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
        if (changed || dirty) {
            onLayout(changed, left, bottom, right, top);
        }
        dirty = false;
    }

    public void setSize(int width, int height) {
    }

    public void update(long delta) {
    }

    public void draw(SpriteBatch spriteBatch) {
    }

    public void render(RenderQueue queue) {
    }

    protected final void setParent(UIViewGroup parent) {
        // Passing null detaches; attaching to a second parent without detaching first throws.
        if (this.parent != null && parent != null) {
            throw new RuntimeException("view " + this + " being added, but it already has a parent");
        }
        this.parent = parent;
    }

    protected void applyTransform(TouchEvent event) {
        // Same shift as toLocalX/toLocalY, applied to the event itself; for bounds from -50 to 150
        // the center is 50, so x 60 becomes 10.
        float tx = (left + right) / -2;
        float ty = (bottom + top) / -2;
        event.offsetLocation(tx, ty);
    }

    protected void onLayout(boolean changed, float left, float bottom, float right, float top) {
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    /**
     * Edges count as inside; the test is in the parent's coordinates, where the parent hit-tests.
     */
    public boolean containsPoint(float x, float y) {
        if (!visible) return false;
        return x >= left && x <= right && y >= bottom && y <= top;
    }

    public boolean dispatchTouch(TouchEvent event) {
        if (!visible) return false;
        return onTouch(event);
    }

    public final UIView findView(int viewId) {
        // Negative ids, such as the -1 of a view without one, always give null.
        return viewId >= 0 ? findViewInTree(viewId) : null;
    }

    public void finish() {

    }

    public boolean onTouch(TouchEvent event) {
        return false;
    }

    protected UIView findViewInTree(int viewId) {
        return viewId == this.viewId ? this : null;
    }

    public final int getViewId() {
        return viewId;
    }

    public final boolean isVisible() {
        return visible;
    }

    protected final float getLayoutWidth() {
        return layoutParams == null ? 0f : layoutParams.width;
    }

    protected final float getLayoutHeight() {
        return layoutParams == null ? 0f : layoutParams.height;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    // marks this view and its not yet dirty ancestors for a new layout
    public final void invalidate() {
        // If this view is already dirty, the loop does not run and its ancestors are left as they
        // are.
        UIView p = this;
        while (!p.dirty) {
            p.dirty = true;
            p = p.parent;
            if (p == null) {
                break;
            } else if (p.dirty) {
                break;
            }
        }
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final UILayoutParams getLayoutParams() {
        return layoutParams;
    }

}
