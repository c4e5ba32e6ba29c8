/*
 * Handles messages, on the thread it was built on, that announce a fetched image for a list row's
 * ImageView. For what 1, it reads the row tag's key, looks the bitmap up in the adapter's
 * soft-reference cache and, if the view still shows that key, posts a BitmapSetter to the UI
 * thread and drops the view from the adapter's pending views. Other message codes, and every
 * message once the activity is finishing, are ignored.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class ImageFetchHandler extends Handler {
    private GameListAdapter owner;

    ImageFetchHandler(GameListAdapter adapter) {
        this(adapter, (byte) 0);
    }

    private ImageFetchHandler(GameListAdapter adapter, byte b) {
        super();
        this.owner = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.owner.host.activity.isFinishing()) {
            switch (message.what) {
                case 1:
                    Log.w("ImageFetchHandler", "handler1");
                    ImageView imageView = (ImageView) message.obj;
                    if (imageView != null) {
                        Log.w("ImageFetchHandler", "handler2");
                        ListItemTag listItemTag = (ListItemTag)imageView.getTag();
                        if (listItemTag != null) {
                            String key = listItemTag.key;
                            Log.w("ImageFetchHandler", "photoUrl: " + key);
                            if (key != null) {
                                // No cache entry means there is nothing to show, so the message is
                                // dropped.
                                SoftReference<Bitmap> softReference = this.owner.imageCache.get(key);
                                if (softReference == null) {
                                    Log.w("ImageFetchHandler", "photoRef is null ");
                                    break;
                                } else {
                                    Log.w("ImageFetchHandler", "photoRef is not null");
                                    Bitmap bitmap = softReference.get();
                                    // The soft reference was cleared by the garbage collector, so
                                    // the stale entry is removed and the view keeps its current
                                    // image.
                                    if (bitmap == null) {
                                        this.owner.imageCache.remove(key);
                                        break;
                                    } else {
                                        // The tag is read again under the view's lock because the
                                        // view may have been given another key since the message
                                        // was sent; only a matching key gets the bitmap.
                                        synchronized (imageView) {
                                            String currentKey = ((ListItemTag) imageView.getTag()).key;
                                            Log.w("ImageFetchHandler", "currentPhotoUrl " + currentKey + " ");
                                            Log.w("ImageFetchHandler", "photoUrl " + key + " ");
                                            if (currentKey.equals(key)) {
                                                Log.w("ImageFetchHandler", "set image");
                                                this.owner.host.activity.runOnUiThread(new BitmapSetter(this, imageView, bitmap));
                                                this.owner.pendingViews.remove(imageView);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    break;
            }
        }
    }
}
