/*
 * List counterpart of GridScrollListener: it records the list's scroll state on the host for
 * FriendListAdapter.getView. When the list is not flinging, it hands every view still in the list
 * adapter's pendingViews set to loadImage.
 */
package com.doodlemobile.gamecenter;

import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Iterator;

final class ListScrollListener implements AbsListView.OnScrollListener {
	private LeaderboardHost holder;

	ListScrollListener(LeaderboardHost host) {
		holder = host;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		holder.listScrollState = scrollState;
		// Both conditions must hold; before the list adapter exists, only the state is recorded.
		if ((scrollState != SCROLL_STATE_FLING) && (holder.listAdapter != null)) {
			Iterator<ImageView> iterator = holder.listAdapter.pendingViews.iterator();
			while (iterator.hasNext()) {
				ImageView imageView = iterator.next();
				holder.listAdapter.loadImage(imageView);
			}
		}
	}
}
