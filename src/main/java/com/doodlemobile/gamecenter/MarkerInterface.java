/*
 * Empty interface with no methods, so implementing it only tags a type.
 */
package com.doodlemobile.gamecenter;

public interface MarkerInterface {
}
