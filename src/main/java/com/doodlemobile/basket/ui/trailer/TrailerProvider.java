/*
 * Lets inflation reuse objects; a method returning null means a new object is built.
 */
package com.doodlemobile.basket.ui.trailer;

public interface TrailerProvider
{
	TrailerList getTrailerList();
	Trailer getTrailer();
	Controller getController();
}
