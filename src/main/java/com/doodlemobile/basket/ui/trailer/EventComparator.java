/*
 * Orders trailer events by time, then by controller index, then by type, so one controller's start
 * (1) runs before its stop (2) at the same time.
 */
package com.doodlemobile.basket.ui.trailer;

import java.util.Comparator;

final class EventComparator implements Comparator
{
	public final int compare(Object left, Object right)
	{
		TrailerEvent first = (TrailerEvent) left;
		TrailerEvent second = (TrailerEvent) right;
		
		if(first.time < second.time)
		{
			return -1;
		}
		else if(first.time > second.time)
		{
			return 1;
		}
		else if(first.index != second.index)
		{
			return first.index - second.index;
		}
		else
		{
			return first.type - second.type;
		}
	}
}
