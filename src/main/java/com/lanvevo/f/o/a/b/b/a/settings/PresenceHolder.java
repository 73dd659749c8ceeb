package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Presence;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.im.model.setting.PendingRequest;
import com.platform.im.service.api.event.action.SessionEvent;

import java.util.Collections;
import java.util.List;

/**
 * The source is fixed at construction and online starts false. Both lists start as immutable empty
 * lists, so adding to them before a setter replaces them throws UnsupportedOperationException.
 */
public final class PresenceHolder extends BaseMessage {

    private final Presence source;
    private boolean online;
    private List<SessionEvent> activeSessions;
    private List<PendingRequest> pendingRequests;

    public PresenceHolder(Presence source) {
        this.activeSessions = Collections.emptyList();
        this.pendingRequests = Collections.emptyList();
        this.source = source;
    }

    public List<SessionEvent> getActiveSessions() {
        return activeSessions;
    }

    public List<PendingRequest> getPendingRequests() {
        return pendingRequests;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Stores the given list itself, null included.
     */
    public void setActiveSessions(List<SessionEvent> activeSessions) {
        this.activeSessions = activeSessions;
    }

    public void setPendingRequests(List<PendingRequest> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }
}
