package com.lanvevo.facade.model.contact.bot;

import com.core.base.shared.common.entity.bot.LocationGrant;
import com.d.a.l.k.ContactName;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.n.j.GroupRole;
import com.lanvevo.app.model.contact.impl.BotUser;

/**
 * A bot account in the contact list, a user that the chat opens like any other: its username,
 * welcome text, input hint, commands, and whether (and for how long) it may use the user's location.
 */
public class BotContact extends BotUser {

    private String description = "";
    private long joinGroupTime;
    private boolean certified;
    private boolean creatorOnly;
    private boolean creatorUseCommonly;
    private String inputPrompt = "";
    private boolean finished;
    private ImmutableList<?> commands = ImmutableList.of();
    private long mutedEndTime;
    private boolean following;
    private GroupRole groupRole;
    private boolean needLocation;
    private boolean locationOptional;
    private Optional<LocationGrant> locationGrant = Optional.absent();
    private Object presence;
    private Object status;
    private boolean changed;

    public BotContact(long id) {
        super(id);
    }

    public BotContact(long id, ContactName name, String portrait, String signature, String username,
                      String description, long joinGroupTime, String welcomeMessage, boolean certified,
                      boolean creatorOnly, boolean creatorUseCommonly, String inputPrompt, boolean finished,
                      ImmutableList<?> commands, long mutedEndTime, boolean following, GroupRole groupRole) {
        super(id);
        if (name != null) {
            setNickname(name.toString());
        }
        setPortrait(portrait);
        setSignature(signature);
        setUsername(username);
        this.description = description;
        this.joinGroupTime = joinGroupTime;
        setWelcomeMessage(welcomeMessage);
        this.certified = certified;
        this.creatorOnly = creatorOnly;
        this.creatorUseCommonly = creatorUseCommonly;
        this.inputPrompt = inputPrompt;
        this.finished = finished;
        this.commands = commands;
        this.mutedEndTime = mutedEndTime;
        this.following = following;
        this.groupRole = groupRole;
    }

    @Override
    public ContactType getType() {
        return ContactType.BOT;
    }

    public long getUid() {
        return getId();
    }

    /** The bot's username, which inline queries name it by. */
    public String getBotId() {
        return getRawUsername();
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    /** The bot's description, shown as its introduction on the detail page. */
    public String getIntroduction() {
        return description;
    }

    public void setIntroduction(String description) {
        this.description = description;
    }

    public String getInputPrompt() {
        return inputPrompt;
    }

    /** Whether the bot asks for the user's location before answering. */
    public boolean needLocation() {
        return needLocation;
    }

    /** Whether the bot answers without a location when the user refuses it. */
    public boolean requiresUserLocation() {
        return locationOptional;
    }

    public Optional<LocationGrant> getLocationGrant() {
        return locationGrant;
    }

    public void setDisplayName(String displayName) {
        setNickname(displayName);
    }

    public void setPresence(Object presence) {
        this.presence = presence;
    }

    public BotContact withStatus(Object status) {
        this.status = status;
        return this;
    }

    /** Marks the bot as changed, so the contact list saves it again. */
    public void markChanged() {
        changed = true;
    }

    /** Clears the changed mark after the bot was saved. */
    public void refreshState() {
        changed = false;
    }
}
