/*
 * Base of all trailer steps; attach binds a step to views under a root.
 */
package com.doodlemobile.basket.ui.trailer;

import com.doodlemobile.basket.ui.UIView;

public class Controller
{
	public Controller()
	{
	}
	
	public void attach(UIView view)
	{
	}
}
