/*
 * Builds the rows of a friends list from FriendInfo items and loads their avatars off the UI
 * thread. getView picks one of three layouts by item id. For a friend with an avatar, it either
 * reuses a bitmap from the soft-reference cache or marks the image view pending and submits a
 * BitmapLoadRunnable to a three-thread pool held in FriendsPageView.executor. Loading is held back
 * while the list flings, and loadPendingImages later starts it for every pending view. shutdown
 * stops the pool and clears queued handler messages; the next load creates a new pool.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.util.CacheKeys;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;

final class FriendsAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private LayoutInflater itemInflater;
	final FriendsPageView owner;
	/**
	 * Avatar bitmaps by cache key. Soft references let the system reclaim them under memory
	 * pressure, so an entry can still be present after its bitmap is gone.
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache = null;
	/**
	 * Image views that had no bitmap when they were bound. Because this is a set, a view that is
	 * bound several times is held only once.
	 */
	HashSet<ImageView> pendingViews = null;
    FriendsImageHandler handler; 
    private BitmapLoadRunnable loadTask;
    

	public FriendsAdapter(FriendsPageView owner, Context context, 
			int textViewResourceId, ArrayList friends) {
		super(context, textViewResourceId, friends);
		this.owner = owner;
		this.inflater = (LayoutInflater)owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemInflater = (LayoutInflater)owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new FriendsImageHandler(this);
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		pendingViews = new HashSet<ImageView>();
	} 
	
    /**
     * Reads the url from the view's ImageTag and skips views that have no tag or no url. The pool
     * is created and used under the activity's lock, so shutdown cannot set it to null between the
     * check and the execute.
     */
    final void loadImage(ImageView imageView) {  	
		ImageTag tag = (ImageTag)imageView.getTag();
		String url = null ; 
		if (tag != null) {
			url = tag.url;
			if (url != null) {
		        loadTask = new BitmapLoadRunnable(this, url, imageView);		        
		        synchronized(owner.activity) {
		            if (FriendsPageView.executor == null) {
		        	    // A fixed pool of three runs at most three downloads at once; further
		        	    // downloads wait in its queue.
		        	    FriendsPageView.executor = Executors.newFixedThreadPool(3);
		            }
		            FriendsPageView.executor.execute(loadTask);
		        } 			    		  
			}
		}		
	}

    // Starts loading every avatar view that is still waiting for its bitmap.
    final void loadPendingImages() {
    	for (ImageView view : pendingViews) {
    		loadImage(view);
    	}
    }
    
    /**
     * Uses the same lock as loadImage. shutdownNow interrupts running loads and drops queued ones,
     * and setting the field to null lets loadImage build a new pool.
     */
    public final void shutdown() {
    	synchronized(owner.activity) {
    	    if (FriendsPageView.executor != null) {
    	    	FriendsPageView.executor.shutdownNow();
    	    	FriendsPageView.executor = null;
    	    }
    	}
    	// Removes any messages with what equal to 1 that are still queued on the image handler.
    	handler.removeMessages(1);
    }    
	
	/**
	 * A new row is inflated on every call; convertView is never reused.
	 */
	public final View getView(final int position, View convertView, ViewGroup parent) {    
        FriendInfo friend_info = (FriendInfo)getItem(position);
        
        RelativeLayout friend_item = null;
        View view = null;
        DeviceInfo deviceInfo = DeviceInfo.getInstance(owner.activity);
        // This marker id is a section row rather than a friend and gets the not-play-the-same-game
        // title layout.
        if (friend_info.getId().equals("---------------fengexian---------------")) {
        	view = itemInflater.inflate(ResourceHelper.getResourceId(deviceInfo.packageName, 
        			"layout", "dm_friends_not_play_the_same_game_title"), null);
        } else if (friend_info.getId().equals("---------------nofriendsplaythesamegame---------------")) {
        	view = itemInflater.inflate(ResourceHelper.getResourceId(deviceInfo.packageName, 
        			"layout", "dm_friends_listitem_title"), null);
        	TextView tv = ((TextView)view.findViewById(
        			ResourceHelper.getResourceId(deviceInfo.packageName, "id", "title")));
        	tv.setText("No Friends Play The Same Game");
        } else {        	
            view = itemInflater.inflate(ResourceHelper.getResourceId(deviceInfo.packageName, 
                    "layout", "dm_friends_listitem"), null);            
            friend_item = (RelativeLayout)view.findViewById(ResourceHelper.getResourceId(deviceInfo.packageName, "id", "friend_item"));
            ImageView iconView = (ImageView)view.findViewById(ResourceHelper.getResourceId(deviceInfo.packageName, "id", "friend_image"));
            TextView tv = ((TextView)view.findViewById(ResourceHelper.getResourceId(deviceInfo.packageName, "id", "friend_name")));
            tv.setText(friend_info.getName());
            friend_item.setBackgroundResource(ResourceHelper.getResourceId(deviceInfo.packageName, "color", "dm_frame2"));
            
            // The signed-in user's own row gets no click listener.
            if (!friend_info.getId().equals(AppInfo.getUserId())) {
            	view.setOnClickListener(new TabItemClickListener(this, friend_info));
            }    
		    if (friend_info.hasAvatar()) {
		    	// The avatar's cache key also serves as the url that is stored in the tag and
		    	// later downloaded.
		    	String url = CacheKeys.headImageKey(friend_info.getId());
		    	iconView.setTag(new ImageTag(position, url));
    		    iconView.setVisibility(ImageView.VISIBLE);
		        SoftReference<Bitmap> ref = bitmapCache.get(url);
		        
		        // A soft reference whose bitmap was reclaimed is removed from the map. b is then
		        // null, so the view takes the load path.
		        final Bitmap b = (ref != null) ? ref.get() : null;
	            if (ref != null && b == null) {
	            	bitmapCache.remove(url);
	            }
	            if (b == null) {	            	
	            	// Clears any old image left on the view before the download finishes.
	            	iconView.setImageBitmap(null);
	    		    pendingViews.add(iconView);
	    		    // Loading is deferred while the list is flung. The views stay pending for
	    		    // loadPendingImages.
	    		    if (owner.loadState != OnScrollListener.SCROLL_STATE_FLING) {
	    		    	loadImage(iconView);
	    		    }
	    		} else {
	    		    iconView.setImageBitmap(b);
	    		}		    
		    }
        }
        return view;	
	}
 
}
