package yx.parrot.im.text;

/**
 * A range of characters in a text, from start (inclusive) to end (exclusive), such as a mention.
 */
public class SelectionRange {

    private final int start;
    private final int end;

    public SelectionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
