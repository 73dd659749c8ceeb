package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.PayChannel;
import com.lanvevo.core.net.api.http.model.request.account.BCodeRequest;
import com.lanvevo.core.net.api.http.model.request.account.GCodeRequest;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.protocol.app.core.message.response.settings.LoginResponse;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/**
 * The virtual number purchase of the register screen (ContactManager.requestPay and queryPayResult):
 * "yxvir/gcode" orders a number and names the order the pay step pays; "yxvir/bcode" polls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualNumberOrderStandInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        int port = StandInServer.start(0);
        String base = "http://127.0.0.1:" + port + "/";
        ServerUrls urls = new ServerUrls(base, base, base);
        ServerEnvironment.getInstance().setOverride(new ServerConfig(urls, urls), "127.0.0.1");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void anOrderNamesItsOrderAndIssuesNoNumberYet() throws Exception {
        AtomicReference<BaseMessage> reply = new AtomicReference<>();
        new GCodeTask(reply::set, new GCodeRequest("86", "test", "13900000002", PayChannel.METOO_PAY)).buildQuery();
        BaseMessage message = await(reply);
        assertTrue(message.isSuccess());
        LoginResponse order = (LoginResponse) message;
        assertTrue(order.getVirtualNumber().isEmpty());
        assertFalse(order.getErrorCode().isEmpty());
    }

    @Test
    public void anUnpaidOrderIsRefusedWhenPolled() throws Exception {
        AtomicReference<BaseMessage> reply = new AtomicReference<>();
        new BCodeTask(reply::set, new BCodeRequest("86", "13900000002")).buildQuery();
        BaseMessage message = await(reply);
        assertFalse(message.isSuccess());
        assertEquals(1, message.getResultCode());
    }

    private static BaseMessage await(AtomicReference<BaseMessage> reply) throws InterruptedException {
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", reply.get());
        return reply.get();
    }
}
