package com.elremex.bluppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.elremex.bluppy.sprite.Hero;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stage 1's sprites as a run meets them, played through Main in the start's Host.
 */
@RunWith(RobolectricTestRunner.class)
public class StageSpritesTest {
	private Host host;
	private PhysicsActor hero;
	/**
	 * The hero's upward speed (-velocityY) just before the latest meet; each effect is checked
	 * against it.
	 */
	private float speed;

	@After
	public void close() {
		host.controller.destroy();
	}

	/** Stage 1's run begins (after story 1 on a first play, or again after game over). */
	private void run(String button) throws InterruptedException {
		host.tap(button);
		host.loaded();
		assertTrue(host.until("id_gameui_tapme", 600));
		host.tap(240, 600);
		// The selected actor is the hero; it is taken anew after every restart.
		hero = host.main.gameController.selectedActor;
	}

	/** The first of the map's actors with that action. */
	private PhysicsActor sprite(int action) {
		// Reads the layer's private sprite list; with no sprite of that action the test fails.
		for (Object actor : (List<?>) ReflectionHelpers.getField(hero.getLayer(), "sprites"))
			if (((PhysicsActor) actor).getActionId() == action)
				return (PhysicsActor) actor;
		throw new AssertionError(action);
	}

	/** The running Hero is put just before the sprite; what shows two frames on. */
	private String meet(int action) throws InterruptedException {
		// (at 100 m the unlock trailer pauses the run; a superman flight lasts 4 s and its landing)
		for (int i = 0; i < 600 && (!Hero.isRunning() || host.main.gameController.paused); i++)
			host.frames(1);
		host.screen();
		speed = -hero.velocityY;
		// The run goes toward smaller y, so 30 more in y puts the hero just before the sprite.
		hero.setPosition(sprite(action).getX(), sprite(action).getY() + 30);
		host.frames(2);
		return host.screen();
	}

	@Test
	public void theHeroMeetingEachSpriteOfStage1GetsItsEffect() throws InterruptedException {
		host = new Host();
		host.loaded();
		host.frames(40);
		host.tap("id_start_button");
		host.frames(40);
		host.tap("id_play_button");
		assertTrue(host.until("id_story1_yes", 600));
		run("id_story1_yes");

		// speed: the marsh halves it, a coin and the pad raise it
		assertTrue(meet(R.id.action_marsh).contains("sound marsh"));
		assertTrue(-hero.velocityY < speed * 0.6f);
		assertTrue(meet(R.id.action_round_coin2).contains("sound coin2"));
		assertTrue(-hero.velocityY > speed + 100);
		assertTrue(meet(R.id.action_switch4).contains("sound acc"));
		assertTrue(-hero.velocityY > speed + 100);
		// picked up once, with their sound
		for (int action : new int[] { R.id.action_switch1, R.id.action_switch2 }) {
			assertTrue(meet(action).contains("sound et"));
			assertFalse(sprite(action).isVisible());
		}
		// the ice makes it skate, the gas bounce
		for (int action : new int[] { R.id.action_ice, R.id.action_bigice }) {
			assertTrue(meet(action).contains("sound slip"));
			assertEquals(R.id.action_skating, hero.getActionId());
		}
		assertTrue(meet(R.id.action_hole).contains("sound gas"));
		assertTrue(Hero.isBouncing());
		// the gate transfers it 10 m up
		int gate = sprite(R.id.action_transfer_door).getY();
		assertTrue(meet(R.id.action_transfer_door).contains("sound transferin"));
		assertTrue(Hero.isTransferring());
		for (int i = 0; i < 200 && Hero.isTransferring(); i++)
			host.frames(1);
		assertTrue(host.screen().contains("sound transferout"));
		// Upward is smaller y; 10 m is checked as more than 900 above the gate.
		assertTrue(hero.getY() < gate - 900);
		// eating mirrors it, shown as the item in use until the item box's item takes its place
		String screen = meet(R.id.action_meat);
		assertTrue(screen.contains("sound eat") && screen.contains("id_itemusing_panel"));
		assertEquals(0.4f, hero.skewX, 0);
		screen = meet(R.id.action_switch3);
		assertTrue(screen.contains("sound et") && screen.contains("id_itemusing_panel"));
		assertEquals(1f, hero.skewX, 0);
		// a reward: gas, food or coins
		assertTrue(meet(R.id.action_mushroom).matches(".*sound (gas|eat|coin2).*"));
		assertTrue(host.until("id_gameover_panel", 3000));

		// the enemy stops it
		run("id_gameover_again");
		assertTrue(meet(R.id.action_rush).contains("sound hit"));
		assertTrue(Hero.isDizzy() || Hero.isStunned());
		assertTrue(host.until("id_gameover_panel", 300));

		// the trap at the light's foot takes it (here still at the start) while the light shines
		host.tap("id_gameover_again");
		// The tap-me is never tapped here, so the hero stays at the start, by the trap.
		assertTrue(host.until("id_gameui_tapme", 600));
		hero = host.main.gameController.selectedActor;
		PhysicsActor light = sprite(R.id.action_magnetlight), trap = sprite(R.id.action_ufo_shadow);
		// Waits up to 400 frames for the light's alpha to reach 0.3, taken as shining.
		for (int i = 0; i < 400 && light.alpha < 0.3f; i++)
			host.frames(1);
		hero.setPosition(trap.getX(), trap.getY() + 30);
		host.frames(2);
		assertTrue(Hero.isDizzy() || Hero.isStunned());
		// The trap holds the hero at its own position.
		assertEquals(trap.getX(), hero.getX());
		assertEquals(trap.getY(), hero.getY());
	}
}
