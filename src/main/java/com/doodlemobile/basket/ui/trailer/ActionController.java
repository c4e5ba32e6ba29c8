/*
 * Switches an animation view to the action given in XML once, when the trailer reaches this step's
 * time.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.UIView;

public final class ActionController extends InstantController
{
	private int viewId;
	private int action;
	
	private AnimationView animationView;
	
	public ActionController(AttributeSet attrs)
	{
		super(attrs);
		
		viewId = attrs.getAttributeResourceValue(null, "viewid", -1);
		action = attrs.getAttributeResourceValue(null, "action", -1);
	}

	public void execute()
	{
		animationView.setAction(action);
	}
	
	public void attach(UIView view)
	{
		// The view found by viewid is kept only when it is an AnimationView; otherwise the earlier
		// reference stays as it was.
		if(viewId != -1)
		{
			UIView target = view.findView(viewId);
			if(target instanceof AnimationView)
			{
				animationView = (AnimationView) target;
			}
		}
		else
		{
			animationView = null;
		}
	}
}
