/*
 * Reads a device action reply from incoming JSON params into an ActionEvent that holds two user
 * ids and an integer result code.
 */
package com.lanvevo.app.transport.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.device.ActionEvent;

public final class ActionParser extends ParamsReader {


    public static ActionEvent parse(JsonObject params) {
        long ownerId = getLong(params, "mstuid");
        long applicantId = getLong(params, "msuid");
        int result = getIntOrDefault(params, "", 0);
        // The applicant id, read from msuid, goes first in the constructor even though the owner
        // id is read first.
        return new ActionEvent(applicantId, ownerId, result);
    }
}
