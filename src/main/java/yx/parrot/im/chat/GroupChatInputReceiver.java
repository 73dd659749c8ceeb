package yx.parrot.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.lanvevo.android.broadcast.BroadcastHelper;

/**
 * Puts the members picked in a group chat ("@" list, long press on an avatar) into the chat's
 * input as "@name " while the chat is open (a pick from the "@" list replaces the "@" typed);
 * release stops listening.
 */
public class GroupChatInputReceiver extends BroadcastReceiver {

    private final ChatActivity activity;

    public GroupChatInputReceiver(ChatActivity activity) {
        this.activity = activity;
        BroadcastHelper.getInstance().register(this, new IntentFilter("ACTION_GROUP_CHAT_INPUT_ADD_TEXT"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String names = intent.getStringExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY");
        EditText input = activity.getEditText();
        if (names == null || input == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String name : names.split(",")) {
            if (!name.isEmpty()) {
                text.append('@').append(name).append(' ');
            }
        }
        // a pick from the "@" list takes the place of the "@" and what was typed after it
        int at = intent.getIntExtra("AT_SECTION_INDEX", -1);
        if (at >= 0 && activity.inputWidget != null) {
            activity.inputWidget.insertText(text.toString().trim(), true, at, input.getSelectionStart() - at - 1, 0);
        } else {
            input.getText().insert(Math.max(0, input.getSelectionStart()), text);
        }
    }

    public void release() {
        BroadcastHelper.getInstance().unregister(this);
    }
}
