/*
 * Wraps a Presence fixed at construction, together with an online flag, a list of MetooEvent
 * values and a list of contacts that callers set afterwards. Both lists start as
 * Collections.emptyList(), so the getters return non-null lists until a setter stores something
 * else.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Presence;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.chat.client.data.remote.sync.conversation.MetooEvent;

import java.util.Collections;
import java.util.List;

public final class PresenceHolder extends BaseMessage {

    private final Presence source;
    /**
     * Defaults to false until setOnline is called.
     */
    private boolean online;
    private List<MetooEvent> activeSessions;
    private List<Contact> pendingRequests;

    public PresenceHolder(Presence source) {
        // The initial empty list is immutable, so callers must replace it through
        // setActiveSessions rather than add to it.
        this.activeSessions = Collections.emptyList();
        this.pendingRequests = Collections.emptyList();
        this.source = source;
    }

    public List<MetooEvent> getActiveSessions() {
        return activeSessions;
    }

    public List<Contact> getPendingRequests() {
        return pendingRequests;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setActiveSessions(List<MetooEvent> activeSessions) {
        this.activeSessions = activeSessions;
    }

    public void setPendingRequests(List<Contact> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }
}
