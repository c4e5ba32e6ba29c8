package com.doodlemobile.gamecenter;

import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Iterator;

final class GridScrollListener implements AbsListView.OnScrollListener {
	private LeaderboardHost holder;

	GridScrollListener(LeaderboardHost host) {
		holder = host;
	}

	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}

	/**
	 * Same rule as the list listener: image loading is held back during a fling and resumed
	 * afterwards.
	 */
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		holder.gridScrollState = i;
		if (i != SCROLL_STATE_FLING) {
			if (holder.gridAdapter != null) {
				Iterator<ImageView> localIterator = holder.gridAdapter.pendingViews.iterator();
				while (localIterator.hasNext()) {
					ImageView localImageView = localIterator.next();
					holder.gridAdapter.loadImage(localImageView);
				}
			}
		}
	}

}
