package com.im.client.model.user;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.google.common.base.Optional;

/**
 * NameInfo.
 */
public class NameInfo {
    private String name;
    private String pinyin;
    private String shortPinyin;

    public NameInfo(String name, String pinyin, String shortPinyin) {
        this.name = name;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
    }

    public Optional<ChatMessage2> findMessage(String uuid) {
        return Optional.absent();
    }

    public String getAccountType() {
        return "";
    }

    public Object getBlacklistEntry(String uuid) {
        return null;
    }

    public String getDisplayName() {
        return name;
    }

    /** An address-book entry is known by its name, so the name is its id. */
    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return name;
    }

    public String getSortName() {
        return shortPinyin;
    }

    /** The pinyin of the name ("py"). */
    public String getPinyin() {
        return pinyin;
    }

    /** The short pinyin ("pys") that lists sort and section by. */
    public String getSortKey() {
        return shortPinyin;
    }

    /** The pinyin of the name, matched by prefix in contact search. */
    public String getUsername() {
        return pinyin;
    }

    public String getValue() {
        return "";
    }

    public void markRemoved(long conversationId, String uuid, long serverMessageId) {
    }

    public void updateSendStatus(long conversationId, String uuid, long serverTime, long serverMessageId, Object status) {
    }
}
