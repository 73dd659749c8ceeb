package com.lanvevo.f.o.a.c.d.b.a.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.client.core.api.params.ParamsReader;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRequestData;

import org.junit.Test;

/** The call-request job (AVCHATNREQ): a private call names the peer, a group call names the room. */
public class AvChatRequestTest {

    @Test
    public void privateCallNamesThePeerAndGroupCallNamesTheRoom() throws Exception {
        JsonObject toPeer = new AvChatRequest(
                new AvChatRequestData(5, ChatType.PRIVATE_CHAT, 8, "u1")).getParams();
        JsonObject toRoom = new AvChatRequest(
                new AvChatRequestData(5, ChatType.GROUP_CHAT, 900, "u2")).getParams();

        assertEquals(8L, ParamsReader.getLong(toPeer, "mstuid"));
        assertFalse(toPeer.has("msrid"));
        assertEquals(900L, ParamsReader.getLong(toRoom, "msrid"));
        assertFalse(toRoom.has("mstuid"));
        assertEquals("u2", toRoom.getString("uuid"));
    }
}
