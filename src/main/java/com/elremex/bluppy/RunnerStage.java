package com.elremex.bluppy;

import android.view.MotionEvent;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.PhysicsMapLayer;
import com.doodlemobile.basket.physics.ScrollCamera;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UILayoutParams;
import com.doodlemobile.basket.util.TouchEvent;
import com.elremex.bluppy.sprite.AccelerationPad;
import com.elremex.bluppy.sprite.Apple;
import com.elremex.bluppy.sprite.Balloon;
import com.elremex.bluppy.sprite.Cloud;
import com.elremex.bluppy.sprite.CoinItem;
import com.elremex.bluppy.sprite.CoinPickup;
import com.elremex.bluppy.sprite.CommonSprite;
import com.elremex.bluppy.sprite.ContactSprite;
import com.elremex.bluppy.sprite.Decor;
import com.elremex.bluppy.sprite.DrinkPickup;
import com.elremex.bluppy.sprite.FenceTrigger;
import com.elremex.bluppy.sprite.FloatingMarker;
import com.elremex.bluppy.sprite.Flower;
import com.elremex.bluppy.sprite.FollowSprite;
import com.elremex.bluppy.sprite.FollowingSprite;
import com.elremex.bluppy.sprite.HazardItem;
import com.elremex.bluppy.sprite.Hero;
import com.elremex.bluppy.sprite.HitEffect;
import com.elremex.bluppy.sprite.MarshHazard;
import com.elremex.bluppy.sprite.Obstacle;
import com.elremex.bluppy.sprite.PatrollingEnemy;
import com.elremex.bluppy.sprite.RewardItem;
import com.elremex.bluppy.sprite.ScaledDecoration;
import com.elremex.bluppy.sprite.Scenery;
import com.elremex.bluppy.sprite.SlipHazard;
import com.elremex.bluppy.sprite.SlipSprite;
import com.elremex.bluppy.sprite.Teleporter;
import com.elremex.bluppy.sprite.ToggleItemPickup;
import com.elremex.bluppy.sprite.ToggleItemPickupAlt;
import com.elremex.bluppy.sprite.Trampoline;
import com.elremex.bluppy.sprite.TrapSprite;
import com.elremex.bluppy.sprite.Tree;

import java.util.Random;

/**
 * The stage controller: builds a stage from its map (res/xml l1_1 .. l1_5: coins, obstacles,
 * trees, item boxes and the other sprites on the run) with the Hero at the start, and runs it. The Hero waits
 * (blocking) until the ready trailer has ended and the player taps; then it runs up the map
 * (towards negative y). A tap makes it jump, tilt (onTilt) steers it, and a picked item box gives
 * one of the four items for the duration Main hands in (onDrag). When the Hero stops (stunned,
 * after a hit or with its speed run out) the run ends: height and coins go to Main.
 */
public class RunnerStage extends GameScreen {

	/**
	 * Indexed by stage - 1, so the stage must be 1-5.
	 */
	private static final int[] MAPS = { R.xml.l1_1, R.xml.l1_2, R.xml.l1_3, R.xml.l1_4, R.xml.l1_5 };
	// map units per meter of height
	private static final int UNITS_PER_METER = 100;
	// an item blinks for its last two seconds
	private static final long BLINK_TIME = 2000;
	// eating mirrors the Hero for this long (ms), shown as the mushroom item
	private static final long MIRROR_TIME = 6000;
	// a transfer carries the Hero this far up (meters)
	private static final int TRANSFER_METERS = 10;

