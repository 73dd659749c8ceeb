package yx.parrot.im.chat.chatfile;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab (photos, files or links) of a chat's media screen. In choose mode the tab shows its
 * bottom bar (headerLayout) with forward (hintLabel), delete (nameLabel) and the count of chosen
 * items (sizeLabel).
 */
public abstract class ChatFileBaseFragment extends Fragment {

    protected LinearLayout headerLayout;
    protected TextView hintLabel;
    protected TextView nameLabel;
    protected TextView sizeLabel;

    /** Brings the bottom bar in line with the current choice. */
    public abstract void loadData();

    /** Drops the current choice. */
    public abstract void refresh();

    public abstract boolean isEmpty();

    public abstract BaseAdapter createAdapter();

    /** Hides forwarding, for chats whose media may not leave them. */
    protected void hideHint() {
        if (hintLabel != null) {
            hintLabel.setVisibility(View.GONE);
        }
    }
}
