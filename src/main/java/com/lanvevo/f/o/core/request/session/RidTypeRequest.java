/*
 * Builds set and cancel request params for a resource. Both carry the resource type's value under
 * "rtp" and the resource id under "rid", and they differ only in the "tp" operation value.
 */
package com.lanvevo.f.o.core.request.session;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.constant.relation.operation.RequestType;
import com.lanvevo.client.net.api.http.model.param.session.CancelRequestEvent;
import com.lanvevo.client.net.api.http.model.param.session.SetRequestEvent;

public final class RidTypeRequest {

    /**
     * Set and cancel must keep the same "rtp" and "rid" keys, because only "tp" tells the two
     * requests apart.
     */
    public static JsonObject toSetRequest(SetRequestEvent event) {
        return new ParamsBuilder().put("rtp", event.getResourceType().getValue())
                .put("rid", event.getResourceId())
                .put("tp", RequestType.Operation.SET.getValue())
                .getParams();
    }

    public static JsonObject toCancelRequest(CancelRequestEvent event) {
        return new ParamsBuilder().put("rtp", event.getResourceType().getValue())
                .put("rid", event.getResourceId())
                .put("tp", RequestType.Operation.CANCEL.getValue())
                .getParams();
    }

}
