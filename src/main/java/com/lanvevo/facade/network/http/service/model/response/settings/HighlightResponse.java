package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.f.o.a.b.b.a.k.HighlightListener;
import com.lanvevo.facade.network.http.service.model.source.settings.CcCodeSource;

/**
 * The reply to a verification code check.
 */
public class HighlightResponse extends BaseMessage implements HighlightListener {
    private final CcCodeSource source;
    private boolean highlight;

    public HighlightResponse(CcCodeSource source) {
        this.source = source;
    }

    public CcCodeSource getSource() {
        return source;
    }

    @Override
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
