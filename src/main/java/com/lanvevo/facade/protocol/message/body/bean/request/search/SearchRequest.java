package com.lanvevo.facade.protocol.message.body.bean.request.search;

import com.lanvevo.sdk.service.api.protocol.message.request.friend.KeywordSource;
import com.lanvevo.facade.protocol.packet.contact.common.SearchDefinitions;

/**
 * A user search. Only the keyword is sent ("kw"); the server matches it by user name, id and
 * name parts alike, whichever type the caller names.
 */
public class SearchRequest extends KeywordSource {

    public SearchRequest(SearchDefinitions.Request.Body.SearchType type, String keyword) {
        super(keyword == null ? "" : keyword);
    }
}
