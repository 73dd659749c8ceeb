package yx.parrot.im.event;

import yx.parrot.im.text.SelectionRange;

/**
 * Posted on the event bus when the cursor of the chat input lands in a range, such as a mention,
 * that it must not stay inside; the chat screen moves the cursor to the range's end.
 */
public class CursorIndexEvent extends SelectionRange {

    public CursorIndexEvent(int start, int end) {
        super(start, end);
    }
}
