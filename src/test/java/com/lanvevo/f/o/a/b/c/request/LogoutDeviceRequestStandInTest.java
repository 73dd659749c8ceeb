package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.f.o.a.b.c.messaging.LogDeviceTask;
import com.lanvevo.facade.network.http.service.model.response.settings.LogDeviceResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** The logged-in devices ("yxuser/logdev") and logging them out ("yxuser/outdev"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class LogoutDeviceRequestStandInTest {
    private static Account phone;
    private static Account pad;

    @BeforeClass
    public static void loginTwice() throws Exception {
        StandInSession.start();
        phone = StandInSession.register("13900000091", "Ann");
        pad = StandInSession.login("13900000091", "Pad");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void bothLoginsAreListedAndLoggingOutEndsTheOtherSession() throws Exception {
        StandInSession.signIn(phone);
        LogDeviceResponse devices = StandInSession.await(l -> new LogDeviceTask(l).dispatchResult());
        assertEquals(2, devices.getDevices().size());
        LogDeviceResponse.Device named = devices.getDevices().get("Pad".equals(devices.getDevices().get(0).getName()) ? 0 : 1);
        assertEquals("Pad", named.getName());
        assertTrue(named.getLoginTime() > 0);

        assertTrue(StandInSession.await(l -> new LogoutDeviceRequest(l).dispatchResult()).isSuccess());
        StandInSession.signIn(pad);
        assertEquals(2, StandInSession.await(l -> new LogDeviceTask(l).dispatchResult()).getResultCode());
    }
}
