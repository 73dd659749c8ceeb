/*
 * Builds the system-message text shown when a group's avatar is edited or deleted, with one
 * overload per chat type. Each overload compares the sender with the signed-in account and fills
 * the same format string with either the localized "you" or the sender's escaped, blue-wrapped
 * name.
 */
package yx.parrot.im.message.system;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.facade.account.AccountManager2;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;

public class GroupAvatarMessage {
    public static String describeAvatarChange(ConfigurableChat chat) {
        if (chat.getSenderId() == AccountManager2.getInstance().getUserId())
            return ContextUtils.getSharedContext().getString(R.string.group_avatar_changed_system_message, new Object[] { ContextUtils.getSharedContext().getString(R.string.you) });
        // The name is HTML-escaped before wrapBlueFont runs, so only the user's name is encoded
        // and not whatever the wrapper adds around it.
        return ContextUtils.getSharedContext().getString(R.string.group_avatar_changed_system_message, new Object[] { AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getSenderName())) });
    }

    public static String describeAvatarChange(GroupChat message) {
        if (message.getSenderId() == AccountManager2.getInstance().getUserId())
            return ContextUtils.getSharedContext().getString(R.string.group_avatar_changed_system_message, new Object[] { ContextUtils.getSharedContext().getString(R.string.you) });
        return ContextUtils.getSharedContext().getString(R.string.group_avatar_changed_system_message, new Object[] { AppUtils.wrapBlueFont(TextUtils.htmlEncode(message.getSenderName())) });
    }
}
