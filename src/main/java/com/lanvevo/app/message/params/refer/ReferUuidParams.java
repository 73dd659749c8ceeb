/*
 * Builds a flat request object {msuid, referuuid} from a PdmsgCfmModel. It uses the same referuuid
 * key as ReferMessageParams but without mstuid or rid.
 */
package com.lanvevo.app.message.params.refer;

import com.lanvevo.app.message.remote.api.model.request.refer.PdmsgCfmModel;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class ReferUuidParams {

    public static JsonObject buildReferUuidParams(PdmsgCfmModel cfm) {
        return new ParamsBuilder()
                .putLong("msuid", cfm.getMsuid())
                .putString("referuuid", cfm.getReferUuid())
                .getParams();
    }

}
