package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.client.model.query.user.HashQuery;
import com.lanvevo.app.net.api.client.model.response.user.InhaInfoResponse;
import com.lanvevo.core.net.api.http.model.response.settings.QrCodeResponse;
import com.lanvevo.facade.api.ContactManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** A personal QR code ("yxuser/getqrc") leads another user to its owner ("yxuser/getinha"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class GetQrCodeRequestStandInTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000111", "Ann");
        bea = StandInSession.register("13900000112", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theCodeOfOneUserResolvesToThatUser() throws Exception {
        StandInSession.signIn(ann);
        QrCodeResponse code = StandInSession.await(l -> new GetQrCodeRequest(l).execute());
        String link = code.getQrCode();
        String hash = link.substring(link.lastIndexOf('/') + 1);

        StandInSession.signIn(bea);
        InhaInfoResponse found = StandInSession.await(l -> ContactManager.getInstance().lookupUser(l, new HashQuery(hash)));
        assertTrue(found.isSuccess());
        assertEquals(ann.uid, found.getProfile().getUserId());
        BaseMessage unknown = StandInSession.await(l -> ContactManager.getInstance().lookupUser(l, new HashQuery(hash + "0")));
        assertFalse(unknown.isSuccess());
    }
}
