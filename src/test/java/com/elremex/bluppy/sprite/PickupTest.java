/*
 * Spawns a hero actor and two coin actors in one test host, aims the coins at the hero, gives them
 * a recording screen, then updates each coin and checks the static score and the recorded sounds.
 */
package com.elremex.bluppy.sprite;

import static org.junit.Assert.assertEquals;

import com.doodlemobile.basket.DisposableRegistry;
import com.doodlemobile.basket.TestHost;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickupTest {
	/** Texture loads wait for the next scene change; none is coming here. */
	@After
	public void dropPendingLoads() {
		DisposableRegistry.flushDeferred();
	}

	/**
	 * Records every value passed to onKey, so the test can check which sounds a pickup played.
	 */
	static class Screen extends GameScreen {
		ArrayList<Integer> sounds = new ArrayList<Integer>();

		Screen(ResourceManager context) {
			super(context);
		}

		@Override
		public void onKey(int sound) {
			sounds.add(sound);
		}
	}

	/** A coin within 100 of the hero scores 2 with its sound, once; a farther coin does nothing. */
	@Test
	public void coinTouchedByTheHeroFiresOnceWithItsEffectOnTheHero() {
		ResourceManager context = TestHost.start();
		Hero hero = new Hero(context, Animation.load(context, R.drawable.bluppyxml));
		PhysicsActor heroActor = hero.spawn(0, 500, R.id.action_run);
		Hero.idle();
		CoinItem coins = new CoinItem(context, Animation.load(context, R.drawable.coinxml));
		Screen screen = new Screen(context);
		coins.setScreen(screen);
		CoinItem.setTarget(heroActor);
		// This coin sits about 58 from the hero at (0, 500), being 30 across and 50 up; the other
		// coin is 300 away.
		PhysicsActor near = coins.spawn(30, 450, R.id.action_round_coin);
		PhysicsActor far = coins.spawn(300, 500, R.id.action_round_coin);
		// Hero.score is static, so the test checks the change from this baseline.
		int score = Hero.score;

		near.update(16);
		// A second update of the same coin must add nothing, as the single +2 and single sound
		// below confirm.
		near.update(16);
		far.update(16);
		assertEquals(score + 2, Hero.score);
		assertEquals(Arrays.asList(R.raw.coin1), screen.sounds);
	}
}
