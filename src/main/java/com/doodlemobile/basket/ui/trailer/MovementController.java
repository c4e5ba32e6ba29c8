/*
 * Moves a view over a timed span by interpolating relX and relY in its layout params and redrawing
 * it. An axis moves only when its end is given in XML. An axis without a given start begins from
 * where the view is when begin runs. attach must run before begin, because every step reads the
 * target's layout params.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.UILayoutParams;

public final class MovementController extends TimedController
{
	private int viewId;
	private int type;
	/**
	 * Bits: 1 startx given, 2 starty given, 4 endx given, 8 endy given.
	 */
	private int flags;
	
	private UIView target;
	private float startX, startY;
	private float endX, endY;
	
	public MovementController(AttributeSet attrs)
	{
		super(attrs);
		
		flags = 0;
		viewId = attrs.getAttributeResourceValue(null, "viewid", -1);
		type = attrs.getAttributeIntValue(null, "type", 0);
		
		for(int i = 0, n = attrs.getAttributeCount(); i < n; i++)
		{
			String name = attrs.getAttributeName(i);
			if(name.equals("startx"))
			{
				flags |= 1;
				startX = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("starty"))
			{
				flags |= 2;
				startY = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("endx"))
			{
				flags |= 4;
				endX = attrs.getAttributeFloatValue(i, 0);
			}
			else if(name.equals("endy"))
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
			startX = lp.relX;
		}
		if((flags & 2) == 0)
		{
			startY = lp.relY;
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
			// With startX 0, endX 100, duration 1000 and elapsed 250: (100*250 + 0*750)/1000 = 25.
			lp.relX = (endX * elapsed + startX * (duration - elapsed)) / duration;
			flag = true;
		}
		if((flags & 8) != 0)
		{
			lp.relY = (endY * elapsed + startY * (duration - elapsed)) / duration;
			flag = true;
		}
		
		// invalidate is called only when a coordinate was written.
		if(flag)
		{
			target.invalidate();
		}
	}
	
	public void finish()
	{
		UILayoutParams lp = target.getLayoutParams();
		boolean flag = false;
		
		// finish sets the exact end, since update may never be called with elapsed equal to
		// duration.
		if((flags & 4) != 0)
		{
			lp.relX = endX;
			flag = true;
		}
		if((flags & 8) != 0)
		{
			lp.relY = endY;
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
