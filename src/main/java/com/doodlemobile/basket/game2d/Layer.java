/*
 * Base for all layers. The constructor reads the camera factor and base attributes. setCamera
 * stores the camera directly and also posts an event, so the transform used at draw time is set
 * only when the host delivers that event. draw wraps drawContent between queued pre- and post-draw
 * commands, whose preDraw and postDraw push and pop the camera transform.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.CommandPool;
import com.doodlemobile.basket.EventHandler;
import com.doodlemobile.basket.RenderHooks;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.util.TouchEvent;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class of all layers.
 */
public class Layer implements EventHandler, RenderHooks {
    private static final int EVT_SET_CAMERA_TRANSFORM = 4097;

    private ResourceManager context;
    protected int id = -1;
    /**
     * camera is set at once by setCamera; transform changes only through the posted event.
     */
    protected Camera camera, transform;
    /**
     * Multipliers applied to the camera position for this layer, read from "camera_factory" or its
     * per-axis forms, with a default of 1.
     */
    protected float scaleX = 1, scaleY = 1;
    protected float baseX = 0, baseY = 0;
    protected LayerGroup parent;

    private Layer(ResourceManager context) {
        this.context = context;
    }

    /**
     * The per-axis factors each fall back to "camera_factory"; the bases keep 0 when absent.
     */
    public Layer(ResourceManager context, AttributeSet attrs) {
        this(context);
        id = attrs.getAttributeResourceValue(null, "id", -1);

        float factor = attrs.getAttributeFloatValue(null, "camera_factory", 1.0f);
        scaleX = attrs.getAttributeFloatValue(null, "camera_factoryx", factor);
        scaleY = attrs.getAttributeFloatValue(null, "camera_factoryy", factor);

        baseX = attrs.getAttributeFloatValue(null, "camera_basex", baseX);
        baseY = attrs.getAttributeFloatValue(null, "camera_basey", baseY);
    }

    public void update() {
    }

    public void resize(float width, float height) {
    }


    @Override
    public final void onEvent(int type, int code, Object data) {
        switch (type) {
            case EVT_SET_CAMERA_TRANSFORM:
                this.transform = (Camera) data;
                break;
        }
    }

    protected void updateWithCamera(long deltaTime, Camera camera) {
    }

    public final void setCamera(Camera cam) {
        context.postEvent(this, EVT_SET_CAMERA_TRANSFORM, 0, cam);
        this.camera = cam;
    }

    @Override
    public final void preDraw(MatrixStack ms) {
        if (transform != null)
            transform.applyTransform(ms, scaleX, scaleY, baseX, baseY);
    }

    public void draw(RenderQueue cmds) {
        CommandPool.queuePreDraw(cmds, this);
        drawContent(cmds);
        CommandPool.queuePostDraw(cmds, this);
    }

    public boolean handleInput(TouchEvent ev) {
        return false;
    }

    /**
     * Hook that LayerManager calls right after it creates a layer; here it reads nothing.
     */
    protected void readAttributes(XmlPullParser parser) throws IOException, XmlPullParserException {

    }

    @Override
    public final void postDraw(MatrixStack ms) {
        if (transform != null) ms.pop();
    }

    protected void drawContent(RenderQueue cmds) {

    }
}
