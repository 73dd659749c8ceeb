/*
 * Produces the notice that group administrators were appointed, for either chat representation.
 * Each overload picks a template by whether the current account sent the event and fills "#1" with
 * the names from an AddGroupAdminEvent. Content of another type makes the cast throw
 * ClassCastException.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.AddGroupAdminEvent;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 设置群管理员
 */
public class SetAdminMessages {
    public static String getSetAdminText(ConfigurableChat configurableChat) {
        String text;
        if (configurableChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.you_set_group_admins);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.set_admins_by_owner);
        }
        // The new admins' names are joined with '、', HTML-escaped, then wrapped in blue font, and
        // the result replaces every "#1". For ["Ann","Bo"], that is the wrapped "Ann、Bo".
        return text
                .replace(
                        "#1",
                        AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((AddGroupAdminEvent) configurableChat.getContent()).getUserNames(), '、'))));
    }

    public static String getSetAdminText(GroupChat groupChat) {
        String text;
        if (groupChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.you_set_group_admins);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.set_admins_by_owner);
        }
        // Same filling, for GroupChat.
        return text
                .replace(
                        "#1",
                        AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((AddGroupAdminEvent) groupChat.getContent()).getUserNames(), '、'))));
    }
}
