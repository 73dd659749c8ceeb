/*
 * Builds request params with the resource id under "rid" and the value code of the event under
 * "evn".
 */
package com.lanvevo.f.o.core.request.session;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.chat.protocol.net.http.model.request.group.ResourceEvent;

public final class ResourceEventRequest {

    public static JsonObject build(ResourceEvent request) {
        return new ParamsBuilder().put("rid", request.getResourceId())
                .put("evn", request.getEvent().getValue())
                .getParams();
    }

}
