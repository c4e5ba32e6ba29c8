/*
 * Connects an Android surface and its touch input to a render thread. init registers the view for
 * its holder's callbacks, and setRenderer must have started the GlThread before the surface
 * appears, since every callback forwards to glThread unchecked. The view is its own default EGL
 * config chooser, context factory and window-surface factory; the public fields let any of them be
 * swapped. Detaching from the window calls requestExitAndWait on the thread.
 */
package com.doodlemobile.basket.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.doodlemobile.basket.InputQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The SurfaceView the game draws into. It owns the GlThread and hands it the surface events, and
 * queues touches in the InputQueue. By default it chooses the EGL config, context and window
 * surface itself, for the OpenGL ES version in glVersion.
 */
public class RenderView extends SurfaceView implements SurfaceHolder.Callback,
		GLSurfaceView.EGLConfigChooser, GLSurfaceView.EGLContextFactory,
		GLSurfaceView.EGLWindowSurfaceFactory {
	/**
	 * Static, so one ThreadManager is shared by every RenderView in the process.
	 */
	static final ThreadManager threadManager = new ThreadManager();
	public GLSurfaceView.EGLConfigChooser configChooser = this;
	public GLSurfaceView.EGLContextFactory contextFactory = this;
	public GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory = this;
	/** When set, makes the GLWrapper in place of GLES10/GLES20. */
	public GLFactory glFactory;
	/**
	 * Read afresh by chooseConfig and createContext on each call, so useGles10 must drop it to 1
	 * before they run again.
	 */
	public int glVersion = 2;
	boolean surfaceSizeChanged = false;
	private InputQueue inputQueue;
	private GlThread glThread;

	public interface GLFactory {
		public abstract GLWrapper create();
	}

	public RenderView(Context context, InputQueue queue) {
		super(context);
		this.inputQueue = queue;
	}

	public final void init() {
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public final void setRenderer(Renderer renderer) {
		this.glThread = new GlThread(this, renderer);
		this.glThread.start();
	}

	/**
	 * OpenGL ES 2.0 could not start: EglHelper falls back to 1.0.
	 */
	final void useGles10() {
		this.glVersion = 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		this.inputQueue.queueTouch(motionEvent);
		// Consuming every event keeps the rest of each gesture coming to this view.
		return true;
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		this.glThread.surfaceCreated();
	}

	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.glThread.setSize(width, height);
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		this.glThread.surfaceDestroyed();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The view can detach before setRenderer ever ran.
		if (this.glThread != null)
			this.glThread.requestExitAndWait();
		super.onDetachedFromWindow();
	}

	public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// EGL_RENDERABLE_TYPE: EGL_OPENGL_ES2_BIT or EGL_OPENGL_ES_BIT
		int[] attributes = { 0x3040, this.glVersion == 2 ? 4 : 1, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// Asks for at most one config; a failed call or no match throws instead of returning null.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0)
			throw new IllegalArgumentException("no EGL config for OpenGL ES " + this.glVersion);
		return configs[0];
	}

	public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		// EGL_CONTEXT_CLIENT_VERSION
		int[] attributes = { 0x3098, this.glVersion, EGL10.EGL_NONE };
		// Shares no context; the client version comes from the same glVersion as the renderable
		// type, so config and context agree.
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
	}

	public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}

	public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
			Object nativeWindow) {
		// A null attribute list takes EGL's default surface attributes.
		return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
	}

	public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
