package yx.parrot.im.chat.router;

import android.app.Activity;
import android.content.Intent;

import com.lanvevo.android.info.VibrationInfo;

/**
 * Takes the user from a pushed vibration into its chat: the group chat for a group vibration, else
 * the personal chat with the sender. The chat gets the vibration as CHAT_PREFERENCE_VIBRATION_KEY
 * and the push code as INTENT_KEY_INT (2 group, 59392 user), as the message service broadcasts them.
 * The chat screens are named by class name, so this router does not load them before they are used.
 */
public final class ChatRouter {

    private static final String PERSONAL_CHAT = "yx.parrot.im.chat.PersonalChatActivity";
    private static final String GROUP_CHAT = "yx.parrot.im.chat.groupchat.GroupChatActivity";
    private static final ChatRouter INSTANCE = new ChatRouter();

    /** The message id last opened, so one vibration opens its chat once. */
    private String lastMessageId;

    private ChatRouter() {
    }

    public static ChatRouter getInstance() {
        return INSTANCE;
    }

    public void route(Activity activity, VibrationInfo payload) {
        open(activity, payload);
    }

    public void open(Activity activity, VibrationInfo payload) {
        if (activity == null || payload == null) {
            return;
        }
        String id = payload.getMessageUuid();
        if (id != null && id.equals(lastMessageId)) {
            return;
        }
        lastMessageId = id;
        Intent intent = new Intent();
        if (payload.isGroup()) {
            intent.setClassName(activity, GROUP_CHAT);
            intent.putExtra("INTENT_KEY_GROUPID", payload.getGroupId());
            intent.putExtra("INTENT_KEY_GROUPNAME", payload.getGroupName());
            intent.putExtra("INTENT_KEY_INT", 2);
        } else {
            intent.setClassName(activity, PERSONAL_CHAT);
            intent.putExtra("INTENT_KEY_USERID", payload.getFromId());
            intent.putExtra("INTENT_KEY_USER_NAME", payload.getSenderName());
            intent.putExtra("INTENT_KEY_INT", 59392);
        }
        intent.putExtra("CHAT_PREFERENCE_VIBRATION_KEY", payload.serialize());
        activity.startActivity(intent);
    }

    /** Forgets the last opened vibration (the main tabs are gone). */
    public void release() {
        lastMessageId = null;
    }
}
