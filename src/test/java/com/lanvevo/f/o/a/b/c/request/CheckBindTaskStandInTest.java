package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.core.net.api.http.model.request.account.CheckCodeRequest;
import com.lanvevo.facade.account.AccountManager2;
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

/** Binding another phone ("yxbind/chcod") and reading the bound one back ("yxbind/checkbind"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class CheckBindTaskStandInTest {
    private static Account ann;

    @BeforeClass
    public static void registerUser() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000121", "Ann");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aCheckedCodeBindsTheNewPhoneWhichTheAccountThenShows() throws Exception {
        StandInSession.signIn(ann);
        StandInSession.post(ann, "yxbind/send", "{\"cc\":\"86\",\"mid\":\"13900000129\"}");
        String code = StandInServer.smsCode("86", "13900000129");
        assertFalse(bind("0000".equals(code) ? "1111" : "0000").isSuccess());
        assertTrue(bind(code).isSuccess());

        BaseMessage bound = StandInSession.await(l -> ContactManager.getInstance().verifyMobile(l,
                new MobileVerifyRequest("mobile")));
        assertTrue(bound.isSuccess());
        assertEquals("13900000129", AccountManager2.getInstance().getMobile());
    }

    private static BaseMessage bind(String code) throws InterruptedException {
        return StandInSession.await(l -> ContactManager.getInstance().send(l,
                new CheckCodeRequest(code, "bind", new Phone("86", "13900000129"))));
    }
}
