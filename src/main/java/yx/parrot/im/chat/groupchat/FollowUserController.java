package yx.parrot.im.chat.groupchat;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.groupchat.layout.ChatLayoutHelper;
import yx.parrot.im.widget.ChatListView;

/**
 * The followed-members panel of a group chat: the messages of the members the user follows,
 * shown above the main list.
 */
public class FollowUserController extends GroupChatMessageController {

    public FollowUserController(GroupChatActivity activity, ChatInputBottomWidget inputWidget) {
        super(activity, inputWidget);
    }

    /** Binds the panel's views; the adapter exists only after this. */
    public void attach(RelativeLayout topHintContainer, ChatListView listView, ChatLayoutHelper layoutHelper,
                       LinearLayout bottomHintContainer, FrameLayout listContainer) {
        initListView(topHintContainer, listView, layoutHelper, bottomHintContainer, listContainer);
    }
}
