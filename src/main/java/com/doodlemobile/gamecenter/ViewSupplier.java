package com.doodlemobile.gamecenter;

import android.view.View;

/**
 * Single-method source of a View, which callers obtain through getView.
 */
interface ViewSupplier {
	View getView();
}
