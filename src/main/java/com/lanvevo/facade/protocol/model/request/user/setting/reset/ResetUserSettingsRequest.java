package com.lanvevo.facade.protocol.model.request.user.setting.reset;

import com.lanvevo.facade.manager.LocalPathUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Puts the given chat settings back to their defaults on the server.
 */
public class ResetUserSettingsRequest {

    private final Set<LocalPathUtils> fields;

    public ResetUserSettingsRequest(Set<LocalPathUtils> fields) {
        this.fields = Collections.unmodifiableSet(new HashSet<>(fields));
    }

    public Set<LocalPathUtils> getFields() {
        return fields;
    }
}
