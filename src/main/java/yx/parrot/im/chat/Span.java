package yx.parrot.im.chat;

public class Span {

    private int start = -1;
    private int length = -1;

    public Span(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    /**
     * Implementation of: start <= b < start + length.
     */
    public boolean contains(int b) {
        return getStart() <= b && b < getStart() + getLength();
    }

    /**
     * Test if two spans are overlapping.
     */
    public boolean overlaps(Span span) {
        // Two spans overlap if this span lies inside the other, or if either end of the other lies
        // within contains(). Example: this start 5 length 5, other start 3 length 4 gives o2 7,
        // so its last index is 6, and 5 <= 6 < 10.
        int o1 = span.getStart();
        int o2 = span.getLength() + o1;
        int w1 = getStart();
        int w2 = getStart() + getLength();
        return o1 <= w1 && o2 >= w2 ||
                contains(o1) ||
                contains(o2 - 1);
    }
}