	private final Main main;
	private Hero hero;
	private PhysicsActor heroActor;
	private TextView heightText, coinsText;
	private Panel itemPanel;
	private AnimationView itemAnim;
	// shrink, invisible, magnet, superman, in seconds
	private float[] itemDurations = new float[4];
	/**
	 * -1 none, 0-3 the four items in itemDurations' order, 4 the mirror after eating.
	 */
	private int item = -1;
	/**
	 * Milliseconds the item in use has left.
	 */
	private long itemTime;
	private Random random = new Random();
	/**
	 * blocking until the tap that begins the run, ready once the trailer has ended, gameOver once
	 * the Hero has stopped.
	 */
	private boolean blocking, ready, gameOver;
	// a run this long (meters) unlocks the next stage, or in stage 5 the second character
	static final int UNLOCK_METERS = 100;
	private static final int[] ENERGY = { R.id.action_energy1, R.id.action_energy2, R.id.action_energy3, R.id.action_energy4 };
	private static final int[] ENERGY_W = { R.id.action_energyw1, R.id.action_energyw2, R.id.action_energyw3, R.id.action_energyw4 };
	private int stage;
	private boolean winnie;
	// stage 2's energy: a bar and the runner's face; stage 3's clouds
	private Panel energyPanel, cloudPanel;
	private ImageView energyBar;
	private AnimationView energyFace;
	/**
	 * startY is the Hero's y at the start; height is the best whole meters above it so far.
	 */
	private int startY, height;

	public RunnerStage(ResourceManager context, Main main) {
		super(context);
		this.main = main;
		camera2 = new ScrollCamera(context, this);
		setCamera(camera2);
	}

