package com.lanvevo.sdk.service.api.protocol.message.request.resource;

import com.google.common.base.Optional;

/**
 * One page of a chat's shared media, files or links: the chat ("rid"/"fuid"), the page size
 * ("pn") and the id of the last entry already held, after which the page starts. A first page has
 * no anchor (an id of 0 or less).
 */
public class RelationEvent {
    private final long ownerId;
    private final long anchorId;
    private final int pageNumber;

    public RelationEvent(long ownerId, long anchorId, int pageNumber) {
        this.ownerId = ownerId;
        this.anchorId = anchorId;
        this.pageNumber = pageNumber;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public Optional<Long> getAnchorId() {
        return anchorId > 0 ? Optional.of(anchorId) : Optional.<Long>absent();
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
