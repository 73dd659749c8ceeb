/*
 * Event carrying whether audio mute is on; the flag is fixed at construction.
 */
package yx.parrot.im.chat.globalaudio.event;

public class AudioMuteEvent {

    private boolean enabled;

    public AudioMuteEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
