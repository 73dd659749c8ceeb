/*
 * Stores one ResourceRemarkInfo as a BaseMessage in a final field set at construction; no accessor
 * is declared for it.
 */
package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.lanvevo.app.net.api.request.model.params.resource.ResourceRemarkInfo;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class ConfigWrapper extends BaseMessage{

    private final ResourceRemarkInfo config;

    public ConfigWrapper(ResourceRemarkInfo config) {
        this.config = config;
    }
}
