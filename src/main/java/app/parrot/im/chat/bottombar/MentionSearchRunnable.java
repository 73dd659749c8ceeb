/*
 * Runs the deferred mention search. It hides the AtMemberPanel when the latest input is empty and
 * otherwise passes the chat helper and current mention range to the panel. It does nothing until
 * both the panel and the helper exist.
 */
package app.parrot.im.chat.bottombar;

class MentionSearchRunnable implements Runnable {
    final InputTextWatcher inputWatcher;

    MentionSearchRunnable(InputTextWatcher watcher) {
        inputWatcher = watcher;
    }

    public void run() {
        if (inputWatcher.mentionBar.mentionPopup != null && inputWatcher.mentionBar.chatHelper != null) {
            if (0 == inputWatcher.mentionBar.currentText.length()) {
                inputWatcher.mentionBar.mentionPopup.hide();
            } else {
                inputWatcher.mentionBar.mentionPopup.setData(inputWatcher.mentionBar.chatHelper, inputWatcher.mentionBar.mentionStart, inputWatcher.mentionBar.mentionEnd);
            }
        }
    }
}
