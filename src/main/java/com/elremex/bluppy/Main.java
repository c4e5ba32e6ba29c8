/*
 * Runs a five-stage game on the basket engine. It inflates a UIView per screen, each paired with a
 * TrailerList of animations, and sends button clicks and key presses through handleButtonClick and
 * onKeyEvent. It drives a GameScreen controller through ready, countdown, play, pause and
 * game-over. uiScreen, currentLayout and gameState change together, because trailers are looked up
 * by id in currentLayout. Trailers play one at a time: queueEffect queues extra ids in
 * pendingEffects and onTransitionFinished plays them in order. Progress is kept in two
 * SharedPreferences files, with item levels, scores and coins stored as BigIntegerCodec-encoded
 * strings, and onSurfaceChanged letterboxes drawing to a 3:5 area.
 */
package com.elremex.bluppy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;

import com.doodlemobile.basket.DisposableRegistry;
import com.doodlemobile.basket.GameActivity;
import com.doodlemobile.basket.GameListener;
import com.doodlemobile.basket.audio.SoundPlayer;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UICallback;
import com.doodlemobile.basket.ui.UIFactory;
import com.doodlemobile.basket.ui.UIListener;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.UIViewGroup;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.ui.trailer.TrailerInflater;
import com.doodlemobile.basket.ui.trailer.TrailerList;
import com.doodlemobile.basket.util.ScaleInfo;
import com.doodlemobile.gamecenter.AnalyticsTracker;
import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.DoodleMobileAnalytics;
import com.doodlemobile.gamecenter.SdkInitializer;
import com.flurry.android.FlurryAgent;
import com.rmc.MyLocation;
import com.rmc.MyUtil;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity is the callback for view creation (createView), for button clicks (onButtonClick)
 * and for trailer completion (onTransitionFinished). It also acts as the game's owner: the
 * controller and views call back into its public methods for coins, scores, unlock hints and item
 * blinks.
 */
public class Main extends GameActivity implements GameListener, UIListener, UICallback
{

	/**
	 * Static and public, so it can be reached without a Main reference. It stays null until
	 * onCreate builds it and loads every sound effect, so no playback method may run before that.
	 */
	public static SoundPlayer soundPlayer = null;

	// -------------------------------------------------------------------------------------------

	private UIFactory uiFactory;
	/**
	 * Inflates the trailer XML layouts. Each resulting TrailerList is attached to its view with
	 * attachAll, so its trailers can animate that view's children.
	 */
	private TrailerInflater uitFactory;
	private UIView mainMenuView, gameView, story1View, story2View;
	private UIView storeView;
	private TrailerList mainMenuLayout, gameLayout, story1Layout, story2Layout;
	private TrailerList storeLayout;
	/**
	 * The layout searched by queueEffect and onTransitionFinished when they resolve a trailer id,
	 * and compared with gameLayout in onDrawFrame. Every setScreens call is followed by assigning
	 * the matching layout; otherwise findTrailer would search the wrong list.
	 */
	private TrailerList currentLayout;
	/**
	 * The main-menu sub-panel now in front (main, stage select, options or high score). onKeyDown
	 * and onKeyEvent branch on its view id, and its interceptTouches flag blocks touches while a
	 * trailer runs.
	 */
	private UIViewGroup currentPanel;
	private UIView pausePanel;
	private ImageView energyProgress;
	private Panel energyPanel;
	private TextView heightText;
	private TextView coinsText;
	private AnimationView energyAnim;
	private SensorManager sensorManager;
	// the accelerometer listener chosen at startup; it listens only while the game is resumed
	private SensorEventListener sensorListener;
	private Panel cloudPanel;

	// 0 at start and on exit, 1-5 while a stage is played, 6 back in the menus, 7 story 1, 8 story 2
	private int gameState = 0;

	// preferences
	public boolean firstPlay;
	/**
	 * Encoded forms of the four item levels, rebuilt in saveSettings and read back in
	 * loadSettings.
	 */
	private String shrinkingString, invisibleString, magnetString, supermanString;
	public int shrinkLevel, invisibleLevel, magnetLevel, supermanLevel;
	/**
	 * Computed in startStage from the item levels and handed to the controller through onDrag.
	 */
	private float shrinkDuration, invisibleDuration, magnetDuration, supermanDuration;
	/**
	 * Volume steps run 0 to 10, with 10 as full. The mute pair holds the steps in force before
	 * muting, so unmuting can restore them.
	 */
	private int musicVolume, soundVolume, muteMusicVolume, muteSoundVolume;
	private boolean muted;
	private boolean stage1Unlocked;
	public boolean stage2Unlocked, stage3Unlocked, stage4Unlocked, stage5Unlocked;
	public boolean winnieUnlocked = false;
	private boolean playStory1 = false;
	public long totalCoins;
	private boolean winnieSelected = false;
	private String totalCoinsString;

	private float surfaceWidth2;
	private float surfaceHeight2;
	float flagBg;
	private TextView unlockCoinText;
	private TextView unlockMeterText;
	private AnimationView unlockMeterAnim;
	private TextView unlockWinnieText;
	private AnimationView unlockWinnieAnim;
	private TextView gameOverUnlockMeterText;
	private Button playButton;
	private Button storeUpgradeButton;
	private Button pauseSoundButton;
	/**
	 * Set when the store is opened from the game-over panel. Leaving the store then restarts the
	 * selected stage instead of returning to the main menu.
	 */
	private boolean storeFromGameOver = false;
	private TextView gameOverHeightText;
	private TextView bestHeightText;
	private boolean pendingPause;
	private TextView stageTotalCoinsText;
	private TextView storeTotalCoinsText;

	public boolean highHeight;
	public boolean newHighScore;
	boolean playLock = false;
	private AnimationView stage1LockAnim;
	AnimationView stage2LockAnim;
	AnimationView stage3LockAnim;
	AnimationView stage4LockAnim;
	AnimationView stage5LockAnim;
	TextView shrinkLevelText;
	TextView invisibleLevelText;
	TextView magnetLevelText;
	TextView supermanLevelText;
	private Panel selectCharacterPanel;
	private Button musicVolButton;
	private Button soundVolButton;
	private AnimationView musicVolAnim;
	private AnimationView soundVolAnim;
	/**
	 * Ten best scores in descending order, with index 0 the best. They are kept by recordScore and
	 * persisted by saveHighScores.
	 */
	private long[] highScores;
	private String[] highScoreStrings;
	private AnimationView storeDescription2;
	private AnimationView storeDescription3;
	private AnimationView storeDescription4;
	private AnimationView storeDescription5;
	private int currentStage;
	private Panel itemUsingPanel;
	private AnimationView itemUsingAnim;
	private Display display;
	private boolean exitRequested = false;
	/**
	 * Every pause path checks this flag first, and confirming story 2 clears it.
	 */
	private boolean paused2 = false;

	/**
	 * Tags named MapPanel are built here from their id attribute, which is -1 when absent. Every
	 * other tag is delegated to UIFactory. Each Button gets this activity as its listener, which
	 * is how clicks reach onButtonClick and then handleButtonClick.
	 */
	@Override
	public final UIView createView(String tag, ResourceManager loader, AttributeSet attrs)
	{
		UIView view = null;

		if (tag.equals("MapPanel"))
		{
			int id = attrs.getAttributeResourceValue(null, "id", -1);

			view = new MapPanel(loader, attrs, this, id);
		}
		else
		{
			view = UIFactory.createView(loader, tag, attrs);

			if (tag.equals("Button"))
			{
				((Button) view).listener = this;
			}
		}

		return view;
	}

	@Override
	public final void onUpdate()
	{
		super.onUpdate();
	}

	/**
	 * handleButtonClick posts numeric codes here for purchases, missing coins and resets, instead
	 * of changing that state itself.
	 */
	private Handler uiHandler = new UiHandler(this);
	/**
	 * Given to MyUtil and to the MyLocation helper created in init_. Its handleMessage only reads
	 * msg.what and passes the message to the base class.
	 */
	Handler mDDHandler = new MyHandler();
	private ImageView gameOverUnlockMeterIcon;
	private TextView gameOverUnlockWinnieText;
	private AnimationView gameOverUnlockWinnieAnim;
	private AnimationView tryAgainAnim;
	private AnimationView newRecordAnim;

