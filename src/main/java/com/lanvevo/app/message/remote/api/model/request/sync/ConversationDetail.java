package com.lanvevo.app.message.remote.api.model.request.sync;

import com.google.common.collect.ImmutableList;
import com.lanvevo.app.message.protocol.client.model.request.conversation.ConversationItem;
import com.messaging.base.model.message.data.entity.conversation.ConversationState;
import com.messaging.base.model.message.data.entity.conversation.RoomMemberIchState;
import com.shared.api.im.protocol.data.request.conversation.IdRange;
import com.shared.api.im.protocol.data.request.conversation.IdSpan;
import java.util.List;

/**
 * ConversationDetail.
 */
public class ConversationDetail {
    public long getAcichCs() {
        return 0;
    }

    public Object getDlgCs() {
        return null;
    }

    public long getDmcCs() {
        return 0;
    }

    public Object getExtraId() {
        return null;
    }

    public Object getGmrichStates() {
        return null;
    }

    public Object getIds() {
        return null;
    }

    public ImmutableList<ConversationItem> getItems() {
        return ImmutableList.of();
    }

    public Long getLastGroupMsgId() {
        return null;
    }

    public Long getLastGroupSeq() {
        return null;
    }

    public Long getLastMsgId() {
        return null;
    }

    public Long getLastPrivateId() {
        return null;
    }

    public Long getLastReadId() {
        return null;
    }

    public Long getLastSecretId() {
        return null;
    }

    public Long getLastSecuredId() {
        return null;
    }

    public Long getLastSeqId() {
        return null;
    }

    public long getMccCs() {
        return 0;
    }

    public long getMsichCs() {
        return 0;
    }

    public long getMsuid() {
        return 0;
    }

    public long getNmsgCs() {
        return 0;
    }

    public long getOmccCs() {
        return 0;
    }

    public List<ConversationState> getPmsgStates() {
        return new java.util.ArrayList<>();
    }

    public ImmutableList<IdRange> getRanges() {
        return ImmutableList.of();
    }

    public long getRichCs() {
        return 0;
    }

    public List<RoomMemberIchState> getRmmichStates() {
        return new java.util.ArrayList<>();
    }

    public List<ConversationState> getRmsgStates() {
        return new java.util.ArrayList<>();
    }

    public ImmutableList<IdSpan> getSpans() {
        return ImmutableList.of();
    }

    public long getSrichCs() {
        return 0;
    }

    public List<ConversationState> getSrmsgStates() {
        return new java.util.ArrayList<>();
    }

    public long getUichCs() {
        return 0;
    }

    public String getUuid() {
        return "";
    }
}
