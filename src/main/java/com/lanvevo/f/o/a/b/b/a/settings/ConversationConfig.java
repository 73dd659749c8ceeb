/*
 * Holds per-conversation display data as a ContentMessage: an Owner fixed at construction, plus an
 * avatar source, prefix, timestamp, contacts, display text and theme set afterwards. Field
 * initializers run before the constructor body. As a result, avatarSource and theme start as
 * shared default singletons, prefix starts empty and timestamp starts at -1, and the constructor
 * then sets contacts to an empty ImmutableList.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.google.common.collect.ImmutableList;
import com.lanvevo.client.core.protocol.session.request.entity.owner.Owner;
import com.lanvevo.client.core.protocol.session.request.result.theme.DefaultTheme;
import com.lanvevo.client.core.protocol.session.request.result.theme.Theme;
import com.lanvevo.client.model.avatar.AvatarSource;
import com.lanvevo.client.model.avatar.DefaultAvatarSource;
import com.app.messenger.core.sdk.service.message.payload.model.ContentMessage;
import com.chat.client.model.user.Contact;

public final class ConversationConfig extends ContentMessage {

    private final Owner owner;
    private AvatarSource avatarSource = DefaultAvatarSource.getInstance();
    private String prefix = "";
    private long timestamp = -1;
    private ImmutableList<Contact> contacts;
    /**
     * It is the only field with no initializer or constructor value, so getDisplayText returns
     * null until setDisplayText is called.
     */
    private String displayText;
    private Theme theme = DefaultTheme.getInstance();

    public ConversationConfig(Owner owner) {
        this.contacts = ImmutableList.of();
        this.owner = owner;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public ImmutableList<Contact> getContacts() {
        return contacts;
    }

    /**
     * The accessor pair for timestamp carries a 2 suffix; it returns -1 until setTimestamp2 stores
     * a value.
     */
    public long getTimestamp2() {
        return timestamp;
    }

    public Owner getOwner() {
        return owner;
    }

    public AvatarSource getAvatarSource() {
        return avatarSource;
    }

    public String getPrefix() {
        return prefix;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setContacts(ImmutableList<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * The value is stored as given, so a negative argument is indistinguishable from the initial
     * -1.
     */
    public void setTimestamp2(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAvatarSource(AvatarSource avatarSource) {
        this.avatarSource = avatarSource;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
