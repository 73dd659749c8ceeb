package yx.parrot.im.route.event;

/** Posted on EventBus2 when the main tabs are created (true). */
public class MainTabStateEvent {

    private final boolean created;

    public MainTabStateEvent(boolean created) {
        this.created = created;
    }

    public boolean isCreated() {
        return created;
    }
}
