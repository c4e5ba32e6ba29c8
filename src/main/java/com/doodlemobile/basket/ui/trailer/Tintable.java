/*
 * Views that take an RGB tint and an alpha, read and written by colour controllers.
 */
package com.doodlemobile.basket.ui.trailer;

public interface Tintable 
{
	void setTint(float r, float g, float b);
	void setAlpha(float alpha);

	float getRed();
	float getGreen();
	float getBlue();
	float getAlpha();
}
