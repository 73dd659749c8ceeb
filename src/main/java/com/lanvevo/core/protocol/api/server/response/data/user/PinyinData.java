package com.lanvevo.core.protocol.api.server.response.data.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The pinyin of a name ("py") and its short form ("pys").
 */
public class PinyinData extends BaseMessage {
    private String pinyin = "";
    private String pinyinShort = "";

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }
}
