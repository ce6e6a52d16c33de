package com.lorrelio.android;

import java.util.Arrays;

/**
 * Integer parameters of one event for native code: index 0 is the event type. The engine reads
 * the field ints.
 */
public class EventParams {

	private int[] ints = new int[0];

	public void setInt(int index, int value) {
		if (index >= ints.length) {
			ints = Arrays.copyOf(ints, index + 1);
		}
		ints[index] = value;
	}
}
