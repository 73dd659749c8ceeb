package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.f.o.a.b.b.a.k.LimitListener;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;

/**
 * The reply to a request for a verification code.
 */
public class LimitResponse extends BaseMessage implements LimitListener {
    private final RouteSource source;
    private boolean highlightPinned;
    private boolean highlightRead;
    private boolean highlightLoop;

    public LimitResponse(RouteSource source) {
        this.source = source;
    }

    public RouteSource getSource() {
        return source;
    }

    @Override
    public void setHighlightPinned(boolean highlightPinned) {
        this.highlightPinned = highlightPinned;
    }

    public boolean isHighlightPinned() {
        return highlightPinned;
    }

    @Override
    public void setHighlightRead(boolean highlightRead) {
        this.highlightRead = highlightRead;
    }

    public boolean isHighlightRead() {
        return highlightRead;
    }

    @Override
    public void setHighlightLoop(boolean highlightLoop) {
        this.highlightLoop = highlightLoop;
    }

    public boolean isHighlightLoop() {
        return highlightLoop;
    }
}
