/*
 * Wraps a Guava immutable list of center records so that one object can be passed between callers.
 */
package com.app.messenger.core.sdk.service.file.model;

import com.app.messenger.core.sdk.entity.file.CenterRecord;
import com.google.common.collect.ImmutableList;

public class FileCenterList {
    /**
     * The empty default never lasts, because the only constructor assigns the given list, null
     * included.
     */
    private ImmutableList<CenterRecord> centers = ImmutableList.of();

    public FileCenterList(ImmutableList<CenterRecord> centers) {
        this.centers = centers;
    }

    public final ImmutableList<CenterRecord> getCenters() {
        return this.centers;
    }
}
