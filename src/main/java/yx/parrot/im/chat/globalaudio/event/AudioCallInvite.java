/*
 * Holds the state of one audio call invite as a channel item that always reports the AUDIO channel
 * type. The invite id is fixed at construction. Acceptance, readiness, sequence, peer and the
 * pending call-state step are set through mutators by whoever drives the call, and nothing here
 * enforces an order for those calls.
 */
package yx.parrot.im.chat.globalaudio.event;

import com.lanvevo.audio.model.AudioPeer;

import yx.parrot.im.channel.base.ChannelItem;
import yx.parrot.im.channel.base.ChannelType;

public class AudioCallInvite extends ChannelItem {

    /**
     * Steps of the call handshake that can be recorded as the pending event on an invite.
     */
    public enum CallState {
        REQUEST,
        RESPONSE,
        UPDATE,
        SUCCESS
    }

    private boolean accepted;
    private boolean ready = false;
    private long inviteId;
    private int sequence;
    private AudioPeer peer;
    private CallState pendingEvent;

    public AudioCallInvite(long inviteId) {
        this.inviteId = inviteId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public long getInviteId() {
        return inviteId;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public CallState getPendingEvent() {
        return pendingEvent;
    }

    public void setPendingEvent(CallState pendingEvent) {
        this.pendingEvent = pendingEvent;
    }

    public AudioPeer getPeer() {
        return peer;
    }

    public void setPeer(AudioPeer peer) {
        this.peer = peer;
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.AUDIO;
    }
}
