/*
 * Draws a background built from five parts that all share one size, using each part's own texture.
 * With repeat on, the parts are tiled across the camera view, and each row of tiles picks its part
 * by comparing the row's height with four cutoffs. The constructor reads the layout attributes.
 * resize, called directly or through update after markDirty, sizes every part from the fill mode
 * and the scale, then positions each part by its anchor. drawContent works out the range of
 * visible tiles around the camera and queues one DrawItem per tile.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.graphics.Texture;

public final class BackgroundLayer extends Layer {
    /**
     * Fill modes set by the "mode" attribute; FILL_NONE keeps the texture's own size, and the
     * others stretch to the view width, the view height or both.
     */
    private static final int FILL_NONE = 0;
    private static final int FILL_WIDTH = 1;
    private static final int FILL_HEIGHT = 2;
    private static final int FILL_SCENE = 3;
    /**
     * Anchor modes set by the "anchor" attribute; setAnchor turns each one into anchor and pivot
     * fractions.
     */
    private static final int ANCHOR_CENTER = 0;
    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_BOTTOM = 2;
    private static final int ANCHOR_LEFTTOP = 3;

    private int fillMode = FILL_NONE;
    private int scaleMode = 1;
    private int anchorMode = ANCHOR_CENTER;
    /**
     * pivot is a fraction of the part's own size that is subtracted from its position, and anchor
     * is a fraction of the view size that is added to it.
     */
    private float pivotX;
    private float pivotY;
    private float anchorX;
    private float anchorY;

    private Texture texture2, texture1;

    /**
     * Per-axis size multipliers applied in resize; they come from "scale", "scalex" and "scaley",
     * and any setTextureN overwrites both with 1.5.
     */
    private float scaleY2;

    private float scaleX2;

    /**
     * With a repeat flag off, drawContent keeps that axis to the single tile index 0.
     */
    private boolean repeatX = false;
    private boolean repeatY = false;

    private BackgroundPart layer1;

    private Texture texture5;

    private Texture texture4;

    private Texture texture3;

    /**
     * Starts true, so the first update re-runs resize with the stored view size, which is 0 until
     * resize has been called.
     */
    private boolean dirty = true;

    /**
     * Last size passed to resize; update reuses it when it lays the parts out again.
     */
    private float viewWidth;

    private float viewHeight;

    private BackgroundPart layer2;

    private BackgroundPart layer3;

    private BackgroundPart layer4;

    private BackgroundPart layer5;

    /**
     * Row thresholds read by drawContent; with all four at the default 0, rows above -768 use
     * layer1 and every other row uses layer5.
     */
    private int cutoff1 = 0;
    private int cutoff2 = 0;
    private int cutoff3 = 0;
    private int cutoff4 = 0;

    /**
     * Step between tiles in drawContent, truncated to whole pixels from the scaled size of layer5.
     */
    private int tileWidth;

    private int tileHeight;

    public BackgroundLayer(ResourceManager context, AttributeSet attrs) {
        super(context, attrs);

        // All five parts exist for later setTextureN calls; an "image" attribute shows on all.
        int resId = attrs.getAttributeResourceValue(null, "image", -1);
        layer1 = new BackgroundPart(context);
        layer2 = new BackgroundPart(context);
        layer3 = new BackgroundPart(context);
        layer4 = new BackgroundPart(context);
        layer5 = new BackgroundPart(context);
        // -1 means the attribute is absent, and then the parts keep whatever textures they have,
        // which is none until setTextureN is called.
        if (resId != -1) {
            texture1 = Texture.load(context, resId);
            for (BackgroundPart part : new BackgroundPart[] {layer1, layer2, layer3, layer4, layer5})
                part.setTexture(texture1);
        }

        // An absent or unrecognised mode keeps FILL_NONE.
        String mode = attrs.getAttributeValue(null, "mode");
        if (mode != null) {
            if (mode.equals("fill_width")) {
                fillMode = FILL_WIDTH;
            } else if (mode.equals("fill_height")) {
                fillMode = FILL_HEIGHT;
            } else if (mode.equals("fill_scene")) {
                fillMode = FILL_SCENE;
            }
        }

        // An absent or unrecognised anchor keeps the center default, where all four fractions are
        // 0.
        mode = attrs.getAttributeValue(null, "anchor");
        if (mode != null) {
            if (mode.equals("left")) {
                setAnchor(ANCHOR_LEFT);
            } else if (mode.equals("bottom")) {
                setAnchor(ANCHOR_BOTTOM);
            } else if (mode.equals("lefttop")) {
                setAnchor(ANCHOR_LEFTTOP);
            }
        }

        // "scalex" and "scaley" each fall back to "scale", which falls back to 1.
        float scale = attrs.getAttributeFloatValue(null, "scale", 1.0f);
        scaleX2 = attrs.getAttributeFloatValue(null, "scalex", scale);
        scaleY2 = attrs.getAttributeFloatValue(null, "scaley", scale);

        // "repeatx" and "repeaty" each fall back to "repeat", which falls back to false.
        boolean repeat = attrs.getAttributeBooleanValue(null, "repeat", false);
        repeatX = attrs.getAttributeBooleanValue(null, "repeatx", repeat);
        repeatY = attrs.getAttributeBooleanValue(null, "repeaty", repeat);
    }

    /**
     * Example for ANCHOR_LEFT with a view 800 wide and a part 400 wide: x = 800 * -0.5 - 400 *
     * -0.5 = -200. ANCHOR_CENTER gives 0 on both axes whatever the sizes.
     */
    private void setAnchor(int mode) {
        switch (mode) {
            case ANCHOR_CENTER:
                anchorX = 0;
                anchorY = 0;
                pivotX = 0;
                pivotY = 0;
                break;

            case ANCHOR_LEFT:
                anchorX = -0.5f;
                anchorY = 0;
                pivotX = -0.5f;
                pivotY = 0;
                break;

            case ANCHOR_BOTTOM:
                anchorX = 0;
                anchorY = 0.5f;
                pivotX = 0;
                pivotY = 0.5f;
                break;

            case ANCHOR_LEFTTOP:
                anchorX = -0.5f;
                anchorY = -0.5f;
                pivotX = -0.5f;
                pivotY = -0.5f;
                break;
        }
    }

    /**
     * Lays the parts out again when markDirty asked for it.
     */
    @Override
    public void update() {
        if (dirty) {
            // The flag is cleared before the layout runs, so a markDirty call made after this
            // point still takes effect on the next update.
            dirty = false;
            resize(viewWidth, viewHeight);
        }
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        viewWidth = width;
        viewHeight = height;

        float texWidth = 0;
        float texHeight = 0;

        // Sizes come from texture5, or the "image" texture; while neither is set both stay 0, so
        // FILL_WIDTH and FILL_HEIGHT divide by zero in float and give NaN or infinity.
        Texture sized = texture5 != null ? texture5 : texture1;
        if (sized != null) {
            texWidth = sized.getWidth();
            texHeight = sized.getHeight();
        }

        // Example for FILL_WIDTH with a 512x256 texture and a 1024-wide view: width 1024, height
        // 256 * 1024 / 512 = 512, before the scale is applied.
        switch (fillMode) {
            case FILL_NONE:
                layer1.width = layer2.width = layer3.width = layer4.width = layer5.width = texWidth;
                layer1.height = layer2.height = layer3.height = layer4.height = layer5.height = texHeight;
                break;

            case FILL_WIDTH:
                layer1.width = viewWidth;
                layer1.height = texHeight * viewWidth / texWidth;
                break;

            case FILL_HEIGHT:
                layer1.width = texWidth * viewHeight / texHeight;
                layer1.height = viewHeight;
                break;

            case FILL_SCENE:
                layer1.width = viewWidth;
                layer1.height = viewHeight;
                break;
        }

        // every part takes the scaled size of the first part, which every mode sets
        layer1.width = layer2.width = layer3.width = layer4.width = layer5.width = layer1.width * scaleX2;
        layer1.height = layer2.height = layer3.height = layer4.height = layer5.height = layer1.height * scaleY2;


        // Integer tile sizes drive the tile stepping and the visible-range arithmetic in
        // drawContent.
        tileWidth = (int) layer5.width;
        tileHeight = (int) layer5.height;

        // All five parts now have the same size, so they all get the same position.
        layer1.setPosition(viewWidth * anchorX - layer1.width * pivotX, viewHeight
                * anchorY - layer1.height * pivotY);

        layer2.setPosition(viewWidth * anchorX - layer2.width * pivotX, viewHeight
                * anchorY - layer2.height * pivotY);

        layer3.setPosition(viewWidth * anchorX - layer3.width * pivotX, viewHeight
                * anchorY - layer3.height * pivotY);

        layer4.setPosition(viewWidth * anchorX - layer4.width * pivotX, viewHeight
                * anchorY - layer4.height * pivotY);

        layer5.setPosition(viewWidth * anchorX - layer5.width * pivotX, viewHeight
                * anchorY - layer5.height * pivotY);
    }

    /**
     * A row uses layer2 only when it lies above cutoff2 - 768 but not above cutoff1 - 768, so each
     * later part shows only when its cutoff is below the one before it.
     */
    public void setCutoffs(int c1, int c2, int c3, int c4) {
        cutoff1 = c1;
        cutoff2 = c2;
        cutoff3 = c3;
        cutoff4 = c4;
    }

    /**
     * Calls drawContent directly and skips Layer's pre/post draw commands, so no camera matrix is
     * pushed; the camera offset is subtracted from each tile instead.
     */
    @Override
    public void draw(RenderQueue cmds) {
        drawContent(cmds);
    }

    @Override
    public void drawContent(RenderQueue cmds) {

        // Without a camera the view is treated as if it sits at 0,0.
        int cameraX = 0;
        int cameraY = 0;

        if (camera != null) {
            cameraX = camera.computeX(scaleX, baseX);
            cameraY = camera.computeY(scaleY, baseY);
        }

        // layer5's offset is the origin of the tile grid for both the range search and the cutoff
        // rows.
        int beginX = layer5.offsetX;
        int beginY = layer5.offsetY;

        int top = 0, bottom = 0, left = 0, right = 0;
        // Starts at the tile under the camera, using integer division that truncates toward zero.
        // Example with tileWidth 100, beginX 0, cameraX 250 and viewWidth 400: both ends start at
        // 2. left stops at 0, because -50 is below 50. right grows to 5, because 550 exceeds 450.
        // The result is tiles 0 to 5.
        if (repeatX) {
            right = cameraX / tileWidth;
            left = right;
            while (tileWidth * left + beginX - tileWidth / 2 >= cameraX - viewWidth / 2)
                left--;
            while (tileWidth * right + beginX + tileWidth / 2 <= cameraX + viewWidth / 2)
                right++;
        }

        // The same search runs vertically: bottom moves down until a tile edge passes below the
        // view, and top moves up until one passes above it.
        if (repeatY) {
            top = cameraY / tileHeight;
            bottom = top;
            while (tileHeight * bottom + beginY - tileHeight / 2 >= cameraY - viewHeight / 2)
                bottom--;
            while (tileHeight * top + beginY + tileHeight / 2 <= cameraY + viewHeight / 2)
                top++;
        }

        // Each tile gets its own pooled item, and the render queue takes it over once it is added.
        DrawItem item = null;
        for (int i = left; i <= right; i++)
            for (int j = bottom; j <= top; j++) {
                item = Sprite.obtainDrawItem();
                // The first cutoff the row's height exceeds picks the part, checked from layer1 to
                // layer4, with layer5 as the fallback.
                if (tileHeight * j > cutoff1 -768) {
                    item.renderer = layer1.texture;
                    // Translation is the tile's grid position plus the part's offset minus the
                    // camera; scale carries the part's pixel size.
                    item.translateX = tileWidth * i + layer1.offsetX - cameraX;
                    item.translateY = tileHeight * j + layer1.offsetY - cameraY;
                    item.scaleX = layer1.width;
                    item.scaleY = layer1.height;
                    cmds.addCommand(item);
                } else if (tileHeight * j > cutoff2 -768) {
                    item.renderer = layer2.texture;
                    item.translateX = tileWidth * i + layer2.offsetX - cameraX;
                    item.translateY = tileHeight * j + layer2.offsetY - cameraY;
                    item.scaleX = layer2.width;
                    item.scaleY = layer2.height;
                    cmds.addCommand(item);
                } else if (tileHeight * j > cutoff3 -768) {
                    item.renderer = layer3.texture;
                    item.translateX = tileWidth * i + layer3.offsetX - cameraX;
                    item.translateY = tileHeight * j + layer3.offsetY - cameraY;
                    item.scaleX = layer3.width;
                    item.scaleY = layer3.height;
                    cmds.addCommand(item);
                } else if (tileHeight * j > cutoff4  -768) {
                    item.renderer = layer4.texture;
                    item.translateX = tileWidth * i + layer4.offsetX - cameraX;
                    item.translateY = tileHeight * j + layer4.offsetY - cameraY;
                    item.scaleX = layer4.width;
                    item.scaleY = layer4.height;
                    cmds.addCommand(item);
                } else {
                    item.renderer = layer5.texture;
                    item.translateX = tileWidth * i + layer5.offsetX - cameraX;
                    item.translateY = tileHeight * j + layer5.offsetY - cameraY;
                    item.scaleX = layer5.width;
                    item.scaleY = layer5.height;
                    cmds.addCommand(item);
                }

            }
    }

    /**
     * Only sets a flag; the layout is redone on the next update call.
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * Also sets the shared scale to 1.5 and multiplies this part's current size by it at once. The
     * other parts change only at the next resize, which then applies 1.5 to every part.
     */
    public void setTexture1(Texture texture1) {
        this.texture1 = texture1;
        layer1.setTexture(texture1);
        scaleX2 = scaleY2 = 1.5f;
        layer1.width *= scaleX2;
        layer1.height *= scaleY2;
    }


    public void setTexture2(Texture texture2) {
        this.texture2 = texture2;
        layer2.setTexture(texture2);
        scaleX2 = scaleY2 = 1.5f;
        layer2.width *= scaleX2;
        layer2.height *= scaleY2;
    }


    public void setTexture3(Texture texture3) {
        this.texture3 = texture3;
        layer3.setTexture(texture3);
        scaleX2 = scaleY2 = 1.5f;
        layer3.width *= scaleX2;
        layer3.height *= scaleY2;
    }


    public void setTexture4(Texture texture4) {
        this.texture4 = texture4;
        layer4.setTexture(texture4);
        scaleX2 = scaleY2 = 1.5f;
        layer4.width *= scaleX2;
        layer4.height *= scaleY2;
    }


    /**
     * texture5 is also the texture that resize measures, so setting it changes the base size of
     * every part at the next resize.
     */
    public void setTexture5(Texture texture5) {
        this.texture5 = texture5;
        layer5.setTexture(texture5);
        scaleX2 = scaleY2 = 1.5f;
        layer5.width *= scaleX2;
        layer5.height *= scaleY2;
    }
}
