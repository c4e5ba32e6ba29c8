package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tab indicators; a click on one is reported to the controller with its index.
 */
public final class DMTabWidget extends LinearLayout {
	StateListener controller;

	public DMTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void addView(View child) {
		// The index is the child count before adding, which is the child's position only while
		// children are appended in order.
		child.setOnClickListener(new TabClickListener(this, getChildCount()));
		super.addView(child);
	}

	public final void setCurrentTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			// Only the chosen child is selected; every other one is cleared.
			getChildAt(i).setSelected(i == index);
		}
	}
}
