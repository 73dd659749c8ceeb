package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.lanvevo.f.o.a.b.b.a.k.BackgroundListener;

import java.util.Collections;
import java.util.List;

/**
 * The chat backgrounds the server offers.
 */
public class BackgroundResponse extends BaseMessage implements BackgroundListener {
    private List<LocalBackgroundItem> items = Collections.emptyList();

    @Override
    public void setBackgrounds(List<LocalBackgroundItem> backgrounds) {
        this.items = backgrounds;
    }

    public List<LocalBackgroundItem> getItems() {
        return items;
    }
}
