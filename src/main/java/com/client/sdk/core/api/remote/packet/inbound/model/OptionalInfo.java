/*
 * Immutable holder of a name plus an optional channel and rank; the Optionals are stored and
 * returned as passed, so a null given for either comes back as null, not as absent.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.brinoro.model.PushChannel;
import com.google.common.base.Optional;

public final class OptionalInfo {
    private final String name;
    private final Optional<PushChannel> extraInfo;
    private final Optional<Integer> rank;

    public OptionalInfo(String name, Optional<PushChannel> extraInfo, Optional<Integer> rank) {
        this.name = name;
        this.extraInfo = extraInfo;
        this.rank = rank;
    }

    public Optional<Integer> getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public Optional<PushChannel> getExtraInfo() {
        return this.extraInfo;
    }
}
