/*
 * Runnable that sets the stored bitmap on the stored image view when run, so the update can be
 * posted to the thread that owns the view.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapSetter implements Runnable {
    private	ImageView imageView;
    private Bitmap bitmap;
	private ImageFetchHandler owner;
	
    BitmapSetter(ImageFetchHandler owner, ImageView view, Bitmap bitmap) {
    	this.owner = owner;
    	this.imageView = view;
    	this.bitmap = bitmap;
    }
		
	public void run() {
		imageView.setImageBitmap(bitmap);
	}
}
