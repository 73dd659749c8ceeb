/*
 * Builds the group system message saying invited users declined to join. Both overloads cast the
 * entry's event to UserDeclinedJoinEvent, join its user names with '、', and put the result in
 * place of "#1" in the user_declined_to_join_group_system_message string.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.UserDeclinedJoinEvent;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import parrot.im.utils.StringUtils;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

public final class UserDeclinedJoinMessage {
    public static String describeDeclinedJoin(ConfigurableChat chat) {
        // Names are joined before escaping and wrapping, so the whole list, separators included,
        // becomes one blue span. The mute messages instead wrap each name separately.
        return ShanliaoApplication.getSharedContext().getString(R.string.user_declined_to_join_group_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((UserDeclinedJoinEvent)chat.getEvent()).getUserNames(), '、'))));
    }

    public static String describeDeclinedJoin(GroupChat message) {
        return ShanliaoApplication.getSharedContext().getString(R.string.user_declined_to_join_group_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(StringUtils.join(((UserDeclinedJoinEvent)message.getEvent()).getUserNames(), '、'))));
    }
}
