package com.doodlemobile.basket.ui.trailer;

import com.doodlemobile.basket.ui.UIView;

/**
 * Base of all trailer controllers; attach binds it to views in a given tree.
 */
public class Controller
{
	public Controller()
	{
		this((byte) 0);
	}
	
	public Controller(byte unused)
	{
	}
	
	public void attach(UIView view)
	{
	}
}
