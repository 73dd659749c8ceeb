package com.lanvevo.sdk.service.api.protocol.message.request.friend;

import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;

/**
 * A contact application to a user ("tuid"): where the user was found ("fc"), the message to send
 * ("msg") and the remark to give ("rmk").
 */
public class MemberUpdate {
    private final long targetUserId;
    private final ContactSource.SourceType source;
    private final String message;
    private final String remark;

    public MemberUpdate(long targetUserId, ContactSource.SourceType source, String message, String remark) {
        this.targetUserId = targetUserId;
        this.source = source;
        this.message = message;
        this.remark = remark;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public ContactSource.SourceType getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }
}
