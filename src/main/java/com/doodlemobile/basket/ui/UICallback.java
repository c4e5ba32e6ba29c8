package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.resource.ResourceManager;

/**
 * Lets the owner of a UIFactory build the view for a tag itself, e.g. its own view classes.
 */
public interface UICallback {

    /**
     * With a callback set, every tag comes through here, the built-in tags too.
     */
    UIView createView(String tag, ResourceManager loader, AttributeSet attrs);
}
