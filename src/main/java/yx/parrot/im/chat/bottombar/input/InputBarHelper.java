package yx.parrot.im.chat.bottombar.input;

import android.text.Editable;

import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;

/**
 * Edits the chat's input box for the input bars: inserting a mention or a bot name at the cursor
 * and replacing the text after a mention.
 */
public class InputBarHelper {

    private final ChatActivity activity;

    public InputBarHelper(ChatActivity activity) {
        this.activity = activity;
    }

    public ChatActivity getActivity() {
        return activity;
    }

    private EditTextWithByteCountCheck editText() {
        return activity == null ? null : activity.getEditText();
    }

    /** Inserts text at the cursor and moves the cursor behind it. */
    public void insertAtCursor(CharSequence text) {
        EditTextWithByteCountCheck edit = editText();
        if (edit == null || text == null) {
            return;
        }
        Editable editable = edit.getText();
        int cursor = Math.max(0, edit.getSelectionStart());
        editable.insert(cursor, text);
        edit.setSelection(Math.min(editable.length(), cursor + text.length()));
    }

    /** Replaces the whole input with "@name " so the next word is the bot query. */
    public void setMention(String name) {
        EditTextWithByteCountCheck edit = editText();
        if (edit == null || name == null) {
            return;
        }
        String text = "@" + name + " ";
        edit.setText(text);
        edit.setSelection(text.length());
    }

    /** Keeps "@name " and drops the query after it. */
    public void clearQuery() {
        EditTextWithByteCountCheck edit = editText();
        if (edit == null) {
            return;
        }
        String text = edit.getText().toString();
        if (text.startsWith("@")) {
            int space = text.indexOf(' ');
            String kept = space < 0 ? text + " " : text.substring(0, space + 1);
            edit.setText(kept);
            edit.setSelection(kept.length());
        }
    }
}
