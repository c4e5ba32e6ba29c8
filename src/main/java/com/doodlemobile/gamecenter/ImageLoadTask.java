package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.net.ImageDownloader;

/**
 * Downloads an image from a url built from a string and shows it in an image view. doInBackground
 * takes the url text and the view as its two arguments, keeps the bytes, and returns 1 when none
 * came and 0 otherwise. onPostExecute routes through publishProgress to onProgressUpdate, which
 * decodes the bytes and then sets and shows the bitmap.
 */
public final class ImageLoadTask extends AsyncTask<Object, String, Object> {
	private byte[] data = null;
	private ImageView imageView;
	private Long extra = null;
	
	@Override
	public final void onPreExecute() {		
	}

	@Override
	protected final Object doInBackground(Object... params) {		
		data = ImageDownloader.download(UrlUtils.buildUrl((String)params[0]));
		imageView = (ImageView)params[1];
		if (data == null) {
			return Integer.valueOf(1);
		}
		return  Integer.valueOf(0);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		publishProgress("1.0");
	}
	
	@Override
	protected final void onProgressUpdate(String... progress) {		
        super.onProgressUpdate(progress);
        // The view is left unchanged when the download gave nothing or the bytes do not decode
        // into a bitmap.
        if (data != null) {
    		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    		if (bitmap != null) {
    			if (imageView != null) {
    			    imageView.setImageBitmap(bitmap);
    			    imageView.setVisibility(ImageView.VISIBLE);
    		    }            
    		}
        }
     }

}
