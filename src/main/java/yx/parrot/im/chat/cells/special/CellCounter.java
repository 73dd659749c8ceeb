/*
 * Holds a mutable integer count that starts at zero and is read and replaced through its getter
 * and setter.
 */
package yx.parrot.im.chat.cells.special;

public class CellCounter {

    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
