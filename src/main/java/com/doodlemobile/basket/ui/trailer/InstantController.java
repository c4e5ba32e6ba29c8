/*
 * Base for steps that run once: the trailer calls execute when playback reaches time t, read from
 * XML with default 0.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

public class InstantController extends Controller
{
	private long time;
	
	public InstantController()
	{
	}
	
	public InstantController(AttributeSet attrs)
	{
		time = attrs.getAttributeIntValue(null, "t", 0);
	}
	
	public void execute()
	{
	}
	
	public final long getTime()
	{
		return time;
	}
}
