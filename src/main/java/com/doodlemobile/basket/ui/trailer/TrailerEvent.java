package com.doodlemobile.basket.ui.trailer;

/**
 * One event of a Trailer: an instant controller fires (type 0), or a timed one starts (1) or
 * stops (2), for the controller at index, at time in milliseconds.
 */
final class TrailerEvent
{
	static final EventComparator comparator = new EventComparator();
	/**
	 * type is 0, 1 or 2 as above; index selects a controller of the trailer.
	 */
	final int type;
	final int index;
	final long time;

	TrailerEvent(int type, int index, long time)
	{
		this.type = type;
		this.index = index;
		this.time = time;
	}
}
