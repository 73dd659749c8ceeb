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
import java.util.function.LongConsumer;

import standin.server.StandInServer;
import standin.server.StandInSession;

/** Revoking a sent private or secured message: the recall goes out as a DLM command and reaches the peer as the recall push (RCF). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class RevokeStandInTest {

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aRevokedMessageIsRecalledFromThePeer() throws Exception {
        assertRecalledFromBen("13900000471", "13900000472", "ann-7",
                ben -> BlacklistManager.getInstance().deleteVoiceMessage(ben, "ann-7", 3));
    }

    @Test
    public void aRevokedSecuredMessageIsRecalledFromTheRoomsPeer() throws Exception {
        // the secured room the server opened with Ben: its id is not Ben's
        assertRecalledFromBen("13900000473", "13900000474", "ann-9", ben -> {
            DestructModeManager.getInstance().saveSecuredRoom(ben, 880001L, "key");
            DestructModeManager.getInstance().revokeMessage(880001L, "ann-9", 9);
        });
    }

    /** Ann's app revokes the message of the uuid sent to her friend Ben: the recall (RCF) reaches Ben's device. */
    private static void assertRecalledFromBen(String annPhone, String benPhone, String uuid, LongConsumer revoke) throws Exception {
        StandInSession.start();
        StandInSession.Account ann = StandInSession.register(annPhone, "Ann");
        StandInSession.Account ben = StandInSession.register(benPhone, "Ben");
        StandInSession.befriend(ann, ben);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            StandInSession.startApp(ann);

            revoke.accept(ben.uid);

            JsonObject recall = StandInSession.next(benIn, "RCF");
            assertEquals(uuid, ParamsReader.getStringOrEmpty(recall, "uuid"));
            assertEquals(ben.uid, ParamsReader.getLong(recall, "referid"));
        }
    }
}