	/**
	 * Builds the stage (1-5) with its map; winnie picks the second character.
	 */
	@Override
	public void onKeyState(int stage, boolean winnie) {
		this.stage = stage;
		this.winnie = winnie;
		// The Hero's sheet is also the shadows' sheet.
		Animation heroSheet = Animation.load(runtime, winnie ? R.drawable.winniexml : R.drawable.bluppyxml);
		hero = new Hero(runtime, heroSheet);
		CoinItem coins = new CoinItem(runtime, Animation.load(runtime, R.drawable.coinxml));
		Obstacle obstacles = new Obstacle(runtime, Animation.load(runtime, R.drawable.commonxml));
		Tree trees = new Tree(runtime, Animation.load(runtime, R.drawable.treexml));
		DrinkPickup drinks = new DrinkPickup(runtime, Animation.load(runtime, R.drawable.commonxml));
		ToggleItemPickup items = new ToggleItemPickup(runtime, Animation.load(runtime, R.drawable.toolsxml));
		Animation effects = Animation.load(runtime, R.drawable.dizzystarxml);
		FollowingSprite stars = new FollowingSprite(runtime, effects);
		HitEffect hits = new HitEffect(runtime, effects);
		Animation common = Animation.load(runtime, R.drawable.commonxml);
		Animation ice = Animation.load(runtime, R.drawable.icexml);
		Animation transfer = Animation.load(runtime, R.drawable.transferxml);
		AccelerationPad pads = new AccelerationPad(runtime, Animation.load(runtime, R.drawable.switch4xml));
		Apple apples = new Apple(runtime, Animation.load(runtime, R.drawable.oranzxml));
		Balloon balloons = new Balloon(runtime, Animation.load(runtime, R.drawable.gameinterfacexml));
		Cloud clouds = new Cloud(runtime, common);
		CoinPickup coins2 = new CoinPickup(runtime, Animation.load(runtime, R.drawable.coinxml));
		CommonSprite commons = new CommonSprite(runtime, common);
		ContactSprite contacts = new ContactSprite(runtime, Animation.load(runtime, R.drawable.switch1xml));
		Decor decors = new Decor(runtime, transfer);
		FenceTrigger fences = new FenceTrigger(runtime, Animation.load(runtime, R.drawable.fencexml));
		FloatingMarker markers = new FloatingMarker(runtime, Animation.load(runtime, R.drawable.magnetlightxml));
		Flower flowers = new Flower(runtime, common);
		FollowSprite shadows = new FollowSprite(runtime, heroSheet);
		HazardItem hazards = new HazardItem(runtime, common);
		MarshHazard marshes = new MarshHazard(runtime, common);
		PatrollingEnemy enemies = new PatrollingEnemy(runtime, common);
		RewardItem rewards = new RewardItem(runtime, common);
		ScaledDecoration scaled = new ScaledDecoration(runtime, common);
		Scenery sceneries = new Scenery(runtime, common);
		SlipHazard slips = new SlipHazard(runtime, ice);
		SlipSprite bigSlips = new SlipSprite(runtime, ice);
		Teleporter teleporters = new Teleporter(runtime, transfer);
		ToggleItemPickupAlt items2 = new ToggleItemPickupAlt(runtime, Animation.load(runtime, R.drawable.switch2xml));
		Trampoline trampolines = new Trampoline(runtime, Animation.load(runtime, R.drawable.switch3xml));
		TrapSprite traps = new TrapSprite(runtime, common);
		// the spawners in the order the map's records name them
		PhysicsMapLayer map = loadMap(MAPS[stage - 1], new ActorSpawner[] { coins, obstacles, trees, items, drinks, pads,
				apples, balloons, clouds, coins2, commons, contacts, decors, fences, markers, flowers, shadows, hazards,
				marshes, enemies, rewards, scaled, sceneries, slips, bigSlips, teleporters, items2, trampolines, traps });

		heroActor = hero.spawn(0, 0, R.id.action_stay);
		PhysicsActor starActor = stars.spawn(0, 0, R.id.action_dizzy_star);
		PhysicsActor hitActor = hits.spawn(0, 0, R.id.action_bling_star);
		// Hidden until a sprite shows them.
		starActor.setVisible(false);
		hitActor.setVisible(false);
		map.physicsLayer.addActor(heroActor);
		map.physicsLayer.addActor(starActor);
		map.physicsLayer.addActor(hitActor);

		hero.setStarSprite(starActor);
		hero.setSoundPlayer(this);
		stars.setTarget(heroActor);
		hits.setAnchor(heroActor);
		HitEffect.setSound(this);
		CoinItem.setTarget(heroActor);
		coins.setScreen(this);
		obstacles.setPlayer(heroActor);
		obstacles.setSounds(this);
		trees.setPlayer(heroActor);
		trees.setSounds(this);
		items.setTarget(heroActor);
		items.setSound(this);
		drinks.setTarget(heroActor);
		drinks.setSound(this);
		pads.setTarget(heroActor);
		pads.setSound(this);
		apples.setPlayer(heroActor);
		apples.setSounds(this);
		balloons.setAnchor(heroActor);
		coins2.setTarget(heroActor);
		coins2.setSound(this);
		contacts.setAnchor(heroActor);
		contacts.setSound(this);
		fences.setTarget(heroActor);
		fences.setSound(this);
		// stage k's fences from where a run of stage k-1 unlocks it, 100 m on each
		int unlock = UNLOCK_METERS * UNITS_PER_METER;
		// In stage 3 that is 10000, 0, -10000 and -20000 map units.
		fences.setStageLimits((stage - 2) * unlock, (stage - 3) * unlock, (stage - 4) * unlock, (stage - 5) * unlock);
		shadows.setAnchor(heroActor);
		hazards.setTarget(heroActor);
		hazards.setSoundPlayer(this);
		marshes.setTarget(heroActor);
		marshes.setSound(this);
		enemies.setTarget(heroActor);
		enemies.setSound(this);
		rewards.setTarget(heroActor);
		rewards.setSoundPlayer(this);
		slips.setTarget(heroActor);
		slips.setSound(this);
		bigSlips.setAnchor(heroActor);
		bigSlips.setSound(this);
		teleporters.setAnchor(heroActor);
		teleporters.setSounds(this);
		items2.setTarget(heroActor);
		items2.setSound(this);
		trampolines.setPlayer(heroActor);
		trampolines.setSounds(this);
		// the map's parts that other sprites move or watch: the gate's label (the eddy), the light's
		// UFO and the trap at its foot; the trap works while the light shines
		teleporters.setLabel(map.physicsLayer.findActor(decors));
		markers.setAttachments(map.physicsLayer.findActor(sceneries), map.physicsLayer.findActor(traps));
		traps.setAnchors(heroActor, map.physicsLayer.findActor(markers));
		traps.setSound(this);
		// the hint marker shows over the Hero while the help does (a first play)
		if (main.firstPlay)
			Balloon.showHints();
		else
			Balloon.hideHints();

		// the Hero's state is shared by all its instances: start it afresh
		Hero.reset();
		Hero.unflip();
		Hero.idle();
		Hero.score = 0;
		// The magnet is off until an item turns it on.
		CoinItem.disable();

		selectedActor = heroActor;
		camera2.setZoom(2.3f);
		camera2.follow(heroActor);
		// Read after the spawn; all heights are measured from here.
		startY = heroActor.getY();
		height = 0;
		item = -1;
		// itemPanel, heightText and coinsText come from onPanelAnimate, onTextUpdate and
		// onTextClick, which must have run before this.
		itemPanel.setVisible(false);
		heightText.setText("0");
		coinsText.setText("0");
		// A stage may be built again for a new run, so every per-run flag is reset here.
		blocking = true;
		ready = false;
		gameOver = false;
	}

