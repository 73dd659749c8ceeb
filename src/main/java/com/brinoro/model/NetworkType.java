/*
 * Maps network types to integer codes, with no lookup from a code.
 */
package com.brinoro.model;

public enum NetworkType {
	UNKNOWN(0),
	NOT_WIFI(1),
	WIFI(2),
	;
	
	private final int value;

	private NetworkType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
