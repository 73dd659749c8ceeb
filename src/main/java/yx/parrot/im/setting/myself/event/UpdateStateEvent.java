package yx.parrot.im.setting.myself.event;

/** Posted when the update check finds whether a newer version is out. */
public class UpdateStateEvent {
    private final boolean hasUpdate;

    public UpdateStateEvent(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }
}
