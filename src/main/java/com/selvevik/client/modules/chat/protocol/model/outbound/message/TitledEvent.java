/*
 * Outbound event pairing the base event id with one title string; the FDBT command converts it to
 * JSON params.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.message;

import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

public final class TitledEvent extends BaseEvent {

    private final String title;

    public TitledEvent(long id, String title) {
        super(id);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
