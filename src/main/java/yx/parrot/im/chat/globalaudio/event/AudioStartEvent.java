/*
 * Event signalling audio start; AudioStarter.start posts it with the flag true.
 */
package yx.parrot.im.chat.globalaudio.event;

public class AudioStartEvent {

    private boolean enabled;

    public AudioStartEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
