package yx.parrot.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.core.sdk.model.contact.MentionInfo;
import com.lanvevo.android.broadcast.BroadcastHelper;

import java.util.List;

import yx.parrot.im.R;

/**
 * Puts the members picked in a group chat ("@" list, long press on an avatar) into the chat's
 * input as "@name " while the chat is open (a pick from the "@" list replaces the "@" typed), and
 * keeps each picked member (or "everyone") with the chat's picks, which the next text sent
 * mentions; release stops listening.
 */
public class GroupChatInputReceiver extends BroadcastReceiver {

    private final ChatActivity activity;
    private final List<MentionInfo> picked;

    public GroupChatInputReceiver(ChatActivity activity, List<MentionInfo> picked) {
        this.activity = activity;
        this.picked = picked;
        BroadcastHelper.getInstance().register(this, new IntentFilter("ACTION_GROUP_CHAT_INPUT_ADD_TEXT"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String names = intent.getStringExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY");
        String userIds = intent.getStringExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY");
        EditText input = activity.getEditText();
        if (names == null || input == null) {
            return;
        }
        int at = intent.getIntExtra("AT_SECTION_INDEX", -1);
        if (intent.getBooleanExtra("GROUP_CHAT_IS_AT_ALL", false) && activity.inputWidget != null) {
            // "everyone" (no user, id 0): its label goes after the "@", and the next text goes to all
            activity.inputWidget.insertAtAll(Math.max(0, at), input.getSelectionStart() - at - 1);
            String all = activity.getString(R.string.at_all);
            picked.add(new MentionInfo(0L, "@" + all, all));
            return;
        }
        String[] ids = userIds == null ? new String[0] : userIds.split(",");
        StringBuilder text = new StringBuilder();
        String[] split = names.split(",");
        for (int i = 0; i < split.length; i++) {
            String name = split[i];
            if (!name.isEmpty()) {
                text.append('@').append(name).append(' ');
                if (i < ids.length) {
                    picked.add(new MentionInfo(Long.parseLong(ids[i].trim()), "@" + name, name));
                }
            }
        }
        // a pick from the "@" list takes the place of the "@" and what was typed after it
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
