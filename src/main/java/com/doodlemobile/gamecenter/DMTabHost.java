package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds the tab widget (child "tabs") and the container of the tab pages (child "tabcontent");
 * only the current tab's page is shown.
 */
public final class DMTabHost extends LinearLayout {
	FrameLayout container;
	DMTabWidget tabWidget;
	private ArrayList<TabBuilder> tabs = new ArrayList<TabBuilder>();
	private int currentTab = -1;

	public DMTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run after the layout is inflated and before addTab; both children are looked up by id
	 * name.
	 */
	public final void setup() {
		String packageName = getContext().getPackageName();
		tabWidget = (DMTabWidget) findViewById(ResourceHelper.getResourceId(packageName, "id", "tabs"));
		container = (FrameLayout) findViewById(ResourceHelper.getResourceId(packageName, "id", "tabcontent"));
		tabWidget.controller = new TabSelectListener(this);
	}

	public final TabBuilder newTabSpec(String tag) {
		return new TabBuilder(this, tag);
	}

	public final void addTab(TabBuilder tab) {
		// The indicator is added to the widget and the page to the list together, so an index
		// means the same tab in both.
		tabWidget.addView(tab.indicator.getView());
		tabs.add(tab);
	}

	public final int getCurrentTab() {
		return currentTab;
	}

	public final void setCurrentTab(int index) {
		// An index out of range, or the current one, does nothing, so reselecting a tab does not
		// reload its page.
		if (index < 0 || index >= tabs.size() || index == currentTab) {
			return;
		}
		// currentTab is -1 only before the first tab is shown.
		if (currentTab != -1) {
			tabs.get(currentTab).content.hide();
		}
		currentTab = index;
		View page = tabs.get(index).content.getView();
		tabWidget.setCurrentTab(index);
		// A game center page reloads whenever it is shown.
		if (page instanceof GameCenterView) {
			((GameCenterView) page).refresh();
		} else {
			// More Games is no GameCenterView: its tab's label is its title
			((GameCenterActivity) getContext()).titleView.setText(((TextView) tabs.get(index).indicator.getView()).getText());
		}
	}
}
