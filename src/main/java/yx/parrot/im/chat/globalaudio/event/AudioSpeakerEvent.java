/*
 * Event carrying whether the speaker is on; the flag is fixed at construction.
 */
package yx.parrot.im.chat.globalaudio.event;

public class AudioSpeakerEvent {

    private boolean enabled;

    public AudioSpeakerEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
