/*
 * Builds a paged relation query with the owner id under "rid", the page number under "pn" and the
 * anchor id under "rlid", added through putOptional.
 */
package com.lanvevo.f.o.core.request.relation;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.resource.RelationEvent;

public final class RelationLidRequest {

    public static JsonObject build(RelationEvent event) {
        return new ParamsBuilder().put("rid", event.getOwnerId())
                .put("pn", event.getPageNumber())
                .putOptional("rlid", event.getAnchorId())
                .getParams();
    }

}
