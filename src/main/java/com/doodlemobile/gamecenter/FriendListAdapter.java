/*
 * List adapter for leaderboard rows, used for a list or a grid depending on the mode passed in.
 * Each getView fills a row with rank, nickname and score, highlights the current user's row, and
 * makes the other rows open that friend's profile. Head images come from an in-memory cache of
 * encoded bytes. On a miss the view is cleared and recorded in pendingViews, and unless its list
 * is being flung it goes to loadImage, which runs a LeaderboardImageTask on the host's shared
 * thread pool. The list and grid scroll listeners replay pendingViews once flinging stops.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.model.LeaderboardEntry;
import com.doodlemobile.gamecenter.util.CacheKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;

final class FriendListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private LayoutInflater itemInflater;
	/**
	 * Image views still waiting for a head image; getView adds to it and the list and grid scroll
	 * listeners iterate it.
	 */
	HashSet<ImageView> pendingViews;
	private LeaderboardImageTask imageTask;
	final LeaderboardHost host;
	private Integer displayMode;
	ImageLoadHandler handler;
	HashMap<String, byte[]> imageCache;

	public FriendListAdapter(LeaderboardHost host, Context context,
			int textViewResourceId, ArrayList<?> objects, Integer mode) {
		super(context, textViewResourceId, objects);
		imageCache = new HashMap<String, byte[]>();
		pendingViews = null;
		this.host = host;
		inflater = (LayoutInflater) host.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemInflater = (LayoutInflater) host.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new ImageLoadHandler(this);
		pendingViews = new HashSet<ImageView>();
		displayMode = mode;
	}

	/**
	 * Does nothing unless the view carries a LeaderboardImageTag with a non-null key, as getView
	 * sets. The executor is created lazily under the host's lock, so every adapter of that host
	 * shares one fixed pool of two threads.
	 */
	final void loadImage(ImageView imageView) {
		LeaderboardImageTag tag = (LeaderboardImageTag) imageView.getTag();
		if (tag != null) {
			String imageUrl = tag.imageKey;
			if (imageUrl != null) {
				imageTask = new LeaderboardImageTask(this, imageUrl, imageView);
				synchronized (host) {
					if (host.imageExecutor == null) {
						host.imageExecutor = Executors
								.newFixedThreadPool(2);
					}
					host.imageExecutor.execute(imageTask);
				}
			}
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View localView;
		// convertView is ignored and a row is inflated on every call, so no tag, listener or
		// bitmap from a recycled row carries over.
		localView = itemInflater
				.inflate(ResourceHelper.getResourceId(
						DeviceInfo.getInstance(host.activity).packageName,
						"layout", "dm_leaderboard_listitem"), null);

		LeaderboardEntry info = (LeaderboardEntry) getItem(position);
		RelativeLayout rl_background = (RelativeLayout) localView
				.findViewById(ResourceHelper.getResourceId(
						DeviceInfo.getInstance(host.activity).packageName,
						"id", "leaderboarder_item"));

		ImageView headImg = (ImageView) localView
				.findViewById(ResourceHelper.getResourceId(
						DeviceInfo.getInstance(host.activity).packageName,
						"id", "myscore_headimage"));

		TextView nickname = (TextView) localView
				.findViewById(ResourceHelper.getResourceId(
						DeviceInfo.getInstance(host.activity).packageName,
						"id", "leaderboarder_nickname"));

		TextView score = (TextView) localView
				.findViewById(ResourceHelper.getResourceId(
						DeviceInfo.getInstance(host.activity).packageName,
						"id", "leaderboarder_score"));

		nickname.setText(info.rank + ". " + info.nickname);
		score.setText(String.valueOf(info.score));

		// The current user's own row is highlighted and not clickable.
		if (info.userId.equals(AppInfo.getUserId())
				|| info.userId.equals(AppInfo.getLinkedUserId())
				|| ((info.linkedUserId != null) && (info.linkedUserId.equals(AppInfo.getLinkedUserId())))) {
			rl_background.setBackgroundResource(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.activity).packageName,
					"color", "dm_me"));
		} else {
			rl_background.setBackgroundResource(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.activity).packageName,
					"color", "dm_frame2"));
			localView.setOnClickListener(new FriendClickListener(this, info));
		}

		if (info.hasHeadImage) {
			String imgStr = CacheKeys.headImageKey(info.userId);
			// The tag holds the row position and cache key so that loadImage can tell what to
			// fetch for this view.
			headImg.setTag(new LeaderboardImageTag(position, imgStr));
			headImg.setVisibility(View.VISIBLE);

			byte[] bytes = imageCache.get(imgStr);
			Bitmap bitmap = null;
			if (bytes != null) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			// Bytes that fail to decode are removed from the cache, so the view goes down the load
			// path instead of decoding the same bad bytes again.
			if (bitmap == null) {
				imageCache.remove(imgStr);
			}
			if (bitmap == null) {
				headImg.setImageBitmap(null);
				pendingViews.add(headImg);
				// While its list is flung the load is left to the scroll
				// listener. Display mode 0 is the list, any other the grid.
				if ((displayMode.intValue() == 0 ? host.listScrollState : host.gridScrollState) != OnScrollListener.SCROLL_STATE_FLING) {
					loadImage(headImg);
				}
			} else {
				headImg.setImageBitmap(bitmap);
			}
		} else {
			// Rows without a head image are not added to pendingViews, so no load is ever started
			// for them.
			headImg.setImageBitmap(null);
		}
		return localView;
	}
}
