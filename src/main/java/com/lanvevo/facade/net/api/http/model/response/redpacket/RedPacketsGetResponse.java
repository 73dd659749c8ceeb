package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;

/**
 * RedPacketsGetResponse.
 */
public class RedPacketsGetResponse {
    private RedPacketsGetQuery query;

    public RedPacketsGetResponse(RedPacketsGetQuery query) {
        this.query = query;
    }
}
