package com.lanvevo.core.transport.protocol.message.resend;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.remote.api.model.request.chat.PrivateRidInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.msg.request.srack.SrReplyTask;
import com.platform.common.im.core.net.ConnectionBase;

/**
 * Another user asks for a secured chat (SRREQ: the requester "msuid", its key "pbk" and the room
 * "rid" the server created): the room is kept with the requester's key, and the reply (SRREP)
 * hands this device's key back for the same room.
 */
public class SrReqProcessor {
    public void process(JsonObject params) {
        long requester = ParamsReader.getLong(params, "msuid");
        long roomId = ParamsReader.getLong(params, "rid");
        DestructModeManager.getInstance().saveSecuredRoom(requester, roomId, ParamsReader.getStringOrEmpty(params, "pbk"));
        ConnectionBase.getInstance().send(new SrReplyTask(new PrivateRidInfo(AccountManager2.getInstance().getUserId(),
                requester, DestructModeManager.publicKey(), roomId)));
    }
}
