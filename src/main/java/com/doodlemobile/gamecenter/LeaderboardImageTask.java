/*
 * Downloads one image url for a FriendListAdapter and decodes it only to confirm it is a bitmap.
 * It then caches the raw bytes under the url and posts message code 1, carrying the image view, to
 * the adapter's handler.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.net.ImageDownloader;

final class LeaderboardImageTask implements Runnable {
	private FriendListAdapter loader;
	private String url;
	private ImageView imageView;

	public LeaderboardImageTask(FriendListAdapter loader, String url,
			ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		// Thread.interrupted clears the flag, so the later check only sees
		// interrupts that arrive after this one.
		if (!Thread.interrupted()) {
			byte[] bytes = null;
			Bitmap bitmap = null;

			try {
				bytes = ImageDownloader.download(url);

				if (bytes != null && bytes.length > 0) {
					bitmap = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length);
				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			if (bitmap != null) {
				// Cache the downloaded bytes
				loader.imageCache.put(url, bytes);
				if (!Thread.interrupted()) {
					Message message = new Message();
					message.what = 1;
					message.obj = imageView;
					loader.handler.sendMessage(message);
				}
			}
		}
	}
}
