package standin.server;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Test helper: the stand-in server, users registered on it and the app signed in as one of them. */
public final class StandInSession {
    private static String base;

    /** A registered user: its id and session token. */
    public static final class Account {
        public final long uid;
        public final String token;

        public Account(long uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    private StandInSession() {
    }

    /** Starts the stand-in and points the app at it. */
    public static void start() throws Exception {
        base = "http://127.0.0.1:" + StandInServer.start(0) + "/";
        ServerUrls urls = new ServerUrls(base, base, base);
        ServerEnvironment.getInstance().setOverride(new ServerConfig(urls, urls), "127.0.0.1");
    }

    /** Registers the phone +86 mid through the SMS code steps. */
    public static Account register(String mid, String nickname) throws Exception {
        String phone = "\"cc\":\"86\",\"mid\":\"" + mid + "\"";
        post("yxsms/send", "{" + phone + "}");
        post("yxsms/chcod", "{" + phone + ",\"c\":\"" + StandInServer.smsCode("86", mid) + "\"}");
        JsonObject data = MessageUtils.parseData(post("yxuser/regst", "{" + phone + ",\"unk\":\"" + nickname + "\",\"c\":true}"));
        return new Account(MessageUtils.getLong(data, "uid"), MessageUtils.getStringOrEmpty(data, "tk"));
    }

    /** Puts the account where AccountManager2 reads the signed-in user and its token. */
    public static void signIn(Account account) {
        ContextUtils.getSharedContext().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putLong("user_id", account.uid).putString("token", account.token).commit();
    }

    /** Runs the call with a listener and waits for the reply it gets. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseMessage> T await(Consumer<MessageListener> call) throws InterruptedException {
        AtomicReference<BaseMessage> reply = new AtomicReference<>();
        call.accept(reply::set);
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", reply.get());
        return (T) reply.get();
    }

    /** Posts a plain json body to the stand-in, as the account when it has a token. */
    public static String post(String tag, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + tag).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("p=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String post(Account account, String tag, String json) throws Exception {
        return post(tag, json.replaceFirst("^\\{", "{\"tk\":\"" + account.token + "\"" + (json.equals("{}") ? "" : ",")));
    }
}
