package com.lanvevo.sdk.service.api.protocol.message.request.friend;

/**
 * A search keyword ("kw").
 */
public class KeywordSource {
    private final String keyword;

    public KeywordSource(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
