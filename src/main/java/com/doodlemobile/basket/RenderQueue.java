/*
 * Passes draw commands and events from the thread that builds frames to the GL thread through
 * three rotating command buffers. The builder fills writeBuffer and calls publish, which swaps it
 * with readBuffer, appends its events to the published list and signals; drawFrame waits for that
 * signal, swaps readBuffer with spareBuffer, dispatches the published events outside the lock and
 * draws spareBuffer. Dispatched events go onto a recycled list that clearCommands moves to the
 * builder's free list, so Event objects are reused. The static fields sum per-stage milliseconds
 * and reset after 1001 frames.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.resource.DrawCommand;

public final class RenderQueue {
	private static int frameCounter = 0;
	private static long waitTime;
	private static long updateTime;
	private static long dispatchTime;
	private static long linkTime;
	private static long drawTime;
	private boolean frameReady = false;
	private boolean stopped = false;
	private Event eventHead;
	private Event eventTail;
	private Event freeList;
	private Event publishedHead;
	private Event publishedTail;
	private Event recycledHead;
	private Event recycledTail;
	/**
	 * Each buffer holds up to 2048 commands per frame; the three arrays only swap, so spareBuffer,
	 * which drawFrame draws outside the lock, is never touched by publish or addCommand.
	 */
	private DrawCommand[] writeBuffer = new DrawCommand[2048];
	private DrawCommand[] readBuffer = new DrawCommand[2048];
	private DrawCommand[] spareBuffer = new DrawCommand[2048];
	private int writeCount = 0;
	private int readCount = 0;
	private int spareCount = 0;

	public final void addCommand(DrawCommand command) {
		this.writeBuffer[this.writeCount] = command;
		this.writeCount++;
	}

	public final void addEvent(EventHandler handler, int arg1, int arg2,
			Object data) {
		Event event;
		if (this.freeList != null) {
			event = this.freeList;
			this.freeList = event.next;
			event.next = null;
		} else
			event = new Event(this);
		event.handler = handler;
		event.arg1 = arg1;
		event.arg2 = arg2;
		event.data = data;
		// Appends at the tail so events dispatch in the order they were added.
		if (this.eventTail != null)
			this.eventTail.next = event;
		else
			this.eventHead = event;
		this.eventTail = event;
	}

	public final void clearCommands() {
		// After publish, writeBuffer holds the frame it swapped out: one the GL thread has drawn,
		// or a published frame it never took, which is dropped here.
		for (int i = 0; i < this.writeCount; i++) {
			this.writeBuffer[i].recycle();
			this.writeBuffer[i] = null;
		}
		this.writeCount = 0;
		// Moves events the GL thread has dispatched onto freeList; only the building thread reads
		// freeList, so addEvent needs no lock.
		synchronized (this) {
			if (this.recycledTail != null) {
				this.recycledTail.next = this.freeList;
				this.freeList = this.recycledHead;
				this.recycledHead = null;
				this.recycledTail = null;
			}
			return;
		}
	}

	public final void drawFrame(GLWrapper gl, MatrixStack matrixStack) {
		long startTime = System.currentTimeMillis();
		long waitedTime;
		Event head;
		Event tail;
		synchronized (this) {
			// Blocks until publish sets frameReady; if pause has set stopped, returns without
			// drawing.
			while (!this.frameReady) {
				if (this.stopped)
					return;
				try {
					wait();
				} catch (InterruptedException interruptedException) {
				}
			}
			waitedTime = System.currentTimeMillis();
			waitTime = waitedTime - startTime + waitTime;
			this.frameReady = false;
			DrawCommand[] commands = this.readBuffer;
			this.readBuffer = this.spareBuffer;
			this.spareBuffer = commands;
			int count = this.readCount;
			this.readCount = this.spareCount;
			this.spareCount = count;
			head = this.publishedHead;
			tail = this.publishedTail;
			this.publishedHead = null;
			this.publishedTail = null;
		}
		long swappedTime = System.currentTimeMillis();
		updateTime = swappedTime - waitedTime + updateTime;
		// Events are dispatched outside the lock, so the builder can keep publishing meanwhile.
		if (head != null) {
			for (Event event = head; event != null; event = event.next) {
				event.dispatch();
			}
		}
		long dispatchedTime = System.currentTimeMillis();
		dispatchTime = dispatchedTime - swappedTime + dispatchTime;
		synchronized (this) {
			// Appends to any recycled events clearCommands has not yet collected.
			if (this.recycledTail == null) {
				this.recycledHead = head;
				this.recycledTail = tail;
			} else {
				this.recycledTail.next = head;
				if (tail != null)
					this.recycledTail = tail;
			}
		}
		long linkedTime = System.currentTimeMillis();
		linkTime = linkedTime - dispatchedTime + linkTime;
		for (int j = 0; j < this.spareCount; j++) {
			this.spareBuffer[j].draw(gl, matrixStack);
		}
		drawTime = System.currentTimeMillis() - linkedTime + drawTime;
		frameCounter++;
		if (frameCounter > 1000) {
			drawTime = 0L;
			linkTime = 0L;
			dispatchTime = 0L;
			updateTime = 0L;
			waitTime = 0L;
			frameCounter = 0;
		}
	}

	public final void publish() {
		synchronized (this) {
			DrawCommand[] commands = this.readBuffer;
			this.readBuffer = this.writeBuffer;
			this.writeBuffer = commands;
			int i = this.readCount;
			this.readCount = this.writeCount;
			this.writeCount = i;
			// If the GL thread has not taken the previous published events, the new ones are
			// appended, so events survive a dropped frame.
			if (this.publishedTail == null) {
				this.publishedHead = this.eventHead;
				this.publishedTail = this.eventTail;
			} else {
				this.publishedTail.next = this.eventHead;
				if (this.eventTail != null)
					this.publishedTail = this.eventTail;
			}
			this.frameReady = true;
			notifyAll();
		}
		// Cleared outside the lock since only the building thread uses eventHead and eventTail.
		this.eventHead = null;
		this.eventTail = null;
	}

	/**
	 * Like drawFrame but without drawing, and the buffers stay as they are. It leaves frameReady
	 * set, so the next drawFrame still takes and draws the published frame.
	 */
	public final void runPendingEvents() {
		Event head;
		Event tail;
		synchronized (this) {
			while (!this.frameReady) {
				if (this.stopped)
					return;
				try {
					wait();
				} catch (InterruptedException interruptedException) {
				}
			}
			this.frameReady = true;
			head = this.publishedHead;
			tail = this.publishedTail;
			this.publishedHead = null;
			this.publishedTail = null;
		}
		if (head != null) {
			for (Event event = head; event != null; event = event.next) {
				event.dispatch();
			}
		}
		synchronized (this) {
			if (this.recycledTail == null) {
				this.recycledHead = head;
				this.recycledTail = tail;
			} else {
				this.recycledTail.next = head;
				if (tail != null)
					this.recycledTail = tail;
			}
		}
	}

	/**
	 * stopped is set before notify, so a waiting drawFrame or runPendingEvents wakes, sees it and
	 * returns; notify wakes only one waiter.
	 */
	public final void pause() {
		this.stopped = true;
		synchronized (this) {
			notify();
			return;
		}
	}

	public final void resume() {
		this.stopped = false;
		synchronized (this) {
			notify();
			return;
		}
	}
}
