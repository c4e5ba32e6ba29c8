package com.elremex.bluppy;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.basket.DisposableRegistry;
import com.doodlemobile.basket.opengl.StandInGL;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.UIViewGroup;
import com.doodlemobile.basket.util.ScaleInfo;
import com.doodlemobile.gamecenter.GameCenterActivity;

import java.lang.reflect.Field;
import java.security.Permission;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host part of the start: Robolectric creates, starts and resumes Main on a surface of
 * -Dsurface=WxH (480 x 800 unless given); this feeds it the surface and frames (16 ms of the clock each) through the stand-in
 * renderer, and the touches, keys and tilt it is given, and tells what the game shows: the
 * visible on-screen views with their ids and texts, the music, a dialog.
 */
class Host {
	final StandInGL gl = new StandInGL();
	final Main main;
	final ActivityController<Main> controller;
	Integer exitStatus;

	Host() {
		// "480x800" splits on 'x' into width and height; a value without an 'x' throws
		// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
		this(System.getProperty("surface", "480x800").split("x"));
	}

	private Host(String[] surface) {
		this(Integer.parseInt(surface[0]), Integer.parseInt(surface[1]));
	}

	Host(int width, int height) {
		// the device plays every sound file, ten minutes long
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(Main.class);
		main = controller.get();
		// and has an accelerometer
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup() runs create, start and resume. The accelerometer is added before it so the
		// sensor is already there when those steps run.
		controller.setup();
		// The surface comes only after setup, in the order a GL view gives it: created, then
		// sized.
		main.onSurfaceCreated(gl, null);
		main.onSurfaceChanged(gl, width, height);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The main looper's clock moves 16 ms before each frame, so work posted for that time
			// runs before the frame draws.
			shadowOf(Looper.getMainLooper()).idleFor(16, MILLISECONDS);
			main.onDrawFrame(gl);
		}
	}

	/** Frames until the loading screen is gone (its resources load on their own thread). */
	void loaded() throws InterruptedException {
		// The resources load on another thread, so this sleeps in real time: at most 500 rounds of
		// 10 ms plus a frame, about 5 s.
		for (int i = 0; i < 500 && DisposableRegistry.isCleaning(); i++) {
			Thread.sleep(10);
			frames(1);
		}
		// One more frame, also when the wait ran out, so the screen after loading has been drawn.
		frames(1);
	}

	/** Runs frames until the named view shows (at most n, and those of a loading screen). */
	boolean until(String id, int n) throws InterruptedException {
		// The screen is checked before each frame, so a view that already shows costs no frame.
		for (int i = 0; i < n && !screen().contains(id); i++) {
			// Loading screens do not count against n.
			if (DisposableRegistry.isCleaning())
				loaded();
			frames(1);
		}
		return screen().contains(id);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Taps the middle of the view with that id, where it shows on the surface. */
	void tap(String id) {
		UIView root = ReflectionHelpers.getField(main, "uiScreen");
		float[] at = find(root, (int) ReflectionHelpers.getField(main, "surfaceWidth") / 2f, (int) ReflectionHelpers.getField(main, "surfaceHeight") / 2f, id(id));
		if (at == null)
			throw new IllegalArgumentException(id + " is not on the screen");
		// The view's middle is mapped through ScaleInfo's scale and offset into the pixels a touch
		// event carries.
		tap(at[0] / ScaleInfo.scaleX + ScaleInfo.offsetX, at[1] / ScaleInfo.scaleY + ScaleInfo.offsetY);
	}

	private void touch(int action, float x, float y) {
		ViewGroup content = main.findViewById(android.R.id.content);
		// Both events have time 0 and go to the first child of the content view.
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void key(int keyCode) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	/** The accelerometer reads x across the device, lying nearly flat. */
	void tilt(float x) {
		SensorManager manager = sensors();
		// Only listeners registered now receive the event; while the game is paused nothing
		// reacts.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 9.8f }).build());
		frames(1);
	}

	private SensorManager sensors() {
		return (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
	}

	/** Clicks a button (positive, neutral, negative) of the dialog showing. The game's end of the process is caught. */
	@SuppressWarnings("removal")
	void dialog(int which) {
		// Every permission is allowed except exit, so System.exit in the game throws instead of
		// ending the JVM, and its status is kept for screen().
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
			// The button's listener runs from a message on the main looper. idle() delivers it,
			// and that is where exit may be called.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// the process would end here
		} finally {
			// Removed in finally, so later code and later tests run without it.
			System.setSecurityManager(null);
		}
	}

	/** Opens the activity the game started, waits for its pages to load and prints their texts. */
	void gameCenter() throws InterruptedException {
		Intent intent = shadowOf(main).getNextStartedActivity();
		if (intent == null)
			throw new IllegalArgumentException("the game opened nothing");
		Activity opened = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
		// The pages load in real time: 50 rounds of 20 ms, about 1 s, with the looper idled after
		// each.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A missing "classname" extra makes this throw NullPointerException.
		StringBuilder s = new StringBuilder(intent.getStringExtra("classname"));
		texts(s, opened.getWindow().getDecorView());
		System.out.println("game center: " + s);
	}

	private static void texts(StringBuilder s, View view) {
		// A hidden view hides its whole subtree. Empty texts are skipped.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0)
			s.append(" [").append(((android.widget.TextView) view).getText()).append(']');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts(s, ((ViewGroup) view).getChildAt(i));
	}

	/** One step of the start: frames N, tap X Y (surface pixels), tap ID, key BACK|MENU, tilt X, dialog BUTTON, gamecenter. */
	void step(String step) throws InterruptedException {
		// Words split on any whitespace. A step that lacks its argument throws
		// ArrayIndexOutOfBoundsException.
		String[] w = step.trim().split("\\s+");
		if (w[0].equals("frames"))
			frames(Integer.parseInt(w[1]));
		else if (w[0].equals("loaded"))
			loaded();
		else if (w[0].equals("tap") && w.length == 3)
			tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
		else if (w[0].equals("tap"))
			tap(w[1]);
		else if (w[0].equals("key"))
			key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
		else if (w[0].equals("tilt"))
			tilt(Float.parseFloat(w[1]));
		else if (w[0].equals("gamecenter"))
			gameCenter();
		else if (w[0].equals("dialog"))
			dialog(w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: w[1].equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_NEGATIVE);
		else
			throw new IllegalArgumentException("unknown step: " + step);
	}

	/** What the game shows. */
	String screen() {
		StringBuilder s = new StringBuilder();
		// Once an exit was caught, nothing else is reported.
		if (exitStatus != null)
			return "process ended (exit " + exitStatus + ")";
		if (DisposableRegistry.isCleaning()) {
			s.append("loading:");
			// (240, 400) is the middle of the 480 x 800 play area, whatever the surface size.
			describe(s, ((LoadingButton) ReflectionHelpers.getField(main, "loadingScreen")).view, 240, 400);
		} else {
			s.append("screen:");
			describe(s, (UIView) ReflectionHelpers.getField(main, "uiScreen"), 240, 400);
		}
		MediaPlayer music = ReflectionHelpers.getField(Main.soundPlayer, "music");
		if (music != null && music.isPlaying())
			s.append(" | music ").append(main.getResources().getResourceEntryName(shadowOf(music).getSourceResId()));
		// on a stage, the runner's speed (m/s, 100 map units a meter)
		if (s.indexOf("id_height_text") >= 0 && main.gameController.selectedActor != null)
			s.append(" | speed ").append(Math.round(-main.gameController.selectedActor.velocityY / 100));
		// the sounds played since the last step
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(Main.soundPlayer, "soundPool"));
		// Each raw resource reports its playbacks. More than one shows as " x3" and the like.
		for (Field sound : R.raw.class.getFields()) {
			int n = sounds.getResourcePlaybacks(ReflectionHelpers.<Integer>getStaticField(sound)).size();
			if (n > 0)
				s.append(" | sound ").append(sound.getName()).append(n > 1 ? " x" + n : "");
		}
		// This consumes the record: two calls in a row report sounds only on the first.
		sounds.clearPlayed();
		// The latest dialog stays known after it is dismissed; only a showing one is reported.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			s.append(" | dialog: ").append(shadowOf(dialog).getMessage());
		// ShadowToast keeps the latest toast's text, so a toast stays listed on later calls.
		if (ShadowToast.getTextOfLatestToast() != null)
			s.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
		// peek leaves the intent in place for gameCenter() to take.
		Intent opened = shadowOf(main).peekNextStartedActivity();
		if (opened != null)
			s.append(" | opened ").append(opened.getComponent().getShortClassName()).append(' ').append(opened.getStringExtra("classname"));
		if (main.isFinishing())
			s.append(" | finishing");
		return s.toString();
	}

	// A view's bounds are around its parent's middle, which is at (cx, cy) on the screen.
	private void describe(StringBuilder s, UIView view, float cx, float cy) {
		if (view == null || !view.isVisible())
			return;
		// Each middle is the mean of the two bounds: left -50 and right 50 put the middle at cx.
		float x = cx + middle(view, "left", "right"), y = cy + middle(view, "bottom", "top");
		float w = view.getWidth() / 2, h = view.getHeight() / 2;
		// Only a view wholly outside 0..480 x 0..800 is skipped. A partly visible one is listed.
		if (x + w < 0 || x - w > 480 || y + h < 0 || y - h > 800)
			return;
		if (view.getViewId() > 0)
			s.append(' ').append(main.getResources().getResourceEntryName(view.getViewId()));
		if (view instanceof TextView)
			s.append(view.getViewId() > 0 ? "=" : " ").append('"').append((String) ReflectionHelpers.getField(view, "text")).append('"');
		if (view instanceof UIViewGroup)
			for (int i = 0; i < ((UIViewGroup) view).getChildCount(); i++)
				describe(s, ((UIViewGroup) view).getChild(i), x, y);
	}

	/**
	 * Later children are searched first, so among overlapping views with the id the one drawn on
	 * top is tapped. Hidden views are skipped with their children, but off-screen ones are not.
	 */
	private float[] find(UIView view, float cx, float cy, int id) {
		if (view == null || !view.isVisible())
			return null;
		float x = cx + middle(view, "left", "right"), y = cy + middle(view, "bottom", "top");
		if (view.getViewId() == id)
			return new float[] { x, y };
		if (view instanceof UIViewGroup)
			for (int i = ((UIViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				float[] at = find(((UIViewGroup) view).getChild(i), x, y, id);
				if (at != null)
					return at;
			}
		return null;
	}

	private static float middle(UIView view, String low, String high) {
		// Reads the bounds fields by name; they must hold Float values.
		return ((Float) ReflectionHelpers.getField(view, low) + (Float) ReflectionHelpers.getField(view, high)) / 2;
	}

	int id(String name) {
		// getIdentifier returns 0 for an unknown name.
		return main.getResources().getIdentifier(name, "id", main.getPackageName());
	}
}
