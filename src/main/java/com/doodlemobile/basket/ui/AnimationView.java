package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.DrawItem;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.AnimationPlayer;
import com.doodlemobile.basket.resource.ResourceManager;

/**
 * Plays an action (a sequence id) of an Animation ("animation", "action") stretched over its
 * bounds, turning at its speed. As the linked view of a Button it is also a level: the touch
 * sets a value 0..1, the view shows that part of its own action, and its listener hears the
 * value on its channel (0 sound, 1 music).
 */
public class AnimationView extends UIView {

    protected Animation animation;
    private AnimationPlayer player;
    private int action = -1;
    private int baseAction;
    /**
     * The fraction of the tile's width that is drawn, 0..1; 1 draws the whole tile.
     */
    private float value = 1;
    private UIListener listener;
    private int channel;
    /**
     * Speed is in degrees per millisecond. Java's % keeps the sign, so update holds angle in
     * (-360, 360).
     */
    private float speed, angle;

    public AnimationView(ResourceManager loader, AttributeSet attrs) {
        super(attrs);
        int id = attrs.getAttributeResourceValue(null, "animation", -1);
        // Without "animation", player stays null, so render draws nothing and never touches
        // animation.
        if (id != -1) {
            animation = Animation.load(loader, id);
            player = animation.createPlayer();
        }
        baseAction = attrs.getAttributeResourceValue(null, "action", -1);
        // A subclass's setAction runs here, before that subclass's own fields are set.
        setAction(baseAction);
    }

    /**
     * -1 shows nothing.
     */
    public void setAction(int action) {
        this.action = action;
        // Any new action shows the whole tile again.
        value = 1;
        showAction(action);
    }

    /**
     * Changes what is shown but leaves action alone, so Button can show its downaction and return
     * to the plain one.
     */
    protected final void showAction(int action) {
        if (player != null) player.setAnimationId(action);
    }

    public int getAction() {
        return action;
    }

    /**
     * Turns the view, in degrees per millisecond.
     */
    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setListener(UIListener listener) {
        this.listener = listener;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }

    final void setValue(float value) {
        value = Math.max(0, Math.min(1, value));
        // setAction resets value to 1, so the clamped value has to be stored after it. A touch
        // past either edge is held to 0 or 1.
        setAction(baseAction);
        this.value = value;
        if (listener == null) return;
        if (channel == 0) listener.setSoundVolume(value);
        else listener.setMusicVolume(value);
    }

    @Override
    public void update(long delta) {
        if (player != null) player.update(delta);
        // For example, a speed of 0.36 over a 16 ms frame turns the view 5.76 degrees.
        angle = (angle + speed * delta) % 360;
    }

    @Override
    public void render(RenderQueue queue) {
        int tile = player == null ? -1 : player.getTile();
        // A zero tile width would make the scales below divide by zero.
        if (!visible || tile < 0 || animation.getTileWidth() == 0) return;
        DrawItem item = Sprite.obtainDrawItem();
        item.renderer = animation;
        animation.setSource(item, tile);
        float w = getWidth() * layoutParams.scaleX, h = getHeight() * layoutParams.scaleY;
        // the level shows the left part of the tile, drawn from the view's left edge
        item.sourceWidth *= value;
        // For example, with w 100 and value 0.25 the centre moves 37.5 left, so the quarter-wide
        // strip stays against the left edge.
        item.translateX = (left + right) / 2 - w * (1 - value) / 2;
        item.translateY = (bottom + top) / 2;
        item.rotation = angle;
        item.scaleX = w / animation.getTileWidth();
        item.scaleY = h / animation.getTileHeight();
        queue.addCommand(item);
    }
}
