/*
 * Builds request params pairing a resource id under "rid" with that resource's extra data under
 * "esd".
 */
package com.lanvevo.f.o.core.request.session;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.chat.protocol.net.http.model.request.setting.ResourceEsd;

public final class ResourceEsdRequest {

    public static JsonObject build(ResourceEsd source) {
        return new ParamsBuilder().put("rid", source.getResourceId())
                .put("esd", source.getExtraData())
                .getParams();
    }

}
