/*
 * Contract every cached record meets: a sort key that can change, an optional text body that can
 * be cleared, and an optional parent message that can be detached.
 */
package com.app.client.chat.data.model.record;

import com.app.client.chat.data.model.record.message.Message2;
import com.app.client.shared.entity.Entity;
import com.google.common.base.Optional;

public interface StoredRecord extends Entity {
    void setSortKey(long sortKey);

    void detachParent();

    void setBody(String body);

    Optional<? extends Message2> getParent();

    void clearBody();

    Optional<String> getBody();

    long getSortKey();
}
