/*
 * Produces the group-invitation notice for either chat representation. When the current account
 * sent the event, the text lists the invited users; otherwise it names the sender as the one who
 * did the inviting.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.InviteJoinGroupEvent;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 邀请用户
 * <p/>
 */
public final class InviteUsersMessages {
	public static String getInviteUsersText(final ConfigurableChat configurableChat) {
		// The conditional evaluates only the chosen branch, so the content is cast to
		// InviteJoinGroupEvent only when the current account is the sender; the other branch reads
		// just the sender name. Invited names are joined with '、', HTML-escaped, then wrapped in
		// blue font.
		return AccountManager.getInstance().getUserId() == configurableChat.getSenderId() ?

				ShanliaoApplication.getSharedContext()
                        .getString(R.string.invite_users_into_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((InviteJoinGroupEvent) configurableChat.getContent()).getUserNames(), '、')))):


				ShanliaoApplication.getSharedContext()
                        .getString(R.string.be_invited_into_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(configurableChat.getSenderName())));

	}
    public static String getInviteUsersText(final GroupChat groupChat) {
        // Mirror of the ConfigurableChat version, for GroupChat.
        return AccountManager.getInstance().getUserId() == groupChat.getSenderId() ?

                ShanliaoApplication.getSharedContext()
                        .getString(R.string.invite_users_into_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((InviteJoinGroupEvent) groupChat.getContent()).getUserNames(), '、')))):


                ShanliaoApplication.getSharedContext()
                        .getString(R.string.be_invited_into_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupChat.getSenderName())));

    }
}
