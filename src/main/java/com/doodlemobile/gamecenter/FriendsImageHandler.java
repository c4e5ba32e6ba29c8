/*
 * On message code 1, it sets a fetched bitmap on the ImageView carried in the message, taking it
 * from the adapter's soft-reference cache under the view's tag url.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class FriendsImageHandler extends Handler {
	private FriendsAdapter owner;

	FriendsImageHandler(FriendsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 1: {
			ImageView imageView = (ImageView) message.obj;

			if (imageView != null) {
				// Get the info
				ImageTag tag = (ImageTag) imageView.getTag();

				if (tag != null) {
					String url = tag.url;

					if (url != null) {
						SoftReference<Bitmap> ref = owner.bitmapCache
								.get(url);

						if (ref != null) {
							Bitmap bitmap = ref.get();

							// The collector cleared the soft reference, so the dead entry is
							// dropped and the view stays as it is.
							if (bitmap == null) {
								owner.bitmapCache.remove(url);
								break;
							}


							synchronized (imageView) {
								// The view may have been re-tagged with another url since the
								// fetch began; only a view that still matches gets the bitmap and
								// leaves pendingViews.
								if (((ImageTag) imageView.getTag()).url
										.equals(url)) {
									imageView.setImageBitmap(bitmap);
									owner.pendingViews.remove(imageView);
								}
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
