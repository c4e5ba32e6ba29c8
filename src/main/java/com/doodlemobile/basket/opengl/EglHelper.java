package com.doodlemobile.basket.opengl;

import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL helper class.
 */

final class EglHelper {
	
	final RenderView host;
	
	public EglHelper(RenderView view) {
		this.host = view;
	}
	
	/**
	 * Creates the window surface, makes the context current and creates
	 * a GL interface for drawing.
	 * 
	 * @return The GL interface, or null if the native window is bad.
	 */
	public GLWrapper createGL(SurfaceHolder holder) {
		// start() must have run first, since it sets these fields.
		if (egl == null) {
			throw new RuntimeException("egl not initialized");
		}
		if (eglDisplay == null) {
			throw new RuntimeException("eglDisplay not initialized");
		}
		if (eglConfig == null) {
			throw new RuntimeException("mEglConfig not initialized");
		}

		// The old surface is unbound from the context before it is destroyed.
		if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {

			/*
			 * Unbind and destroy the old EGL surface, if there is one.
			 */
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			host.windowSurfaceFactory.destroySurface(egl, eglDisplay,
					eglSurface);
		}

		/*
		 * Create an EGL surface we can render into.
		 */
		eglSurface = host.windowSurfaceFactory.createWindowSurface(egl, eglDisplay,
				eglConfig, holder);

		if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
			int error = egl.eglGetError();
			// A bad native window returns null, which makes GlThread leave its loop. Any other
			// error throws.
			if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
				Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
				return null;
			}
			throwEglException("createWindowSurface", error);
		}

		/*
		 * Before we can issue GL commands, we need to make sure the context
		 * is current and bound to a surface.
		 */
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface,
				eglSurface, eglContext)) {
			// checkEglError always throws, whatever eglGetError reports.
			checkEglError("eglMakeCurrent");
		}

		GLWrapper gl = host.glVersion == 2 ? new GLES20() : new GLES10();
		// A set glFactory replaces the version-based choice.
		if (host.glFactory != null) {
			gl = host.glFactory.create();
		}
		return gl;
	}

	private void checkEglError(String prompt) {
		int error = egl.eglGetError();
		throwEglException(prompt, error);
	}

	private static void throwEglException(String function, int error) {
		String message = function + " failed: " + error;
		throw new RuntimeException(message);
	}

	/**
	 * Initializes the display and creates the config and context, trying
	 * OpenGL ES 2.0 first when it is requested.
	 */
	public void start() {
		egl = (EGL10) EGLContext.getEGL();

		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
			throw new RuntimeException("eglGetDisplay failed");
		}

		int[] version = new int[2];
		if (!egl.eglInitialize(eglDisplay, version)) {
			throw new RuntimeException("eglInitialize failed");
		}
		
		if (host.glVersion == 2) {
			// Any Throwable here, including a failed library load, falls back to OpenGL ES 1.0
			// with a created context destroyed and config and context cleared.
			try {
				eglConfig = host.configChooser.chooseConfig(egl, eglDisplay);
				eglContext = host.contextFactory.createContext(egl, eglDisplay, eglConfig);
				if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
					checkEglError("createContext");
				}
				eglSurface = null;
				// Loaded only after the context exists, so a missing library also triggers the
				// fallback.
				System.loadLibrary("basketgl2");
				return;
			} catch (Throwable e) {
				if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT)
					host.contextFactory.destroyContext(egl, eglDisplay, eglContext);
				eglContext = null;
				eglConfig = null;
			}
		}
			
		host.useGles10();
		eglConfig = host.configChooser.chooseConfig(egl, eglDisplay);
		eglContext = host.contextFactory.createContext(egl, eglDisplay, eglConfig);
		if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
			// Cleared before throwing so finish() does not destroy a context that was never made.
			eglContext = null;
			checkEglError("createContext");
		}

		eglSurface = null;
		System.loadLibrary("basketgl1");
		Log.d("Basket", "Create OpenGL ES 1.0 successed.");
	}

	/**
	 * Destroys the context and terminates the display.
	 */
	public void finish() {
		// The context is destroyed before the display is terminated. Nulling both makes a repeat
		// call do nothing. The surface is not touched here, so GlThread releases it first.
		if (eglContext != null) {
			host.contextFactory.destroyContext(egl, eglDisplay,
					eglContext);
			eglContext = null;
		}
		if (eglDisplay != null) {
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}

	EGLSurface eglSurface;
	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLConfig eglConfig;
	private EGLContext eglContext;

}
