/*
 * Scales a view over a timed span by interpolating scaleX and scaleY in its layout params and
 * redrawing it. It uses the same flag scheme as movement: an axis changes only when its end scale
 * is given, and a start that is not given is read from the view at begin.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.UILayoutParams;

public final class ScaleController extends TimedController
{
	private int viewId;
	private int type;
	/**
	 * Bits: 1 start x, 2 start y, 4 end x, 8 end y; ss sets bits 1 and 2 together, and es sets
	 * bits 4 and 8.
	 */
	private int flags;
	
	private UIView target;
	private float startX, startY;
	private float endX, endY;
	
	public ScaleController(AttributeSet attrs)
	{
		super(attrs);
		
		flags = 0;
		viewId = attrs.getAttributeResourceValue(null, "viewid", -1);
		type = attrs.getAttributeIntValue(null, "type", 0);
		
		for(int i = 0, n = attrs.getAttributeCount(); i < n; i++)
		{
			String name = attrs.getAttributeName(i);
			// Attributes are read in document order, so a later ssx or esx overrides that axis of
			// an earlier ss or es, and a later ss or es overwrites an earlier per-axis value.
			if(name.equals("ss"))
			{
				flags |= 3;
				startX = startY = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("es"))
			{
				flags |= 12;
				endX = endY = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("ssx"))
			{
				flags |= 1;
				startX = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("ssy"))
			{
				flags |= 2;
				startY = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("esx"))
			{
				flags |= 4;
				endX = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("esy"))
			{
				flags |= 8;
				endY = attrs.getAttributeFloatValue(i, 0);
			}
		}
	}

	public void begin()
	{
		UILayoutParams lp = target.getLayoutParams();
		
		if((flags & 1) == 0)
		{
			startX = lp.scaleX;
		}
		if((flags & 2) == 0)
		{
			startY = lp.scaleY;
		}
	}
	
	public void update(long elapsed)
	{
		if(duration == 0)
		{
			return;
		}
		
		UILayoutParams lp = target.getLayoutParams();
		boolean flag = false;
		
		if((flags & 4) != 0)
		{
			// With start 1, end 2, duration 500 and elapsed 100: (2*100 + 1*400)/500 = 1.2.
			lp.scaleX = (endX * elapsed + startX * (duration - elapsed)) / duration;
			flag = true;
		}
		if((flags & 8) != 0)
		{
			lp.scaleY = (endY * elapsed + startY * (duration - elapsed)) / duration;
			flag = true;
		}
		
		if(flag)
		{
			target.invalidate();
		}
	}
	
	public void finish()
	{
		UILayoutParams lp = target.getLayoutParams();
		boolean flag = false;
		
		if((flags & 4) != 0)
		{
			lp.scaleX = endX;
			flag = true;
		}
		if((flags & 8) != 0)
		{
			lp.scaleY = endY;
			flag = true;
		}
		
		if(flag)
		{
			target.invalidate();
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
