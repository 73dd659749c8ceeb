/*
 * Carries a ResourceEvent as a BaseMessage, optionally paired with a SetGroupVibrateRequest. The
 * one-argument constructor delegates with null settings, so getSettings returns null for replies
 * built that way.
 */
package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.lanvevo.chat.protocol.net.http.model.request.group.ResourceEvent;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.framework.protocol.chat.room.message.request.setting.SetGroupVibrateRequest;

public final class ProfileWrapper extends BaseMessage{

    private final ResourceEvent profile;

    private final SetGroupVibrateRequest settings;

    public ProfileWrapper(ResourceEvent profile) {
        // Chaining keeps the field assignment in one constructor, so both final fields are set
        // exactly once.
        this(profile, null);
    }

    /** A reply to a change of the group's notification settings, holding the settings set. */
    public ProfileWrapper(ResourceEvent profile, SetGroupVibrateRequest settings) {
        this.profile = profile;
        this.settings = settings;
    }

    public SetGroupVibrateRequest getSettings() {
        return settings;
    }

    public ResourceEvent getProfile() {
        return profile;
    }
}
