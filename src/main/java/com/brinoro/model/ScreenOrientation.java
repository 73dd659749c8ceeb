/*
 * Maps screen orientation modes to integer codes and back.
 */
package com.brinoro.model;

public enum ScreenOrientation {
	LANDSCAPE(1), // 横屏
	PORTRAIT(2), // 竖屏
	ALL(3), // 横竖屏
	;

	/**
	 * Unmatched codes such as 0 fall back to PORTRAIT, not ALL.
	 */
	public static ScreenOrientation from(int value) {
		ScreenOrientation result = PORTRAIT;
		for (ScreenOrientation screenOrientation: ScreenOrientation.values()) {
			if (value == screenOrientation.getValue()) {
				result = screenOrientation;
				break;
			}
		}
		return result;
	}

	private final int value;

	ScreenOrientation(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
