package com.lanvevo.app.model.contact.impl;

import com.core.common.base.util.reading.state.ReadingState;
import com.core.domain.model.bot.ChatEntry;
import com.d.a.l.k.ContactName;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.platform.im.model.user.User;

/**
 * A bot: a user with a welcome message, the commands it offers and its bot flags.
 */
public class BotUser extends User {
    private final ContactName contactName;
    private String welcomeMessage;
    private final boolean im;
    private final boolean icrp;
    private final boolean icruc;
    private final String ihm;
    private final boolean ifb;
    private final ImmutableList<ChatEntry> commands;
    private ReadingState rmleState;
    private ReadingState rmieState;

    /** A bot known by its id, its profile filled in as it arrives. */
    protected BotUser(long id) {
        super(id);
        contactName = null;
        welcomeMessage = "";
        im = false;
        icrp = false;
        icruc = false;
        ihm = "";
        ifb = false;
        commands = ImmutableList.of();
    }

    public BotUser(long id, String description, String portrait, boolean ifdc, String nickname, String pinyin,
                   String pinyinShort, ContactName contactName, boolean blocked, boolean removed, String username,
                   String signature, String welcomeMessage, boolean im, boolean icrp, boolean icruc, String ihm,
                   boolean ifb, ImmutableList<ChatEntry> commands, boolean ehm, String remark, String remarkPinyin,
                   String remarkPinyinShort) {
        super(id);
        setDescription(description);
        setPortrait(portrait);
        setIfdc(ifdc);
        setNickname(nickname);
        setPinyin(pinyin);
        setPinyinShort(pinyinShort);
        this.contactName = contactName;
        setBlocked(blocked);
        setRemoved(removed);
        setUsername(username);
        setSignature(signature);
        this.welcomeMessage = Strings.nullToEmpty(welcomeMessage);
        this.im = im;
        this.icrp = icrp;
        this.icruc = icruc;
        this.ihm = Strings.nullToEmpty(ihm);
        this.ifb = ifb;
        this.commands = commands == null ? ImmutableList.<ChatEntry>of() : commands;
        setEhm(ehm);
        setRemark(remark);
        setRemarkPinyin(remarkPinyin);
        setRemarkPinyinShort(remarkPinyinShort);
    }

    @Override
    public ContactType getType() {
        return ContactType.BOT;
    }

    /** The name the user saved for this bot in the phone's contacts, if any. */
    public Optional<ContactName> getContactName() {
        return Optional.fromNullable(contactName);
    }

    /** What the bot says first in a chat that holds no messages yet. */
    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = Strings.nullToEmpty(welcomeMessage);
    }

    public boolean isIm() {
        return im;
    }

    public boolean isIcrp() {
        return icrp;
    }

    public boolean isIcruc() {
        return icruc;
    }

    public String getIhm() {
        return ihm;
    }

    public boolean isIfb() {
        return ifb;
    }

    public ImmutableList<ChatEntry> getCommands() {
        return commands;
    }

    public Optional<ReadingState> getRmleState() {
        return Optional.fromNullable(rmleState);
    }

    public void setRmleState(ReadingState rmleState) {
        this.rmleState = rmleState;
    }

    public Optional<ReadingState> getRmieState() {
        return Optional.fromNullable(rmieState);
    }

    public void setRmieState(ReadingState rmieState) {
        this.rmieState = rmieState;
    }
}
