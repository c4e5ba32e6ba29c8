/*
 * Applies fetched images on the handler's thread. For message 1 it takes the byte array cached
 * under the ImageView's tag key and decodes it. The bitmap is set only if the view's tag still
 * holds that key, and the view is then removed from pendingViews.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {
	private FriendListAdapter loader;

	ImageLoadHandler(FriendListAdapter loader) {
		this.loader = loader;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// image fetched for the view in msg.obj
			case 1:
				ImageView iv = (ImageView) msg.obj;
				if (iv != null) {
					LeaderboardImageTag tag = (LeaderboardImageTag) iv.getTag();
					if (tag != null) {
						String key = tag.imageKey;
						if (key != null) {
							byte[] b = loader.imageCache.get(key);
							Bitmap bitmap = null;
							if (b != null) {
								bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
							}
							// Missing or undecodable bytes are removed from the cache, and the
							// view is left unchanged.
							if (bitmap == null) {
								loader.imageCache.remove(key);
							} else {
								// The tag is read again under the view's lock because the view may
								// have been rebound to another key, in which case the bitmap is
								// discarded.
								synchronized (iv) {
									LeaderboardImageTag tag_inner = (LeaderboardImageTag) iv.getTag();
									if (tag_inner.imageKey.equals(key)) {
										iv.setImageBitmap(bitmap);
										loader.pendingViews.remove(iv);
									}
								}							
							}							
						}
					}					
				}
			break;
		}
			
	}
}
