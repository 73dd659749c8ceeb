/*
 * Marker interface that adds no methods to StoredRecord; ThreadedRecord implements it.
 */
package com.app.client.chat.data.model.record;

public interface ExtendedRecord extends StoredRecord {
}
