package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.f.o.a.b.b.a.settings.ConversationConfig;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.auth.common.types.AuthCodeTypes;
import com.lanvevo.facade.protocol.account.auth.common.types.LoginTypes;
import com.lanvevo.facade.protocol.account.auth.message.request.login.GetAuthCodeRequest;
import com.lanvevo.facade.protocol.account.auth.message.request.login.RegisterRequest;
import com.lanvevo.facade.protocol.account.auth.message.request.login.VerifyAuthCodeRequest;
import com.zenlavio.SimpleReading;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;

/** Registration as the register screens send it: SMS code, its check, then "yxuser/regst", which signs the account in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class RegisterRequestStandInTest {
    private static final SimpleReading PHONE = new SimpleReading(86, 13900000081L);

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aCheckedPhoneRegistersOnceUnderItsNickname() throws Exception {
        MessageSender sender = MessageSender.getInstance();
        assertTrue(StandInSession.await(l -> sender.sendMessage(l, new GetAuthCodeRequest(PHONE,
                AuthCodeTypes.Scene.REGISTER, MessageTypes.MessageKind.TEXT, false))).isSuccess());
        String code = StandInServer.smsCode("86", "13900000081");
        String wrong = "0000".equals(code) ? "1111" : "0000";
        assertFalse(check(wrong).isSuccess());
        assertTrue(check(code).isSuccess());

        ConversationConfig registered = register();
        assertTrue(registered.isSuccess());
        assertEquals("Ann", registered.getDisplayText());
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        assertFalse(AccountManager2.getInstance().getToken().isEmpty());
        assertFalse(register().isSuccess());
    }

    private static BaseMessage check(String code) throws InterruptedException {
        return StandInSession.await(l -> MessageSender.getInstance().sendMessage(l,
                new VerifyAuthCodeRequest(PHONE, code, LoginTypes.Scene.REGISTER)));
    }

    private static ConversationConfig register() throws InterruptedException {
        return StandInSession.await(l -> MessageSender.getInstance().sendMessage(l, new RegisterRequest(PHONE, "Ann",
                null, StandInServer.smsCode("86", "13900000081"), "uuid", ClientOs.ANDROID, "device", "channel", null)));
    }
}
