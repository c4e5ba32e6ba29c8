/*
 * Holds a view's size and placement read from its attributes, looked up with a null namespace,
 * with the field initializers (scale 1, all else 0) as defaults. The parent's onLayout turns these
 * into child bounds.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

public final class UILayoutParams {

    public float width = 0;
    public float height = 0;

    public float relX = 0;
    public float relY = 0;

    public float scaleX = 1;
    public float scaleY = 1;

    /**
     * 0 centers the view on its reference point; 0.5 puts its right or top edge there and -0.5 its
     * left or bottom edge.
     */
    public float anchorX = 0;
    public float anchorY = 0;

    /**
     * 0 is the parent's center, 0.5 its right or top edge, as onLayout multiplies it by the
     * parent's width or height.
     */
    public float parentAnchorX = 0;
    public float parentAnchorY = 0;

    public UILayoutParams(AttributeSet attrs) {
        width = attrs.getAttributeFloatValue(null, "layout_width", width);
        height = attrs.getAttributeFloatValue(null, "layout_height", height);
        relX = attrs.getAttributeFloatValue(null, "layout_rx", relX);
        relY = attrs.getAttributeFloatValue(null, "layout_ry", relY);
        scaleX = attrs.getAttributeFloatValue(null, "layout_sx", scaleX);
        scaleY = attrs.getAttributeFloatValue(null, "layout_sy", scaleY);
        anchorX = attrs.getAttributeFloatValue(null, "layout_anchorx", anchorX);
        anchorY = attrs.getAttributeFloatValue(null, "layout_anchory", anchorY);
        parentAnchorX = attrs.getAttributeFloatValue(null, "layout_parentanchorx", parentAnchorX);
        parentAnchorY = attrs.getAttributeFloatValue(null, "layout_parentanchory", parentAnchorY);
    }


}
