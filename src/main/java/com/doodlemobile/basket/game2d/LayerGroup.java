/*
 * Scene that owns an array of layers and one shared camera. It records the view size and passes it
 * to the layers on the next update. It updates every layer with the camera, then updates the
 * camera. It renders layers in array order inside a fit-to-view matrix, and sends touches to
 * layers from the top down.
 */
package com.doodlemobile.basket.game2d;

import android.view.MotionEvent;

import com.doodlemobile.basket.CommandPool;
import com.doodlemobile.basket.RenderHooks;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.Scene;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.util.TouchEvent;

public class LayerGroup extends Scene implements RenderHooks {
    protected Layer[] layers = null;
    protected Camera camera;

    /**
     * -1 means no size yet; onResize uses the screen size only then, so a size set earlier through
     * setSize wins.
     */
    protected float viewWidth = -1, viewHeight = -1;
    protected boolean sizeChanged = false;
    private Layer activeLayer;

	public LayerGroup(ResourceManager context) {
		super(context);
	}

    @Override
    public void activate() {
        if (layers != null) {
            for (Layer layer : layers) {
                layer.update();
            }
        }
    }

    /**
     * Only a real change raises the flag; the layers are resized on the next onUpdate.
     */
    public final void setSize(float width, float height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            sizeChanged = true;
        }
    }

    @Override
	public void onResize(int width, int height) {
		if (viewWidth < 0 || viewHeight < 0) {
			setSize(width, height);
		}
	}

	@Override
	public void onUpdate(long elapsedTime) {
		// Resizes before the per-layer updates, so those updates already see the new size.
		if (sizeChanged && layers != null) {
			for (int i = 0; i < layers.length; i++) layers[i].resize(viewWidth, viewHeight);
			sizeChanged = false;
		}

		if (layers != null)
			for (int i = 0; i < layers.length; i++) layers[i].updateWithCamera(elapsedTime, camera);

		if (camera != null)
			camera.update();
	}

	/**
	 * Passes the camera to every current layer; layers set later get it through setLayers.
	 */
	public final void setCamera(Camera cam) {
		this.camera = cam;
		if (layers != null) {
			for (int i = 0; i < layers.length; i++) layers[i].setCamera(cam);
		}
	}

    @Override
    public final void onRender(RenderQueue commands) {
        if (layers != null) {
            CommandPool.queuePreDraw(commands, this);
            for (int i = 0; i < layers.length; i++) {
                layers[i].draw(commands);
            }

            CommandPool.queuePostDraw(commands, this);
        }
    }
	
	/**
	 * Resizes each new layer at once with the current size, which is -1 if no size has been set
	 * yet.
	 */
	public final void setLayers(Layer[] layers) {
		this.layers = layers;
		if (layers != null) {
			for (int i = 0; i < layers.length; i++) {
				layers[i].resize(viewWidth, viewHeight);
				layers[i].setCamera(camera);
				layers[i].parent = this;
			}
		}
	}

    @Override
    public boolean onTouch(TouchEvent e) {
        int action = e.getAction();
        // The event learns the view size only once a positive size is known.
        if (viewWidth > 0 && viewHeight > 0)
            e.setViewSize(viewWidth, viewHeight);

        if (action == MotionEvent.ACTION_DOWN) {
            if (activeLayer != null)
                activeLayer = null;

            // Top layer first; the first layer to accept a touch down gets the rest of that
            // gesture. With no layers set yet the touch goes on to the scene.
            for (int i = (layers == null ? 0 : layers.length) - 1; i >= 0; i--) {
                Layer layer = layers[i];
                if (layer == null) continue;

                if (layer.handleInput(e)) {
                    activeLayer = layer;
                    return true;
                }
            }
        }

        boolean end = (action == MotionEvent.ACTION_UP)
                || (action == MotionEvent.ACTION_CANCEL);
        // The active layer is cleared on up or cancel before the final event is delivered to it.
        Layer active = activeLayer;
        if (active == null) {
            return super.onTouch(e);
        } else {
            if (end)
                activeLayer = null;
            return active.handleInput(e);
        }
    }

    @Override
    public final void preDraw(MatrixStack ms) {
        // Pushes a fit-to-view matrix that the matching postDraw pops.
        ms.push();
        ms.fitToView(viewWidth, viewHeight);
    }

    @Override
    public final void postDraw(MatrixStack ms) {
        ms.pop();
    }

    public final float getViewHeight() {
		return viewHeight;
	}
}
