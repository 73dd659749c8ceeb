/*
 * Returns the notice that group-wide muting was turned off, for either chat representation. Both
 * branches use the same format resource; only the actor argument changes.
 */
package yx.parrot.im.message.system;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import yx.parrot.im.R;

/**
 * 关闭全员禁言
 */
public class CloseGroupMuteMessages {
    public static String getCloseGroupMuteText(ConfigurableChat configurableChat) {
        // A sender matching the current account is shown as the localized "you", and any other
        // sender as the localized "admin", never by name. That word is passed as the format
        // argument to getString.
        return configurableChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                R.string.close_group_mute,
                ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                R.string.close_group_mute,
                ContextUtils.getSharedContext().getString(R.string.admin));

    }

    public static String getCloseGroupMuteText(GroupChat groupChat) {
        return groupChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                R.string.close_group_mute,
                ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                R.string.close_group_mute,
                ContextUtils.getSharedContext().getString(R.string.admin));

    }
}
