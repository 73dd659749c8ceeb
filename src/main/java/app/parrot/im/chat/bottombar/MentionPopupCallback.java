/*
 * When AtMemberPanel reports that its members have loaded, the watcher's mention search is
 * rescheduled using the text captured when the panel was created.
 */
package app.parrot.im.chat.bottombar;

class MentionPopupCallback implements AtMemberPanel.MemberLoadListener {
    final InputTextWatcher inputWatcher;
    final CharSequence sequence;

    MentionPopupCallback(InputTextWatcher watcher, CharSequence seq) {
        inputWatcher = watcher;
        sequence = seq;
    }

    @Override
    public void onMembersLoaded() {
        inputWatcher.rescheduleMention(sequence);
    }

}