	@Override
	public void onDrag(float shrink, float invisible, float magnet, float superman) {
		// Seconds; onLoad turns them into ms. Before this is called all four are 0, so an item
		// ends on the next update.
		itemDurations = new float[] { shrink, invisible, magnet, superman };
	}

	@Override
	public void onPanelImage(Panel panel, ImageView view, AnimationView origView) {
		// onUpdate tests energyPanel and cloudPanel every step, so both must be set before the
		// first one.
		energyPanel = panel;
		energyBar = view;
		energyFace = origView;
	}

	@Override
	public void onPanelShow(Panel panel) {
		cloudPanel = panel;
	}

	@Override
	public void onTextUpdate(TextView view) {
		heightText = view;
	}

	@Override
	public void onTextClick(TextView view) {
		coinsText = view;
	}

	@Override
	public void onPanelAnimate(Panel panel, AnimationView view) {
		itemPanel = panel;
		itemAnim = view;
	}

	/**
	 * A sprite asks for a sound.
	 */
	@Override
	public void onKey(int sound) {
		main.playSoundEffect(sound);
	}

	/**
	 * An item box was picked up: one of the four items, at random, for its duration.
	 */
	@Override
	public void onLoad() {
		// The item in use is ended first so its effect doesn't outlast it; with none, this only
		// hides the panel.
		endItem();
		item = random.nextInt(4);
		// 7.5 s gives 7500 ms; the cast drops any fraction of a millisecond.
		itemTime = (long) (itemDurations[item] * 1000);
		switch (item) {
		case 0:
			Hero.shrink();
			itemAnim.setAction(R.id.action_chooseitem_shrinking);
			break;
		case 1:
			Hero.fade();
			itemAnim.setAction(R.id.action_chooseitem_invisible);
			break;
		case 2:
			CoinItem.enable();
			itemAnim.setAction(R.id.action_chooseitem_magnet);
			break;
		case 3:
			Hero.startFlight();
			itemAnim.setAction(R.id.action_chooseitem_superman);
			break;
		}
		itemPanel.setVisible(true);
	}

	/**
	 * The Hero ate and is mirrored (Apple, RewardItem): the mushroom shows as the item in use until
	 * the mirror ends; eating again makes it last afresh.
	 */
	@Override
	public void onCreate() {
		// Eating while mirrored keeps the mirror (endItem would unflip it) and only restarts the
		// time; any other item is ended.
		if (item != 4)
			endItem();
		item = 4;
		itemTime = MIRROR_TIME;
		itemAnim.setAction(R.id.action_chooseitem_mushroom);
		itemPanel.setVisible(true);
	}

	/**
	 * A reward was added to the score (RewardItem): the coins show it.
	 */
	@Override
	public void onDestroy() {
		coinsText.setText("" + Hero.score);
	}

	/**
	 * Where a gate's transfer takes the Hero (Teleporter): the height it reaches, TRANSFER_METERS
	 * up the way.
	 */
	@Override
	public float getScale() {
		// Up is negative y: 10 m is 1000 units, so from y -5000 the transfer goes to -6000.
		return heroActor.getY() - TRANSFER_METERS * UNITS_PER_METER;
	}

