/*
 * Builds a paged pending-relation query with the owner id under "fuid", the page number under "pn"
 * and the anchor id under "prlid", added through putOptional.
 */
package com.lanvevo.f.o.core.request.relation;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.resource.RelationEvent;

public final class PendingRelationLidRequest {

    public static JsonObject build(RelationEvent event) {
        return new ParamsBuilder().put("fuid", event.getOwnerId())
                .put("pn", event.getPageNumber())
                .putOptional("prlid", event.getAnchorId())
                .getParams();
    }

}
