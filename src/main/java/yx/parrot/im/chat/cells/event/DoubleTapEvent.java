package yx.parrot.im.chat.cells.event;

/**
 * A double tap on a chat row, posted on the event bus for the chat screen.
 */
public class DoubleTapEvent {

    private final String messageUuid;

    public DoubleTapEvent(String messageUuid) {
        this.messageUuid = messageUuid;
    }

    public String getMessageUuid() {
        return messageUuid;
    }
}
