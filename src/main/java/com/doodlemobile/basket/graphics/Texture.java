package com.doodlemobile.basket.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.doodlemobile.basket.DisposableRegistry;
import com.doodlemobile.basket.EventHandler;
import com.doodlemobile.basket.GameRenderer;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.resource.Resource;
import com.doodlemobile.basket.resource.ResourceManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * The shared texture of a drawable image. Its size is read at once; its pixels are decoded by the
 * CleanupThread and handed to GL by DisposableRegistry, and it stays in use until every load has
 * been released. As a Renderer it draws the whole image on a unit quad (the item's scale sizes
 * it).
 */
public final class Texture implements Resource, Renderer, EventHandler {
	private final ResourceManager context;
	private final int id;
	private int width, height;
	private int users = 0;
	private Bitmap bitmap;
	private boolean uploaded = false;

	private Texture(ResourceManager context, int id) {
		this.context = context;
		this.id = id;
	}

	public static Texture load(ResourceManager context, int id) {
		Object loaded = context.getResource(id);
		Texture texture;
		if (loaded instanceof Texture) {
			texture = (Texture) loaded;
		} else {
			texture = new Texture(context, id);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the size; no pixels are decoded here.
			options.inJustDecodeBounds = true;
			texture.decode(options);
			texture.width = options.outWidth;
			texture.height = options.outHeight;
			// Cached under its id, so later loads share it and add to its user count.
			context.putResource(id, texture);
		}
		// Only the first user of a texture that is not in GL queues it for decoding and upload.
		if (texture.users++ == 0 && !texture.uploaded)
			DisposableRegistry.defer(texture);
		return texture;
	}

	/**
	 * A texture of pixels drawn at run time, such as a TextView's text.
	 */
	public static Texture create(ResourceManager context, Bitmap bitmap) {
		Texture texture = new Texture(context, -1);
		// Counts its creator as a user. Id -1 is never cached, so no load shares it.
		texture.users = 1;
		texture.set(bitmap);
		return texture;
	}

	/**
	 * New pixels for a texture made by create; GL takes them on its thread before the next frame.
	 */
	public void set(Bitmap bitmap) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		this.bitmap = bitmap;
		// The upload happens when the queue delivers this event on the GL thread.
		context.postEvent(this, 0, 0, null);
	}

	@Override
	public void onEvent(int type, int code, Object data) {
		// Nothing to upload if the pixels are already gone.
		if (bitmap != null)
			upload(GameRenderer.gl);
	}

	private Bitmap decode(BitmapFactory.Options options) {
		InputStream in = context.openRawResource(id);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public void release() {
		// Never drops below zero, so extra releases do nothing.
		if (users > 0)
			users--;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean isLoaded() {
		return uploaded;
	}

	@Override
	public boolean isReadyToUpload() {
		return bitmap != null;
	}

	@Override
	public boolean isInUse() {
		return users > 0;
	}

	@Override
	public void load() {
		bitmap = decode(null);
	}

	/**
	 * GL takes the pixels here; GLWrapper has no texture calls, and the stand-in GL keeps none.
	 */
	@Override
	public void upload(GLWrapper gl) {
		if (!uploaded)
			DisposableRegistry.register(this);
		uploaded = true;
		// The pixels are dropped once they are in GL, and isReadyToUpload becomes false.
		bitmap = null;
	}

	@Override
	public void unload(GLWrapper gl) {
		uploaded = false;
	}

	@Override
	public void invalidate() {
		uploaded = false;
	}

	@Override
	public void discard() {
	}

	@Override
	public void recycle() {
		bitmap = null;
		uploaded = false;
		// Also resets users, so a later load counts from zero and defers again.
		users = 0;
	}

	/**
	 * The quad goes to GL, which is outside here (see upload).
	 */
	@Override
	public void render(MatrixStack ms, Object data) {
	}
}
