package com.doodlemobile.gamecenter;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener{
	private FriendsView friendsView;
	ScrollStateListener(FriendsView f) {
		this.friendsView = f;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		this.friendsView.loadingState = scrollState;

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			if (this.friendsView.listAdapter != null) {
				this.friendsView.listAdapter.stopLoading();
			}
		} else {
			if (this.friendsView.listAdapter != null) {
				GameListAdapter.loadPendingImages(this.friendsView.listAdapter);
			}
		}
	}

}
