/*
 * Implements ConversationCallback on top of AbstractConfig. Both constructors only forward their
 * arguments to AbstractConfig, the short one with id, reading and contact type and the long one
 * adding the profile fields, so all instance state lives in the superclass. buildSettings returns
 * the shared DefaultAvatarSource instance through defaultSettings.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.model.avatar.AvatarSource;
import com.lanvevo.client.model.avatar.DefaultAvatarSource;
import com.zenlavio.Reading;
import com.platform.framework.net.message.common.avatar.AvatarBase;
import com.chat.client.model.user.Contact.ContactType;
import com.platform.im.service.api.config.store.local.base.AbstractConfig;

import java.util.Map;

public final class ConversationImpl extends AbstractConfig implements ConversationCallback {

    @Override
    protected AvatarBase buildSettings() {
        return this.defaultSettings();
    }

    public ConversationImpl(long id, ContactType contactType, Reading reading) {
        // AbstractConfig takes reading before contact type, so the argument order here differs
        // from this constructor's parameter order.
        super(id, reading, contactType);
    }

    public ConversationImpl(long id, ContactType contactType, Reading reading, String name, Map extras, String title, boolean authorized, String streetName, String districtName, String cityName, String tag, AvatarSource images, String statusReason, String statusText) {
        super(id, reading, contactType, name, extras, title, authorized, streetName, districtName, cityName, tag, images, statusReason, statusText);
    }

    protected DefaultAvatarSource defaultSettings() {
        return DefaultAvatarSource.getInstance();
    }
}
