package com.elremex.bluppy;

import android.util.AttributeSet;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.Panel;

/**
 * The stage-select map: a Panel of the stage buttons that Main makes (createView) as its owner.
 */
final class MapPanel extends Panel {

	final Main owner;

	MapPanel(ResourceManager loader, AttributeSet attrs, Main owner, int id) {
		super(attrs);
		this.owner = owner;
	}
}
