/*
 * Android activity that runs the game and serves as the GL renderer, owning the render queue,
 * input queue, scene, UI screen and both timers. runFrame turns queued input and elapsed time into
 * draw commands and publishes them; it runs inside onDrawFrame while running is set, or on a
 * GameLoop thread that onSurfaceChanged starts when it is not. onDrawFrame lets DisposableRegistry
 * unload and upload resources, then draws the published frame. pauseLock with the paused and
 * destroyed flags lets lifecycle callbacks park, wake and end that loop thread.
 */
package com.doodlemobile.basket;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.RenderView;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.opengl.Renderer;
import com.doodlemobile.basket.resource.LoadingScreen;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.util.FrameTimer;
import com.doodlemobile.basket.util.TouchEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends Activity implements Renderer
{
  /**
   * Monitor shared with GameLoop, which waits on it while paused; onResume and onDestroy clear
   * paused and notify it.
   */
  protected static Object pauseLock = new Object();
  protected static GameActivity instance = null;
  protected static final ResourceManager resourceManager = new GameResources();
  private RenderView glView = null;
  protected UIView uiScreen = null;
  private Scene scene = null;
  protected Trailer transition;
  protected RenderQueue renderQueue = new RenderQueue();
  private MatrixStack matrixStack;
  private LoadingScreen loadingScreen;
  /**
   * Set by setScreens so the current runFrame restarts before rendering and the new scene draws in
   * the same frame.
   */
  private boolean sceneChangePending = false;
  protected boolean clearScreen = true;
  private boolean resumePending = false;
  protected boolean paused = false;
  boolean destroyed = false;
  private Thread loopThread = null;
  private FrameTimer drawTimer;
  private FrameTimer updateTimer;
  private boolean running = true;
  private boolean started = false;
  protected int surfaceWidth = -1;
  protected int surfaceHeight = -1;
  protected InputQueue inputQueue = new InputQueue(resourceManager);

  public final void setLoadingScreen(LoadingScreen loadingScreen)
  {
    this.loadingScreen = loadingScreen;
  }

  protected void runFrame()
  {
    // updateTimer is created in onSurfaceCreated, so runFrame must not run before that callback.
    long elapsed = this.updateTimer.tick();
    this.renderQueue.clearCommands();
    if (DisposableRegistry.isCleaning())
    {
      // while resources are being loaded, input is dropped and only the loading screen runs
      InputQueue queue = this.inputQueue;
      while (queue.touchEvents.poll() != null);
      while (queue.keyEvents.poll() != null);
      LoadingScreen loadingScreen = this.loadingScreen;
      if (loadingScreen != null)
      {
        loadingScreen.update(elapsed);
        loadingScreen.render(this.renderQueue);
      }
      // Both branches end the timer and publish, so a drawFrame waiting on the GL thread gets a
      // frame even during loading.
      this.updateTimer.endFrame();
      this.renderQueue.publish();
    }
    else
    {
      Trailer trailer = this.transition;
      if (trailer != null)
      {
        trailer.update(elapsed);
        // A finished trailer ends the transition; the field is cleared before the callback so the
        // callback can start a new transition.
        if (trailer.getState() == Trailer.STATE_FINISHED)
        {
          this.transition = null;
          onTransitionFinished(trailer);
          trailer.reset();
        }
      }
      // Captured once: if input handling or onUpdate calls setScreens, this pass still updates the
      // old scene, then sceneChangePending restarts the frame with the new one.
      Scene scene = this.scene;
      InputQueue queue = this.inputQueue;
      TouchEvent touchEvent = (TouchEvent)queue.touchEvents.poll();
      KeyEvent keyEvent = (KeyEvent)queue.keyEvents.poll();
      // dispatch queued touch and key events in order of their event time
      while ((touchEvent != null) || (keyEvent != null))
      {
        // Equal event times dispatch the key first; for example a touch and a key both at 500 ms
        // send the key, then the touch on the next pass.
        if ((touchEvent != null) && ((keyEvent == null) || (touchEvent.getEventTime() < keyEvent.getEventTime())))
        {
          queue.dispatchTouch(touchEvent);
          touchEvent = (TouchEvent)queue.touchEvents.poll();
          continue;
        }
        queue.dispatchKey(keyEvent);
        keyEvent = (KeyEvent)queue.keyEvents.poll();
      }
      onUpdate();
      if (scene != null)
      {
        // Caps the step given to the scene at 160 ms, so a long stall, for example 900 ms,
        // advances the scene by only 160 ms. The UI below gets the capped value too.
        if (elapsed > 160L)
          elapsed = 160L;
        scene.onUpdate(elapsed);
      }
      UIView uiScreen = this.uiScreen;
      if (uiScreen != null)
        uiScreen.update(elapsed);
      // The restart happens before anything is rendered, so the rerun clears commands again, ticks
      // the timer again and renders only the new screens.
      if (this.sceneChangePending)
      {
        this.sceneChangePending = false;
        runFrame();
        return;
      }
      if (scene != null)
        scene.onRender(this.renderQueue);
      if (uiScreen != null)
        uiScreen.render(this.renderQueue);
      this.updateTimer.endFrame();
      this.renderQueue.publish();
    }
  }

  @Override
  public void onSurfaceChanged(GLWrapper gl, int width, int height)
  {
    GameRenderer.setGL(gl);
    Log.d("Basket", "surface changed! w=" + width + " h=" + height);
    this.surfaceWidth = width;
    this.surfaceHeight = height;
    // Starts the loop thread only when running is false and none exists yet, so repeated surface
    // changes do not start a second one.
    if ((!this.running) && (this.loopThread == null))
    {
      this.loopThread = new Thread(new GameLoop(this));
      this.loopThread.start();
    }
    UIView uiScreen = this.uiScreen;
    if (uiScreen != null)
      uiScreen.setSize(width, height);
    Scene scene = this.scene;
    if (scene != null)
      scene.onResize(width, height);
    LoadingScreen loadingScreen = this.loadingScreen;
    if (loadingScreen != null)
    {
      // The loading screen is prepared and sized before startCleanup, because runFrame renders it
      // while a cleanup thread exists.
      loadingScreen.prepare(gl);
      loadingScreen.setSize(width, height);
    }
    DisposableRegistry.startCleanup();
  }

  @Override
  public void onSurfaceCreated(GLWrapper gl, EGLConfig config)
  {
    // Releases every registered resource and cancels any running cleanup before the new surface is
    // set up.
    DisposableRegistry.releaseAll();
    // Source color is added unscaled and the destination is scaled by one minus source alpha, the
    // blend for premultiplied-alpha textures.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glEnable(GL10.GL_BLEND);
    GameRenderer.setGL(gl);
    Log.d("Basket", "surface created!");
    gl.bglLoadBuildingInResources();
  
    if (this.matrixStack == null)
      this.matrixStack = new MatrixStack();
    if (this.drawTimer == null)
      this.drawTimer = new DrawTimer(this);
    if (this.updateTimer == null)
      this.updateTimer = new UpdateTimer(this);
  }

  protected void onTransitionFinished(Trailer trailer)
  {
  }

  /**
   * Per-frame hook for subclasses, run after input is dispatched and before the scene updates.
   */
  public void onUpdate()
  {
  }

  /**
   * Installs a new UI screen and scene, sizes both to the current surface and routes input to
   * them. If any resources are deferred, startCleanup loads them in the background, the next
   * updateAll unloads resources not in use, and runFrame shows only the loading screen meanwhile.
   */
  public final void setScreens(UIView view, Scene newScene)
  {
  
    this.uiScreen = view;
    if (this.uiScreen != null)
      this.uiScreen.setSize(this.surfaceWidth, this.surfaceHeight);
    this.inputQueue.setUiScreen(this.uiScreen);
  
    this.scene = newScene;
    if (newScene != null)
      newScene.onResize(this.surfaceWidth, this.surfaceHeight);
    this.inputQueue.setScene(newScene);
  
    if (this.loadingScreen != null)
      this.loadingScreen.onSceneChanged();
  
    if (this.uiScreen != null)
      this.uiScreen.finish();
  
    if (newScene != null)
      newScene.activate();
  
    DisposableRegistry.startCleanup();
    this.sceneChangePending = true;
  }

  protected final void initGLView()
  {
    if (this.glView == null)
    {
      this.glView = new RenderView(this, this.inputQueue);
      this.glView.init();
      this.glView.setRenderer(this);
      setContentView(this.glView);
    }
  }

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    instance = this;
  }

  public void onDestroy()
  {
    Log.d("Basket", "destoryed");
    // Clearing paused and setting destroyed under pauseLock, then notifying, wakes a waiting
    // GameLoop so its loop condition sees destroyed and the thread ends.
    synchronized (pauseLock)
    {
      this.paused = false;
      this.destroyed = true;
      pauseLock.notify();
      setContentView(new View(this));
      DisposableRegistry.releaseAll();
      DisposableRegistry.flushDeferred();
    }
    super.onDestroy();
    GameRenderer.splashHandler = null;
    GameRenderer.shapeHandler = null;
    GameRenderer.textureRegionHandler = null;
    this.scene = null;
    this.uiScreen = null;
    resourceManager.recycleAll();
    instance = null;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Keys are only queued here; runFrame dispatches them later, and false reports the key as
    // unhandled.
    this.inputQueue.queueKey(event);
    return false;
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    this.inputQueue.queueKey(event);
    return false;
  }

  public void onPause()
  {
    Log.d("Basket", "paused");
    // Set under pauseLock so GameLoop sees it after its current frame and waits until onResume or
    // onDestroy.
    synchronized (pauseLock)
    {
      this.paused = true;
    }
    super.onPause();
    if (this.drawTimer != null)
      this.drawTimer.pause();
    if (this.updateTimer != null)
      this.updateTimer.pause();
    if (this.renderQueue != null)
      this.renderQueue.pause();
    this.inputQueue.touchEvents.clear();
  }

  public void onResume()
  {
    Log.d("Basket", "resumed");
    // Makes the next onDrawFrame dispatch the events published before the pause.
    this.resumePending = true;
    synchronized (pauseLock)
    {
      this.paused = false;
      pauseLock.notify();
    }
    super.onResume();
    if (this.drawTimer != null)
      this.drawTimer.resume();
    if (this.updateTimer != null)
      this.updateTimer.resume();
    if (this.renderQueue != null)
      this.renderQueue.resume();
    this.inputQueue.touchEvents.clear();
  }
	/**
	 * With running set, the frame is built and published on this thread right before drawFrame, so
	 * drawFrame does not wait on another thread.
	 */
	@Override
	public void onDrawFrame(GLWrapper gl) {
		if (this.running)
        {
          if (!this.started)
            this.started = true;
          runFrame();
        }
        // After a resume, runs events waiting from before the pause before the normal draw.
        if (this.resumePending)
        {
          this.renderQueue.runPendingEvents();
          this.resumePending = false;
        }
        if (this.clearScreen)
        {
          gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
          gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
        // Unloading and uploads happen before drawFrame, so resources the cleanup thread queued
        // are uploaded before the commands that use them draw.
        DisposableRegistry.updateAll(gl);
    
        MatrixStack matrixStack = this.matrixStack;
        matrixStack.reset();
        this.renderQueue.drawFrame(gl, matrixStack);
        this.drawTimer.tick();
        this.drawTimer.endFrame();
	}
}
