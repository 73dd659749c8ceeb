package yx.parrot.im.chat.globalaudio.event;

/**
 * Voice recording must stop (a call or the group audio room took the microphone), or may go on
 * again.
 */
public class RecordInterruptEvent {

    private final boolean interrupted;

    public RecordInterruptEvent(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
