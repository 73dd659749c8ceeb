package yx.parrot.im.widget.slider;

/**
 * The steps of the chat font size slider: the tick index and the offset in dp added to every
 * chat text size. The standard size has offset 0.
 */
public enum FontSizeLevel {
    SMALL(0, -2),
    STANDARD(1, 0),
    LARGE(2, 2),
    LARGER(3, 4),
    LARGEST(4, 6);

    private final int value;
    private final int sizeOffset;

    FontSizeLevel(int value, int sizeOffset) {
        this.value = value;
        this.sizeOffset = sizeOffset;
    }

    public int getValue() {
        return value;
    }

    public int getSizeOffset() {
        return sizeOffset;
    }

    /** The level at a tick index; an index out of range gives STANDARD. */
    public static FontSizeLevel fromIndex(int index) {
        for (FontSizeLevel level : values()) {
            if (level.value == index) {
                return level;
            }
        }
        return STANDARD;
    }

    /** The level of a stored offset; an unknown offset gives STANDARD. */
    public static FontSizeLevel fromSizeOffset(int offset) {
        for (FontSizeLevel level : values()) {
            if (level.sizeOffset == offset) {
                return level;
            }
        }
        return STANDARD;
    }
}
