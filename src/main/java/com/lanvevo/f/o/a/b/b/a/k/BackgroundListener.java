package com.lanvevo.f.o.a.b.b.a.k;

import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;

import java.util.List;

/**
 * Receives the chat backgrounds the server offers ("bg").
 */
public interface BackgroundListener {

    void setBackgrounds(List<LocalBackgroundItem> backgrounds);
}
