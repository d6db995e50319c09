/*
 * Holds a mutable x and y float pair, printed as "x, y".
 */
package com.zentevia.acerkid.common;

class Point {
	float x, y;

	public String toString() {
		return x + ", " + y;
	}
}
