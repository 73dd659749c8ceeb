/*
 * Builds the notice that members were removed from a group, for either chat representation. The
 * MemberKickedEvent maps kicked user ids to names. Its keys decide whether the current account
 * itself was removed, and its values supply the names shown. Three cases follow: the account was
 * kicked, the account did the kicking, or it watched someone else do it.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.MemberKickedEvent;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 群成员被踢出
 * <p/>
 */
public final class KickedOutMessages {
    public static String getKickedOutText(ConfigurableChat configurableChat) {
        final MemberKickedEvent memberKickedEvent = (MemberKickedEvent) configurableChat.getContent();
        // keySet().contains autoboxes the user id and compares by value. This check comes first,
        // so it applies even when the account is also the sender.
        if (memberKickedEvent.getKickedMembers().keySet().contains(AccountManager.getInstance().getUserId())) {
            return ShanliaoApplication.getSharedContext().getString(R.string.current_user_kicked_out_of_group_system_message)
                    .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(configurableChat.getSenderName())));
        } else {
            // The account kicked others: "#1" lists the kicked names, joined with '、' in the map's
            // iteration order, and "#2" is the plain localized to_you_respect phrase.
            if (AccountManager.getInstance().getUserId() == configurableChat.getSenderId()) {
                return ShanliaoApplication.getSharedContext().getString(R.string.member_kicked_out_of_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join((memberKickedEvent).getKickedMembers().values(), '、'))))
                        .replace("#2", ShanliaoApplication.getSharedContext().getString(R.string.to_you_respect));
            } else {
                // Another member kicked others: "#2" is the sender's escaped name, wrapped in blue
                // like "#1".
                return ShanliaoApplication.getSharedContext().getString(R.string.member_kicked_out_of_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(memberKickedEvent.getKickedMembers().values(), '、')))).replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(configurableChat.getSenderName())));
            }
        }
    }

    public static String getKickedOutText(GroupChat groupChat) {
        final MemberKickedEvent memberKickedEvent = (MemberKickedEvent) groupChat.getContent();
        // Same three-way choice as the ConfigurableChat version, reading id, name and content from
        // the GroupChat.
        if (memberKickedEvent.getKickedMembers().keySet().contains(AccountManager.getInstance().getUserId())) {
            return ShanliaoApplication.getSharedContext().getString(R.string.current_user_kicked_out_of_group_system_message)
                    .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupChat.getSenderName())));
        } else {
            if (AccountManager.getInstance().getUserId() == groupChat.getSenderId()) {
                return ShanliaoApplication.getSharedContext().getString(R.string.member_kicked_out_of_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join((memberKickedEvent).getKickedMembers().values(), '、'))))
                        .replace("#2", ShanliaoApplication.getSharedContext().getString(R.string.to_you_respect));
            } else {
                return ShanliaoApplication.getSharedContext().getString(R.string.member_kicked_out_of_group_system_message)
                        .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(memberKickedEvent.getKickedMembers().values(), '、')))).replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(groupChat.getSenderName())));
            }
        }
    }
}
