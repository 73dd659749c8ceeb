/*
 * Maps upgrade requirements from integer codes.
 */
package com.brinoro.model;

public enum  UpgradeType {

    UNKNOWN(-1),
    COULD_UPGRADE(0),
    MUST_UPGRADE(1),
    NO_UPGRADE(2);

    private final int value;
    UpgradeType(int value) {
        this.value = value;
    }

    /**
     * Returns the first match, else UNKNOWN; for example 3 gives UNKNOWN.
     */
    public static UpgradeType from(int value) {
        for (UpgradeType clientOs: UpgradeType.values()) {
            if (clientOs.getValue() == value) {
                return clientOs;
            }
        }
        return UNKNOWN;
    }

	/**
	 * Private, so codes are read only inside the enum.
	 */
	private int getValue() {
		return value;
	}
}
