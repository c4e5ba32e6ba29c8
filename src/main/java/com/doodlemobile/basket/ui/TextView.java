package com.doodlemobile.basket.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.resource.ResourceManager;

/**
 * Shows a white text ("text", in "size") that Canvas draws into a bitmap of the view's
 * size; that bitmap is the texture the view shows. A new text is drawn at the next update, or at
 * once by refresh. Centred, or ending at the right edge after refreshAligned.
 */
public class TextView extends ImageView {

    private String text;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts true so the first update draws the text.
     */
    private boolean changed = true;
    protected Bitmap bitmap;

    public TextView(ResourceManager loader, AttributeSet attrs) {
        super(loader, attrs);
        text = attrs.getAttributeValue(null, "text");
        if (text == null) text = "";
        paint.setTextSize(attrs.getAttributeFloatValue(null, "size", 24));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setText(String text) {
        // text must not be null. Equal text leaves the bitmap as it is.
        if (!text.equals(this.text)) {
            this.text = text;
            changed = true;
        }
    }

    @Override
    public void refresh() {
        changed = false;
        // At least 1x1, because createBitmap refuses a zero size, as before layout.
        int w = Math.max(1, (int) getLayoutWidth()), h = Math.max(1, (int) getLayoutHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float x = paint.getTextAlign() == Paint.Align.RIGHT ? w : w / 2f;
        // Centres the glyph box vertically. For example, h 40, ascent -22 and descent 6 give a
        // baseline at (40 + 22 - 6) / 2 = 28.
        new Canvas(bitmap).drawText(text, x, (h - paint.ascent() - paint.descent()) / 2, paint);
        // The first refresh creates the texture; later ones hand it the new bitmap.
        if (texture == null) texture = Texture.create(loader, bitmap);
        else texture.set(bitmap);
    }

    public final void refreshAligned() {
        // Right alignment stays for every later refresh.
        paint.setTextAlign(Paint.Align.RIGHT);
        refresh();
    }

    @Override
    public void update(long delta) {
        if (changed) refresh();
    }
}
