package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/** The login job: LoginRequest posts "yxuser/log" to the stand-in and hands the reply on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRequestStandInTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        int port = StandInServer.start(0);
        base = "http://127.0.0.1:" + port + "/";
        ServerUrls urls = new ServerUrls(base, base, base);
        ServerEnvironment.getInstance().setOverride(new ServerConfig(urls, urls), "127.0.0.1");
        post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000001\"}");
        post("yxsms/chcod", "{\"cc\":\"86\",\"mid\":\"13900000001\",\"c\":\""
                + StandInServer.smsCode("86", "13900000001") + "\"}");
        post("yxuser/regst", "{\"cc\":\"86\",\"mid\":\"13900000001\",\"unk\":\"Ann\",\"c\":true}");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void loginWithTheSmsCodeSucceeds() throws Exception {
        post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000001\"}");
        BaseMessage reply = login(StandInServer.smsCode("86", "13900000001"));
        assertTrue(reply.isSuccess());
    }

    @Test
    public void loginWithAWrongCodeIsRefused() throws Exception {
        post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000001\"}");
        String wrong = "0000".equals(StandInServer.smsCode("86", "13900000001")) ? "1111" : "0000";
        BaseMessage reply = login(wrong);
        assertFalse(reply.isSuccess());
        assertEquals(1, reply.getResultCode());
    }

    private static BaseMessage login(String code) throws InterruptedException {
        AtomicReference<BaseMessage> reply = new AtomicReference<>();
        LoginInfo info = new LoginInfo(new Phone("86", "13900000001"), code, null, "test", ClientOs.ANDROID,
                "35", true, false);
        new LoginRequest(reply::set, info).dispatchResult();
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", reply.get());
        return reply.get();
    }

    private static void post(String tag, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + tag).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("p=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }
}
