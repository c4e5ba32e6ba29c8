/*
 * Loads the coin animation description through a GameActivity started by TestHost and steps an
 * AnimationPlayer through its sequences by elapsed milliseconds, checking the tile and sequence id
 * it reports. A hand-built DTileAnimation checks the case where the following sequence has no
 * frames.
 */
package com.doodlemobile.basket.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.doodlemobile.basket.DisposableRegistry;
import com.doodlemobile.basket.TestHost;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	/** Texture loads wait for the next scene change; none is coming here. */
	@After
	public void dropPendingLoads() {
		// The registry's deferred list is static, so textures deferred here would otherwise still
		// be waiting in the next test.
		DisposableRegistry.flushDeferred();
	}

	/** The coin description: round_coin loops over tiles 0-3, shine plays 4-7 then nothing follows. */
	@Test
	public void animationStepsThroughItsFramesToTheNextSequence() {
		ResourceManager context = TestHost.start();
		Animation coin = Animation.load(context, R.drawable.coinxml);
		// A second load of the same resource returns the same Animation object.
		assertSame(coin, Animation.load(context, R.drawable.coinxml));
		assertEquals(32, coin.getTileWidth());

		AnimationPlayer player = coin.createPlayer();
		player.setAnimationId(R.id.action_round_coin);
		player.update(250);
		assertEquals(2, player.getTile());
		// With 450 ms in all, the looping round_coin sequence runs past its last tile and back to
		// tile 0 under the same id.
		player.update(200);
		assertEquals(R.id.action_round_coin, player.getAnimationId());
		assertEquals(0, player.getTile());

		player.setAnimationId(R.id.action_shine);
		assertEquals(4, player.getTile());
		player.setSpeed(500);
		player.update(240);
		assertEquals(6, player.getTile());
		// At speed 500 the second 240 ms runs past tile 7; shine has no next sequence, so both the
		// id and the tile become -1.
		player.update(240);
		assertEquals(-1, player.getAnimationId());
		assertEquals(-1, player.getTile());
	}

	/** A sequence whose next one has no frames ends on it and draws nothing. */
	@Test
	public void aSequenceFollowedByAnEmptyOneEndsThere() {
		DTileAnimation animation = new DTileAnimation();
		animation.animationIds = new int[] { 1, 2 };
		animation.frames = new int[][] { { 0, 1 }, {} };
		animation.frameDurations = new int[][] { { 100, 100 }, {} };
		// nextAnimations holds an index: entry 1 names the second sequence, id 2, and -1 means
		// nothing follows.
		animation.nextAnimations = new int[] { 1, -1 };
		AnimationPlayer player = animation.createPlayer();
		player.setAnimationId(1);
		// 250 ms outlasts the two 100 ms frames, so the player moves on to id 2, which has no
		// frame to show.
		player.update(250);
		assertEquals(2, player.getAnimationId());
		assertEquals(-1, player.getTile());
	}
}
