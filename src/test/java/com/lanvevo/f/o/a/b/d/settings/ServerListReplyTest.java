package com.lanvevo.f.o.a.b.d.settings;

import static org.junit.Assert.assertEquals;

import com.chat.client.data.remote.sync.conversation.ItemList;
import com.lanvevo.facade.network.http.service.model.response.settings.AdResponse;
import com.platform.common.im.core.model.server.ServerRecord;
import com.platform.common.im.core.protocol.data.ServerList;
import com.platform.sdk.client.core.remote.store.ItemStore;

import org.junit.Test;

import java.util.Collections;

/** The server list job: "yxsrv/ngetsrvinf" gives the socket servers the connection picks from. */
public class ServerListReplyTest {

    private static final String REPLY = "{\"r\":0,\"data\":{"
            + "\"skt\":[{\"h\":\"127.0.0.1\",\"p\":9100},{\"h\":\"127.0.0.2\",\"p\":9101}],"
            + "\"ad\":[{\"h\":\"10.0.0.1\",\"p\":80}]}}";

    @Test
    public void socketServersOfTheReplyBecomeTheConnectionServers() throws Exception {
        AdResponse response = new AdResponse();
        AdParser.loadAds(REPLY, response);
        ItemList list = response.getItemList();

        ItemStore.save(list.getServers());

        assertEquals(2, ServerList.getServers().size());
        assertEquals(new ServerRecord("127.0.0.1", 9100), ServerList.getServers().get(0));
        assertEquals(Collections.singletonList(new ServerRecord("10.0.0.1", 80)), list.getItems());
    }
}
