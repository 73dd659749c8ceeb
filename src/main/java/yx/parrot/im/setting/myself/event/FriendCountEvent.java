package yx.parrot.im.setting.myself.event;

/** Posted on EventBus2 when the number of new friend requests may have changed. */
public class FriendCountEvent {

    private final boolean refresh;

    public FriendCountEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