	/**
	 * Called first in onCreate, before the GL view. It hands this activity and mDDHandler to
	 * MyUtil, then starts a MyLocation built on the application context.
	 */
	void init_() {
		MyUtil.setContext(this);
		MyUtil.setHandler(mDDHandler);
		MyLocation mBaiduLocation = new MyLocation(getApplicationContext(), mDDHandler);

		mBaiduLocation.start();
		MyUtil.delayCharge();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
		}
	}

	/**
	 * Returning true for the intercepted BACK press consumes the key, so the platform's default
	 * BACK handling does not finish the activity before the dialog is answered. currentPanel must
	 * already be set, which onCreate ensures.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// BACK on the main menu's own panel asks to exit; every other key goes to onKeyEvent.
		if (keyCode == KeyEvent.KEYCODE_BACK && uiScreen == mainMenuView && currentPanel.getViewId() == R.id.id_mainmenu_panel)
		{
			queryExit();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}


	/**
	 * Builds a three-choice dialog asking the player to confirm exit. The "more games" choice is
	 * added only when MyUtil.isRcomShow reports it should be shown; confirm exits and cancel just
	 * closes the dialog.
	 */
	protected void queryExit() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setMessage("你确定退出吗?");
		if (MyUtil.isRcomShow(this)) {
		ab.setPositiveButton("更多游戏", new OnClickMid());
		}
		ab.setNeutralButton("确认", new OnClickOK());
		ab.setNegativeButton("取消", new OnClickCancel());
		ab.show();
	}
	/**
	 * Finishes the activity and then ends the whole process with System.exit(0).
	 */
	private class OnClickOK implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Main.this.finish();
			System.exit(0);
		}
	}

	/**
	 * If MyUtil.isInstalled reports the package as absent, an asset named MyUtil.JTC plus ".apk"
	 * is copied and passed to MyUtil.installApp with mDDHandler. Otherwise the installed package's
	 * launch intent is started.
	 */
	private class OnClickMid implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 更多游戏
			Activity context = Main.this;
			String pkgName = "com.jplus";
			String downName = MyUtil.JTC + ".apk";

			// 安装Jplus
			if (!MyUtil.isInstalled(context, pkgName, MyUtil.JTCODE)) {
				MyUtil.copyFile(context, downName);
				MyUtil.installApp(context, mDDHandler, downName);
			} else {
				Intent i = getPackageManager().getLaunchIntentForPackage(pkgName);
				startActivity(i);
			}
		}
	}

	private class OnClickCancel implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 取消
			dialog.dismiss();
		}
	}

	/**
	 * Chooses which unlock hint shows under the stage buttons. A locked stage 2 to 5 shows its
	 * coin price: 2000, 3000, 4000 or 6000, the same thresholds handleButtonClick checks. An
	 * unlocked stage shows the meter hint while the next stage is still locked. Stage 5 shows the
	 * Winnie hint while winnieUnlocked is false. All hints are hidden otherwise. For example,
	 * stage 3 locked gives "X3000". Stage 1 ignores the unlocked argument.
	 */
	private void updateStageSelectUi(boolean unlocked, int stage)
	{
		switch (stage)
		{
		case 1:
			if (stage2Unlocked)
			{
				hideUnlockViews();
			}
			else
			{
				unlockCoinText.setVisible(false);
				unlockMeterText.setVisible(true);
				unlockMeterAnim.setVisible(true);
				unlockWinnieText.setVisible(false);
				unlockWinnieAnim.setVisible(false);
			}
			break;
		case 2:
			if (!unlocked)
			{
				unlockCoinText.setVisible(true);
				unlockMeterText.setVisible(false);
				unlockMeterAnim.setVisible(false);
				unlockWinnieText.setVisible(false);
				unlockWinnieAnim.setVisible(false);
				unlockCoinText.setText("X2000");
			}
			else
			{
				if (stage3Unlocked)
				{
					hideUnlockViews();
				}
				else
				{
					unlockCoinText.setVisible(false);
					unlockMeterText.setVisible(true);
					unlockMeterAnim.setVisible(true);
					unlockWinnieText.setVisible(false);
					unlockWinnieAnim.setVisible(false);
				}
			}
			break;
		case 3:
			if (!unlocked)
			{
				unlockCoinText.setVisible(true);
				unlockMeterText.setVisible(false);
				unlockMeterAnim.setVisible(false);
				unlockWinnieText.setVisible(false);
				unlockWinnieAnim.setVisible(false);
				unlockCoinText.setText("X3000");
			}
			else
			{
				if (stage4Unlocked)
				{
					hideUnlockViews();
				}
				else
				{
					unlockCoinText.setVisible(false);
					unlockMeterText.setVisible(true);
					unlockMeterAnim.setVisible(true);
					unlockWinnieText.setVisible(false);
					unlockWinnieAnim.setVisible(false);
				}
			}
			break;
		case 4:
			if (!unlocked)
			{
				unlockCoinText.setVisible(true);
				unlockMeterText.setVisible(false);
				unlockMeterAnim.setVisible(false);
				unlockWinnieText.setVisible(false);
				unlockWinnieAnim.setVisible(false);
				unlockCoinText.setText("X4000");
			}
			else
			{
				if (stage5Unlocked)
				{
					hideUnlockViews();
				}
				else
				{
					unlockCoinText.setVisible(false);
					unlockMeterText.setVisible(true);
					unlockMeterAnim.setVisible(true);
					unlockWinnieText.setVisible(false);
					unlockWinnieAnim.setVisible(false);
				}
			}
			break;
		case 5:
			if (!unlocked)
			{
				unlockCoinText.setVisible(true);
				unlockMeterText.setVisible(false);
				unlockMeterAnim.setVisible(false);
				unlockWinnieText.setVisible(false);
				unlockWinnieAnim.setVisible(false);
				unlockCoinText.setText("X6000");
			}
			else
			{
				if (winnieUnlocked)
				{
					hideUnlockViews();
				}
				else
				{
					unlockCoinText.setVisible(false);
					unlockMeterText.setVisible(false);
					unlockMeterAnim.setVisible(false);
					unlockWinnieText.setVisible(true);
					unlockWinnieAnim.setVisible(true);
				}
			}
			break;
		}
	}

	/**
	 * Order matters here. Panels are handed to the controller, state and durations are set, the
	 * game screen is shown, and currentLayout is switched before any trailer is queued so the ids
	 * resolve in gameLayout. The controller is then paused with its timer at zero. It resumes only
	 * when trailer_game_ready finishes, in onTransitionFinished.
	 */
	private void startStage(int stage, boolean winnie)
	{	gameController.onPanelImage(energyPanel, energyProgress, energyAnim);
		// Both optional panels start hidden; the switch below shows the energy panel for stage 2
		// and the cloud panel for stage 3 only.
		energyPanel.setVisible(false);
		gameController.onPanelShow(cloudPanel);
		cloudPanel.setVisible(false);

		// set state, keyboard state
		currentStage = stage;
		// gameState takes the stage number, 1 to 5; any other stage leaves gameState unchanged.
		switch (stage)
		{
		case 1:
			gameState = 1;
			gameController.onKeyState(stage, winnie);
			break;
		case 2:
			gameState = 2;
			gameController.onKeyState(stage, winnie);
			energyPanel.setVisible(true);
			break;
		case 3:
			gameState = 3;
			gameController.onKeyState(stage, winnie);
			cloudPanel.setVisible(true);
			break;
		case 4:
			gameState = 4;
			gameController.onKeyState(stage, winnie);
			break;
		case 5:
			gameState = 5;
			gameController.onKeyState(stage, winnie);
			break;
		}

		// load item durations
		shrinkDuration = (float) (6 * Math.pow(1.1f, shrinkLevel - 1));
		// Each duration grows 10% per level above 1, from a base of 6 (shrink and invisible), 5
		// (magnet) or 4 (superman). For example, shrink at level 1 is 6, at level 2 about 6.6, and
		// at level 3 about 7.26.
		invisibleDuration = (float) (6 * Math.pow(1.1f, invisibleLevel - 1));
		magnetDuration = (float) (5 * Math.pow(1.1f, magnetLevel - 1));
		supermanDuration = (float) (4 * Math.pow(1.1f, supermanLevel - 1));
		gameController.onDrag(shrinkDuration, invisibleDuration, magnetDuration, supermanDuration);
		// set screen
		setScreens(gameView, gameController);

		// Must follow setScreens and come before the queueEffect calls below, which look trailers
		// up in this layout.
		currentLayout = gameLayout;

		// play music
		switch (stage)
		{
		case 1:
			soundPlayer.playMusic(this, R.raw.stage1, true);
			break;
		case 2:
			soundPlayer.playMusic(this, R.raw.stage2, true);
			break;
		case 3:
			soundPlayer.playMusic(this, R.raw.stage3, true);
			break;
		case 4:
			soundPlayer.playMusic(this, R.raw.stage4, true);
			break;
		case 5:
			soundPlayer.playMusic(this, R.raw.stage5, true);
			break;
		}

		// The help trailer plays only on the first game. The cleared flag is written at once by
		// saveSettings, so it stays off even if the app is killed mid-stage.
		if(firstPlay){
			queueEffect(R.id.trailer_helpshow, false);
			firstPlay = false;
			saveSettings();
		}

		// When a trailer is already running, these ids go into pendingEffects and play in order
		// after it.
		queueEffect(R.id.trailer_game_ready, false);
		queueEffect(R.id.trailer_tapme_show, false);
		// The stage stays frozen at time zero until the ready trailer completes and
		// onTransitionFinished resumes the controller.
		gameController.pause();
		gameController.setTimer(0L);
	}

	// effects that wait until the running transition has finished
	private int[] pendingEffects = new int[20];
	private int pendingEffectCount = 0;

	/**
	 * Entry point for other classes; it always queues and never cuts the running trailer short.
	 */
	public final void playEffect(int effect)
	{
		queueEffect(effect, false);
	}

	/**
	 * Plays a trailer on the current layout. If one is already running and clear is false, the id
	 * is appended to pendingEffects (20 at first, doubled when full) and played later, in order, from
	 * onTransitionFinished. If clear is true, the running trailer is finished and reset, and the
	 * new one starts at once.
	 */
	public final void queueEffect(int effect, boolean clear)
	{
		// With clear set, the running trailer is forced to its end state, rewound, and dropped
		// before the new one starts. Queued ids stay in pendingEffects.
		if(clear){
			if (transition != null)
			{
				transition.finish();
				transition.reset();
				transition = null;
			}
		}
		else
		{
			if (transition != null)
			{
				// Growth example: with 20 queued ids the array becomes 40 long before the 21st is
				// stored.
				if (pendingEffectCount == pendingEffects.length)
					pendingEffects = java.util.Arrays.copyOf(pendingEffects, pendingEffectCount * 2);
				pendingEffects[pendingEffectCount++] = effect;
				return;
			}
		}

		// Reached only when clear is true or nothing is running; the new trailer becomes
		// transition.
		transition = currentLayout.findTrailer(effect);

		transition.play();
		// Touches on the main-menu panel stay blocked until onTransitionFinished finds the queue
		// empty.
		if (currentPanel != null && uiScreen == mainMenuView)
			currentPanel.interceptTouches = true;
	}

	private int currentScore;
	public int selectedStage = 1;
	private boolean flagBy = false;
	private boolean flagBz = false;
	private boolean flagBG2 = false;
	private float scaleFactor = 1.0F;

	/**
	 * Acts only on ACTION_DOWN. On the main menu it steps back through the sub-panels. In the
	 * store it mirrors the store back button. In the game it maps MENU and HOME to pause, and BACK
	 * to toggling the pause panel.
	 */
	@Override
	public final void onKeyEvent(KeyEvent event)
	{
			int keyCode = event.getKeyCode();
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				if (uiScreen == mainMenuView)
				{

					switch (currentPanel.getViewId())
					{
					case R.id.id_mainmenu_panel:
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							gameState = 0;
							exitRequested = false;
							flagBz = false;
							finish();
						}
						break;
					case R.id.id_stage_select_panel:
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							// With the character picker open, BACK only dismisses the picker and
							// stays on stage select. Otherwise it also returns to the main panel
							// and updates currentPanel, so later keys see the right panel.
							if(selectCharacterPanel.isVisible())
							queueEffect(R.id.trailer_character_select_dismiss,false);
							else{
							queueEffect(R.id.trailer_character_select_dismiss,false);
							queueEffect(R.id.trailer_stageselect_to_mainmenu,false);
								currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);}
						}
						break;
					case R.id.id_options_panel:
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
						queueEffect(R.id.trailer_options_to_mainmenu,false);
						currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);
						}
						break;
					case R.id.id_highscore_panel:
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
						queueEffect(R.id.trailer_highscore_to_mainmenu,false);
						currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);
						}
						break;

					}

				}
				else if(uiScreen == storeView && keyCode == KeyEvent.KEYCODE_BACK)
				{	if (storeFromGameOver)
				{
					// Same targets as the store back button in handleButtonClick.
					startStage(selectedStage, winnieSelected);
				}
				else
				{
					setScreens(mainMenuView, null);
					currentLayout = mainMenuLayout;
					queueEffect(R.id.trailer_mainmenu, false);
					currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);
				}
				}

				else if (uiScreen == gameView)
				{
						// Each case is skipped while paused2 is set. MENU and HOME only open the
						// pause panel, while BACK closes it when it is showing.
						switch (keyCode)
						{
						case KeyEvent.KEYCODE_MENU:
							if (!paused2&&!pausePanel.isVisible())
								handleButtonClick(R.id.id_gameui_pause);
							break;
						case KeyEvent.KEYCODE_BACK:

							if (!paused2)
							{
								if (pausePanel.isVisible())
								{
									handleButtonClick(R.id.id_pause_began);
								}
								else
								{
									handleButtonClick(R.id.id_gameui_pause);
								}
							}
							break;
						case KeyEvent.KEYCODE_HOME:
							if (!paused2 && !pausePanel.isVisible())
							handleButtonClick(R.id.id_gameui_pause);
							break;
						}
				}

			}

	}

	/**
	 * Runs when a trailer ends. It resumes the game after the ready or next-stage-unlocked trailer
	 * and starts play after the countdown. It switches to story 2 after the Winnie-unlocked
	 * trailer. Then it plays the next queued id, or releases touches if none is left.
	 */
	@Override
	protected final void onTransitionFinished(Trailer trailer)
	{
		if ((trailer.getId() == R.id.trailer_game_ready || trailer.getId()==R.id.trailer_nextstageunlocked_show) && gameController != null)
		{
				gameController.onReset();
				gameController.resume();
				if (gameController.isBlocking())
				{

					// In blocking mode the camera zooms to 5 and follows the selected actor.
					gameController.camera2.setZoom(5f);
					gameController.camera2.follow(gameController.selectedActor);
				}
		}
		if (trailer.getId() == R.id.trailer_countdown)
		{
			// When the countdown ends in blocking mode with the controller ready, the game begins
			// and the method returns early. Any queued ids stay in pendingEffects until another
			// trailer finishes.
			if (gameController.isBlocking() && gameController.isReady())
			{
			// begin the game
			gameController.onBegin();

				currentPanel.interceptTouches = false;

			return;
			}
			if (gameController != null)
			gameController.resume();
		}
		else if(trailer.getId() == R.id.trailer_countdown2){
			// trailer_countdown2 is queued by id_pause_began, so the controller only resumes once
			// this countdown has played.
			gameController.resume();
		}
		else if(trailer.getId() == R.id.trailer_winnieunlocked_show){
			gameController.onReset();
			gameController.pause();
			// Layout and screen switch before story2 is queued, so its id resolves in
			// story2Layout.
			currentLayout = story2Layout;
			setScreens(story2View,null);
			soundPlayer.playMusic(this,R.raw.story2, true);
			gameState = 8;
			queueEffect(R.id.trailer_story2,false);
		}
		// No queued ids means the transition sequence is over, so the panel accepts touches again.
		if (pendingEffectCount == 0)
		{
			currentPanel.interceptTouches = false;
			return;
		}
		else
		{

			// The head is removed by shifting the rest left, which keeps first-in-first-out order.
			// For example, queue [a, b, c] with count 3 plays a and leaves [b, c] with count 2.
			int effect = pendingEffects[0];
			pendingEffectCount--;
			for (int i = 0; i < pendingEffectCount; i++)
			{
				pendingEffects[i] = pendingEffects[i + 1];
			}
			transition = currentLayout.findTrailer(effect);
			transition.play();
		}
	}

	/**
	 * Maps 0..1 to steps 0..10 by truncation; for example, 0.55 becomes 5. It also unmutes. The
	 * value is stored only when saveSettings runs, for example on id_options_back.
	 */
	public final void setSoundVolume(float volume)
	{
		soundVolume = (int) (volume * 10);
		muted = false;
	}

	/**
	 * Applies the level to the player at once and stores it as a step; for example, 0.8 becomes 8.
	 */
	public final void setMusicVolume(float volume)
	{
		muted = false;
		soundPlayer.setMusicVolume(volume);
		musicVolume = (int) (volume*10);
	}


	private Button stage1Button, stage2Button, stage3Button,stage4Button,stage5Button;

	/**
	 * Deselects all five stage buttons, then selects the one given. A stage outside 1 to 5 leaves
	 * none selected but is still passed on to refreshStageSelect.
	 */
	public final void selectStageButton(int stage)
	{
		stage1Button.setSelected(false);
		stage2Button.setSelected(false);
		stage3Button.setSelected(false);
		stage4Button.setSelected(false);
		stage5Button.setSelected(false);

		switch (stage)
		{
		case 1:
			stage1Button.setSelected(true);
			break;
		case 2:
			stage2Button.setSelected(true);
			break;
		case 3:
			stage3Button.setSelected(true);
			break;
		case 4:
			stage4Button.setSelected(true);
			break;
		case 5:
			stage5Button.setSelected(true);
			break;

		}
		refreshStageSelect(stage);
	}
	/**
	 * Writes every preference in one commit, which stores to disk before returning. The key names
	 * must match those read in loadSettings. Item levels are stored as encoded strings, and the
	 * unlock flags, volumes and story/first-play flags as plain values.
	 */
	public final void saveSettings()
	{
		shrinkingString = BigIntegerCodec.encode(String.valueOf(shrinkLevel));
		invisibleString = BigIntegerCodec.encode(String.valueOf(invisibleLevel));
		magnetString = BigIntegerCodec.encode(String.valueOf(magnetLevel));
		supermanString = BigIntegerCodec.encode(String.valueOf(supermanLevel));
		this.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE).edit()
				.putBoolean("STAGE1", stage1Unlocked).putBoolean("STAGE2", stage2Unlocked).putBoolean("STAGE3", stage3Unlocked)
				.putBoolean("STAGE4",stage4Unlocked).putBoolean("STAGE5", stage5Unlocked).putString("SHRINKING", shrinkingString)
				.putString("INVISIBLE", invisibleString).putString("MAGNET", magnetString).putString("SUPERMAN", supermanString).putInt("SOUND",soundVolume)
				.putInt("MUSIC", musicVolume).putInt("MUTESOUND", muteSoundVolume).putInt("MUTEMUSIC",muteMusicVolume).putBoolean("GAMEMUTE", muted)
				.putBoolean("PLAYSTORY1", playStory1).putBoolean("WINNIE", winnieUnlocked).putBoolean("FIRSTPLAY",firstPlay).commit();
	}

	/**
	 * The play button's action is what the id_play_button case later checks: action_play_button
	 * starts the stage, and action_unlock tries a coin purchase. An unknown stage counts as
	 * locked.
	 */
	public final void refreshStageSelect(int stage)
	{
		boolean unlocked = false;

		switch (stage)
		{
		case 1:
			unlocked = stage1Unlocked;
			break;
		case 2:
			unlocked = stage2Unlocked;
			break;
		case 3:
			unlocked = stage3Unlocked;
			break;
		case 4:
			unlocked = stage4Unlocked;
			break;
		case 5:
			unlocked = stage5Unlocked;
			break;
		}

		if (unlocked)
		{
			playButton.setAction(R.id.action_play_button);
		}
		else
		{
			playButton.setAction(R.id.action_unlock);
		}
		updateStageSelectUi(unlocked, stage);
	}

	/**
	 * Defaults on a fresh install: stage 1 unlocked and the rest locked, every item level 1, all
	 * volumes 10, not muted, story 1 pending. It touches views from mainMenuView and storeView
	 * through refreshUnlockViews and updateItemPrices, and uses soundPlayer, so it must run after
	 * those exist.
	 */
	private void loadSettings()
	{

		SharedPreferences settings = this.getSharedPreferences("APP_SETTING",
				Context.MODE_PRIVATE);
		firstPlay = settings.getBoolean("FIRSTPLAY", true);
		stage1Unlocked = settings.getBoolean("STAGE1", true);
		stage2Unlocked = settings.getBoolean("STAGE2", false);
		stage3Unlocked = settings.getBoolean("STAGE3", false);
		stage4Unlocked = settings.getBoolean("STAGE4", false);
		stage5Unlocked = settings.getBoolean("STAGE5", false);

		shrinkingString = settings.getString("SHRINKING", null);
		if (shrinkingString == null)
			shrinkLevel = 1;
		else
			shrinkLevel = Integer.parseInt(BigIntegerCodec
					.decode(shrinkingString));
		invisibleString = settings.getString("INVISIBLE", null);
		if (invisibleString == null)
			invisibleLevel = 1;
		else
			invisibleLevel = Integer.parseInt(BigIntegerCodec
					.decode(invisibleString));
		magnetString = settings.getString("MAGNET", null);
		if (magnetString == null)
			magnetLevel = 1;
		else
			magnetLevel = Integer.parseInt(BigIntegerCodec
					.decode(magnetString));
		supermanString = settings.getString("SUPERMAN",null);
		if (supermanString == null)
			supermanLevel = 1;
		else
			supermanLevel = Integer.parseInt(BigIntegerCodec
					.decode(supermanString));
		soundVolume = settings.getInt("SOUND", 10);
		musicVolume = settings.getInt("MUSIC", 10);
		muteSoundVolume = settings.getInt("MUTESOUND", 10);
		muteMusicVolume = settings.getInt("MUTEMUSIC", 10);
		muted = settings.getBoolean("GAMEMUTE", false);
		// While muted, music is disabled and the stored music step is left untouched.
		if(!muted)
		soundPlayer.setMusicVolume(musicVolume/10.0f);
		else
			soundPlayer.setMusicEnabled(false);
		playStory1 = settings.getBoolean("PLAYSTORY1", true);
		winnieUnlocked = settings.getBoolean("WINNIE", false);

		// The store opens on item 2, whose price depends on the level just loaded.
		refreshUnlockViews();

		updateItemPrices(2);
	}

	/**
	 * Hides every stage-select unlock hint at once.
	 */
	private void hideUnlockViews()
	{
		unlockCoinText.setVisible(false);
		unlockMeterText.setVisible(false);
		unlockMeterAnim.setVisible(false);
		unlockWinnieText.setVisible(false);
		unlockWinnieAnim.setVisible(false);
	}

	/**
	 * Clears the game-over panel's hint and result views so that only one set is shown.
	 */
	private void hideGameOverUnlockViews()
	{
		gameOverUnlockMeterText.setVisible(false);
		gameOverUnlockMeterIcon.setVisible(false);
		gameOverUnlockWinnieText.setVisible(false);
		gameOverUnlockWinnieAnim.setVisible(false);
		tryAgainAnim.setVisible(false);
		newRecordAnim.setVisible(false);
	}

	/**
	 * Build.VERSION.SDK is a string. A value that does not parse gives 0, which sends every SDK
	 * check in onCreate down its pre-Froyo branch.
	 */
	private int sdkVersion;
	   private static int getSdkVersion() {
	        int sdkInt = 0;
	        try {
	            sdkInt = Integer.valueOf(android.os.Build.VERSION.SDK);
	        } catch (NumberFormatException nfex) {

	        }
	        return sdkInt;
	    }
	/**
	 * Sets up everything in a fixed order. soundPlayer is built before loadSettings uses it, and
	 * the controller is built before gameView's text views are given to it. Views that
	 * loadSettings and loadHighScores write to are inflated before those calls. It ends on the
	 * main menu with gameState 6 and the main-menu trailer queued.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		init_();
		initGLView();

		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		 Sensor accelerometer = sensorManager
				 .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		exitRequested = false;
		 AnalyticsTracker.start(this);
		 DeviceInfo.getInstance(this);
		 DoodleMobileAnalytics.init(this);

		List<PackageInfo> packages = getPackageManager()
			    .getInstalledPackages(0);

		// Logs the version code and name of the installed package com.android.vending once for
		// each match.
		for(int i=0;i<packages.size();i++) {
		    PackageInfo packageInfo = packages.get(i);
		    if (packageInfo.packageName.equals("com.android.vending")) {
		    	DoodleMobileAnalytics.logEvent("Market Version Code = "+ packages.get(i).versionCode + "   Version Name = " + packages.get(i).versionName, "", "");
		    }
		}

		ScoreSubmitHandler.initialize(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sdkVersion = getSdkVersion();

		display = this.getWindowManager().getDefaultDisplay();

		// The default rotation is 270 on Honeycomb and later and 0 before. On Froyo and later it
		// is replaced by Display.getRotation, called through reflection; if that call throws, the
		// default stays.
		int rotation;
		if( sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
			rotation = Surface.ROTATION_270;
		else rotation = Surface.ROTATION_0;

        if(sdkVersion >= Build.VERSION_CODES.FROYO){

		 try {
			rotation = (Integer) display.getClass().getMethod("getRotation").invoke(display);
		} catch (Exception e) {
			e.printStackTrace();
		}
        }

        soundPlayer = new SoundPlayer();
		// Music starts disabled. onDrawFrame turns it back on outside the game screen when not
		// muted.
		soundPlayer.setMusicEnabled(false);
		soundPlayer.loadSound(this, R.raw.button);
		soundPlayer.loadSound(this, R.raw.acc);
		soundPlayer.loadSound(this, R.raw.buy);
		soundPlayer.loadSound(this, R.raw.canon);
		soundPlayer.loadSound(this, R.raw.coin1);
		soundPlayer.loadSound(this, R.raw.coin2);
		soundPlayer.loadSound(this, R.raw.drink);
		soundPlayer.loadSound(this, R.raw.jump);
		soundPlayer.loadSound(this, R.raw.land);
		soundPlayer.loadSound(this, R.raw.magnet);
		soundPlayer.loadSound(this, R.raw.marsh);
		soundPlayer.loadSound(this, R.raw.meterunlock);
		soundPlayer.loadSound(this, R.raw.slip);
		soundPlayer.loadSound(this, R.raw.spark);
		soundPlayer.loadSound(this, R.raw.superman);
		soundPlayer.loadSound(this, R.raw.transferin);
		soundPlayer.loadSound(this, R.raw.transferout);
		soundPlayer.loadSound(this, R.raw.unlock);
		soundPlayer.loadSound(this, R.raw.gas);
		soundPlayer.loadSound(this, R.raw.eat);
		soundPlayer.loadSound(this, R.raw.hit);
		soundPlayer.loadSound(this, R.raw.et);

		gameState = 0;


		// The SDK version chooses the controller class; both are used only through the GameScreen
		// interface.
		if( sdkVersion >= Build.VERSION_CODES.FROYO)
		gameController = new RunnerStage(resourceManager,this);
		else
		gameController = new GameStageScreen(resourceManager, this);
		inputQueue.register(this);
		SensorEventListener listener=null ;
		// One accelerometer listener class per screen rotation, chosen once. onPause and onResume
		// unregister and re-register this same instance.
		switch (rotation) {
		case Surface.ROTATION_90:
			listener = new LandscapeLeftListener(this);
			break;
		case Surface.ROTATION_180:
			listener = new PortraitUpsideDownListener(this);
			break;
		case Surface.ROTATION_270:
			listener = new LandscapeRightListener(this);
			break;
		case Surface.ROTATION_0:
			listener = new DefaultOrientationListener(this);
			break;
		default:
			listener = new FallbackOrientationListener(this);
			break;
	}

	sensorManager.registerListener(listener,accelerometer,SensorManager.SENSOR_DELAY_GAME);
	sensorListener = listener;

	//create factory and load layouts
	uiFactory = new UIFactory(resourceManager, this);
	uitFactory = new TrailerInflater(resourceManager);
	// Pre-Froyo devices get their own loading-screen and main-menu layouts.
	if( sdkVersion >= Build.VERSION_CODES.FROYO){
		setLoadingScreen(new LoadingButton(uiFactory.inflate(
				resourceManager.getXml(R.xml.ui_loading))));
	}else{
		setLoadingScreen(new LoadingButton(uiFactory.inflate(
				resourceManager.getXml(R.xml.ui_loading2))));
	}


	if( sdkVersion >= Build.VERSION_CODES.FROYO){
		mainMenuView = uiFactory.inflate(
				resourceManager.getXml(R.xml.ui_mainmenu));

	}else{
		mainMenuView = uiFactory.inflate(
				resourceManager.getXml(R.xml.ui_mainmenu2));

	}

	currentPanel = (UIViewGroup)mainMenuView.findView(R.id.id_mainmenu_panel);
	currentPanel.interceptTouches = true;
	// Star speeds are random per launch. The first is (15 + 0..14) / 1000, so 0.015 to 0.029. The
	// others are (10 + 0..14) / 1000, so 0.010 to 0.024.
	Random random = new Random(System.currentTimeMillis());
	float  speed = 15+random.nextInt(15);
	speed = speed/1000;
	AnimationView star1 = (AnimationView)mainMenuView.findView(R.id.id_star_id1);
	star1.setSpeed(speed);
		speed = 10+random.nextInt(15);
		speed = speed/1000;
	AnimationView star2 = (AnimationView)mainMenuView.findView(R.id.id_star_id2);
	star2.setSpeed(speed);
		speed = 10+random.nextInt(15);
		speed = speed/1000;
	AnimationView star3 = (AnimationView)mainMenuView.findView(R.id.id_star_id3);
	star3.setSpeed(speed);
		speed = 10+random.nextInt(15);
		speed = speed/1000;
	AnimationView star4 = (AnimationView)mainMenuView.findView(R.id.id_star_id4);
	star4.setSpeed(speed);
		speed = 10+random.nextInt(15);
		speed = speed/1000;
	AnimationView star5 = (AnimationView)mainMenuView.findView(R.id.id_star_id5);
	star5.setSpeed(speed);
		speed = 10+random.nextInt(15);
		speed = speed/1000;
	AnimationView star6 = (AnimationView)mainMenuView.findView(R.id.id_star_id6);
	star6.setSpeed(speed);
	stage1LockAnim = (AnimationView) mainMenuView.findView(R.id.id_stage1_lock);
	stage2LockAnim = (AnimationView) mainMenuView.findView(R.id.id_stage2_lock);
	stage3LockAnim = (AnimationView) mainMenuView.findView(R.id.id_stage3_lock);
	stage4LockAnim = (AnimationView) mainMenuView.findView(R.id.id_stage4_lock);
	stage5LockAnim = (AnimationView) mainMenuView.findView(R.id.id_stage5_lock);
	stage1Button = (Button) mainMenuView.findView(R.id.id_stage1_button);
	stage2Button = (Button) mainMenuView.findView(R.id.id_stage2_button);
	stage3Button = (Button) mainMenuView.findView(R.id.id_stage3_button);
	stage4Button = (Button) mainMenuView.findView(R.id.id_stage4_button);
	stage5Button = (Button) mainMenuView.findView(R.id.id_stage5_button);


	playButton = (Button) mainMenuView.findView(R.id.id_play_button);
	unlockCoinText = (TextView) mainMenuView.findView(R.id.id_stage_select_unlockcoin);
	unlockMeterText = (TextView) mainMenuView.findView(R.id.id_stage_select_unlockmeter);
	unlockMeterAnim = (AnimationView) mainMenuView.findView(R.id.id_stage_select_unlockmeter_text);
	unlockWinnieText = (TextView) mainMenuView.findView(R.id.id_stage_select_unlockmeter_winnie);
	unlockWinnieAnim = (AnimationView) mainMenuView.findView(R.id.id_stage_select_unlockmeter_winnie_text);
	stageTotalCoinsText = (TextView) mainMenuView.findView(R.id.id_stage_select_totalcoins_text);
	stageTotalCoinsText.refresh();
	selectCharacterPanel = (Panel) mainMenuView.findView(R.id.id_select_character_panel);
		if( sdkVersion >= Build.VERSION_CODES.FROYO){
			mainMenuLayout = uitFactory.inflate(
					resourceManager.getXml(R.xml.uit_mainmenu));
		}else{
			mainMenuLayout = uitFactory.inflate(
					resourceManager.getXml(R.xml.uit_mainmenu2));
		}

	mainMenuLayout.attachAll(mainMenuView);

	// Channel 0 drives the sound volume icon and channel 1 the music icon. Each animation is
	// linked to its button and reports to this activity.
	soundVolAnim = (AnimationView)mainMenuView.findView(R.id.id_animation_sound_vol);
	soundVolAnim.setListener(this);
	soundVolAnim.setChannel(0);
	soundVolButton = (Button)mainMenuView.findView(R.id.id_button_sound_vol);
	soundVolButton.setLinkedView(soundVolAnim);
	musicVolAnim = (AnimationView)mainMenuView.findView(R.id.id_animation_music_vol);
	musicVolAnim.setListener(this);
	musicVolAnim.setChannel(1);
	musicVolButton = (Button)mainMenuView.findView(R.id.id_button_music_vol);
	musicVolButton.setLinkedView(musicVolAnim);

	storeView = uiFactory.inflate(
			resourceManager.getXml(R.xml.ui_store));
	storeUpgradeButton = (Button) storeView.findView(R.id.id_store_upgrade);
	itemPriceText = (TextView)storeView.findView(R.id.id_item_price);
	storeDescription2 = (AnimationView)storeView.findView(R.id.id_description2);
	storeDescription3 = (AnimationView)storeView.findView(R.id.id_description3);
	storeDescription4 = (AnimationView)storeView.findView(R.id.id_description4);
	storeDescription5 = (AnimationView)storeView.findView(R.id.id_description5);
	shrinkLevelText = (TextView)storeView.findView(R.id.id_shrinking_level);
	invisibleLevelText = (TextView)storeView.findView(R.id.id_invisible_level);
	magnetLevelText = (TextView)storeView.findView(R.id.id_magnet_level);
	supermanLevelText = (TextView)storeView.findView(R.id.id_superman_level);
	storeTotalCoinsText = (TextView)storeView.findView(R.id.id_store_totalcoins_text);
	storeTotalCoinsText.refresh();
	storeLayout =
			uitFactory.inflate( resourceManager.getXml(R.xml.uit_store));
	storeLayout.attachAll(storeView);


	// The first load runs before gameView exists. It still works because it only touches main-menu
	// and store views.
	loadSettings();


	gameView = uiFactory.inflate(resourceManager.getXml(R.xml.ui_game));
	heightText = (TextView)gameView.findView(R.id.id_height_text);
	heightText.refresh();
	coinsText = (TextView)gameView.findView(R.id.id_coins_text);
	coinsText.refreshAligned();
	gameController.onTextUpdate(heightText);
	gameController.onTextClick(coinsText);
	pausePanel = gameView.findView(R.id.id_pause_panel);
	gameOverPanel = gameView.findView(R.id.id_gameover_panel);


	gameLayout = uitFactory.inflate(resourceManager.getXml(R.xml.uit_game));
	gameLayout.attachAll(gameView);

	pauseSoundButton = (Button)gameView.findView(R.id.id_pause_sound);
	pendingPause = false;

	cloudPanel = (Panel)gameView.findView(R.id.id_cloud_panel);
	energyPanel = (Panel)gameView.findView(R.id.id_energy_panel);
	energyProgress = (ImageView)gameView.findView(R.id.id_gameui_energy_progress);
	energyProgress.refresh();
	energyAnim = (AnimationView)gameView.findView(R.id.id_gameui_energy);

	itemUsingPanel = (Panel)gameView.findView(R.id.id_itemusing_panel);
	itemUsingAnim = (AnimationView)gameView.findView(R.id.id_itemusing);
	gameOverHeightText = (TextView)gameView.findView(R.id.id_gameover_height_text);
	bestHeightText = (TextView)gameView.findView(R.id.id_gameover_highheight_text);
	gameOverUnlockMeterText = (TextView)gameView.findView(R.id.id_gameover_unlockmeter);
	gameOverUnlockMeterIcon = (ImageView)gameView.findView(R.id.id_gameover_unlockmeter_text);
	gameOverUnlockWinnieText = (TextView)gameView.findView(R.id.id_gameover_unlockmeter_winnie);
	gameOverUnlockWinnieAnim = (AnimationView)gameView.findView(R.id.id_gameover_unlockmeter_winnie_text);
	tryAgainAnim = (AnimationView)gameView.findView(R.id.id_gameover_tryagain);
	newRecordAnim = (AnimationView)gameView.findView(R.id.id_gameover_newrecord);
	gameController.onPanelAnimate(itemUsingPanel, itemUsingAnim);


	story1View = uiFactory.inflate(resourceManager.getXml(R.xml.ui_story1));
	story1Layout = uitFactory.inflate(resourceManager.getXml(R.xml.uit_story1));
	story1Layout.attachAll(story1View);

	story2View = uiFactory.inflate(resourceManager.getXml(R.xml.ui_story2));
	story2Layout = uitFactory.inflate(resourceManager.getXml(R.xml.uit_story2));
	story2Layout.attachAll(story2View);


	// Selecting stage 1 runs refreshStageSelect with the flags loaded above. The second
	// loadSettings then refreshes the unlock views for selectedStage.
	selectStageButton(1);
	loadSettings();

	setScreens(mainMenuView, null);
	soundPlayer.playMusic(this,R.raw.mainbg,true);
	currentLayout = mainMenuLayout;
	queueEffect(R.id.trailer_mainmenu,false);

	// The high-score arrays are created only here. loadHighScores writes both coin labels, so
	// those must already be bound.
	gameState = 6;
	highScores = new long[10];
	highScoreStrings = new String[10];
	loadHighScores();

	}

	/**
	 * Starts an analytics session and SdkInitializer each time the activity becomes visible;
	 * onStop ends the session.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		SdkInitializer.initialize(this);
	}

	/**
	 * Releases ScoreSubmitHandler, which onCreate initialized.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ScoreSubmitHandler.release();
	}



	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		DoodleMobileAnalytics.endSession();
		AnalyticsTracker.dispatch();
	}

	/**
	 * Music pauses and the accelerometer listener is removed on every pause. During live play
	 * (game view, no pause or game-over panel, not blocking, not paused2, not won) the running
	 * trailer is cut short and the pause panel shows. A won game is only paused.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		soundPlayer.pauseMusic();
		sensorManager.unregisterListener(sensorListener);


		if(uiScreen == gameView && !pausePanel.isVisible() && !gameOverPanel.isVisible()&&gameController!=null && !gameController.isBlocking() && !paused2&&!gameController.isWon())
		{
			if (transition != null)
			{
				transition.finish();
				transition.reset();
				transition = null;
			}
				pausePanel.setVisible(true);
				gameController.pause();


		} else if(gameController.isWon()){
			gameController.pause();
		}

	}

	/**
	 * The sensor is always re-registered. Music resumes only when the pause panel is hidden, so a
	 * game paused in onPause stays silent until id_pause_began.
	 */
	@Override
	public void onResume()
	{
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		if (pausePanel != null && pausePanel.isVisible())
		{
			super.onResume();
		}
		else
		{
			soundPlayer.resumeMusic();
			super.onResume();
		}
	}

	/**
	 * newHighScore is set only when the score is strictly above the current best. The score goes
	 * in at the first slot it equals or beats. Entries from there to index 8 shift down one, and
	 * index 9 is dropped. For example, [50, 30, 10, 0...] with 30 becomes [50, 30, 30, 10...]. A
	 * score below all ten changes nothing. Nothing is saved here.
	 */
	public final void recordScore(int score)
	{
		currentScore = score;

		if(currentScore > highScores[0]){
			this.newHighScore = true;
		}else{
			this.newHighScore = false;
		}
		for (int i = 0; i < 10; i++)
		{
			if (currentScore < highScores[i])
			    continue;
			for (int j = 8; j >= i; j--)
			{
				highScores[j+1] = highScores[j];
			}
			highScores[i] = currentScore;
			break;
		}
	}

	/**
	 * All ten scores and the coin total are encoded and written in a single commit.
	 */
	public final void saveHighScores()
	{
		for (int i = 0; i < 10; i++)
		{
			highScoreStrings[i] = BigIntegerCodec.encode(String.valueOf(highScores[i]));
		}
		totalCoinsString = BigIntegerCodec.encode(String.valueOf(totalCoins));
		this.getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE)
				.edit().putString("HIGHSCORE0", highScoreStrings[0]).putString("HIGHSCORE1", highScoreStrings[1])
				.putString("HIGHSCORE2", highScoreStrings[2]).putString("HIGHSCORE3", highScoreStrings[3])
				.putString("HIGHSCORE4", highScoreStrings[4]).putString("HIGHSCORE5", highScoreStrings[5])
				.putString("HIGHSCORE6", highScoreStrings[6]).putString("HIGHSCORE7", highScoreStrings[7])
				.putString("HIGHSCORE8", highScoreStrings[8]).putString("HIGHSCORE9", highScoreStrings[9])
				.putString("TOTALCOINS", totalCoinsString).commit();
	}

	/**
	 * Missing keys read as 0; present ones are decoded and parsed as long. Both coin labels are
	 * refreshed afterwards.
	 */
	private void loadHighScores()
	{
		SharedPreferences settings = this.getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
		for (int i = 0; i < 10; i++)
		{
			highScoreStrings[i] = settings.getString("HIGHSCORE" + i, null);
			if (highScoreStrings[i] == null)
				highScores[i] = 0;
			else
				highScores[i] = Long.parseLong(BigIntegerCodec.decode(highScoreStrings[i]));
		}

		totalCoinsString = settings.getString("TOTALCOINS",null);
		if (totalCoinsString == null)
			totalCoins = 0;
		else
			totalCoins = Long.parseLong(BigIntegerCodec.decode(totalCoinsString));
		stageTotalCoinsText.setText("X" + totalCoins);
		storeTotalCoinsText.setText("X" + totalCoins);
	}

	/**
	 * Persists only the coin total, leaving the high scores as stored.
	 */
	public final void saveTotalCoins()
	{
		SharedPreferences settings = this.getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
		String coins = BigIntegerCodec.encode(String.valueOf(totalCoins));
		settings.edit().putString("TOTALCOINS", coins).commit();
		stageTotalCoinsText.setText("X" + totalCoins);
		storeTotalCoinsText.setText("X" + totalCoins);
	}

	/**
	 * Steps 0..10 become a 0..1 gain on both channels; for example, step 7 plays at 0.7. Nothing
	 * plays while muted.
	 */
	public final void playSoundEffect(int sound)

	{
		if(!muted)
		{
			float volume = soundVolume/10.0f;
		soundPlayer.playSound(sound, volume, volume);
		}

	}

	/**
	 * Changes only the in-memory total and its two labels. saveTotalCoins or saveHighScores must
	 * run for it to persist.
	 */
	public final void addCoins(int coins)
	{
		totalCoins += coins;
		stageTotalCoinsText.setText("X" + totalCoins);
		storeTotalCoinsText.setText("X" + totalCoins);
	}

	/**
	 * Lock icons show for locked stages and level labels read "l" followed by the level. The
	 * unlock hint for selectedStage is redrawn, then the volume icons.
	 */
	public final void refreshUnlockViews()
	{
		this.stage1LockAnim.setVisible(!stage1Unlocked);
		this.stage2LockAnim.setVisible(!stage2Unlocked);
		this.stage3LockAnim.setVisible(!stage3Unlocked);
		this.stage4LockAnim.setVisible(!stage4Unlocked);
		this.stage5LockAnim.setVisible(!stage5Unlocked);
		shrinkLevelText.setText("l"+shrinkLevel);
		invisibleLevelText.setText("l"+invisibleLevel);
		magnetLevelText.setText("l"+magnetLevel);
		supermanLevelText.setText("l" + supermanLevel);
		switch (selectedStage)
		{
		case 1:
			this.updateStageSelectUi(stage1Unlocked, 1);
			break;
		case 2:
			this.updateStageSelectUi(stage2Unlocked, 2);
			break;
		case 3:
			this.updateStageSelectUi(stage3Unlocked, 3);
			break;
		case 4:
			this.updateStageSelectUi(stage4Unlocked, 4);
			break;
		case 5:
			this.updateStageSelectUi(stage5Unlocked, 5);
			break;
		}
		updateVolumeIcons();
	}



	/**
	 * Central dispatcher for every button id. The click sound plays first, even for ids with no
	 * case.
	 */
	private void handleButtonClick(int id)
	{
		playSoundEffect(R.raw.button);
		switch (id)
		{
			case R.id.id_gameui_pause:
				// Pausing is refused once the game is over or won, while paused2 is set, in the
				// blocking-and-ready state, and when the panel is already open. Any running
				// trailer is cut short before the panel appears.
				if ( !gameController.isGameOver() && !paused2 && !(gameController.isBlocking() && gameController.isReady()) && !gameController.isWon())
				{if(pausePanel.isVisible() == false)
				{
					if (muted)
						pauseSoundButton.setAction(R.id.action_pause_soundoff);
					else
						pauseSoundButton.setAction(R.id.action_pause_soundon);
					if (transition != null)
					{
						transition.finish();
						transition.reset();
						transition = null;
					}
					pausePanel.setVisible(true);

					soundPlayer.pauseMusic();
					gameController.pause();

				}
				}
				break;
			// Muting saves both steps into the mute fields and zeroes them. Unmuting restores
			// them. For example, music 7 and sound 4 become 0 and 0 with 7 and 4 saved, then
			// return to 7 and 4. The new state is persisted straight away.
			case R.id.id_pause_sound:
				muted = !muted;
				soundPlayer.setMusicEnabled(!muted);
				soundPlayer.setSoundEnabled(!muted);


				if (muted)
				{
					pauseSoundButton.setAction(R.id.action_pause_soundoff);
					muteMusicVolume = musicVolume;
					muteSoundVolume = soundVolume;

					musicVolume = 0;
					soundVolume = 0;
					musicVolAnim.setAction(-1);
					soundVolAnim.setAction(-1);
				}
				else
				{
					pauseSoundButton.setAction(R.id.action_pause_soundon);
					musicVolume = muteMusicVolume;
					soundVolume = muteSoundVolume;
					soundPlayer.setMusicVolume(musicVolume/10.0f);

					updateVolumeIcons();

				}
				saveSettings();
				break;
			// Stage 1 is always playable; stages 2 to 5 get the play or unlock action from their
			// flags.
			case R.id.id_start_button:
				queueEffect(R.id.trailer_mainmenu_to_stageselect, false);
				currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_stage_select_panel);
				switch(selectedStage)
				{
				case 1:
					playButton.setAction(R.id.action_play_button);
					break;
				case 2:
					if (stage2Unlocked)
					{
						playButton.setAction(R.id.action_play_button);
					}
					else
					{
						playButton.setAction(R.id.action_unlock);
					}
					break;
				case 3:
					if (stage3Unlocked)
					{
						playButton.setAction(R.id.action_play_button);
					}
					else
					{
						playButton.setAction(R.id.action_unlock);
					}
					break;
				case 4:
					if (stage4Unlocked) {
						playButton.setAction(R.id.action_play_button);
					} else {
						playButton.setAction(R.id.action_unlock);
					}
					break;
				case 5:
					if (stage5Unlocked) {
						playButton.setAction(R.id.action_play_button);
					} else {
						playButton.setAction(R.id.action_unlock);
					}
					break;

				}
				break;
			case R.id.id_stage1_button:
				queueEffect(R.id.trailer_character_select_dismiss,false);
				queueEffect(R.id.trailer_stageto1i, false);
				selectedStage = 1;
				selectStageButton(1);
				break;
			case R.id.id_stage2_button:
				queueEffect(R.id.trailer_character_select_dismiss,false);
				queueEffect(R.id.trailer_stageto2i, false);
				selectedStage = 2;
				selectStageButton(2);
				break;
			case R.id.id_stage3_button:
				queueEffect(R.id.trailer_character_select_dismiss,false);
				queueEffect(R.id.trailer_stageto3i, false);
				selectedStage = 3;
				selectStageButton(3);
				break;
			case R.id.id_stage4_button:
				queueEffect(R.id.trailer_character_select_dismiss,false);
				queueEffect(R.id.trailer_stageto4i, false);
				selectedStage = 4;
				selectStageButton(4);
				break;
			case R.id.id_stage5_button:
				queueEffect(R.id.trailer_character_select_dismiss,false);
				queueEffect(R.id.trailer_stageto5i, false);
				selectedStage = 5;
				selectStageButton(5);
				break;
			case R.id.id_play_button:
				if (playButton.getAction() == R.id.action_play_button)
				{
					 // With Winnie unlocked, the character picker opens and the id_character_*
					 // cases start the stage. Otherwise Bluppy plays, preceded by story 1 while
					 // playStory1 is set.
					 if(winnieUnlocked){
								queueEffect(R.id.trailer_character_select, false);
						}else{
						winnieSelected = false;
						if(playStory1)
						{	currentLayout = story1Layout;
							setScreens(story1View,null);
							soundPlayer.playMusic(this,R.raw.story1, false);
							gameState = 7;
							queueEffect(R.id.trailer_story1,false);}
						else
						startStage(selectedStage, winnieSelected);
						}
				}
				else
				{
					// message 1 reports missing coins, 2-5 unlock the selected stage
					switch (selectedStage)
					{
					// Stage 1 has no case, and its button never carries the unlock action.
					case 2:
						if (totalCoins >= 2000)
						{
							uiHandler.sendEmptyMessage(2);
						}
						else
						{
							uiHandler.sendEmptyMessage(1);
						}
						break;
					case 3:
						if (totalCoins >= 3000)
						{
							uiHandler.sendEmptyMessage(3);
						}
						else
						{
							uiHandler.sendEmptyMessage(1);
						}
						break;
					case 4:
						if (totalCoins >= 4000)
						{
							uiHandler.sendEmptyMessage(4);
						}
						else
						{
							uiHandler.sendEmptyMessage(1);
						}
						break;
					case 5:
						if (totalCoins >= 6000)
						{
							uiHandler.sendEmptyMessage(5);
						}
						else
						{
							uiHandler.sendEmptyMessage(1);
						}
						break;
					}

				}
				break;

			case R.id.id_character_bluppy:
				winnieSelected = false;
				queueEffect(R.id.trailer_character_select_dismiss,false);
				startStage(selectedStage,winnieSelected);
				break;
			case R.id.id_character_winnie:
				winnieSelected = true;
				queueEffect(R.id.trailer_character_select_dismiss,false);
				startStage(selectedStage,winnieSelected);
				break;
			// Returns from story 2 to the game screen with stage 5 music. The countdown is queued
			// in gameLayout, and onEnd is called on the controller.
			case R.id.id_story2_yes:
				paused2 = false;
			gameState = 5;
				setScreens(gameView,gameController);
				soundPlayer.playMusic(this,R.raw.stage5,true);
				currentLayout = gameLayout;
				queueEffect(R.id.trailer_countdown, false);
				gameController.onEnd();
				break;

			// Only PLAYSTORY1 is written here, so the story is not shown again; the other settings
			// are left as stored.
			case R.id.id_story1_yes:
				playStory1 = false;


				this.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE)
				.edit().putBoolean("PLAYSTORY1", playStory1).commit();

				startStage(selectedStage, winnieSelected);
				break;

			case R.id.id_submitscore:
				ScoreSubmitHandler.submitScore(highScores[0]);
				break;
			case R.id.id_reset_game:
				uiHandler.sendEmptyMessage(12);
				break;
			// The controller is resumed and released before startStage builds the next run.
			case R.id.id_gameover_again:
				gameController.resume();
				gameController.release();
				startStage(selectedStage,winnieSelected);

				break;
			// Back to the main menu. Queued trailers are dropped by zeroing the count, sound is
			// re-enabled, and the pause button shows its sound-on state. currentPanel is whichever
			// main-menu panel was last in front.
			case R.id.id_gameover_close:
				gameController.resume();
				pendingPause = false;
				gameState = 6;
				pausePanel.setVisible(false);
				pauseSoundButton.setAction(R.id.action_pause_soundon);
				soundPlayer.setSoundEnabled(true);
				gameController.release();
				setScreens(mainMenuView, null);
				soundPlayer.playMusic(this,R.raw.mainbg,true);
				currentLayout = mainMenuLayout;
				pendingEffectCount = 0;
				currentPanel.interceptTouches=false;
				break;
			// Opens the store with storeFromGameOver set, so store back restarts the same stage.
			case R.id.id_gameover_store:

				storeFromGameOver = true;
				gameController.resume();
				gameState = 6;
				pausePanel.setVisible(false);
				gameController.release();
				setScreens(storeView, null);
				soundPlayer.playMusic(this,R.raw.mainbg,true);
				currentLayout = storeLayout;
				pendingEffectCount = 0;
				break;
			// In unblocked mode the controller stays paused until trailer_countdown2 finishes. In
			// blocking mode it resumes at once.
			case R.id.id_pause_began:
				if (pausePanel.isVisible()) {
				pausePanel.setVisible(false);
					soundPlayer.resumeMusic();
				if(!gameController.isBlocking()){
					queueEffect(R.id.trailer_countdown2, false);
				}else{
					gameController.resume();
				}
				}
				break;
			// The controller is told the run ended with onFinish before it is resumed and
			// released, and the menu is shown.
			case R.id.id_pause_close:

				gameController.onFinish();
				gameController.resume();
				pendingPause = false;

				pauseSoundButton.setAction(R.id.action_pause_soundon);
				soundPlayer.setSoundEnabled(true);
				pausePanel.setVisible(false);
				gameController.release();
				setScreens(mainMenuView, null);
				soundPlayer.playMusic(this,R.raw.mainbg,true);
				gameState = 6;

					soundPlayer.resumeMusic();

				currentLayout = mainMenuLayout;
				pendingEffectCount = 0;
				currentPanel.interceptTouches=false;
				break;

			case R.id.id_options_button:
				queueEffect(R.id.trailer_mainmenu_to_options, false);
				currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_options_panel);
				break;

			case R.id.id_options_back:
				queueEffect(R.id.trailer_options_to_mainmenu, false);
				currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);
				this.saveSettings();
				break;

			// The ten labels are filled from highScores just before the panel slides in, so they
			// reflect the latest in-memory scores.
			case R.id.id_highscores_button:
				TextView[] highScoreTextViews = new TextView[10];
				highScoreTextViews[0] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore0);
				highScoreTextViews[1] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore1);
				highScoreTextViews[2] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore2);
				highScoreTextViews[3] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore3);
				highScoreTextViews[4] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore4);
				highScoreTextViews[5] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore5);
				highScoreTextViews[6] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore6);
				highScoreTextViews[7] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore7);
				highScoreTextViews[8] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore8);
				highScoreTextViews[9] = (TextView) mainMenuView.findView(R.id.id_highscore_highscore9);
				for (int i = 0; i < 10; i++)
				{
					highScoreTextViews[i].setText(highScores[i] + "");
					highScoreTextViews[i].refresh();
				}
				queueEffect(R.id.trailer_mainmenu_to_highscore,false);
				currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_highscore_panel);
				break;

			case R.id.id_highscore_back:
				queueEffect(R.id.trailer_highscore_to_mainmenu,false);
				currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);

				break;

			case R.id.id_select_back:
								queueEffect(R.id.trailer_character_select_dismiss,false);
								queueEffect(R.id.trailer_stageselect_to_mainmenu,false);
								currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);
				break;

			case R.id.id_store_button:
				storeFromGameOver = false;
				setScreens(storeView, null);
				currentLayout = storeLayout;
				break;
			case R.id.id_store_upgrade:
				// message 1 reports missing coins, 7-10 upgrade the chosen item
				switch (storeItem)
				{
				case 2:
					// Price example: shrink at level 3 costs 500 + 100 × 2 = 700. Magnet and
					// superman use 1000 + 200 per level above 1, the same formulas
					// updateItemPrices shows.
					if (totalCoins >= 500 + 100 * (shrinkLevel - 1))
					{
						uiHandler.sendEmptyMessage(7);
					}
					else
					{
						uiHandler.sendEmptyMessage(1);
					}
					break;
				case 3:
					if (totalCoins >= 500 + 100 * (invisibleLevel - 1))
					{
						uiHandler.sendEmptyMessage(8);
					}
					else
					{
						uiHandler.sendEmptyMessage(1);
					}
					break;
				case 4:
					if (totalCoins >= 1000 + 200 * (magnetLevel - 1)) {
						uiHandler.sendEmptyMessage(9);
					} else {
						uiHandler.sendEmptyMessage(1);
					}
					break;
				case 5:
					if (totalCoins >= 1000 + 200 * (supermanLevel - 1)) {
						uiHandler.sendEmptyMessage(10);
					} else {
						uiHandler.sendEmptyMessage(1);
					}
					break;

				}
				break;
			case R.id.id_store_back:
				if (storeFromGameOver)
				{
					startStage(selectedStage, winnieSelected);
				}
				else
				{
					setScreens(mainMenuView, null);
					currentLayout = mainMenuLayout;
					queueEffect(R.id.trailer_mainmenu, false);
					currentPanel = (UIViewGroup)uiScreen.findView(R.id.id_mainmenu_panel);
				}
				break;
			case R.id.id_skip_story1:
				// Ends the running story trailer early; does nothing when no trailer is set.
				if(transition!=null)
					transition.finish();
				break;
			case R.id.id_skip_story2:
				if(transition!=null)
					transition.finish();
				break;

		}
	}

	private void updateVolumeIcons() {

		// Step 0 clears the icon with action -1. A step outside 0 to 10 leaves the icon as it was.
		switch (soundVolume) {
		case 0:
			soundVolAnim.setAction(-1);
			break;
		case 1:
			soundVolAnim.setAction(R.id.action_sound_volume1);
			break;
		case 2:
			soundVolAnim.setAction(R.id.action_sound_volume2);
			break;
		case 3:
			soundVolAnim.setAction(R.id.action_sound_volume3);
			break;
		case 4:
			soundVolAnim.setAction(R.id.action_sound_volume4);
			break;
		case 5:
			soundVolAnim.setAction(R.id.action_sound_volume5);
			break;
		case 6:
			soundVolAnim.setAction(R.id.action_sound_volume6);
			break;
		case 7:
			soundVolAnim.setAction(R.id.action_sound_volume7);
			break;
		case 8:
			soundVolAnim.setAction(R.id.action_sound_volume8);
			break;
		case 9:
			soundVolAnim.setAction(R.id.action_sound_volume9);
			break;
		case 10:
			soundVolAnim.setAction(R.id.action_sound_volume10);
			break;
		}

		switch (musicVolume) {
		case 0:
			musicVolAnim.setAction(-1);
			break;
		case 1:
			musicVolAnim.setAction(R.id.action_sound_volume1);
			break;
		case 2:
			musicVolAnim.setAction(R.id.action_sound_volume2);
			break;
		case 3:
			musicVolAnim.setAction(R.id.action_sound_volume3);
			break;
		case 4:
			musicVolAnim.setAction(R.id.action_sound_volume4);
			break;
		case 5:
			musicVolAnim.setAction(R.id.action_sound_volume5);
			break;
		case 6:
			musicVolAnim.setAction(R.id.action_sound_volume6);
			break;
		case 7:
			musicVolAnim.setAction(R.id.action_sound_volume7);
			break;
		case 8:
			musicVolAnim.setAction(R.id.action_sound_volume8);
			break;
		case 9:
			musicVolAnim.setAction(R.id.action_sound_volume9);
			break;
		case 10:
			musicVolAnim.setAction(R.id.action_sound_volume10);
			break;
		}
	}


	//needed by button
	@Override
	public final void onButtonClick(Button button) {
		// Buttons are dispatched by view id, so the same handling applies wherever the button
		// sits.
		handleButtonClick(button.getViewId());

	}

	/**
	 * Selected store item: 2 shrinking, 3 invisible, 4 magnet, 5 superman, matching the cases in
	 * updateItemPrices and the upgrade switch.
	 */
	public int storeItem = 2;
	TextView itemPriceText;

	/**
	 * RunnerStage or GameStageScreen, chosen in onCreate by SDK version.
	 */
	GameScreen gameController;
	UIView gameOverPanel;




	/**
	 * Only the chosen item's description is visible. For example, invisible at level 2 shows
	 * "X600", and magnet at level 1 shows "X1000".
	 */
	public final void updateItemPrices(int item)
	{
		storeDescription2.setVisible(false);
		storeDescription3.setVisible(false);
		storeDescription4.setVisible(false);
		storeDescription5.setVisible(false);

		switch (item)
		{
		case 2:
			storeDescription2.setVisible(true);
			itemPriceText.setText("X"+(500+100*(shrinkLevel-1)));
			break;
		case 3:
			storeDescription3.setVisible(true);
			itemPriceText.setText("X"+(500+100*(invisibleLevel-1)));
			break;
		case 4:
			storeDescription4.setVisible(true);
			itemPriceText.setText("X"+(1000+200*(magnetLevel-1)));
			break;
		case 5:
			storeDescription5.setVisible(true);
			itemPriceText.setText("X"+(1000+200*(supermanLevel-1)));
			break;
		}
	}

	/**
	 * The game layout draws without scissoring and sets clearScreen. Other screens clear the whole
	 * surface to transparent black and then clip to the letterbox viewport from onSurfaceChanged.
	 * The music block re-enables music outside the game each frame unless muted; exceptions there
	 * are printed so the frame still renders.
	 */
	@Override
	public final void onDrawFrame(GLWrapper gl)
	{
		if (currentLayout == gameLayout && !DisposableRegistry.isCleaning())
		{

			gl.glDisable(GL10.GL_SCISSOR_TEST);
			clearScreen = true;

		}else
		{
			gl.glDisable(GL10.GL_SCISSOR_TEST);
			clearScreen = false;
			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_SCISSOR_TEST);
			gl.glScissor(viewportX,viewportY,viewportWidth,viewportHeight);

		}



		// While disposables are being cleaned, music is kept disabled.
		if (DisposableRegistry.isCleaning())
		{
			try
			{
				soundPlayer.setMusicEnabled(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			try
			{

				if (currentLayout != gameLayout&&!muted)
				{
					soundPlayer.setMusicEnabled(true);
					soundPlayer.setMusicVolume(musicVolume/10.0f);
				}
				// Re-enables music anywhere, including in the game, when it is off, not playing
				// and not muted.
				if (!soundPlayer.isMusicEnabled()&&!soundPlayer.isMusicPlaying()&&!muted)
				{
					soundPlayer.setMusicEnabled(true);
					soundPlayer.setMusicVolume(musicVolume/10.0f);
				}
			}
			catch (Exception e)
			{

				e.printStackTrace();
			}

		}


		super.onDrawFrame(gl);


	}

	/**
	 * Letterbox rectangle in surface pixels, set by onSurfaceChanged and used for glScissor.
	 */
	private int viewportX;
	private int viewportY;

	private int viewportHeight;

	private int viewportWidth;

	// keeps a 3:5 (480x800) play area and letterboxes the rest of the surface
	@Override
	public final void onSurfaceChanged(GLWrapper gl, int width, int height) {
		// The engine always sees 480 wide or 800 high, and ScaleInfo gets the factor from surface
		// pixels to engine units. Integer division truncates; for example, 721 × 5 / 3 gives 1201.
		surfaceWidth2 = width;
		surfaceHeight2 = height;
		ScaleInfo.offsetY = 0;
		ScaleInfo.offsetX = 0;
		gl.glViewport(0, 0, width, height);
		float scale;
		 // The surface is taller than 3:5. For example, 720 × 1600 gives h 1200 and y 200, scale
		 // 480 / 720 ≈ 0.667, and the engine size 480 × 1066.
		 if( width * 5 < height * 3)
		 {
			int h = width * 5/3;
			int y = (height - h)/2;
			float scaleY;
			if( width != 480)
				scale = 480.0f / width;
			else
				scale = 1.0f;
			scaleY = 480 * (float)height / width;
			viewportX =0;
			viewportY =y;
			viewportWidth =width;
			viewportHeight =h;

			super.onSurfaceChanged(gl, 480, (int)scaleY);

		 }else if(width * 5 > height * 3) {

	// The surface is wider than 3:5. For example, 1200 × 1600 gives w 960 and x 120, scale 800 /
	// 1600 = 0.5, and the engine size 600 × 800.
	int w = height * 3/5;
	int x = (width - w)/2;
	float scaleX;
	if( height != 800){
		scale = 800.0f / height;
	}else{
	scale = 1.0f;
	}
	scaleX = 800.0f * width / height ;
	viewportX =x;
	viewportY =0;
	viewportWidth =w;
	viewportHeight =height;

	super.onSurfaceChanged(gl, (int)scaleX, 800);

	}else{
		// Exactly 3:5, so there are no bars. For example, 480 × 800 gives scale 1.
		viewportX =0;
		viewportY =0;
		viewportWidth =width;
		viewportHeight =height;
		super.onSurfaceChanged(gl, 480, 800);
		scale = 480.0f / width;
	}
	// Either branch leaves ScaleInfo.scaleX and scaleY equal to scale.
	if(scale != 1){
	 ScaleInfo.scaleY = scale;
	 ScaleInfo.scaleX = scale;
	}else{
	 ScaleInfo.scaleY = 1f;
	 ScaleInfo.scaleX = 1f;
	}
	// Linear texture filtering for both shrinking and enlarging, set after each surface change.
	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

	}

	@Override
	public final void onSurfaceCreated(GLWrapper gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

	}

	public final void showWinnieMeters(int meters)
	{
		// Shows the Winnie unlock count alone on the game-over panel; for example, 350 displays
		// "X350".
		hideGameOverUnlockViews();
		gameOverUnlockWinnieText.setVisible(true);
		gameOverUnlockWinnieAnim.setVisible(true);
		gameOverUnlockWinnieText.setText("X"+meters);
	}

	public final void showUnlockMeters(int meters)
	{
		// Shows the next-stage meter count alone on the game-over panel.
		hideGameOverUnlockViews();
		gameOverUnlockMeterText.setVisible(true);
		gameOverUnlockMeterIcon.setVisible(true);
		gameOverUnlockMeterText.setText("X"+meters);
	}

	public final void showGameOverResult(boolean newRecord)
	{
		// Shows either the new-record or the try-again animation, never both.
		hideGameOverUnlockViews();
		if (newRecord)
		{
			newRecordAnim.setVisible(true);
		}
		else
		{
			tryAgainAnim.setVisible(true);
		}
	}

	public final void showBestHeight()
	{
		// Reads index 0, so it reflects a run only if recordScore has already been called.
		bestHeightText.setText(""+highScores[0]);
	}
	public final void setHeightText(int h)
	{
		gameOverHeightText.setText(""+h);
	}

	/**
	 * Empties both preference files and resets the in-memory progress. It then reloads, which
	 * reads the defaults from the now-empty files. muted is not set directly; loadSettings reads
	 * it back as false.
	 */
	public final void resetGame()
	{
		SharedPreferences settings1 =
				this.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
		SharedPreferences settings2 =
				this.getSharedPreferences("GAME_SETTING", Context.MODE_PRIVATE);
				// Both files are cleared before the reloads below, so the reloads yield defaults.
				settings1.edit().clear().commit();
				settings2.edit().clear().commit();
				for (int i = 0; i < 10; i++)
				{
					highScores[i] = 0;
				}
				totalCoins = 0;
				stage1Unlocked = true;
				stage2Unlocked = false;
				stage3Unlocked = false;
				stage4Unlocked = false;
				stage5Unlocked = false;
				firstPlay = true;
				shrinkLevel = 1;
				invisibleLevel = 1;
				magnetLevel = 1;
				supermanLevel = 1;
				soundVolume = 10;
				musicVolume = 10;
				playStory1 = true;
				winnieUnlocked = false;
				refreshUnlockViews();
				loadHighScores();
				loadSettings();
	}

	/**
	 * The blink methods switch the item indicator that was handed to the controller with
	 * onPanelAnimate in onCreate.
	 */
	public final void blinkShrinking()
	{
		itemUsingAnim.setAction(R.id.action_chooseitem_shrinking_blink);
	}

	public final void blinkMagnet()
	{
		itemUsingAnim.setAction(R.id.action_chooseitem_magnet_blink);

	}

	public final void blinkInvisible()
	{
		itemUsingAnim.setAction(R.id.action_chooseitem_invisible_blink);
	}

	public final void blinkSuperman()
	{
		itemUsingAnim.setAction(R.id.action_chooseitem_superman_blink);
	}

	public final void blinkMushroom()
	{
		itemUsingAnim.setAction(R.id.action_chooseitem_mushroom_blink);
	}

}
