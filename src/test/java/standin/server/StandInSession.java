package standin.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.data.cache.OrderManager;
import com.platform.client.message.parser.json.outgoing.ClientMessageParser;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import yx.parrot.im.service.MessageService;

/** Test helper: the stand-in server, users registered on it and the app signed in as one of them. */
public final class StandInSession {
    private static String base;
    /** The message service startApp() last started. */
    private static ServiceController<MessageService> service;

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
        hostEmbeddedActivities();
    }

    /**
     * Robolectric's ActivityThread has no system context, which Android 15 reads (behind the sandbox
     * activity flag) when an ActivityGroup such as the main tabs starts its embedded screens: the flag is off.
     */
    private static void hostEmbeddedActivities() {
        FeatureFlags flags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", Proxy.newProxyInstance(FeatureFlags.class.getClassLoader(),
                new Class<?>[]{FeatureFlags.class}, (proxy, method, args) ->
                        !method.getName().equals("sandboxActivitySdkBasedContext") && (boolean) method.invoke(flags, args)));
    }

    /** Forgets the contacts and the long connection that an earlier test class left in this process. */
    public static void freshClient() {
        OrderManager.getInstance().clear();
        ConnectionController.getInstance().disconnect();
        SessionNonce.getInstance().setAuthenticated(false);
    }

    /** Registers the phone +86 mid through the SMS code steps. */
    public static Account register(String mid, String nickname) throws Exception {
        String phone = "\"cc\":\"86\",\"mid\":\"" + mid + "\"";
        post("yxsms/send", "{" + phone + "}");
        post("yxsms/chcod", "{" + phone + ",\"c\":\"" + StandInServer.smsCode("86", mid) + "\"}");
        JsonObject data = MessageUtils.parseData(post("yxuser/regst", "{" + phone + ",\"unk\":\"" + nickname + "\",\"c\":true}"));
        return new Account(MessageUtils.getLong(data, "uid"), MessageUtils.getStringOrEmpty(data, "tk"));
    }

    /** Logs the registered phone +86 mid in once more, from the named device, with its SMS code. */
    public static Account login(String mid, String device) throws Exception {
        String phone = "\"cc\":\"86\",\"mid\":\"" + mid + "\"";
        post("yxsms/send", "{" + phone + "}");
        JsonObject data = MessageUtils.parseData(post("yxuser/log", "{" + phone + ",\"di\":\"" + device
                + "\",\"c\":\"" + StandInServer.smsCode("86", mid) + "\"}"));
        return new Account(MessageUtils.getLong(data, "uid"), MessageUtils.getStringOrEmpty(data, "tk"));
    }

    /** Makes the two friends on the stand-in: a's friend request, accepted by b. */
    public static void befriend(Account a, Account b) throws Exception {
        long aid = MessageUtils.getLong(MessageUtils.parseData(post(a, "yxct/app", "{\"tuid\":" + b.uid + "}")), "aid");
        post(b, "yxct/aore", "{\"aid\":" + aid + ",\"res\":1}");
    }

    /** The owner's new group of the name with the members on the stand-in: its room id. */
    public static long createGroup(Account owner, String name, Account... members) throws Exception {
        String uids = Arrays.stream(members).map(member -> String.valueOf(member.uid)).collect(Collectors.joining(","));
        return MessageUtils.getLong(MessageUtils.parseData(post(owner, "yxroom/cret", "{\"rn\":\"" + name + "\",\"uids\":\"" + uids + "\"}")), "");
    }

    /** Puts the account where AccountManager2 reads the signed-in user and its token. */
    public static void signIn(Account account) {
        ContextUtils.getSharedContext().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putLong("user_id", account.uid).putString("token", account.token).commit();
    }

    /**
     * The app as the login screens leave it for the account: signed in, its message service started, which
     * connects it by the app's own path; the stand-in has accepted its AUTH. An app already connected as the
     * account is kept; one signed in as another user ends first, as its process would.
     */
    public static void startApp(Account account) throws Exception {
        if (service != null && service.get().getApplication() == RuntimeEnvironment.getApplication()
                && SessionNonce.getInstance().isAuthenticated() && AccountManager2.getInstance().getUserId() == account.uid) {
            return;
        }
        if (service != null && service.get().getApplication() == RuntimeEnvironment.getApplication()) {
            service.destroy();
        }
        ConnectionController.getInstance().disconnect();
        // the closed connection's session ends with it, not when its socket's end is heard
        SessionNonce.getInstance().setAuthenticated(false);
        signIn(account);
        AccountPrefs.setLoggedIn(true);
        service = Robolectric.buildService(MessageService.class).create();
        Screens.waitFor(SessionNonce.getInstance()::isAuthenticated);
    }

    /** The account's other device: a plain socket signed in on the stand-in (its AUTH and user data UVD answered), read a frame a line. */
    public static BufferedReader device(Socket socket, Account account) throws Exception {
        socket.setSoTimeout(5000);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        socket.getOutputStream().write(("{\"AUTH\":{\"uid\":" + account.uid + ",\"tk\":\"" + account.token + "\"}}\n")
                .getBytes(StandardCharsets.UTF_8));
        in.readLine();
        in.readLine();
        return in;
    }

    /** The next frame of the label that reaches the device, past typing notices and the like. */
    public static JsonObject next(BufferedReader device, String label) throws Exception {
        for (String line; (line = device.readLine()) != null; ) {
            JsonObject frame = ParamsFactory.parseParams(line);
            if (ParamsReader.containsKey(frame, label)) {
                return ParamsReader.getParams(frame, label);
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * The next chat message from the sender that reaches the device, past the device's own that the server sends
     * back; the main looper runs until one arrives.
     */
    public static JsonObject nextMessageFrom(BufferedReader device, Account sender) throws Exception {
        for (int i = 0; i < 200 && !device.ready(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject message;
        do {
            message = next(device, "TM");
        } while (ParamsReader.getLong(message, "msuid") != sender.uid);
        return message;
    }

    /** The device sends the user a chat message of the type as the app does, its content the json the app encodes it in. */
    public static void sendMessage(Socket device, Account to, String uuid, int type, String content) throws Exception {
        send(device, "\"mstuid\":" + to.uid + ",\"rmtp\":1", uuid, type, content);
    }

    /** The device sends the group a chat message of the type as the app does. */
    public static void sendGroupMessage(Socket device, long rid, String uuid, int type, String content) throws Exception {
        send(device, "\"msrid\":" + rid + ",\"rmtp\":2", uuid, type, content);
    }

    /** The device sends the command in the frame the app's connection writes for it. */
    public static void send(Socket device, Command command) throws Exception {
        device.getOutputStream().write((new ClientMessageParser().format(command) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Socket device, String chat, String uuid, int type, String content) throws Exception {
        device.getOutputStream().write(("{\"TM\":{" + chat + ",\"msgtp\":" + type + ",\"uuid\":\"" + uuid
                + "\",\"msg\":\"" + content.replace("\"", "\\\"") + "\"}}\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the call with a listener and waits for the reply it gets. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseMessage> T await(Consumer<MessageListener> call) throws InterruptedException {
        AtomicReference<BaseMessage> reply = new AtomicReference<>();
        call.accept(reply::set);
        Screens.waitFor(() -> reply.get() != null);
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

    /** Puts the data on the stand-in's file server; the address it is fetched from. */
    public static String upload(String name, byte[] data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerEnvironment.getInstance().getServerConfig()
                .getFileServer().getUrl() + "?name=" + name).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data);
        }
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return reply.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1").replace("\\/", "/");
        }
    }
}
