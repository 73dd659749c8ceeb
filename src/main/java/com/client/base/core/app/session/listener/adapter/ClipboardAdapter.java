package com.client.base.core.app.session.listener.adapter;

import com.client.base.core.app.session.listener.api.ClipboardObserver;

/** A ClipboardObserver that ignores both events; override what is needed. */
public class ClipboardAdapter implements ClipboardObserver {
    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAppBackground() {
    }
}
