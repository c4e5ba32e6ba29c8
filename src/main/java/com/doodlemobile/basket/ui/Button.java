package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.TouchEvent;

/**
 * An AnimationView that takes touches: pressed (or selected) it shows its "downaction" when it
 * has one, and released inside it tells its listener. A disabled button takes no touch. A linked
 * view is set to the touch's place across the button.
 */
public class Button extends AnimationView {

    /**
     * AnimationView's setListener sets the inherited level listener, not this click listener.
     */
    public UIListener listener;
    private int downAction;
    private boolean pressed;
    private boolean selected;
    private boolean enabled = true;
    private AnimationView linkedView;

    public Button(ResourceManager loader, AttributeSet attrs) {
        super(loader, attrs);
        downAction = attrs.getAttributeResourceValue(null, "downaction", -1);
    }

    @Override
    public void setAction(int action) {
        // super.setAction shows the plain action; refreshAction then swaps in downAction while the
        // button is pressed or selected.
        super.setAction(action);
        refreshAction();
    }

    private void refreshAction() {
        showAction((pressed || selected) && downAction != -1 ? downAction : getAction());
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        refreshAction();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLinkedView(AnimationView view) {
        linkedView = view;
    }

    /**
     * The event is in the parent's coordinates.
     */
    @Override
    public boolean onTouch(TouchEvent event) {
        // A disabled button neither tracks presses nor sets its linked view.
        if (!enabled) return false;
        float x = event.getX(), y = event.getY();
        boolean inside = containsPoint(x, y);
        // Every event sets the level, inside or not. The left edge gives 0 and the right edge 1;
        // with left 50 and right 150, x 75 gives 0.25.
        if (linkedView != null) linkedView.setValue((x - left) / (right - left));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Dragging out drops the pressed look and dragging back in restores it.
                pressed = inside;
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the press to still be inside when the touch is released.
                boolean click = pressed && inside;
                pressed = false;
                if (click && listener != null) listener.onButtonClick(this);
                break;
            default:
                // Any other action, such as a cancel, drops the press without a click.
                pressed = false;
        }
        refreshAction();
        return true;
    }
}
