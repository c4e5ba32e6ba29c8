package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

/**
 * Makes the LayerManager for a map's layers element; parseLayers is handed its owner.
 */
public interface LayerManagerFactory {
	/**
	 * attrs are those of the layers element being parsed.
	 */
	LayerManager createLayerManager(AttributeSet attrs);
}
