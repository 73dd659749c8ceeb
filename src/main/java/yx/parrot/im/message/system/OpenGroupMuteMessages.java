/*
 * Returns the notice that group-wide muting was turned on, for either chat representation,
 * mirroring the close-mute texts with a different template.
 */
package yx.parrot.im.message.system;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import yx.parrot.im.R;

/**
 * 开启全员禁言
 */
public class OpenGroupMuteMessages {
    public static String getOpenGroupMuteText(ConfigurableChat configurableChat) {
        // The current account as sender becomes the localized "you", and any other sender the
        // localized "admin", never the sender's name. That word is the single format argument to
        // the template.
        return configurableChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                        R.string.open_group_mute,
                        ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                        R.string.open_group_mute,
                        ContextUtils.getSharedContext().getString(R.string.admin));

    }

    public static String getOpenGroupMuteText(GroupChat groupChat) {
        // GroupChat counterpart, making the same choice.
        return groupChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                        R.string.open_group_mute,
                        ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                        R.string.open_group_mute,
                        ContextUtils.getSharedContext().getString(R.string.admin));

    }
}
