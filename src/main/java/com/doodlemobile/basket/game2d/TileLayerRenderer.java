/*
 * Renderer bound to a native tile-layer object. render passes the layer's tile map handle and the
 * matrix stack's native pointer to native code. finalize releases the native object and zeroes the
 * pointer.
 */
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.graphics.Renderer;
import com.doodlemobile.basket.math.MatrixStack;

public final class TileLayerRenderer implements Renderer {
    long nativePtr;
    private TileLayer layer;
    public TileLayerRenderer(TileLayer layer, long nativePtr) {
        this.layer = layer;
        this.nativePtr = nativePtr;
    }

    @Override
    public void render(MatrixStack ms, Object data) {
        // A zero pointer draws nothing.
        if (nativePtr != 0)
            TileLayer.nativeRender(nativePtr, layer.tileMap.nativeHandle(), ms.getNativePointer());
    }

    @Override
    protected void finalize() {
        if (nativePtr != 0) {
            TileLayer.releaseNativeObject(nativePtr);
            nativePtr = 0;
        }
    }

}
