/*
 * Holds a camera position as a whole-unit part (tileX/tileY) plus a fractional remainder
 * (scrollX/scrollY). It publishes each change as events posted through the host, so onEvent later
 * copies the values into offsetX/offsetY and fracX/fracY. applyTransform uses those delivered
 * copies, while computeX/computeY read the live fields directly. Fraction events carry the float's
 * raw bits in the int code.
 */
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.EventHandler;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.math.MatrixStack;

public class Camera implements EventHandler {

    /**
     * Event types handled in onEvent; the two fraction types carry Float.floatToRawIntBits values
     * as their code.
     */
    public static final int EVT_OFFSET_X = 0;
    public static final int EVT_OFFSET_Y = 1;
    public static final int EVT_FRACTION_X = 2;
    public static final int EVT_FRACTION_Y = 3;

    protected int tileX = 0, tileY = 0;

    protected float scrollX = 0, scrollY = 0;

    /**
     * Set only in onEvent, so it lags the live position until the posted event is delivered.
     */
    private int offsetX = 0;

    private int offsetY = 0;

    private float fracX = 0;

    private float fracY = 0;

    private ResourceManager host;

    public Camera(ResourceManager host) {
        this.host = host;
    }

    public void update() {
    }

    /**
     * Moves whole units into the tile count and keeps the remainder within -0.5 to 0.5. Example:
     * scrollX 0.3 plus dx 1.4 gives 1.7, which rounds to 2, so tileX goes up by 2 and scrollX
     * becomes -0.3. Only an axis with a nonzero delta posts events.
     */
    public final void scroll(float dx, float dy) {
        if (dx != 0) {
            float newX = scrollX + dx;
            int ix = Math.round(newX);
            tileX += ix;
            scrollX = newX - ix;
            host.postEvent(this, Camera.EVT_OFFSET_X, tileX, null);
            host.postEvent(this, Camera.EVT_FRACTION_X, Float.floatToRawIntBits(scrollX), null);
        }

        if (dy != 0) {
            float newY = scrollY + dy;
            int iy = Math.round(newY);
            tileY += iy;
            scrollY = newY - iy;
            host.postEvent(this, Camera.EVT_OFFSET_Y, tileY, null);
            host.postEvent(this, Camera.EVT_FRACTION_Y, Float.floatToRawIntBits(scrollY), null);
        }
    }

    /**
     * Clears both fractions and reposts all four values.
     */
    public void setPosition(int x, int y) {
        tileX = x;
        scrollX = 0;
        tileY = y;
        scrollY = 0;
        sync();
    }

    protected final void sync() {
        host.postEvent(this, Camera.EVT_OFFSET_X, tileX, null);
        host.postEvent(this, Camera.EVT_OFFSET_Y, tileY, null);
        host.postEvent(this, Camera.EVT_FRACTION_X, Float.floatToRawIntBits(scrollX), null);
        host.postEvent(this, Camera.EVT_FRACTION_Y, Float.floatToRawIntBits(scrollY), null);
    }

    /**
     * Pushes the matrix stack without popping it, so the caller must pop it; Layer.postDraw does
     * this.
     */
    public final void applyTransform(final MatrixStack ms, final float scaleX, final float scaleY, final float baseX, final float baseY) {
        ms.push();
        ms.translate(-((offsetX + fracX) * scaleX + baseX), -((offsetY + fracY) * scaleY + baseY));
    }

    /**
     * Uses the live fields. Example with scale 0.5, tileX 10, scrollX 0.4 and base 3: 0.2 + 5 + 3
     * = 8.2, which rounds to 8.
     */
    public final int computeX(float scale, float base) {
        double s = scale;
        return (int) Math.round(s * scrollX + tileX * s + base);
    }

    public final int computeY(float scale, float base) {
        double s = scale;
        return (int) Math.round(s * scrollY + tileY * s + base);
    }

    public final int getTileX() {
        return tileX;
    }

    public final int getTileY() {
        return tileY;
    }

    @Override
    public final void onEvent(int type, int code, Object data) {
        switch (type) {
            case EVT_OFFSET_X:
                offsetX = code;
                break;

            case EVT_OFFSET_Y:
                offsetY = code;
                break;

            case EVT_FRACTION_X:
                fracX = Float.intBitsToFloat(code);
                break;

            case EVT_FRACTION_Y:
                fracY = Float.intBitsToFloat(code);
                break;
        }
    }
}
