package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.DrawItem;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.resource.ResourceManager;

/**
 * Shows a texture stretched over its bounds, at first the drawable named by "src".
 */
public class ImageView extends UIView {

    protected ResourceManager loader;
    private int imageId;
    protected Texture texture;

    public ImageView(ResourceManager loader, AttributeSet attrs) {
        super(attrs);
        this.loader = loader;
        // Without "src", imageId is -1 and texture stays null, so render draws nothing until a
        // subclass sets a texture.
        imageId = attrs.getAttributeResourceValue(null, "src", -1);
        if (imageId != -1) texture = Texture.load(loader, imageId);
    }

    /**
     * Takes the image's texture again, so it is loaded even if it had been released.
     */
    public void refresh() {
        if (imageId == -1) return;
        // The held texture is released before it is taken again, so the view holds only one
        // reference.
        if (texture != null) texture.release();
        texture = Texture.load(loader, imageId);
    }

    @Override
    public void render(RenderQueue queue) {
        if (!visible || texture == null) return;
        DrawItem item = Sprite.obtainDrawItem();
        item.renderer = texture;
        item.translateX = (left + right) / 2;
        item.translateY = (bottom + top) / 2;
        // The size itself is the scale, unlike AnimationView, which divides by the tile size.
        item.scaleX = getWidth() * layoutParams.scaleX;
        item.scaleY = getHeight() * layoutParams.scaleY;
        queue.addCommand(item);
    }
}
