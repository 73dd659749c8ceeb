package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.facade.account.AccountManager2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;

/** The login job: LoginRequest posts "yxuser/log" to the stand-in, keeps the session and hands the reply on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class LoginRequestStandInTest {
    private static StandInSession.Account ann;

    @BeforeClass
    public static void registerUser() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000001", "Ann");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void loginWithTheSmsCodeSucceeds() throws Exception {
        StandInSession.post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000001\"}");
        BaseMessage reply = login(StandInServer.smsCode("86", "13900000001"));
        assertTrue(reply.isSuccess());
        assertEquals(ann.uid, AccountManager2.getInstance().getUserId());
        assertFalse(AccountManager2.getInstance().getToken().isEmpty());
    }

    @Test
    public void loginWithAWrongCodeIsRefused() throws Exception {
        StandInSession.post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000001\"}");
        String wrong = "0000".equals(StandInServer.smsCode("86", "13900000001")) ? "1111" : "0000";
        BaseMessage reply = login(wrong);
        assertFalse(reply.isSuccess());
        assertEquals(2009, reply.getResultCode());
    }

    private static BaseMessage login(String code) throws InterruptedException {
        LoginInfo info = new LoginInfo(new Phone("86", "13900000001"), code, null, "test", ClientOs.ANDROID,
                "35", true, false);
        return StandInSession.await(l -> new LoginRequest(l, info).dispatchResult());
    }
}
