package com.lanvevo.facade.api;

import static org.junit.Assert.assertEquals;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.ContextUtils;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;

import standin.server.StandInServer;
import standin.server.StandInSession;

/** Revoking a sent private message: the recall goes out as a DLM command and reaches the peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class RevokeStandInTest {

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aRevokedMessageIsRecalledFromThePeer() throws Exception {
        StandInSession.start();
        StandInSession.Account ann = StandInSession.register("13900000471", "Ann");
        StandInSession.Account ben = StandInSession.register("13900000472", "Ben");
        StandInSession.befriend(ann, ben);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            StandInSession.connect(ann);

            BlacklistManager.getInstance().deleteVoiceMessage(ben.uid, "ann-7", 3);

            JsonObject revoke = StandInSession.next(benIn, "DLM");
            assertEquals("ann-7", ParamsReader.getStringOrEmpty(revoke, "uuid"));
            assertEquals(ben.uid, ParamsReader.getLong(revoke, "referid"));
        }
    }
}
