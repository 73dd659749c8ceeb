/*
 * Payload holding DeviceRecord entries in a mutable list that starts empty. The getter returns
 * that same list, so changes made by callers show up in this message.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.zenlavio.DeviceRecord;
import java.util.ArrayList;
import java.util.List;

public final class ProfileListMessage extends BaseMessage {
    private List<DeviceRecord> profiles = new ArrayList();

    public List<DeviceRecord> getProfiles() {
        return this.profiles;
    }

    public void setProfiles(List<DeviceRecord> profiles) {
        this.profiles = profiles;
    }
}
