/*
 * Runs a renderer on its own thread through EGL, and hands state back and forth with caller
 * threads through the monitor RenderView.threadManager. Callers such as surfaceCreated,
 * surfaceDestroyed, setSize and requestExitAndWait set a flag under that monitor, call notifyAll,
 * then wait until the loop publishes the matching flag. Each pass of runLoop chooses, under the
 * lock, to run a queued event, release resources, or draw. The GL work itself (surface creation,
 * onSurfaceCreated, onSurfaceChanged, onDrawFrame, swap) runs outside the lock. When the loop
 * ends, its finally block releases the surface and EGL.
 */
package com.doodlemobile.basket.opengl;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

final class GlThread extends Thread {
    public GlThread(RenderView host, Renderer renderer) {
        super();
        mWidth = 0;
        mHeight = 0;
        // Starting true lets the first pass draw once a surface and a nonzero size exist.
        mRequestRender = true;
        // Continuous mode lets a frame be drawn on each pass without mRequestRender being set.
        mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        this.host = host;
        this.renderer = renderer;
    }

    @Override
    public void run() {
    	setName("GLThread " + getId());
        try {
            runLoop();
        } catch (InterruptedException ex) {
        	// Interrupted: let the thread end.
        } finally {
        	// In finally, so threadManager is told of the exit even when runLoop ends with a
        	// RuntimeException, such as one from eglHelper.start.
        	RenderView.threadManager.threadExiting(this);
        }
    }

