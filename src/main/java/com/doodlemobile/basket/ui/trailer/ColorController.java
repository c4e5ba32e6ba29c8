/*
 * Fades a view's tint and alpha over a timed span and applies each value to the target and, by
 * recursion, to every descendant of a view group. The constructor records in flags which channels
 * the XML gave. begin fills in the start values that were not given from the target. update blends
 * linearly, and finish writes the exact end values. Only views that implement Tintable change.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.UIViewGroup;

public final class ColorController extends TimedController
{
	private int viewId;
	private int type;
	/**
	 * Bits: 1 start RGB given, 2 start alpha given, 4 end RGB given, 8 end alpha given; only bits
	 * 4 and 8 make update and finish write anything.
	 */
	private int flags;
	
	private UIView target;
	
	// A channel not named in the XML stays 1 when another of its colour is given.
	private float startR = 1, startG = 1, startB = 1, startAlpha;
	private float endR = 1, endG = 1, endB = 1, endAlpha;
	
	public ColorController(AttributeSet attrs)
	{
		super(attrs);
		
		flags = 0;
		viewId = attrs.getAttributeResourceValue(null, "viewid", -1);
		type = attrs.getAttributeIntValue(null, "type", 0);
		
		for(int i = 0, n = attrs.getAttributeCount(); i < n; i++)
		{
			String name = attrs.getAttributeName(i);
			if(name.equals("sa"))
			{
				flags |= 2;
				startAlpha = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("ea"))
			{
				flags |= 8;
				endAlpha = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("sr"))
			{
				flags |= 1;
				startR = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("sg"))
			{
				flags |= 1;
				startG = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("sb"))
			{
				flags |= 1;
				startB = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("er"))
			{
				flags |= 4;
				endR = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("eg"))
			{
				flags |= 4;
				endG = attrs.getAttributeFloatValue(i, 1);
			}
			else if(name.equals("eb"))
			{
				flags |= 4;
				endB = attrs.getAttributeFloatValue(i, 1);
			}
		}
	}

	/**
	 * Sets alpha on the view when it is Tintable and then recurses into every child, so a whole
	 * group fades even when the group itself is not Tintable.
	 */
	private void applyAlpha(UIView v, float alpha)
	{
		if(v instanceof Tintable)
		{
			((Tintable) v).setAlpha(alpha);
		}
		if(v instanceof UIViewGroup)
		{
			UIViewGroup p = (UIViewGroup) v;
			for(int i = 0; i < p.getChildCount(); i++)
			{
				applyAlpha(p.getChild(i), alpha);
			}
		}
		
	}
	
	private void applyTint(UIView v, float r, float g, float b)
	{
		if(v instanceof Tintable)
		{
			((Tintable) v).setTint(r, g, b);
		}
		if(v instanceof UIViewGroup)
		{
			UIViewGroup p = (UIViewGroup) v;
			for(int i = 0; i < p.getChildCount(); i++)
			{
				applyTint(p.getChild(i), r, g, b);
			}
		}
		
	}
	
	/**
	 * Start values not set in XML are read from the target when the span starts, so a fade
	 * continues from the current colour; a target that is not Tintable starts from 1.
	 */
	public void begin()
	{
		if((flags & 1) == 0)
		{
			if(target instanceof Tintable)
			{
				Tintable t = (Tintable) target;
				startR = t.getRed();
				startG = t.getGreen();
				startB = t.getBlue();
			}
			else
			{
				startR = 1;
				startG = 1;
				startB = 1;
			}
		}
		if((flags & 2) == 0)
		{
			if(target instanceof Tintable)
			{
				Tintable t = (Tintable) target;
				startAlpha = t.getAlpha();
			}
			else
			{
				startAlpha = 1;
			}
		}
	}
	
	public void update(long elapsed)
	{
		// A zero duration would divide by zero, so nothing is written here; finish still sets the
		// end values.
		if(duration == 0)
		{
			return;
		}
		
		// Linear blend: with start 0, end 1, duration 400 and elapsed 100, r = (1*100 + 0*300)/400
		// = 0.25.
		if((flags & 4) != 0)
		{
			float r = (endR * elapsed + startR * (duration - elapsed)) / duration;
			float g = (endG * elapsed + startG * (duration - elapsed)) / duration;
			float b = (endB * elapsed + startB * (duration - elapsed)) / duration;
			applyTint(target, r, g, b);
		}
		if((flags & 8) != 0)
		{
			float alpha = (endAlpha * elapsed + startAlpha * (duration - elapsed)) / duration;
			applyAlpha(target, alpha);
		}
	}
	
	public void finish()
	{
		if((flags & 4) != 0)
		{
			applyTint(target, endR, endG, endB);
		}
		if((flags & 8) != 0)
		{
			applyAlpha(target, endAlpha);
		}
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
