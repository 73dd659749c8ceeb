package com.platform.im.service.api.config.store.local.base;

import com.chat.client.model.user.Contact.ContactType;
import com.lanvevo.client.model.avatar.AvatarSource;
import com.platform.framework.net.message.common.avatar.AvatarBase;
import com.zenlavio.Reading;

import java.util.Collections;
import java.util.Map;

/**
 * A conversation's configuration: the peer's id, phone and account type, and what the server
 * told about it (name, extras, title, whether it is authorized, its address, tag, images and
 * status). The settings are built by the subclass.
 */
public abstract class AbstractConfig {
    private final long id;
    private final Reading reading;
    private final ContactType contactType;
    private final String name;
    private final Map extras;
    private final String title;
    private final boolean authorized;
    private final String streetName;
    private final String districtName;
    private final String cityName;
    private final String tag;
    private final AvatarSource images;
    private final String statusReason;
    private final String statusText;

    protected AbstractConfig(long id, Reading reading, ContactType contactType) {
        this(id, reading, contactType, "", Collections.emptyMap(), "", false, "", "", "", "", null, "", "");
    }

    protected AbstractConfig(long id, Reading reading, ContactType contactType, String name, Map extras, String title,
                             boolean authorized, String streetName, String districtName, String cityName, String tag,
                             AvatarSource images, String statusReason, String statusText) {
        this.id = id;
        this.reading = reading;
        this.contactType = contactType;
        this.name = name;
        this.extras = extras;
        this.title = title;
        this.authorized = authorized;
        this.streetName = streetName;
        this.districtName = districtName;
        this.cityName = cityName;
        this.tag = tag;
        this.images = images;
        this.statusReason = statusReason;
        this.statusText = statusText;
    }

    protected abstract AvatarBase buildSettings();

    public AvatarBase getSettings() {
        return buildSettings();
    }

    public long getId() {
        return id;
    }

    public Reading getReading() {
        return reading;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public String getName() {
        return name;
    }
}
