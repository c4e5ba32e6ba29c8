package com.doodlemobile.basket.ui;

/**
 * Told when a button is clicked (pressed and released inside it), and of the level a linked
 * AnimationView is set to on channel 0 (sound) or 1 (music), from 0 to 1.
 */
public interface UIListener {

    void onButtonClick(Button button);

    /**
     * volume runs from 0 to 1, clamped by AnimationView.setValue.
     */
    void setSoundVolume(float volume);

    void setMusicVolume(float volume);
}
