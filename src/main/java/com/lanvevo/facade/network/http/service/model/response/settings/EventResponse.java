package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.f.o.a.b.b.a.k.EventListener;

import java.util.Collections;
import java.util.List;

/**
 * The reply to authorizing a login by QR code: the events it lists.
 */
public class EventResponse extends BaseMessage implements EventListener {
    private List<String> events = Collections.emptyList();

    @Override
    public void setEvents(List<String> events) {
        this.events = events;
    }

    public List<String> getEvents() {
        return events;
    }
}
