/*
 * Records the grid's scroll state on the host, and FriendListAdapter.getView reads that state to
 * hold off image loads while the grid is flung.
 */
package com.doodlemobile.gamecenter;

import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Iterator;

final class GridScrollListener implements AbsListView.OnScrollListener {
	private LeaderboardHost holder;

	GridScrollListener(LeaderboardHost host) {
		holder = host;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		holder.gridScrollState = scrollState;
		// Once the state is not a fling, every view in the grid adapter's pending set goes to
		// loadImage; the set is iterated here, not cleared.
		if (scrollState != SCROLL_STATE_FLING) {
			if (holder.gridAdapter != null) {
				Iterator<ImageView> iterator = holder.gridAdapter.pendingViews.iterator();
				while (iterator.hasNext()) {
					ImageView imageView = iterator.next();
					holder.gridAdapter.loadImage(imageView);
				}
			}
		}
	}

}
