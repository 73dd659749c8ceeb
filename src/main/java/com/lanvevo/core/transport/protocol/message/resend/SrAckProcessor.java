package com.lanvevo.core.transport.protocol.message.resend;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.event.dispatch.SecuredEventDispatcher;
import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;

/**
 * The server's receipt of a secured-chat request (SRACK: the asked user "mstuid", the request
 * "referuuid" and a result "r"): a refusal ends the wait with its code; an accepted request waits
 * for the other user's reply (SRREP).
 */
public class SrAckProcessor {
    public void process(JsonObject params) {
        int code = ParamsReader.getIntOrZero(params, "r");
        if (code != 0) {
            SecuredEventDispatcher.getInstance().dispatchCreateSessionResult(new CreateSessionResult(
                    AccountManager2.getInstance().getUserId(), ParamsReader.getLong(params, "mstuid"), 0L, code));
        }
    }
}
