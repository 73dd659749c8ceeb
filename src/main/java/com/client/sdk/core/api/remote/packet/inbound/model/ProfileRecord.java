/*
 * Immutable record of a list of names, a timestamp, a label and an upload channel, all returned as
 * passed; the names list is kept by reference, so changes the caller makes to it show here.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.client.sdk.core.api.domain.types.UploadChannel;
import com.core.common.util.lang.text.TextUtil;

import java.util.List;

public final class ProfileRecord {

    private final long timestamp;
    private final String label;
    private final UploadChannel channel;
    private final List<String> names;

    /**
     * Takes the names first, ahead of the timestamp, unlike the field order.
     */
    public ProfileRecord(List<String> names, long timestamp, String label, UploadChannel channel) {
        this.names = names;
        this.timestamp = timestamp;
        this.label = label;
        this.channel = channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public UploadChannel getChannel() {
        return channel;
    }

    public List<String> getNames() {
        return names;
    }

    public boolean hasLabel() {
        return !TextUtil.isEmpty(getLabel());
    }
}