	/**
	 * Ends the item in use; a Hero that has stopped stays stopped.
	 */
	private void endItem() {
		// Shrink and flight are left as they are on a dizzy or stunned Hero; invisibility, magnet
		// and mirror always end.
		boolean stopped = Hero.isDizzy() || Hero.isStunned();
		switch (item) {
		case 0:
			if (!stopped)
				Hero.growBack();
			break;
		case 1:
			Hero.unfade();
			break;
		case 2:
			CoinItem.disable();
			break;
		case 3:
			if (!stopped)
				Hero.endFlight();
			break;
		case 4:
			Hero.unflip();
			break;
		}
		// The panel is hidden even if no item was in use.
		item = -1;
		itemPanel.setVisible(false);
	}

	/**
	 * Tilt across the screen (m/s^2, as the accelerometer gives it) steers the Hero: tilted to the
	 * right (negative) it drifts right.
	 */
	public void onTilt(float x) {
		// Tilt can come before a stage is built. A tilt of 5 gives a drag factor of 1, -2.5 one of
		// -0.5; it is not clamped.
		if (hero != null)
			hero.dragFactor = x / 5f;
	}

	/**
	 * A tap starts the run once the stage is ready; then it makes the running Hero jump.
	 */
	@Override
	public boolean onTouch(TouchEvent event) {
		// Only the press counts, and not while paused or after the run; the touch is always taken.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !paused && !gameOver) {
			if (blocking) {
				// A tap before the trailer has ended does nothing.
				if (ready)
					onBegin();
			} else if (Hero.isRunning()) {
				onKey(R.raw.jump);
				Hero.bounce();
			}
		}
		return true;
	}

	/**
	 * The stage may begin once the ready trailer has ended.
	 */
	@Override
	public void onReset() {
		ready = true;
		Balloon.hideHints();
	}

	@Override
	public void onBegin() {
		// Cleared first, so from now on taps make the Hero jump.
		blocking = false;
		camera2.setZoom(2.3f);
		main.playEffect(R.id.trailer_tapme_dismiss);
		Hero.burst();
	}

	@Override
	public boolean isBlocking() {
		return blocking;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public boolean isGameOver() {
		return gameOver;
	}

	/**
	 * The stage is left from the pause panel: the coins picked up so far are kept.
	 */
	@Override
	public void onFinish() {
		main.addCoins(Hero.score);
		main.saveTotalCoins();
	}

	@Override
	public void onUpdate(long dt) {
		// The super step runs even while paused or after the run; the checks below don't.
		super.onUpdate(dt);
		if (paused || gameOver || heroActor == null)
			return;
		// a hit effect that a sprite started this step shows from the next one
		HitEffect.active = false;
		// Keeps x within ±boundary: with a boundary of 300, -340 becomes -300.
		if (Math.abs(heroActor.getX()) > CoinItem.boundary)
			heroActor.setX(Math.signum(heroActor.getX()) * CoinItem.boundary);
		// Up is negative y: from startY 0, y -2550 is 25 m (integer division). Below the start it
		// is negative and never replaces height.
		int meters = (startY - heroActor.getY()) / UNITS_PER_METER;
		if (meters > height) {
			height = meters;
			heightText.setText("" + height);
		}
		// Sprites add to Hero.score themselves, so the coins are shown again every step.
		coinsText.setText("" + Hero.score);
		if (item != -1) {
			// Blinks once, on the step that crosses 2000 ms: 2010 less 16 gives 1994. An item
			// starting at 2000 ms or less never blinks.
			if (itemTime > BLINK_TIME && itemTime - dt <= BLINK_TIME)
				blinkItem();
			itemTime -= dt;
			if (itemTime <= 0)
				endItem();
		}
		// Once unlocked, nextUnlocked is true, so this runs once per unlock.
		if (height >= UNLOCK_METERS && !nextUnlocked())
			unlockNext();
		if (energyPanel.isVisible())
			showEnergy();
		if (cloudPanel.isVisible())
			moveClouds();
		// endRun sets gameOver, so later steps return early and it runs once.
		if (Hero.isStunned())
			endRun();
	}

	private void blinkItem() {
		switch (item) {
		case 0:
			main.blinkShrinking();
			break;
		case 1:
			main.blinkInvisible();
			break;
		case 2:
			main.blinkMagnet();
			break;
		case 3:
			main.blinkSuperman();
			break;
		case 4:
			main.blinkMushroom();
			break;
		}
	}

	/**
	 * The Hero has stopped: the height is scored, the coins are added, and the game-over panel
	 * shows both with the best height.
	 */
	private void endRun() {
		// Set first, so the following updates stop before anything else.
		gameOver = true;
		endItem();
		main.addCoins(Hero.score);
		main.recordScore(height);
		main.saveHighScores();
		main.setHeightText(height);
		main.showBestHeight();
		// short of the unlock, and no record: how far it still is
		if (!main.newHighScore && !nextUnlocked() && stage < 5)
			main.showUnlockMeters(UNLOCK_METERS - height);
		else if (!main.newHighScore && !nextUnlocked())
			main.showWinnieMeters(UNLOCK_METERS - height);
		else
			main.showGameOverResult(main.newHighScore);
		main.playEffect(R.id.trailer_gameover);
	}

	private boolean nextUnlocked() {
		switch (stage) {
		case 1:
			return main.stage2Unlocked;
		case 2:
			return main.stage3Unlocked;
		case 3:
			return main.stage4Unlocked;
		case 4:
			return main.stage5Unlocked;
		default:
			// Stage 5 and any other value ask about the second character.
			return main.winnieUnlocked;
		}
	}

	/**
	 * The run has gone far enough: the next stage (after stage 5 the second character) is unlocked
	 * and saved, and its trailer shows. The next stage's trailer pauses the run; Main resumes it
	 * when the trailer ends. The second character's goes on to story 2 (Main).
	 */
	private void unlockNext() {
		// Only the current stage's flag can be set; |= keeps flags already true.
		main.stage2Unlocked |= stage == 1;
		main.stage3Unlocked |= stage == 2;
		main.stage4Unlocked |= stage == 3;
		main.stage5Unlocked |= stage == 4;
		main.winnieUnlocked |= stage == 5;
		main.saveSettings();
		main.refreshUnlockViews();
		main.playSoundEffect(R.raw.meterunlock);
		if (stage < 5) {
			// The run stays paused behind the trailer until Main resumes it.
			pause();
			main.playEffect(R.id.trailer_nextstageunlocked_show);
		} else {
			main.playEffect(R.id.trailer_winnieunlocked_show);
		}
	}

	/**
	 * The energy is the runner's speed (1 at full speed); the bar is as long as it is, and the
	 * face shows its band (the Hero's speed bands).
	 */
	private void showEnergy() {
		// Full before the run begins; the speed ratio is clamped to 0..1.
		float energy = blocking ? 1 : Math.max(0, Math.min(1, heroActor.velocityY / Hero.baseSpeed));
		energyBar.getLayoutParams().scaleX = energy;
		// 0.5 of the base speed is band 2 (above 0.25, not above 0.55).
		int band = energy > 0.8f ? 0 : energy > 0.55f ? 1 : energy > 0.25f ? 2 : 3;
		int action = (winnie ? ENERGY_W : ENERGY)[band];
		// So the same action isn't set again on every step.
		if (energyFace.getAction() != action)
			energyFace.setAction(action);
	}

	/**
	 * The clouds drift down the screen at half the speed of the ground as the Hero climbs, and come
	 * round again from the top.
	 */
	private void moveClouds() {
		UILayoutParams params = cloudPanel.getLayoutParams();
		// Climbing 1000 units gives 500 - 600 = -100; at 2400 it is back to -600. Below the start
		// it runs from -600 to -1799.
		params.relY = (startY - heroActor.getY()) / 2 % 1200 - 600;
		cloudPanel.invalidate();
	}
}
