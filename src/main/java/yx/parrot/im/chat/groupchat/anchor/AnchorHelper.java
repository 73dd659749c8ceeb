package yx.parrot.im.chat.groupchat.anchor;

import android.view.View;

import yx.parrot.im.chat.ChatActivity;

/**
 * The "jump to newest" button of a chat: shown while the list is scrolled away from the bottom,
 * a tap scrolls back down, and it hides once the list is at the bottom.
 */
public class AnchorHelper {

    private View anchor;
    private ChatActivity activity;

    public AnchorHelper(View anchor, ChatActivity activity) {
        this.anchor = anchor;
        this.activity = activity;
        if (anchor != null) {
            anchor.setVisibility(View.GONE);
            anchor.setOnClickListener(v -> {
                if (this.activity != null) {
                    this.activity.scrollToBottom();
                }
            });
        }
    }

    /** The list left the bottom: offer the way back. */
    public void onScrollAwayFromBottom() {
        if (anchor != null) {
            anchor.setVisibility(View.VISIBLE);
        }
    }

    public void onScrollToBottom() {
        if (anchor != null) {
            anchor.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (anchor != null) {
            anchor.setOnClickListener(null);
        }
        anchor = null;
        activity = null;
    }
}
