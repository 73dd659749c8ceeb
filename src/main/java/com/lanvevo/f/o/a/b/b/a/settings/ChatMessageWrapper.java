/*
 * Pairs a MobileVerifyRequest, fixed at construction, with a title and subtitle that callers set
 * afterwards; nothing in the class checks or changes these values.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class ChatMessageWrapper extends BaseMessage {

    private final MobileVerifyRequest info;
    /**
     * Neither string has an initializer, so getSubtitle and getTitle return null until their
     * setters run.
     */
    private String subtitle;
    private String title;

    public ChatMessageWrapper(MobileVerifyRequest info) {
        this.info = info;
    }

    public MobileVerifyRequest getInfo() {
        return info;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
