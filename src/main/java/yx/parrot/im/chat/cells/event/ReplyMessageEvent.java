package yx.parrot.im.chat.cells.event;

/**
 * "Reply to the row at this position", posted when a row is swiped to reply.
 */
public class ReplyMessageEvent {

    private final int position;

    public ReplyMessageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
