package com.doodlemobile.gamecenter;

import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Iterator;

final class ListScrollListener implements AbsListView.OnScrollListener {
	private LeaderboardHost holder;

	ListScrollListener(LeaderboardHost host) {
		holder = host;
	}

	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}

	/**
	 * While a fling is in progress images are not loaded; once the list settles or is touched,
	 * every pending view is loaded.
	 */
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		holder.listScrollState = i;
		// The adapter may still be null if the list has no data bound yet.
		if ((i != SCROLL_STATE_FLING) && (holder.listAdapter != null)) {
			Iterator<ImageView> localIterator = holder.listAdapter.pendingViews.iterator();
			while (localIterator.hasNext()) {
				ImageView localImageView = localIterator.next();
				holder.listAdapter.loadImage(localImageView);
			}
		}
	}
}
