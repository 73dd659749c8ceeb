/*
 * Builds request params holding only the source's user id under the "duid" key.
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.DuidSource;

public final class DuidRequest {

    public static JsonObject build(DuidSource source) {
        return new ParamsBuilder().put("duid", source.getUserId()).getParams();
    }

}
