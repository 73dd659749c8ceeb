/*
 * Builds request params pairing the request's user id under "fuid" with its extra data under
 * "esd".
 */
package com.lanvevo.f.o.core.request.session;

import com.foundation.app.media.file.transfer.request.body.FileUid;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class FileUidRequest {

    public static JsonObject build(FileUid request) {
        return new ParamsBuilder().put("fuid", request.getUserId())
                .put("esd", request.getExtraData())
                .getParams();
    }

}
