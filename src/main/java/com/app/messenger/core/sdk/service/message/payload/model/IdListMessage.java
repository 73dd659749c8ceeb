/*
 * Payload holding numeric ids in a mutable list that starts empty. getIds returns that same list,
 * and setIds replaces it, null included.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import java.util.ArrayList;
import java.util.List;

public final class IdListMessage extends BaseMessage {
    private List<Long> ids = new ArrayList();

    public List<Long> getIds() {
        return this.ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
