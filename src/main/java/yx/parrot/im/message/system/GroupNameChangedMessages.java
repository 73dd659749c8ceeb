/*
 * Builds group-rename texts from either chat representation. The system message names the renamer
 * and the new name, while the shorter notice names only the renamer. Each method picks its
 * template by whether the current account sent the event. The system-message methods read the new
 * name from a GroupNameChangedEvent; the notice methods read no content.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.GroupNameChangedEvent;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 群聊名称改变系统消息
 * <p/>
 */
public final class GroupNameChangedMessages {
	public static String getGroupNameChangedText(ConfigurableChat configurableChat) {
		String text;
        // A sender equal to the current account selects the "by myself" template, otherwise the
        // "by other" one; both receive the same substitutions below.
        if (configurableChat.getSenderId() == AccountManager.getInstance().getUserId()) {
			text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_myself_system_message);
        } else {
			text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_other_system_message);
        }

        GroupNameChangedEvent groupNameChangedEvent = (GroupNameChangedEvent) configurableChat.getContent();
        // #1 gets the sender name and #2 the event's group name, each HTML-escaped and then
        // wrapped in blue font; escaping first keeps the added markup from being encoded.
        return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(configurableChat.getSenderName())))
                    .replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupNameChangedEvent.getGroupName())));
    }

    public static String getGroupNameChangedText(GroupChat groupChat) {
        String text;
        if (groupChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_myself_system_message);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_other_system_message);
        }

        GroupNameChangedEvent groupNameChangedEvent = (GroupNameChangedEvent) groupChat.getContent();
        return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupChat.getSenderName())))
                .replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupNameChangedEvent.getGroupName())));
    }
    /// 群名称修改提示信息
    public static String getGroupNameChangedNoticeText(GroupChat groupChat) {
        // Notice form: only "#1" is filled, with the escaped, blue-wrapped sender name, so any
        // "#2" in this template would stay literal.
        String text;
        if (groupChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_myself);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_other);
        }

        return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupChat.getSenderName())));
    }
    /// 群名称修改提示信息
    public static String getGroupNameChangedNoticeText(ConfigurableChat configurableChat) {
        // Same notice for a ConfigurableChat; the selection and substitution match the GroupChat
        // version above.
        String text;
        if (configurableChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_myself);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(R.string.group_name_changed_by_other);
        }

        return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(configurableChat.getSenderName())));
    }
}
