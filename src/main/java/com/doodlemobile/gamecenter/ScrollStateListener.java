/*
 * Links image loading in a FriendsView list to scrolling. Each scroll-state change is stored in
 * the page's loadingState. A fling stops the adapter's loading, and idle or touch scrolling loads
 * the pending images.
 */
package com.doodlemobile.gamecenter;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener{
	private FriendsView userPage;
	ScrollStateListener(FriendsView page) {
		this.userPage = page;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		this.userPage.loadingState = scrollState;

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// Both branches do nothing until the page has a list adapter.
			if (this.userPage.listAdapter != null) {
				this.userPage.listAdapter.stopLoading();
			}
		} else {
			if (this.userPage.listAdapter != null) {
				GameListAdapter.loadPendingImages(this.userPage.listAdapter);
			}
		}
	}

}
