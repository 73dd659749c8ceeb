package com.im.client.model.user;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.google.common.base.Optional;

/**
 * NameInfo.
 */
public class NameInfo {
    private String unk;
    private String py;
    private String pys;

    public NameInfo(String unk, String py, String pys) {
        this.unk = unk;
        this.py = py;
        this.pys = pys;
    }

    public Optional<ChatMessage2> findMessage(String a0) {
        return Optional.absent();
    }

    public String getAccountType() {
        return "";
    }

    public Object getBlacklistEntry(String a0) {
        return null;
    }

    public String getDisplayName() {
        return unk;
    }

    /** An address-book entry is known by its name, so the name is its id. */
    public String getId() {
        return unk;
    }

    public String getName() {
        return unk;
    }

    public String getNickname() {
        return unk;
    }

    public String getSortName() {
        return pys;
    }

    /** The pinyin of the name ("py"). */
    public String getPinyin() {
        return py;
    }

    /** The short pinyin ("pys") that lists sort and section by. */
    public String getSortKey() {
        return pys;
    }

    /** The pinyin of the name, matched by prefix in contact search. */
    public String getUsername() {
        return py;
    }

    public String getValue() {
        return "";
    }

    public void markRemoved(long a0, String a1, long a2) {
    }

    public void updateSendStatus(long a0, String a1, long a2, long a3, Object a4) {
    }
}
