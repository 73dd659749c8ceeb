/*
 * Returns the notices that member audio chat was switched on or off, each for both chat
 * representations. All four methods share one rule: the current account as sender is named by the
 * localized "you", and anyone else by the localized "admin". That word is the single format
 * argument to the chosen template. No event content is read, so the text depends only on the
 * sender id.
 */
package yx.parrot.im.message.system;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import yx.parrot.im.R;

/**
 * 群成员语音聊天开关
 */
public class GroupMuteMessages {
    /**
     * Open direction; the template differs from the close methods below, but the actor choice is
     * identical.
     */
    public static String getOpenAudioChatText(ConfigurableChat configurableChat) {
        return configurableChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                R.string.open_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                R.string.open_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.admin));
    }
    public static String getOpenAudioChatText(GroupChat groupChat) {
        return groupChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                R.string.open_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                R.string.open_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.admin));
    }

    /**
     * Close direction for ConfigurableChat; the comparison reads the current account's user id
     * afresh on each call.
     */
    public static String getCloseAudioChatText(ConfigurableChat configurableChat) {
        return configurableChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                R.string.close_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                R.string.close_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.admin));

    }

    /**
     * Takes a GroupChat; otherwise identical to the ConfigurableChat overload above.
     */
    public static String getCloseAudioChatText(GroupChat configurableChat) {
        return configurableChat.getSenderId() == AccountManager.getInstance().getUserId()
                ? ContextUtils.getSharedContext().getString(
                R.string.close_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.you))
                : ContextUtils.getSharedContext().getString(
                R.string.close_group_member_audio_chat,
                ContextUtils.getSharedContext().getString(R.string.admin));

    }
}
