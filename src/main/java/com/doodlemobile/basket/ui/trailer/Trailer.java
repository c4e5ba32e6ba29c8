/*
 * Plays one sequence of controllers on a time line. prepare binds every controller to views and
 * turns them into events sorted by time. play rewinds and starts. Each update moves the clock by
 * delta, fires every due event in order, and then updates the timed controllers in progress. The
 * state goes from stopped to playing to finished, and play may be called again after finishing.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;

import com.doodlemobile.basket.ui.UIView;

public final class Trailer
{
	int id;
	private int state = STATE_STOPPED;
	
	public ArrayList controllers;

	private ArrayList events;

	private int eventIndex = 0;
	private int activeCount = 0;
	/**
	 * Timed controllers between their start and stop events, in start order; prepare sizes the
	 * array to the event count, which is never less than the number of timed controllers.
	 */
	private TimedController[] activeControllers;
	private long elapsed;
	
	/**
	 * Set by prepare; play refuses to run until it is true.
	 */
	private boolean started;
	
	public Trailer()
	{
		controllers = new ArrayList();
		events = new ArrayList();
	}
	
	public Trailer(AttributeSet attrs)
	{
		this();
		
		id = attrs.getIdAttributeResourceValue(-1);
	}
	
	private void startController(TimedController controller)
	{
		controller.begin();
		activeControllers[activeCount++] = controller;
	}
	
	/**
	 * finish runs even if the controller is not active; removal shifts later entries down, so
	 * start order is kept.
	 */
	private void stopController(TimedController controller)
	{
		controller.finish();
		
		int i;
		for(i = 0; i < activeCount; i++)
		{
			if(activeControllers[i] == controller)
			{
				break;
			}
		}
		
		if(i != activeCount)
		{
			activeCount--;
			while(i < activeCount)
			{
				activeControllers[i] = activeControllers[i + 1];
				
				i++;
			}
		}
	}
	
	public final int getState()
	{
		return state;
	}
	
	public final void update(long delta)
	{
		if(state != STATE_PLAYING)
		{
			return;
		}
		
		// Events due at or before the new clock fire in sorted order; the first event later than
		// the clock stops the loop.
		elapsed += delta;
		while(eventIndex < events.size())
		{
			TrailerEvent ev = (TrailerEvent) events.get(eventIndex);
			
			if(ev.time > elapsed)
			{
				break;
			}
			
			// event types: 0 instant, 1 start, 2 stop
			switch(ev.type)
			{
			case 0:
				InstantController ic = (InstantController) controllers.get(ev.index);
				ic.execute();
				break;
			case 1:
				TimedController tc = (TimedController) controllers.get(ev.index);
				startController(tc);
				break;
			case 2:
				TimedController tc2 = (TimedController) controllers.get(ev.index);
				stopController(tc2);
				break;
			}
			
			eventIndex++;
		}
		
		// The state turns finished in the same call that fires the last event; controllers still
		// listed as active get one more update below.
		if(eventIndex >= events.size())
		{
			state = STATE_FINISHED;
		}
		
		for(int i = 0; i < activeCount; i++)
		{
			TimedController tc = activeControllers[i];
			// Each controller sees the time since its own start: a step starting at 300 gets 200
			// when the clock is at 500.
			tc.update(elapsed - tc.getStartTime());
		}
	}
	
	public final void prepare(UIView view)
	{
		started = true;
		
		int n = controllers.size();
		for(int i = 0; i < n; i++)
		{
			Controller c = (Controller) controllers.get(i);
			c.attach(view);
		}
		
		// Events are rebuilt on each call, so calling prepare again with another root rebinds and
		// rebuilds them.
		events.clear();
		for(int i = 0; i < n; i++)
		{
			Controller c = (Controller) controllers.get(i);
			if(c instanceof TimedController)
			{
				TimedController tc = (TimedController) c;
				// Each timed controller gives a start (1) and a stop (2) event, and each instant
				// one gives an event of type 0; index points back into controllers.
				events.add(new TrailerEvent(1, i, tc.getStartTime()));
				events.add(new TrailerEvent(2, i, tc.getEndTime()));
			}
			else
			{
				InstantController ic = (InstantController) c;
				events.add(new TrailerEvent(0, i, ic.getTime()));
			}
		}
		
		events.trimToSize();
		Collections.sort(events, TrailerEvent.comparator);
		
		activeControllers = new TimedController[events.size()];
	}
	
	public final void play()
	{
		// Allowed only after prepare and from the stopped or finished state; calling play while
		// playing throws.
		if(state != STATE_STOPPED && state != STATE_FINISHED || !started)
		{
			throw new RuntimeException("Ouch!");
		}
		
		reset();
		state = STATE_PLAYING;
	}
	
	public final void reset()
	{
		// Clears the clock and the active list without calling finish, so views keep the last
		// values written.
		elapsed = 0;
		eventIndex = 0;
		activeCount = 0;
		state = STATE_STOPPED;
	}
	
	/**
	 * Jumps to the end by running every remaining event in order, so timed controllers get begin
	 * and finish but no update. A playing trailer is finished then, so it can be played again.
	 */
	public final void finish()
	{
		while(eventIndex < events.size())
		{
			TrailerEvent ev = (TrailerEvent) events.get(eventIndex);
			
			elapsed = ev.time;
			
			switch(ev.type)
			{
			case 0:
				InstantController ic = (InstantController) controllers.get(ev.index);
				ic.execute();
				break;
			case 1:
				TimedController tc = (TimedController) controllers.get(ev.index);
				startController(tc);
				break;
			case 2:
				TimedController tc2 = (TimedController) controllers.get(ev.index);
				stopController(tc2);
				break;
			}
			
			eventIndex++;
		}
		if(state == STATE_PLAYING)
		{
			state = STATE_FINISHED;
		}
	}

	public final int getId()
	{
		return id;
	}
	
	public static final int STATE_STOPPED = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_FINISHED = 2;
}
