package com.lanvevo.core.transport.protocol.message.resend;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.event.dispatch.SecuredEventDispatcher;
import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;

/**
 * The user asked for a secured chat has answered (SRREP: its id "msuid", its key "pbk" and the
 * room "rid"): the room is kept with that key and the waiting screen is told it was created.
 */
public class SrRepProcessor {
    public void process(JsonObject params) {
        long peer = ParamsReader.getLong(params, "msuid");
        long roomId = ParamsReader.getLong(params, "rid");
        DestructModeManager.getInstance().saveSecuredRoom(peer, roomId, ParamsReader.getStringOrEmpty(params, "pbk"));
        SecuredEventDispatcher.getInstance().dispatchCreateSessionResult(
                new CreateSessionResult(AccountManager2.getInstance().getUserId(), peer, roomId, 0));
    }
}
