package yx.parrot.im.chat.talkmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import yx.parrot.im.chat.ChatActivity;

/**
 * Hears "ACTION_CLEAN_AT_LIST" (sent when the input box is cleared) and drops the chat's picked
 * @-mentions.
 */
public class CleanAtRecordReceiver extends BroadcastReceiver {

    public static final String ACTION = "ACTION_CLEAN_AT_LIST";
    public static final String EXTRA_NEED_CLEAN = "IS_NEED_CLEAN_AT_LIST";

    private final WeakReference<ChatActivity> activity;

    public CleanAtRecordReceiver(ChatActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChatActivity chat = activity.get();
        if (chat != null && intent != null && intent.getBooleanExtra(EXTRA_NEED_CLEAN, true)) {
            chat.cleanAtRecord();
        }
    }
}
