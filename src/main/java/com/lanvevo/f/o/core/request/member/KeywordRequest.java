/*
 * Builds request params holding only the source's keyword under "kw".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.KeywordSource;

public final class KeywordRequest {

    public static JsonObject build(KeywordSource source) {
        return new ParamsBuilder().put("kw", source.getKeyword()).getParams();
    }

}
