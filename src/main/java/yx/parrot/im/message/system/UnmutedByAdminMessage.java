/*
 * Builds the text for a group system message saying an admin unmuted one or more members. Both
 * public overloads cast the entry's event to UnmuteUserEvent, turn its users into a display string
 * with joinUnmutedNames, and put that string in place of "#1" in the unmuted_by_admin resource
 * string.
 */
package yx.parrot.im.message.system;

import com.d.a.l.b.c.a.d.UnmuteUserEvent;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.manager.UserChecker;
import parrot.im.utils.StringUtils;

import java.util.List;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

public class UnmutedByAdminMessage {
    public static String describeUnmuted(ConfigurableChat chat) {
        return ShanliaoApplication.getSharedContext().getString(R.string.unmuted_by_admin).replace("#1", joinUnmutedNames((UnmuteUserEvent)chat.getEvent()));
    }

    public static String describeUnmuted(GroupChat message) {
        return ShanliaoApplication.getSharedContext().getString(R.string.unmuted_by_admin).replace("#1", joinUnmutedNames((UnmuteUserEvent)message.getEvent()));
    }

    private static String joinUnmutedNames(UnmuteUserEvent event) {
        List<Long> userIds = event.getUserIds();
        List<String> userNames = event.getUserNames();
        String result;
        int i;
        // With exactly one id and one name, the current user becomes the localized "you" and
        // anyone else an escaped, blue-wrapped name. Every other combination, including empty
        // lists, goes through the loop.
        if ((userIds.size() == 1) && (userNames.size() == 1))
        {
            if (UserChecker.getInstance().isCurrentUser(userIds.get(0).longValue()))
                result = ShanliaoApplication.getSharedContext().getString(R.string.you);
            else
                result = AppUtils.wrapBlueFont(TextUtils.htmlEncode(userNames.get(0)));
        }
        else
        {
            // Replaces entries of the list getUserNames returned, position by position against
            // userIds, so that list must be at least as long as userIds. Example: ids [4, 5] with
            // neither being the current user give two wrapped names joined as "A、B".
            for (i = 0; i < userIds.size(); i++)
                if (UserChecker.getInstance().isCurrentUser(userIds.get(i).longValue()))
                    userNames.set(i, ShanliaoApplication.getSharedContext().getString(R.string.you));
                else
                    userNames.set(i, AppUtils.wrapBlueFont(TextUtils.htmlEncode(userNames.get(i))));
            result = StringUtils.join(userNames, '、');
        }
        return result;
    }
}
