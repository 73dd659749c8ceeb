package com.lanvevo.app.net.api.client.model.query.user;

import com.lanvevo.facade.protocol.message.body.common.search.SearchRequestType;

/**
 * A search for users by user name, exact or fuzzy.
 */
public class UnTypeQuery {

    private final SearchRequestType.Query.Match type;
    private final String un;

    public UnTypeQuery(SearchRequestType.Query.Match type, String un) {
        this.type = type;
        this.un = un;
    }

    public SearchRequestType.Query.Match getType() {
        return type;
    }

    public String getUn() {
        return un;
    }
}
