/*
 * Produces the notice that users left a group, from either chat representation, by filling "#1" of
 * one template with the QuitGroupEvent's names.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.QuitGroupEvent;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 退出群聊
 * <p/>
 */
public final class QuitGroupMessages {
	public static String getQuitGroupText(ConfigurableChat configurableChat) {
		// No sender check is made, so every viewer gets the same text. Names are joined with '、',
		// HTML-escaped and wrapped in blue font.
		return ShanliaoApplication.getSharedContext().getString(R.string.quit_group_system_message)
                .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((QuitGroupEvent) configurableChat.getContent()).getUserNames(), '、'))));
    }

    public static String getQuitGroupText(GroupChat groupChat) {
        return ShanliaoApplication.getSharedContext().getString(R.string.quit_group_system_message)
                .replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((QuitGroupEvent) groupChat.getContent()).getUserNames(), '、'))));
    }
}
