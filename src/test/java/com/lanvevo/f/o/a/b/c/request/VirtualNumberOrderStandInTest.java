package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.PayChannel;
import com.lanvevo.core.net.api.http.model.request.account.BCodeRequest;
import com.lanvevo.core.net.api.http.model.request.account.GCodeRequest;
import com.lanvevo.facade.protocol.app.core.message.response.settings.LoginResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;

/**
 * The virtual number purchase of the register screen (ContactManager.requestPay and queryPayResult):
 * "yxvir/gcode" orders a number and names the order the pay step pays; "yxvir/bcode" polls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualNumberOrderStandInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void anOrderNamesItsOrderAndIssuesNoNumberYet() throws Exception {
        BaseMessage message = StandInSession.await(l ->
                new GCodeTask(l, new GCodeRequest("86", "test", "13900000002", PayChannel.METOO_PAY)).buildQuery());
        assertTrue(message.isSuccess());
        LoginResponse order = (LoginResponse) message;
        assertTrue(order.getVirtualNumber().isEmpty());
        assertFalse(order.getErrorCode().isEmpty());
    }

    @Test
    public void anUnpaidOrderIsRefusedWhenPolled() throws Exception {
        BaseMessage message = StandInSession.await(l -> new BCodeTask(l, new BCodeRequest("86", "13900000002")).buildQuery());
        assertFalse(message.isSuccess());
        assertEquals(1, message.getResultCode());
    }
}
