package com.lanvevo.facade.protocol.message.body.bean.request.search;

import com.lanvevo.sdk.service.api.protocol.message.request.friend.KeywordSource;
import com.lanvevo.facade.protocol.packet.contact.common.SearchDefinitions;

/**
 * A user search: an exact one sends the keyword ("kw") to the user search, a fuzzy one looks for
 * the keyword in user names and nicknames.
 */
public class SearchRequest extends KeywordSource {

    private final SearchDefinitions.Request.Body.SearchType type;

    public SearchRequest(SearchDefinitions.Request.Body.SearchType type, String keyword) {
        super(keyword == null ? "" : keyword);
        this.type = type;
    }

    public boolean isFuzzy() {
        return type == SearchDefinitions.Request.Body.SearchType.FUZZY_SEARCH;
    }
}
