package com.doodlemobile.gamecenter;

import android.view.View;

/**
 * A tab's content: getView gives the view to show, and hide removes it from view.
 */
interface TabContent {
	View getView();
	void hide();
}
