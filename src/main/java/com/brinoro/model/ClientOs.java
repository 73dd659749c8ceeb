/*
 * Maps client operating systems to integer codes, with from turning a code back into its constant.
 */
package com.brinoro.model;

public enum ClientOs {
    UNKNOWN(0),
    ANDROID(1),
    IPHONE(2),
    WEB(3),
    WINDOWS(4),
	IPAD(5),
	MAC(6),
	LINUX(7),
    ;

    private final int value;
    ClientOs(int value) {
        this.value = value;
    }

    /**
     * Stops at the first match, so an unlisted code such as 9 keeps the UNKNOWN default.
     */
    public static ClientOs from(int value) {
        ClientOs result = UNKNOWN;
        for (ClientOs clientOs: ClientOs.values()) {
            if (value == clientOs.getValue()) {
                result = clientOs;
                break;
            }
        }
        return result;
    }

	public int getValue() {
		return value;
	}
}
