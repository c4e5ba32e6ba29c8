package com.doodlemobile.basket.ui.trailer;

import java.util.ArrayList;

import com.doodlemobile.basket.ui.UIView;

public final class TrailerList
{
	ArrayList trailers;
	
	public TrailerList()
	{
		trailers = new ArrayList();
	}
	
	/**
	 * Linear search that returns the first trailer with the id, or null.
	 */
	public final Trailer findTrailer(int trailerId)
	{
		int n = trailers.size();
		
		for(int i = 0; i < n; i++)
		{
			Trailer t = (Trailer) trailers.get(i);
			if(t.id == trailerId)
			{
				return t;
			}
		}
		
		return null;
	}
	
	/**
	 * Prepares every trailer against one root view; a trailer cannot play until this or its own
	 * prepare has run.
	 */
	public final void attachAll(UIView view)
	{
		int n = trailers.size();
		
		for(int i = 0; i < n; i++)
		{
			Trailer t = (Trailer) trailers.get(i);
			
			t.prepare(view);
		}
	}
}
