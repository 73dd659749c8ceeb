/*
 * Immutable base for file descriptions whose optional parts come back as Guava Optionals. Subtitle
 * and url turn both null and empty into absent, category turns only null into absent, and name,
 * description and size are returned raw.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.brinoro.model.NetworkType;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public abstract class FileInfoBase {

    private final String name;
    private final String subtitle;
    private final String description;
    private final long size;
    private final String url;
    private final NetworkType category;

    /**
     * Parameters run name, size, description, url, category, subtitle, unlike the field order;
     * swapping two of the String arguments would still compile.
     */
    protected FileInfoBase(String name, long size, String description, String url,
                           NetworkType category, String subtitle) {
        this.name = name;
        this.size = size;
        this.description = description;
        this.url = url;
        this.category = category;
        this.subtitle = subtitle;
    }

    public final String getName() {
        return name;
    }

    public final Optional<String> getSubtitle() {
        return Optional.fromNullable(Strings.emptyToNull(subtitle));
    }

    public final String getDescription() {
        return description;
    }

    public final Optional<String> getUrl() {
        return Optional.fromNullable(Strings.emptyToNull(url));
    }

    public final Optional<NetworkType> getCategory() {
        return Optional.fromNullable(category);
    }

    public final long getSize() {
        return size;
    }
}
