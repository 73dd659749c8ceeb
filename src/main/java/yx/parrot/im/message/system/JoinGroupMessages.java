/*
 * Turns a JoinGroupEvent into the group-join notice seen by the current account. The public
 * overloads branch on whether the current account sent the event. If it did not,
 * getJoinGroupMessageText branches again on whether the account is among the joined user ids,
 * leading to the self-join or the third-party text. Each path picks a template by the event's join
 * verification type and fills "#1" and "#2" with escaped, blue-wrapped names or the localized
 * to_you_respect phrase.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.JoinGroupEvent;
import com.d.a.l.b.c.a.type.ShareType;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import java.util.List;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 群聊群人改变系统消息
 * <p/>
 */
public final class JoinGroupMessages {
    /**
     * Text for a join the current account itself caused. A DEFAULT verification picks the ordinary
     * join template and any other value the shared-link one. "#1" lists the joined users, and "#2"
     * is the plain localized phrase, not wrapped.
     */
    private static String getJoinGroupText(final JoinGroupEvent joinGroupEvent,
                                          final String senderName) {
        final String text;
        if (joinGroupEvent.getJoinVerification() == ShareType.DEFAULT) {
            text = ShanliaoApplication.getSharedContext().getString(R.string.join_group_system_message);
        } else {
        /*"#1通过分享链接加入群聊"*/
            text = ShanliaoApplication.getSharedContext().getString(R.string.join_group_system_message_from_shared_url);
        }

        return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(joinGroupEvent.getUserNames(), '、'))))
                .replace("#2", ShanliaoApplication.getSharedContext().getString(R.string.to_you_respect));
    }

    /**
     * Text for when the current account is among those who joined; members holds the event's
     * joined user ids.
     */
    private static String getSelfJoinGroupText(final JoinGroupEvent joinGroupEvent,
                                               final List<Long> members,
                                               final String senderName) {
        final String text;
        // Joining through a shared link names only the sender, in "#1".
        if (joinGroupEvent.getJoinVerification() == ShareType.SHARED_URL) {
            text = ShanliaoApplication.getSharedContext().getString(R.string.myself_join_group_system_message_from_shared_url);
            return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)));
        } else {
            // A single member here means the current account joined alone, so "#2" lists the
            // event's names as they are.
            if (members.size() == 1) {
                text = ShanliaoApplication.getSharedContext().getString(R.string.be_invited_into_group_system_message);
                return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)))
                        .replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(joinGroupEvent.getUserNames(), '、'))));
            } else {
                text = ShanliaoApplication.getSharedContext().getString(R.string.be_invited_and_others_into_group_system_message);
                // With others joining too, the current account's own name is dropped before
                // listing. For account 7 named "Me", ids [7, 9] with names ["Me", "Zed"] leave
                // "#2" as the wrapped "Zed".
                final List<String> userNames = joinGroupEvent.getUserNames();

                // List.remove(Object) drops only the first equal entry, so a second copy of the
                // same name stays in the list.
                userNames.remove(AccountManager.getInstance().getUserName());
                return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)))
                        .replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(userNames, '、'))));
            }
        }
    }

    /**
     * Text for a join the current account only observes. With a shared link, the joined users fill
     * "#1" and the sender "#2". Otherwise the sender is "#1" as inviter and the joined users are
     * "#2".
     */
    private static String getSharedJoinGroupText(final JoinGroupEvent joinGroupEvent,
                                                 final String senderName) {
        final String userName = StringUtils.join(joinGroupEvent.getUserNames(), '、'), text;

        if (joinGroupEvent.getJoinVerification() == ShareType.SHARED_URL) {
            text = ShanliaoApplication.getSharedContext().getString(R.string.join_group_system_message_from_shared_url);
            return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(userName)))
                    .replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)));
        } else {
            text = ShanliaoApplication.getSharedContext().getString(R.string.invite_others_into_group_system_message);
            return text.replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)))
                    .replace("#2", AppUtils.wrapBlueFont(TextUtils.htmlEncode(userName)));
        }

    }

    private static String getJoinGroupMessageText(final JoinGroupEvent joinGroupEvent,
                                                  final String senderName) {

        final long myselfId = AccountManager.getInstance().getUserId();
        final List<Long> members = joinGroupEvent.getUserIds();

        // contains(myselfId) autoboxes the long to Long, so the ids are compared by value.
        if (members.contains(myselfId)) {
            /** "你被#1邀请加入群聊"; */
            return getSelfJoinGroupText(joinGroupEvent, members, senderName);
        } else {
            /*"#1通过分享链接加入群聊"*/
            return getSharedJoinGroupText(joinGroupEvent, senderName);
        }
    }

    public static String getJoinGroupText(ConfigurableChat configurableChat) {
        final long myselfId = AccountManager.getInstance().getUserId();

        if (myselfId == configurableChat.getSenderId()) {
            /** "你邀请#2加入群聊"; */
            return getJoinGroupText((JoinGroupEvent) configurableChat.getContent(), configurableChat.getSenderName());
        } else {
            /** "被#1邀请加入群聊";*/
            /** "#1通过分享链接加入群聊"*/
            return getJoinGroupMessageText((JoinGroupEvent) configurableChat.getContent(), configurableChat.getSenderName());
        }


    }

    public static String getJoinGroupText(GroupChat groupChat) {
        final long myselfId = AccountManager.getInstance().getUserId();

        if (myselfId == groupChat.getSenderId()) {
            /** "你邀请#2加入群聊"; */
            return getJoinGroupText((JoinGroupEvent) groupChat.getContent(), groupChat.getSenderName());
        } else {
            /** "被#1邀请加入群聊";*/
            /** "#1通过分享链接加入群聊"*/
            return getJoinGroupMessageText((JoinGroupEvent) groupChat.getContent(), groupChat.getSenderName());
        }
    }
}
