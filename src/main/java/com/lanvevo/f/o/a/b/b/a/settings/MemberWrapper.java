/*
 * Stores one Member as a BaseMessage in a final field set at construction; no accessor is declared
 * for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Member;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class MemberWrapper extends BaseMessage{

    private final Member member;

    public MemberWrapper(Member member) {
        this.member = member;
    }
}
