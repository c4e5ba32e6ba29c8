/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.doodlemobile.basket;

public interface Marker {
}
