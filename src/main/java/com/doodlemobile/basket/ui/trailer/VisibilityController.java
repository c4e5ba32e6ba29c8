/*
 * Shows or hides the view found by viewid once, at time t; v defaults to true, so by default the
 * step shows the view.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.ui.UIView;

public final class VisibilityController extends InstantController
{
	private int viewId;
	private boolean visible;
	
	private UIView target;
	
	public VisibilityController(AttributeSet attrs)
	{
		super(attrs);
		
		viewId = attrs.getAttributeResourceValue(null, "viewid", -1);
		visible = attrs.getAttributeBooleanValue(null, "v", true);
	}

	public void execute()
	{
		target.setVisible(visible);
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
