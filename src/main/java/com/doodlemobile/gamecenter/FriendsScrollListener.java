/*
 * Scroll listener for the friends page that records the scroll state on the page. Through the
 * page's adapter, it stops image loading during a fling and resumes pending loads on any other
 * state.
 */
package com.doodlemobile.gamecenter;

import android.widget.AbsListView;

final class FriendsScrollListener implements AbsListView.OnScrollListener {

	private FriendsPageView friendsView;

	FriendsScrollListener(FriendsPageView friendsView) {
		this.friendsView = friendsView;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		friendsView.loadState = scrollState;
		if (scrollState == SCROLL_STATE_FLING) {
			// Both branches do nothing until the page's adapter exists.
			if (friendsView.adapter != null) {
				friendsView.adapter.shutdown();
			}
		} else if (friendsView.adapter != null) {
			friendsView.adapter.loadPendingImages();
		}
	}
}
