/*
 * Produces the notice that group administrators were removed, for either chat representation. Both
 * overloads pick a template by whether the current account sent the event, then fill "#1" with the
 * removed users' names. The content must be a CancelGroupAdminEvent, or the cast throws
 * ClassCastException.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.CancelGroupAdminEvent;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.chat.AccountManager;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 删除群管理员
 */
public class CancelGroupAdminMessages {
    public static String getCancelGroupAdminText(ConfigurableChat configurableChat) {
        String text;
        if (configurableChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.you_cancel_group_admin);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.cancel_group_admin_by_owner);
        }
        // Names are joined with '、', HTML-escaped, then wrapped in blue font; escaping before
        // wrapping keeps the added markup from being encoded. For ["Ann","Bo"], #1 becomes the
        // wrapped "Ann、Bo".
        return text
                .replace(
                        "#1",
                        AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((CancelGroupAdminEvent) configurableChat.getContent()).getUserNames(), '、'))));
    }

    public static String getCancelGroupAdminText(GroupChat groupChat) {
        String text;
        if (groupChat.getSenderId() == AccountManager.getInstance().getUserId()) {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.you_cancel_group_admin);
        } else {
            text = ShanliaoApplication.getSharedContext().getString(
                    R.string.cancel_group_admin_by_owner);
        }
        // Same filling as the ConfigurableChat overload; String.replace substitutes every literal
        // "#1" in the template.
        return text
                .replace(
                        "#1",
                        AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((CancelGroupAdminEvent) groupChat.getContent()).getUserNames(), '、'))));
    }
}