    /**
     * The local flags carry each decision made under the lock to the GL calls made after the lock
     * is released.
     */
    private void runLoop() throws InterruptedException {
    	this.eglHelper = new EglHelper(host);
    	GLWrapper gl = null;
    	boolean createEglContext = false;
    	boolean createEglSurface = false;
    	boolean sizeChanged = false;
    	boolean wantRenderNotification = false;
    	boolean doRenderNotification = false;
    	boolean askedToReleaseEglContext = false;
    	int w = 0;
    	int h = 0;
    	Runnable event = null;
    	eglStarted = false;
    	surfaceAttached = false;
      
        try {
            while (true) {
                synchronized (RenderView.threadManager) {
                    while (true) {
                    	if (exitRequested) {
                    		return;
                    	}
                    	
                    	// Check for events.
                        if (!eventQueue.isEmpty()) {
                            // The event runs outside the lock, and the pass then continues without
                            // drawing.
                            event = (Runnable) eventQueue.remove(0);
                            break;
                        } 
                        
                        // Publish a change of the requested state.
                        if (paused != pauseRequested) {
                            paused = pauseRequested;
                            RenderView.threadManager.notifyAll();
                        }
                        
                        // The context was lost on the last swap: release everything.
                        if (askedToReleaseEglContext) {
                        	releaseSurface();
                        	releaseEgl();
                        	askedToReleaseEglContext = false;
                        }
                        
                        // Pausing with a surface attached releases the surface before EGL, and
                        // calls notifyPausing in between.
                        if (surfaceAttached && paused) {
                    		releaseSurface();
                    		RenderView.threadManager.notifyPausing();
                    		releaseEgl();
                    		if (RenderView.threadManager.shouldTerminateEglWhenPausing()) {
                    			eglHelper.finish();
                    		}
                        }
                        
                        // The surface is gone: release it and wait for a new one.
                        if (!hasSurface && !waitingForSurface) {
                        	if (surfaceAttached) {
                        		releaseSurface();
                        	}
                        	waitingForSurface = true;
                            RenderView.threadManager.notifyAll();
                        }
                        // surfaceCreated sets hasSurface and waits for waitingForSurface to become
                        // false.
                        if (hasSurface && waitingForSurface) {
                        	waitingForSurface = false;
                            RenderView.threadManager.notifyAll();
                        }
                        
                        // A frame was drawn after a size change: let setSize() return.
                        if (doRenderNotification) {
                            sizeDone = true;
                            RenderView.threadManager.notifyAll();
                            wantRenderNotification = false;
                            doRenderNotification = false;
                        }
                        
                        // Drawing needs a surface, a nonzero size, and either a pending request
                        // or continuous mode.
                        if ((! paused) && (hasSurface) && (mWidth > 0) && (mHeight > 0)
                        		&& (mRequestRender || mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                        	
                        	// Try to start EGL.
                        	if ((! eglStarted) && RenderView.threadManager.tryAcquireEglContext(this)) {
                                // If start fails, the context slot is handed back before
                                // rethrowing, so the thread ends through the finally blocks.
                                try {
                                    eglHelper.start();
                                } catch (RuntimeException t) {
                                	RenderView.threadManager.releaseEglContext(this);
                                	throw t;
                                }
                        		eglStarted = true;
                        		// onSurfaceCreated is deferred until createGL has produced a GL
                        		// interface.
                        		createEglContext = true;
                        		RenderView.threadManager.notifyAll();
                        	}
                        	
                        	// The first pass after EGL starts always creates the surface and calls
                        	// onSurfaceChanged.
                        	if (eglStarted && !surfaceAttached) {
                        		surfaceAttached = true;
                        		createEglSurface = true;
                        		sizeChanged = true;
                        	}
                        	
                        	if (surfaceAttached) {
                        		// The size is copied into w and h under the lock. For example,
                        		// after setSize(480, 800) the next pass calls onSurfaceChanged(gl,
                        		// 480, 800), draws, and then lets setSize return. Without a size
                        		// change, mRequestRender is cleared, so outside continuous mode a
                        		// single request draws a single frame.
                        		if (host.surfaceSizeChanged) {
                        			w = mWidth;
                        			h = mHeight;
                        			wantRenderNotification = true;
                        			sizeChanged = true;
                        			host.surfaceSizeChanged = false;
                        		} else {
                        			mRequestRender = false;
                        		}
                        		RenderView.threadManager.notifyAll();
                        		break;
                        	}
                        }
                        
                        // Wait for the next state change.
                        RenderView.threadManager.wait();
                        
                    }
                }

                if (event != null) {
                	event.run();
                	event = null;
                	continue;
                }
                
                if (createEglSurface) {
                    gl = eglHelper.createGL(host.getHolder());
                    // createGL returns null on a bad native window, and this break leaves the
                    // outer loop so the thread ends.
                    if (gl == null) {
                    	break;
                    }
                    // Clearing the flag only after success means a failed creation is not retried
                    // as if it had succeeded.
                    RenderView.threadManager.onGlSurfaceCreated();
                    createEglSurface = false;
                }

                if (createEglContext) {
                	renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
                    createEglContext = false;
                }

                if (sizeChanged) {
                    renderer.onSurfaceChanged(gl, w, h);
                    sizeChanged = false;
                }
                
                // A frame is drawn on every pass that leaves the locked section without an event.
                renderer.onDrawFrame(gl);
                
                /*
                 * Once we're done with GL, we need to call swapBuffers()
                 * to instruct the system to display the rendered frame
                 */
                EglHelper helper = eglHelper;
                helper.egl.eglSwapBuffers(helper.eglDisplay,
            			helper.eglSurface);  
                // A lost context is handled on the next locked pass, which releases the surface
                // and EGL so that EGL is started again.
                if (helper.egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
                	askedToReleaseEglContext = true;
                }

                // The notification is sent on the next locked pass, after this frame has been
                // swapped.
                if (wantRenderNotification) {
                    doRenderNotification = true;
                }
            }
        } finally {
            /*
             * clean-up everything...
             */
            synchronized (RenderView.threadManager) {
            	// Cleanup runs under the monitor because releaseEgl calls into threadManager.
            	releaseSurface();
                releaseEgl();
            }
        }
    }

    /**
     * The context is unbound before the surface is destroyed, and eglSurface is cleared so
     * createGL does not destroy it a second time.
     */
    private void releaseSurface() {
    	if (surfaceAttached) {
    		surfaceAttached = false;
    		EglHelper helper = eglHelper;
        	if (helper.eglSurface != null && helper.eglSurface 
        			!= EGL10.EGL_NO_SURFACE) {
        		helper.egl.eglMakeCurrent(helper.eglDisplay,
        				EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
        		helper.host.windowSurfaceFactory.destroySurface(helper.egl, helper.eglDisplay,
        				helper.eglSurface);
        		helper.eglSurface = null;
        	}
    	}
    }
    
    /**
     * finish destroys the context and terminates the display, and releaseEglContext returns the
     * slot taken by tryAcquireEglContext.
     */
    private void releaseEgl() {
    	if (eglStarted) {
    		eglHelper.finish();
    		eglStarted = false;
    		RenderView.threadManager.releaseEglContext(this);
    	}
    }

    /**
     * Blocks the caller until the loop clears waitingForSurface or the thread has exited. An
     * interrupt is re-asserted and the wait goes on.
     */
    public void surfaceCreated() {
        synchronized (RenderView.threadManager) {
            hasSurface = true;
            RenderView.threadManager.notifyAll();
            while (waitingForSurface && !exited) {
                try {
                    RenderView.threadManager.wait();
                } catch (InterruptedException ex) {
                	Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Blocks the caller until the loop has released the surface and set waitingForSurface, or the
     * thread has exited.
     */
    public void surfaceDestroyed() {
        synchronized (RenderView.threadManager) {
            hasSurface = false;
            RenderView.threadManager.notifyAll();
            while (!waitingForSurface && !exited) {
                try {
                    RenderView.threadManager.wait();
                } catch (InterruptedException ex) {
                	Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Blocks until a frame has been drawn at the new size, or until the thread is paused or has
     * exited.
     */
    public void setSize(int w, int h) {
    	synchronized (RenderView.threadManager) {
    		mWidth = w;
    		mHeight = h;
    		host.surfaceSizeChanged = true;
    		mRequestRender = true;
    		sizeDone = false;
    		RenderView.threadManager.notifyAll();
    		
    		// Wait until a frame has been drawn with the new size.
    		while (!exited && !paused && !sizeDone) {
    			try {
    				RenderView.threadManager.wait();
    			} catch (InterruptedException ex) {
    				Thread.currentThread().interrupt();
    			}
    		}
    	}
    }
    
    /**
     * Blocks until exited is true. The loop returns at its next check of exitRequested.
     */
    public void requestExitAndWait() {
        synchronized (RenderView.threadManager) {
            exitRequested = true;
            RenderView.threadManager.notifyAll();
            while (! exited) {
                try {
                    RenderView.threadManager.wait();
                } catch (InterruptedException ex) {
                	Thread.currentThread().interrupt();
                }
            }
        }
    }
    
	private RenderView host;
	private Renderer renderer;

    /**
     * Holds Runnables, taken from the front under the lock, so they run in insertion order.
     */
    private ArrayList eventQueue = new ArrayList();
    /**
     * Once true, it ends every caller wait loop in this class.
     */
    boolean exited;
    private boolean hasSurface;
    private boolean waitingForSurface;
    private boolean eglStarted;
    private boolean surfaceAttached;
    private boolean sizeDone;
    private boolean paused;
    private EglHelper eglHelper;

    /**
     * Both must be above zero before any frame is drawn.
     */
    private int mWidth;
    private int mHeight;
    private boolean mRequestRender;
    private boolean exitRequested;
    private int mRenderMode;
    private boolean pauseRequested;
}
