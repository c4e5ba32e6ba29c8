package com.doodlemobile.basket.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Sound effects through a SoundPool, by raw resource id, and one music track at a time through a
 * MediaPlayer. Disabling music pauses the track; enabling it again plays it on.
 */
public class SoundPlayer {
	/**
	 * Up to 8 sounds play at once, on the music stream.
	 */
	SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private MediaPlayer music;
	private boolean musicEnabled = true;
	private boolean soundEnabled = true;
	private float musicVolume = 1.0F;

	public void loadSound(Context context, int resId) {
		// Loading the same resource again replaces the sound id kept for it.
		this.sounds.put(resId, this.soundPool.load(context, resId, 1));
	}

	public void playSound(int resId, float leftVolume, float rightVolume) {
		Integer soundId = this.sounds.get(resId);
		// Sounds never loaded, or played while sound is disabled, are skipped silently.
		if (this.soundEnabled && soundId != null)
			this.soundPool.play(soundId, leftVolume, rightVolume, 1, 0, 1.0F);
	}

	public void setSoundEnabled(boolean enabled) {
		this.soundEnabled = enabled;
	}

	/**
	 * Replaces the current track. It starts at once only while music is enabled.
	 */
	public void playMusic(Context context, int resId, boolean loop) {
		// The old player is released first, so only one track is held at a time.
		if (this.music != null)
			this.music.release();
		this.music = MediaPlayer.create(context, resId);
		// create returns null when the resource cannot be played; music then stays null.
		if (this.music == null)
			return;
		this.music.setLooping(loop);
		this.music.setVolume(this.musicVolume, this.musicVolume);
		if (this.musicEnabled)
			this.music.start();
	}

	public void pauseMusic() {
		if (isMusicPlaying())
			this.music.pause();
	}

	public void resumeMusic() {
		if (this.musicEnabled && this.music != null && !this.music.isPlaying())
			this.music.start();
	}

	public boolean isMusicPlaying() {
		return this.music != null && this.music.isPlaying();
	}

	public boolean isMusicEnabled() {
		return this.musicEnabled;
	}

	public void setMusicEnabled(boolean enabled) {
		// No change means nothing to pause or resume.
		if (enabled == this.musicEnabled)
			return;
		this.musicEnabled = enabled;
		if (enabled)
			resumeMusic();
		else
			pauseMusic();
	}

	public void setMusicVolume(float volume) {
		this.musicVolume = volume;
		if (this.music != null)
			this.music.setVolume(volume, volume);
	}
}
