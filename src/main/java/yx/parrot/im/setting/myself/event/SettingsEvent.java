package yx.parrot.im.setting.myself.event;

/** Posted on EventBus2 when the user's settings changed on the server. */
public class SettingsEvent {

    private final boolean changed;

    public SettingsEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
