/*
 * Builds one row per RequestInfo by its type: types 3 and 2 are title rows, type 1 a friend row
 * with a name and an optional avatar, and type 0 a game row with title, company, picture and a
 * click listener. Images go through a map of soft references keyed by a cache key or url. A hit is
 * shown at once, while a miss clears the image, joins pendingViews and, unless the host list is
 * flinging, becomes an ImageFetchTask on a three-thread pool held in a static FriendsView field.
 * stopLoading shuts that pool down, and loadPendingImages submits every pending view again.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.util.CacheKeys;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;

final class GameListAdapter extends ArrayAdapter {
	// Cache the layout inflater
	private LayoutInflater inflater = null;
	private LayoutInflater itemInflater = null;
	/**
	 * Created around this adapter in the constructor; stopLoading removes its queued code-1
	 * messages.
	 */
	ImageFetchHandler handler = null;
	final FriendsView host;
	/**
	 * Values are soft references that the collector may clear at any time, so each read checks for
	 * null and drops dead entries.
	 */
	HashMap<String, SoftReference<Bitmap>> imageCache = null;
	/**
	 * Image views still waiting for a bitmap; because this is a set, a view bound again while
	 * pending is stored only once.
	 */
	HashSet<ImageView> pendingViews = null;

	private ImageFetchTask imageTask;

	public GameListAdapter(FriendsView page, Context context,
			int textViewResourceId,
			final ArrayList objects) {
		super(context, textViewResourceId, objects);
		host = page;

		// Get a layout inflater for inflating our layouts
		inflater = (LayoutInflater) host.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemInflater = (LayoutInflater) host.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Create the handler
		handler = new ImageFetchHandler(this);

		// Public fields
		imageCache = new HashMap<String, SoftReference<Bitmap>>();

		pendingViews = new HashSet<ImageView>();
	}

	/**
	 * Submits an ImageFetchTask for the key in the view's ListItemTag, and a view without a tag or
	 * key is skipped. Pool creation and submit run under the host context's lock, the same lock
	 * stopLoading takes, so this check-and-submit cannot interleave with its shutdown.
	 */
	final void loadImage(ImageView view) {
		ListItemTag tag = (ListItemTag) view.getTag();

		if (tag != null) {
			String key = tag.key;

			if (key != null) {
				Log.w("sendFetchImageMessage", "sendFetchImageMessage");

				imageTask = new ImageFetchTask(this, key, view);
				synchronized (host.context) {
					// A null pool, at first use or after stopLoading, is replaced by a new
					// three-thread pool, so loading can resume.
					if (FriendsView.executor == null) {
						FriendsView.executor = Executors.newFixedThreadPool(3);
					}
					Log.w("sendFetchImageMessage", "Running...");
					FriendsView.executor.execute(imageTask);
				}

			}
		}
	}

	// Start fetching the image of every view still waiting for one
	static void loadPendingImages(GameListAdapter adapter) {
		// Submits a fetch for each view in the set; the set must not change during this loop,
		// since HashSet iteration is fail-fast.
		for (ImageView view : adapter.pendingViews) {
			adapter.loadImage(view);
		}
	}

	/**
	 * shutdownNow interrupts running fetches and discards queued ones, and setting the static
	 * field to null makes the next loadImage build a fresh pool. The later removeMessages call
	 * drops code-1 messages still queued on the handler.
	 */
	public final void stopLoading() {
		synchronized (host.context) {
			if (FriendsView.executor != null) {
				FriendsView.executor.shutdownNow();
				FriendsView.executor = null;
			}
		}
		handler.removeMessages(1);
	}

	// Return the inflated view for this item;
	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		// For types 0 to 3, every call inflates a new row and ignores the recycled view; for any
		// other type, the argument, possibly null, is returned unchanged.
		final RequestInfo item = (RequestInfo) getItem(position);
		Log
				.w("UserInfoView", "bind view... :  " + position + " "
						+ item.type);

		// Types 3 and 2 use the same dark blue title layout and differ only in the title string;
		// all resources are looked up by name under the package name from DeviceInfo.
		if (item.type == 3) {
			view = itemInflater.inflate(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName, "layout",
					"dm_darkblue_title"), null);
			TextView textView = (TextView) view
					.findViewById(ResourceHelper.getResourceId(DeviceInfo
							.getInstance(host.context).packageName, "id",
							"title"));
			textView.setText(ResourceHelper.getResourceId(DeviceInfo
					.getInstance(host.context).packageName, "string",
					"dm_games_played"));
		} else if (item.type == 2) {
			view = itemInflater.inflate(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName, "layout",
					"dm_darkblue_title"), null);
			TextView textView = (TextView) view
					.findViewById(ResourceHelper.getResourceId(DeviceInfo
							.getInstance(host.context).packageName, "id",
							"title"));
			textView.setText(ResourceHelper.getResourceId(DeviceInfo
					.getInstance(host.context).packageName, "string",
					"dm_friends"));
		} else if (item.type == 1) {
			// Friend row: the name is always set, and the avatar is looked up only when the item
			// has one.
			view = itemInflater.inflate(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName, "layout",
					"dm_friends_listitem"), null);
			Log.i("ORDERADAPTER", "view is null");
			RelativeLayout friendListItem = null;
			ImageView imageView = null;
			TextView txtViewName = null;
			friendListItem = (RelativeLayout) view
					.findViewById(ResourceHelper.getResourceId(
							DeviceInfo.getInstance(host.context).packageName,
							"id", "friend_item"));
			imageView = (ImageView) view.findViewById(ResourceHelper
					.getResourceId(DeviceInfo.getInstance(host.context).packageName,
							"id", "friend_image"));
			txtViewName = (TextView) view.findViewById(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName,
					"id", "friend_name"));
			txtViewName.setText(item.userName);
			friendListItem.setBackgroundResource(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName, "color", "dm_frame2"));
			if (item.hasAvatar) {
				Bitmap bitmap = null;
				// The cache key is derived from item.userId, and the same key is stored in the tag so
				// the fetch and the cache agree.
				String key = CacheKeys.headImageKey(item.userId);

				// The tag pairs the position with the cache key, and loadImage later reads the key
				// back from it.
				imageView.setTag(new ListItemTag(position, key));

				imageView.setVisibility(View.VISIBLE);

				SoftReference<Bitmap> ref = null;

				ref = imageCache.get(key);

				// A cleared soft reference counts as a miss, and its dead entry is removed before
				// the fetch.
				if (ref != null) {
					bitmap = ref.get();

					if (bitmap == null) {
						imageCache.remove(key);
					}
				}

				if (bitmap == null) {
					// Cache miss
					imageView.setImageBitmap(null);

					pendingViews.add(imageView);

					// A fling suppresses immediate fetches; those views stay pending for
					// loadPendingImages.
					if (host.loadingState != OnScrollListener.SCROLL_STATE_FLING) {
						// Fetch the image
						loadImage(imageView);
					}
				} else {
					// Cache hit
					imageView.setImageBitmap(bitmap);

				}
			}
		} else if (item.type == 0) {
			// Get a view to display it
			view = itemInflater.inflate(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName, "layout",
					"dm_moregame_listitem"), null);
			Log.i("ORDERADAPTER", "view is null");
			RelativeLayout moreGameItem = null;
			ImageView imageView = null;
			TextView txtViewTitle = null;
			TextView txtViewCompany = null;

			moreGameItem = (RelativeLayout) view.findViewById(ResourceHelper
					.getResourceId(DeviceInfo.getInstance(host.context).packageName,
							"id", "more_game_item"));
			imageView = (ImageView) view.findViewById(ResourceHelper
					.getResourceId(DeviceInfo.getInstance(host.context).packageName,
							"id", "moregame_image"));
			txtViewTitle = (TextView) view
					.findViewById(ResourceHelper.getResourceId(DeviceInfo.getInstance(
							host.context).packageName, "id", "moregame_gamename"));
			txtViewCompany = (TextView) view
					.findViewById(ResourceHelper.getResourceId(DeviceInfo.getInstance(
							host.context).packageName, "id", "moregame_companyname"));
			// Game row: the title and company come straight from the item, and every game row gets
			// a click listener that holds this adapter and the item.
			txtViewTitle.setText(item.name);
			txtViewCompany.setText(item.companyName);
			moreGameItem.setBackgroundResource(ResourceHelper.getResourceId(
					DeviceInfo.getInstance(host.context).packageName, "color", "dm_frame1"));

			view.setOnClickListener(new MarketClickListener(this, item));

			// Get the image in the background
			// Bind the image view and kick the load
			if (item.pictureUrl != null) {
				// A null picture url leaves the image view untagged and never fetched.
				Bitmap bitmap = null;

				// Here the url itself is both the tag key and the cache key, so loadImage passes
				// the url to the fetch task.
				imageView.setTag(new ListItemTag(position, item.pictureUrl));
				imageView.setVisibility(View.VISIBLE);
				SoftReference<Bitmap> ref = null;

				ref = imageCache.get(item.pictureUrl);

				if (ref != null) {
					bitmap = ref.get();

					if (bitmap == null) {
						imageCache.remove(item.pictureUrl);
					}
				}

				if (bitmap == null) {
					// Cache miss
					imageView.setImageBitmap(null);

					pendingViews.add(imageView);

					if (host.loadingState != OnScrollListener.SCROLL_STATE_FLING) {
						// Fetch the image
						loadImage(imageView);
					}
				} else {
					// Cache hit
					imageView.setImageBitmap(bitmap);
				}
			}
		}

		return view;
	}
}
