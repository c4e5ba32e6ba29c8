/*
 * Base for steps that run over a span: the trailer calls begin at startTime, then update with the
 * time since start, then finish at startTime + duration.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

public class TimedController extends Controller
{
	private long startTime;
	protected long duration;
	
	public TimedController(AttributeSet attrs)
	{
		startTime = attrs.getAttributeIntValue(null, "startt", 0);
		// When t is present, it takes precedence over startt.
		startTime = attrs.getAttributeIntValue(null, "t", (int) startTime);
		duration = attrs.getAttributeIntValue(null, "d", 0);
	}

	public void begin()
	{
	}
	
	public void update(long elapsed)
	{
	}
	
	public void finish()
	{
	}
	
	public final long getStartTime()
	{
		return startTime;
	}
	
	public final long getEndTime()
	{
		return startTime + duration;
	}
}
