/*
 * Runnable that, when run, hands its stored message to its stored listener, letting a per-message
 * callback be posted wherever a Runnable is accepted.
 */
package yx.parrot.im.chat;

public class ListenerRunnable implements Runnable {

    public interface RunningListener {
        void onRunningListener(ChatMessage message);
    }
    ChatMessage message;
    RunningListener listener;
    public ListenerRunnable(ChatMessage message, RunningListener listener) {
        this.message = message;
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.onRunningListener(message);
    }
}
