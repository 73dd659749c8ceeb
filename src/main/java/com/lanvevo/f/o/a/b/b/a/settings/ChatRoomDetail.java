/*
 * Holds the state of one chat room as a BaseMessage: a ChatRoomHolder fixed at construction, plus
 * a name, description, counts, TimedAction members, theme, contacts and photos that callers fill
 * in through setters. The constructor gives each reference field a non-null placeholder, so
 * getters return empty strings, empty collections or shared default instances before anything is
 * set. Setters store the reference as given, with no copy and no null check, so a caller can
 * replace any placeholder with null.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.google.common.collect.ImmutableList;
import yx.parrot.im.chat.photo.PhotoItem;
import com.lanvevo.client.core.protocol.session.request.entity.owner.ChatRoomHolder;
import com.lanvevo.client.core.protocol.session.request.result.theme.DefaultTheme;
import com.lanvevo.client.core.protocol.session.request.result.theme.Theme;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.chat.client.data.remote.sync.conversation.TimedAction;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ChatRoomDetail extends BaseMessage {

    private final ChatRoomHolder holder;
    private String name;
    private String description;
    private long updatedAt;
    private ConversationCallback mode;
    /**
     * Both count maps start as Collections.emptyMap(), which rejects put, so callers must install
     * a new map through setSentCounts or setReadCounts rather than add to the one returned by the
     * getter.
     */
    private Map<Long, Long> sentCounts;
    private Map<Long, Long> readCounts;
    /**
     * The constructor does not touch this flag, so it keeps the Java default of false until
     * setEnabled runs.
     */
    private boolean enabled;
    private List<TimedAction> members;
    private Theme status;
    private long lastReadAt;
    private long totalCount;
    private ImmutableList<Contact> contacts;
    private ImmutableList<PhotoItem> photos;

    public ChatRoomDetail(ChatRoomHolder holder) {
        this.name = "";
        this.description = "";
        // updatedAt, lastReadAt and totalCount all start at -1 rather than 0, so a caller can tell
        // a value never set from an explicit 0, as long as real values are never negative.
        this.updatedAt = -1;
        // Every new instance shares the DefaultConfig singleton as its mode until setMode replaces
        // it, so nothing may mutate that object on behalf of one room.
        this.mode = DefaultConfig.getInstance();
        this.sentCounts = Collections.emptyMap();
        this.readCounts = Collections.emptyMap();
        this.members = Collections.emptyList();
        // Status starts as the shared DefaultTheme instance, so getStatus never returns null
        // unless a caller passes null to setStatus.
        this.status = DefaultTheme.getInstance();
        this.lastReadAt = -1;
        this.totalCount = -1;
        // ImmutableList.of() gives an empty immutable list, and setContacts and setPhotos also
        // take ImmutableList, so these lists cannot be changed through the getters.
        this.contacts = ImmutableList.of();
        this.photos = ImmutableList.of();
        this.holder = holder;
    }

    public ImmutableList<Contact> getContacts() {
        return contacts;
    }

    public long getLastReadAt() {
        return lastReadAt;
    }

    public ImmutableList<PhotoItem> getPhotos() {
        return photos;
    }

    public Map<Long, Long> getSentCounts() {
        return sentCounts;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public Map<Long, Long> getReadCounts() {
        return readCounts;
    }

    public String getDescription() {
        return description;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public ChatRoomHolder getHolder() {
        return holder;
    }

    public List<TimedAction> getMembers() {
        return members;
    }

    public Theme getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public ConversationCallback getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContacts(ImmutableList<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setLastReadAt(long lastReadAt) {
        this.lastReadAt = lastReadAt;
    }

    public void setPhotos(ImmutableList<PhotoItem> photos) {
        this.photos = photos;
    }

    public void setSentCounts(Map<Long, Long> sentCounts) {
        this.sentCounts = sentCounts;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setReadCounts(Map<Long, Long> readCounts) {
        this.readCounts = readCounts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setMembers(List<TimedAction> members) {
        this.members = members;
    }

    public void setStatus(Theme status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMode(ConversationCallback mode) {
        this.mode = mode;
    }
}
