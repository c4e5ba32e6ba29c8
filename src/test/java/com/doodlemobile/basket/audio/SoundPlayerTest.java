/*
 * Loads one raw sound into a SoundPlayer and checks, through Robolectric's SoundPool shadow, that
 * playSound plays nothing while sound is off and plays it once sound is on again.
 */
package com.doodlemobile.basket.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elremex.bluppy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	@Test
	public void aLoadedSoundPlaysUnlessSoundIsOff() {
		SoundPlayer player = new SoundPlayer();
		player.loadSound(RuntimeEnvironment.getApplication(), R.raw.button);
		player.setSoundEnabled(false);
		player.playSound(R.raw.button, 1.0F, 1.0F);
		// The same resource id is used both to load the sound and to play it.
		assertFalse(shadowOf(player.soundPool).wasResourcePlayed(R.raw.button));
		player.setSoundEnabled(true);
		player.playSound(R.raw.button, 1.0F, 1.0F);
		assertTrue(shadowOf(player.soundPool).wasResourcePlayed(R.raw.button));
	}
}
