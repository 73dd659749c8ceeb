package com.lanvevo.app.net.api.request.model.params.basic;

/**
 * KeywordInfo.
 */
public class KeywordInfo {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
