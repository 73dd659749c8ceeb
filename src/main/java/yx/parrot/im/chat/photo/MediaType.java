/*
 * Media categories with fixed integer codes; toString prints the code.
 */
package yx.parrot.im.chat.photo;

public enum MediaType {
	IMAGE(0), VIDEO(1), ALL_IMAGE(2), GIF(3);

	private final int value;

	MediaType(int value) {
		this.value = value;
	}

	/**
	 * Returns the constant whose code matches and falls back to IMAGE for any unknown code, for
	 * example 7.
	 */
	public static MediaType from(int value) {
		for (MediaType t : MediaType.values()) {
			if (t.getValue() == value) {
				return t;
			}
		}

		return IMAGE;
	}

	public String toString() {
		return Integer.toString(this.getValue());
	}

	public int getValue() {
		return value;
	}
}
