package yx.parrot.im.chat;

import android.view.View;
import android.widget.PopupMenu;

import yx.parrot.im.R;

/**
 * The "more" menu of a group chat in which the user cannot write: it still leads to the group's
 * details.
 */
public class GroupMoreMenu {

    private final ChatActivity activity;
    private final View anchor;
    private final long roomId;

    public GroupMoreMenu(ChatActivity activity, View anchor, long roomId) {
        this.activity = activity;
        this.anchor = anchor;
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void show() {
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(R.string.group_info);
        menu.setOnMenuItemClickListener(item -> {
            activity.openDetailActivity();
            return true;
        });
        menu.show();
    }
}
