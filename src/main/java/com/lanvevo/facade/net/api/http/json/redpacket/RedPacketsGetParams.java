package com.lanvevo.facade.net.api.http.json.redpacket;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;

/**
 * RedPacketsGetParams.
 */
public class RedPacketsGetParams {
    public static JsonObject build(RedPacketsGetQuery a0) {
        return null;
    }
}
