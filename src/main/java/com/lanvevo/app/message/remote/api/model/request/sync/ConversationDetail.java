package com.lanvevo.app.message.remote.api.model.request.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.app.message.protocol.client.model.request.conversation.ConversationItem;
import com.messaging.base.model.message.data.entity.conversation.GroupMemberIchState;
import com.messaging.base.model.message.data.entity.conversation.PrivateChatState;
import com.messaging.base.model.message.data.entity.conversation.RoomChatState;
import com.messaging.base.model.message.data.entity.conversation.RoomMemberIchState;
import com.shared.api.im.protocol.data.request.conversation.IdRange;
import com.shared.api.im.protocol.data.request.conversation.IdSpan;

/**
 * What the client has synced, for a sync request: the user and request uuid, the cursor of each
 * synced stream ("...Cs"), the per-conversation states, and the ids it holds, whose largest the
 * request reports.
 */
public class ConversationDetail {
    private final long acichCs;
    private final long dlgCs;
    private final long dmcCs;
    private final Optional<Long> extraId;
    private final ImmutableList<GroupMemberIchState> gmrichStates;
    private final ImmutableSet<Long> ids;
    private final ImmutableList<ConversationItem> items;
    private final Long lastGroupMsgId;
    private final Long lastGroupSeq;
    private final Long lastMsgId;
    private final Long lastPrivateId;
    private final Long lastReadId;
    private final Long lastSecretId;
    private final Long lastSecuredId;
    private final Long lastSeqId;
    private final long mccCs;
    private final long msichCs;
    private final long msuid;
    private final long nmsgCs;
    private final long omccCs;
    private final ImmutableList<PrivateChatState> pmsgStates;
    private final ImmutableList<IdRange> ranges;
    private final long richCs;
    private final ImmutableList<RoomMemberIchState> rmmichStates;
    private final ImmutableList<RoomChatState> rmsgStates;
    private final ImmutableList<IdSpan> spans;
    private final long srichCs;
    private final ImmutableList<ConversationItem> srmsgStates;
    private final long uichCs;
    private final String uuid;

    public ConversationDetail(long acichCs,
            long dlgCs,
            long dmcCs,
            Optional<Long> extraId,
            ImmutableList<GroupMemberIchState> gmrichStates,
            ImmutableSet<Long> ids,
            ImmutableList<ConversationItem> items,
            Long lastGroupMsgId,
            Long lastGroupSeq,
            Long lastMsgId,
            Long lastPrivateId,
            Long lastReadId,
            Long lastSecretId,
            Long lastSecuredId,
            Long lastSeqId,
            long mccCs,
            long msichCs,
            long msuid,
            long nmsgCs,
            long omccCs,
            ImmutableList<PrivateChatState> pmsgStates,
            ImmutableList<IdRange> ranges,
            long richCs,
            ImmutableList<RoomMemberIchState> rmmichStates,
            ImmutableList<RoomChatState> rmsgStates,
            ImmutableList<IdSpan> spans,
            long srichCs,
            ImmutableList<ConversationItem> srmsgStates,
            long uichCs,
            String uuid) {
        this.acichCs = acichCs;
        this.dlgCs = dlgCs;
        this.dmcCs = dmcCs;
        this.extraId = extraId;
        this.gmrichStates = gmrichStates;
        this.ids = ids;
        this.items = items;
        this.lastGroupMsgId = lastGroupMsgId;
        this.lastGroupSeq = lastGroupSeq;
        this.lastMsgId = lastMsgId;
        this.lastPrivateId = lastPrivateId;
        this.lastReadId = lastReadId;
        this.lastSecretId = lastSecretId;
        this.lastSecuredId = lastSecuredId;
        this.lastSeqId = lastSeqId;
        this.mccCs = mccCs;
        this.msichCs = msichCs;
        this.msuid = msuid;
        this.nmsgCs = nmsgCs;
        this.omccCs = omccCs;
        this.pmsgStates = pmsgStates;
        this.ranges = ranges;
        this.richCs = richCs;
        this.rmmichStates = rmmichStates;
        this.rmsgStates = rmsgStates;
        this.spans = spans;
        this.srichCs = srichCs;
        this.srmsgStates = srmsgStates;
        this.uichCs = uichCs;
        this.uuid = uuid;
    }

    public long getAcichCs() {
        return acichCs;
    }

    public long getDlgCs() {
        return dlgCs;
    }

    public long getDmcCs() {
        return dmcCs;
    }

    public Optional<Long> getExtraId() {
        return extraId;
    }

    public ImmutableList<GroupMemberIchState> getGmrichStates() {
        return gmrichStates;
    }

    public ImmutableSet<Long> getIds() {
        return ids;
    }

    public ImmutableList<ConversationItem> getItems() {
        return items;
    }

    public Long getLastGroupMsgId() {
        return lastGroupMsgId;
    }

    public Long getLastGroupSeq() {
        return lastGroupSeq;
    }

    public Long getLastMsgId() {
        return lastMsgId;
    }

    public Long getLastPrivateId() {
        return lastPrivateId;
    }

    public Long getLastReadId() {
        return lastReadId;
    }

    public Long getLastSecretId() {
        return lastSecretId;
    }

    public Long getLastSecuredId() {
        return lastSecuredId;
    }

    public Long getLastSeqId() {
        return lastSeqId;
    }

    public long getMccCs() {
        return mccCs;
    }

    public long getMsichCs() {
        return msichCs;
    }

    public long getMsuid() {
        return msuid;
    }

    public long getNmsgCs() {
        return nmsgCs;
    }

    public long getOmccCs() {
        return omccCs;
    }

    public ImmutableList<PrivateChatState> getPmsgStates() {
        return pmsgStates;
    }

    public ImmutableList<IdRange> getRanges() {
        return ranges;
    }

    public long getRichCs() {
        return richCs;
    }

    public ImmutableList<RoomMemberIchState> getRmmichStates() {
        return rmmichStates;
    }

    public ImmutableList<RoomChatState> getRmsgStates() {
        return rmsgStates;
    }

    public ImmutableList<IdSpan> getSpans() {
        return spans;
    }

    public long getSrichCs() {
        return srichCs;
    }

    public ImmutableList<ConversationItem> getSrmsgStates() {
        return srmsgStates;
    }

    public long getUichCs() {
        return uichCs;
    }

    public String getUuid() {
        return uuid;
    }
}
