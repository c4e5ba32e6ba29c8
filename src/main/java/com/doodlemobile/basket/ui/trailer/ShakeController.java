/*
 * Jitters a view around the position it had at begin by adding a random, smoothed offset to relX
 * and relY on each update, then puts the view back at that position in finish.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import java.util.Random;

import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.UILayoutParams;

public final class ShakeController extends TimedController
{
	private static Random random = new Random();
	
	private int viewId;
	private float startStrength;
	private float endStrength;
	/**
	 * Weight of each new random step in the running offset, read from k with default 0.
	 */
	private float damping;
	
	private UIView target;
	private float originX, originY;
	private float offsetX, offsetY;
	
	public ShakeController(AttributeSet attrs)
	{
		super(attrs);
		
		viewId = attrs.getAttributeResourceValue(null, "viewid", -1);
		damping = attrs.getAttributeFloatValue(null, "k", 0);
		startStrength = attrs.getAttributeFloatValue(null, "str", 20);
		endStrength = attrs.getAttributeFloatValue(null, "endstr", 20);
	}

	public void begin()
	{
		UILayoutParams lp = target.getLayoutParams();
		
		originX = lp.relX;
		originY = lp.relY;
		offsetX = offsetY = 0;
	}
	
	public void update(long elapsed)
	{
		if(duration == 0)
		{
			return;
		}
		
		UILayoutParams lp = target.getLayoutParams();
		
		float t = (float) elapsed / duration; 
		// Strength moves geometrically from str to endstr: with 20 and 5 at t = 0.5 it is 20 *
		// 0.25^0.5 = 10.
		float strength = startStrength * (float) Math.pow(endStrength / startStrength, t);
		
		float dx = strength * (random.nextFloat() * 2 - 1);
		float dy = strength * (random.nextFloat() * 2 - 1);
		
		// Blends the new step with the previous offset; with k at 0 the offset stays zero and the
		// view does not move.
		offsetX = dx * damping + offsetX * (1 - damping);
		offsetY = dy * damping + offsetY * (1 - damping);
		
		lp.relX = offsetX + originX;
		lp.relY = offsetY + originY;
		
		target.invalidate();
	}
	
	public void finish()
	{
		UILayoutParams lp = target.getLayoutParams();
		
		lp.relX = originX;
		lp.relY = originY;
		
		target.invalidate();
	}
	
	public void attach(UIView view)
	{
		if(viewId != -1)
		{
			target = view.findView(viewId);
		}
		else
		{
			target = null;
		}
	}
}
