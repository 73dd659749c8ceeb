/*
 * Stand-in for the chat server of this app: the real server can't be had, so this small
 * replacement answers the client on 127.0.0.1 from its own state. Plain Java, JDK only.
 *
 * HTTP: POST /<tag> with form parameters p=<json body> (plain json: transport crypto is off),
 * uid and gz; the reply is {"r": code, "m": text, "sk": session key, "data": {...}}. A body
 * without a known token gets r=2 where the endpoint needs a login. A POST with the query
 * name=FILE is an upload: the body is kept and served at /files/N/FILE, the reply's "url".
 * Long connection: TCP, one frame {"LABEL": params} per line (UTF-8). The first frame must be
 * {"AUTH": {"uid", "tk"}}; the reply is {"AUTH": {"r": 0}} or r=2.
 * An HM that names rooms (data.rmsg.cvs) is answered with those groups' messages after each cursor;
 * CLH clears the sender's history of a group for those answers.
 * State lives in memory: users, sessions, friends, groups and their messages, messages not yet
 * delivered, balances.
 * A desktop/web client waiting for a phone to confirm its login QR code is made by desktopLogin().
 * SMS codes are not sent anywhere: they are printed and readable through smsCode(). Recharge and
 * withdrawal are billing: orders stay unpaid and no money moves.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static StandInServer running;

    private final HttpServer http;
    private final ServerSocket socketServer;
    private final SecureRandom random = new SecureRandom();

    // ---- state, guarded by this
    // Ids are never given twice in one process, also by a stand-in started again: a client that
    // outlives one server keeps its users, groups and messages by these ids.
    private static long nextUid = 10001;
    private static long nextRid = 50001;
    private static long nextMessageId = 1;
    private long nextOrderId = 1;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** Per token: the device name given at login and the login time. */
    private final Map<String, Object[]> devices = new LinkedHashMap<>();
    /** Desktop/web logins by the hash of their QR code: {state, the phone's user id, expiry}. */
    private final Map<String, Object[]> desktopLogins = new HashMap<>();
    /** Share-link keys: hash -> {kind (1 user, 2 group), id}. */
    private final Map<String, long[]> shareHashes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Set<String> verifiedPhones = new LinkedHashSet<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    /** The two users of each secured room, as the request (SRREQ) that asked for it names them. */
    private final Map<Long, long[]> securedRooms = new HashMap<>();
    /** The room of each secured message relayed, by its sender and uuid ("uid/uuid"): a recall of it is a secured one. */
    private final Map<String, Object> securedMessages = new HashMap<>();
    private final Map<Long, Application> applications = new LinkedHashMap<>();
    private long nextAid = 1;
    private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> transfers = new ArrayList<>();
    private final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    private final List<byte[]> files = new ArrayList<>();
    /** What the operators publish (games, public bots, emoticon packs): empty until filled through catalogue(). */
    private final Map<String, List<Map<String, Object>>> catalogues = new ConcurrentHashMap<>();
    private final Map<Long, List<Link>> online = new ConcurrentHashMap<>();

    static final class User {
        long uid;
        String cc = "";
        String mid = "";
        String un = "";
        String unk = "";
        String pt = "";
        String sig = "";
        String des = "";
        String password = "";
        String payPassword = "";
        String email = "";
        boolean emailVerified;
        String mailCode;
        String pendingEmail = "";
        long balance;
        long lastActive;
        final Set<Long> friends = new LinkedHashSet<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final Map<Long, Long> blockedAt = new HashMap<>();
        final List<Map<String, Object>> pending = new ArrayList<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> details = new ArrayList<>();
        final List<Map<String, Object>> recharges = new ArrayList<>();
        final Map<Long, String> remarks = new HashMap<>();
        /** Per group, when its notifications come back for this user ("dn" kept as an end): 0 on, 1 never, else the time. */
        final Map<Long, Long> roomMutes = new HashMap<>();
    }

    static final class Group {
        long rid;
        long owner;
        String rn = "";
        String pt = "";
        /** The owner's switches kept as sent: members may talk in the mic ("emarm"), edit the name and picture
         * ("eernap"), switch self-destruct mode ("essd"); the member limit ("ermarm"). */
        final Map<String, String> switches = new HashMap<>();
        final Set<Long> admins = new LinkedHashSet<>();
        final Set<Long> members = new LinkedHashSet<>();
        final Map<Long, String> remarks = new HashMap<>();
        final Map<Long, Long> muted = new HashMap<>();
        Object music = "";
        /** Only the owner and the admins may talk ("erma"). */
        boolean allMuted;
        /** Anyone with the group's link or code may join ("eijr"). */
        boolean joinable;
        /** The group's messages as relayed, oldest first, and per member the mscs its cleared history reaches. */
        final List<Map<String, Object>> history = new ArrayList<>();
        final Map<Long, Long> clearedTo = new HashMap<>();
    }

    static final class RedPacket {
        String id;
        long sender;
        int mode;
        boolean group;
        long to;
        long total;
        String wording = "";
        long subject;
        long created;
        /** The shares not yet grabbed, in the order they go. */
        final List<Long> shares = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    static final class Application {
        long aid;
        long from;
        long to;
        String msg = "";
        int fc;
        String rmk = "";
        int state;
    }

    /** A refusal: the reply carries the code and text instead of data. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Endpoint {
        Object answer(Map<String, Object> body, User user);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> open = new LinkedHashSet<>();

    private StandInServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::serveHttp);
        http.setExecutor(Executors.newCachedThreadPool());
        socketServer = new ServerSocket(port == 0 ? 0 : port + 1, 50, loopback);
        defineEndpoints();
        defineAccountEndpoints();
        defineWalletEndpoints();
        defineCatalogueEndpoints();
        defineGroupExtraEndpoints();
        defineApplicationEndpoints();
    }

    /** Starts the stand-in on 127.0.0.1 (0 = any free port) and returns its HTTP port. */
    public static synchronized int start(int port) throws IOException {
        if (running != null) {
            return running.http.getAddress().getPort();
        }
        StandInServer server = new StandInServer(port);
        server.http.start();
        Thread acceptor = new Thread(server::acceptLinks, "standin-socket");
        acceptor.setDaemon(true);
        acceptor.start();
        running = server;
        log("listening: http " + server.http.getAddress().getPort() + ", socket " + server.socketServer.getLocalPort());
        return server.http.getAddress().getPort();
    }

    /** The port of the long connection of the running stand-in. */
    public static synchronized int socketPort() {
        return running == null ? -1 : running.socketServer.getLocalPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            try {
                running.socketServer.close();
            } catch (IOException ignored) {
            }
            for (List<Link> links : running.online.values()) {
                for (Link link : links) {
                    link.close();
                }
            }
            running = null;
        }
    }

    /** The last SMS code the stand-in "sent" to the phone, or null. */
    public static synchronized String smsCode(String cc, String mid) {
        if (running == null) {
            return null;
        }
        synchronized (running) {
            return running.smsCodes.get(cc + "-" + mid);
        }
    }

    /**
     * A catalogue of the running stand-in that operators would fill: "games" (the keys of a game:
     * app_id, game_name, platform, ...), "bots" (a user profile; wmsg its welcome), "emoticons" (a pack: uid, name,
     * and its stickers under "emts"), "countries" (of virtual numbers: k, l, url), "backgrounds"
     * (bgid, pre, suf), "redpacket_themes" (id, name, zip, remark, update_time), "channels" (of
     * payment: type, platform), "customer_services" (user_id, nick_name, user_name) or "versions"
     * (of the app: vn name, rn release note, url of the file, vc code, ut upgrade type 0 may or 1
     * must, rd release date in ms). The list is
     * live: what is added is served.
     */
    public static synchronized List<Map<String, Object>> catalogue(String name) {
        return running.catalogueOf(name);
    }

    private List<Map<String, Object>> catalogueOf(String name) {
        return catalogues.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** A test's own deposit into a user's wallet (recharge itself stays unpaid). */
    public static synchronized void credit(long uid, long amount) {
        synchronized (running) {
            running.require(uid).balance += amount;
        }
    }

    /** The last mail code the stand-in "sent" to the user, or null. */
    public static synchronized String mailCode(long uid) {
        synchronized (running) {
            User user = running.users.get(uid);
            return user == null ? null : user.mailCode;
        }
    }

    /** The feedback, reports and logs users sent, oldest first, each with the sender's "uid". */
    public static synchronized List<Map<String, Object>> feedback() {
        synchronized (running) {
            return new ArrayList<>(running.feedback);
        }
    }

    /** What the user's settings hold under the key, as the client last sent it, or null. */
    public static synchronized Object setting(long uid, String key) {
        synchronized (running) {
            return running.require(uid).settings.get(key);
        }
    }

    /** The user's nickname changed on another client: kept, and the user's devices told (ICH, own data changed). */
    public static synchronized void rename(long uid, String nickname) {
        synchronized (running) {
            running.require(uid).unk = nickname;
            running.deliverLive(uid, "ICH", map("", 1));
        }
    }

    /** A desktop client showing its login QR code: the code's text; it waits a minute for a phone. */
    public static synchronized String desktopLogin() {
        synchronized (running) {
            String hash = Long.toHexString(running.random.nextLong() & Long.MAX_VALUE);
            running.desktopLogins.put(hash, new Object[] {"waiting", 0L, System.currentTimeMillis() + 60_000});
            return "https://s.chatapp.example/a/" + hash;
        }
    }

    /** What became of the desktop login of the code ("waiting", "scanned", "confirmed", "cancelled") and by whom. */
    public static synchronized String desktopLoginState(String code) {
        synchronized (running) {
            Object[] login = running.desktopLogins.get(code.substring(code.lastIndexOf('/') + 1));
            return login[0] + " " + login[1];
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        start(port);
        Thread.currentThread().join();
    }

    private static void log(String line) {
        System.out.println("[standin] " + line);
    }

    // ------------------------------------------------------------------ HTTP

    private void serveHttp(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod()) && query != null && query.startsWith("name=")) {
            upload(exchange, URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8));
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            download(exchange);
            return;
        }
        String tag = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, Object> body = decodeBody(form);
            Endpoint endpoint = endpoints.get(tag);
            if (endpoint == null) {
                throw new Refusal(1, "unknown endpoint " + tag);
            }
            Object data;
            synchronized (this) {
                User user = userOf(Json.toStr(body.get("tk")));
                if (user == null && !open.contains(tag)) {
                    throw new Refusal(2, "token invalid");
                }
                if (user != null) {
                    user.lastActive = System.currentTimeMillis();
                }
                data = endpoint.answer(body, user);
            }
            reply.put("r", 0);
            reply.put("m", "");
            reply.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        } catch (Refusal refusal) {
            reply.put("r", refusal.code);
            reply.put("m", refusal.getMessage());
        } catch (RuntimeException e) {
            reply.put("r", 5);
            reply.put("m", "bad parameters: " + e.getMessage());
        }
        reply.put("sk", Long.toHexString(random.nextLong()));
        log("HTTP " + tag + " -> r=" + reply.get("r"));
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** An upload: the body is the file; the reply's "url" is where it is fetched from. */
    private void upload(HttpExchange exchange, String name) throws IOException {
        byte[] data = readAll(exchange.getRequestBody());
        String path;
        synchronized (this) {
            files.add(data);
            path = "/files/" + files.size() + "/" + name.replaceAll("[^\\w.-]", "_");
        }
        log("upload " + path + " (" + data.length + " bytes)");
        byte[] out = Json.write(map("url", "http://127.0.0.1:" + http.getAddress().getPort() + path))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] data = null;
        synchronized (this) {
            int index = parts.length > 2 ? (int) Json.toLong(parts[2], 0) : 0;
            if (index >= 1 && index <= files.size()) {
                data = files.get(index - 1);
            }
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(data);
        }
    }

    private static Map<String, Object> decodeBody(Map<String, String> form) {
        String payload = form.getOrDefault("p", "{}").trim();
        return payload.isEmpty() ? new HashMap<>() : Json.parseObject(payload);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] raw) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private User userOf(String token) {
        Long uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    private User require(long uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new Refusal(1, "no such user " + uid);
        }
        return user;
    }

    private Group group(Map<String, Object> body, User user, boolean manage) {
        Group group = groups.get(Json.toLong(body.get("rid"), -1));
        if (group == null || !group.members.contains(user.uid)) {
            throw new Refusal(1002, "no such group");
        }
        if (manage && group.owner != user.uid && !group.admins.contains(user.uid)) {
            throw new Refusal(1003, "not a group manager");
        }
        return group;
    }

    private static List<Long> ids(Object value) {
        List<Long> out = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                long id = Json.toLong(item, -1);
                if (id > 0) {
                    out.add(id);
                }
            }
        } else if (value != null) {
            for (String part : value.toString().split(",")) {
                long id = Json.toLong(part, -1);
                if (id > 0) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    private String phoneKey(Map<String, Object> body) {
        return Json.toStr(body.get("cc")) + "-" + Json.toStr(body.get("mid"));
    }

    private User byPhone(Map<String, Object> body) {
        for (User user : users.values()) {
            if ((user.cc + "-" + user.mid).equals(phoneKey(body))) {
                return user;
            }
        }
        return null;
    }

    private void checkCode(Map<String, Object> body) {
        String sent = smsCodes.get(phoneKey(body));
        if (sent == null || !sent.equals(Json.toStr(body.get("c")))) {
            throw new Refusal(2009, "verification code wrong");
        }
    }

    private Map<String, Object> session(User user, Map<String, Object> body) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.uid);
        devices.put(token, new Object[] {Json.toStr(body.get("di")), System.currentTimeMillis()});
        user.lastActive = System.currentTimeMillis();
        Map<String, Object> data = userJson(user, user);
        data.put("tk", token);
        data.put("tmstp", System.currentTimeMillis());
        data.put("cc", user.cc);
        data.put("mid", user.mid);
        return data;
    }

    private Map<String, Object> userJson(User user, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", user.uid);
        // a user the operators publish as a bot is a bot (type 2) wherever it is listed
        json.put("tp", catalogueOf("bots").stream().anyMatch(bot -> Json.toLong(bot.get("uid"), -1) == user.uid) ? 2 : 0);
        json.put("un", user.un);
        json.put("unk", user.unk);
        json.put("py", "");
        json.put("pys", "");
        json.put("pt", user.pt);
        json.put("sig", user.sig);
        json.put("des", user.des);
        json.put("ol", online.containsKey(user.uid) ? 1 : 0);
        json.put("lat", user.lastActive);
        json.put("ft", viewer != null && viewer.friends.contains(user.uid) ? 1 : 0);
        json.put("ib", viewer != null && viewer.blocked.contains(user.uid));
        json.put("st", 0);
        if (viewer != null && viewer.remarks.containsKey(user.uid)) {
            json.put("rmk", viewer.remarks.get(user.uid));
            json.put("rmkpy", "");
            json.put("rmkpys", "");
        }
        return json;
    }

    /** A group changed: its other members' devices are told (ICH of the type: 2 room data, 3 member list) and sync again. */
    private void roomChanged(Group group, User by, int type) {
        for (long uid : group.members) {
            if (uid != by.uid) {
                deliverLive(uid, "ICH", map("", type, "msrid", group.rid));
            }
        }
    }

    /**
     * A group notice: a system message (msgtp 5, its kind "tp" also on the frame) from the member who made the
     * change, its content in the shape the client's group notice codecs read ("tp", the users under "user_list"); kept with
     * the group's messages and sent to the other members online and to those in alsoTo.
     */
    private void notice(Group group, User by, Map<String, Object> content, Collection<Long> alsoTo) {
        Map<String, Object> message = map("msrid", group.rid, "rmtp", GROUP_CHAT, "msgtp", 5, "tp", content.get("tp"), "uuid", "notice-" + nextMessageId,
                "msg", Json.write(content), "msuid", by.uid, "unk", by.unk, "msusig", by.sig,
                "tmstp", System.currentTimeMillis(), "mscs", nextMessageId++);
        group.history.add(message);
        Set<Long> to = new LinkedHashSet<>(group.members);
        to.addAll(alsoTo);
        to.remove(by.uid);
        for (long uid : to) {
            deliverLive(uid, "TM", message);
        }
    }

    /** Members came, went or changed role: the notice of the type names them, and the others' devices are told (ICH, member list changed). */
    private void membersChanged(Group group, User by, int tp, Collection<Long> uids) {
        if (uids.isEmpty()) {
            return;
        }
        List<Object> named = new ArrayList<>();
        for (long uid : uids) {
            named.add(map("user_id", uid, "user_rmk", group.remarks.getOrDefault(uid, users.get(uid).unk)));
        }
        notice(group, by, map("tp", tp, "user_list", named), uids);
        roomChanged(group, by, 3);
    }

    /** The group chat type as the client numbers it (rmtp). */
    static final int GROUP_CHAT = 2;
    /** The secured chat type (rmtp), whose messages name their room (msrid). */
    static final int SECURED_CHAT = 3;

    /** A group as a sync item: its chat type goes under "", where the client reads it; the owner's switches (1 on) under the keys they are set with. */
    private Map<String, Object> groupJson(Group group) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("", GROUP_CHAT);
        json.put("rid", group.rid);
        json.put("rn", group.rn);
        json.put("pt", group.pt);
        json.put("uid", group.owner);
        json.put("cnt", group.members.size());
        for (String key : new String[] {"emarm", "eernap", "essd"}) {
            json.put(key, "1".equals(group.switches.get(key)) ? 1 : 0);
        }
        json.put("erma", group.allMuted ? 1 : 0);
        json.put("eijr", group.joinable ? 1 : 0);
        return json;
    }

    private Map<String, Object> account(User user) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", user.uid);
        account.put("balance", user.balance);
        account.put("name", user.unk);
        account.put("has_pwd", String.valueOf(!user.payPassword.isEmpty()));
        account.put("level", 0);
        account.put("status", 0);
        account.put("telephone", user.mid);
        account.put("type", 0);
        account.put("unit", "");
        account.put("uuid", String.valueOf(user.uid));
        return account;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void defineEndpoints() {
        // ---- before login
        open.add("check/ping");
        // the launcher's check that the API host answers
        endpoints.put("check/ping", (body, user) -> null);
        open.add("yxsms/send");
        endpoints.put("yxsms/send", (body, user) -> {
            String code = String.format("%05d", random.nextInt(100000));
            smsCodes.put(phoneKey(body), code);
            log("SMS code for " + phoneKey(body) + ": " + code);
            User known = byPhone(body);
            return map("hp", known != null && !known.password.isEmpty(), "hr", known != null,
                    "hl", known != null && tokens.containsValue(known.uid));
        });
        open.add("yxsms/chcod");
        // a checked code stays good for the login that follows it
        endpoints.put("yxsms/chcod", (body, user) -> {
            checkCode(body);
            verifiedPhones.add(phoneKey(body));
            User known = byPhone(body);
            return map("hp", known != null && !known.password.isEmpty());
        });
        open.add("yxuser/regst");
        // "c" tells that the phone passed yxsms/chcod
        endpoints.put("yxuser/regst", (body, user) -> {
            if (!verifiedPhones.contains(phoneKey(body))) {
                throw new Refusal(1, "phone not verified");
            }
            if (byPhone(body) != null) {
                throw new Refusal(1, "phone already registered");
            }
            User created = new User();
            created.uid = nextUid++;
            created.cc = Json.toStr(body.get("cc"));
            created.mid = Json.toStr(body.get("mid"));
            created.unk = Json.toStr(body.get("unk"));
            // "pt" here is the device's push token, not a picture: the picture comes with yxuser/eset
            users.put(created.uid, created);
            verifiedPhones.remove(phoneKey(body));
            return session(created, body);
        });
        open.add("yxuser/log");
        endpoints.put("yxuser/log", (body, user) -> {
            User known = byPhone(body);
            if (known == null) {
                throw new Refusal(1, "phone not registered");
            }
            if (body.containsKey("psw")) {
                if (known.password.isEmpty() || !known.password.equals(Json.toStr(body.get("psw")))) {
                    throw new Refusal(1, "password wrong");
                }
            } else {
                checkCode(body);
                smsCodes.remove(phoneKey(body));
            }
            return session(known, body);
        });
        endpoints.put("yxuser/out", (body, user) -> {
            tokens.remove(Json.toStr(body.get("tk")));
            return null;
        });
        // ---- servers
        endpoints.put("yxsrv/ngetsrvinf", (body, user) -> map(
                "skt", List.of(map("h", "127.0.0.1", "p", socketServer.getLocalPort())),
                "ad", new ArrayList<>()));
        // ---- file servers: this stand-in itself, for uploads and downloads
        endpoints.put("yxfs/getfs", (body, user) -> {
            Map<String, Object> center = map("id", "1", "svs", List.of(map("h", "127.0.0.1",
                    "p", String.valueOf(http.getAddress().getPort()))));
            return map("upload", List.of(center), "download", List.of(center));
        });
        // ---- profile
        endpoints.put("yxuser/otherinf", (body, user) -> userJson(require(Json.toLong(body.get("tuid"), -1)), user));
        endpoints.put("yxuser/getstas", (body, user) -> {
            Map<String, Object> full = userJson(require(Json.toLong(body.get("tuid"), -1)), user);
            return map("uid", full.get("uid"), "ol", full.get("ol"), "lat", full.get("lat"), "ft", full.get("ft"));
        });
        endpoints.put("yxuser/isnameav", (body, user) -> {
            String un = Json.toStr(body.get("un"));
            for (User other : users.values()) {
                if (other != user && un.equalsIgnoreCase(other.un)) {
                    throw new Refusal(1, "user name taken");
                }
            }
            return null;
        });
        endpoints.put("yxuser/setname", (body, user) -> {
            endpoints.get("yxuser/isnameav").answer(body, user);
            user.un = Json.toStr(body.get("un"));
            return null;
        });
        endpoints.put("yxuser/chpas", (body, user) -> {
            if (!user.password.equals(Json.toStr(body.get("opwd")))) {
                throw new Refusal(1, "password wrong");
            }
            user.password = Json.toStr(body.get("npwd"));
            return null;
        });
        endpoints.put("yxuser/bindpas", (body, user) -> {
            user.password = Json.toStr(body.get("pwd"));
            return null;
        });
        // settings and privacy: each key given is kept, under the chat it names where it names one
        Endpoint keepSettings = (body, user) -> {
            String scope = body.containsKey("fuid") ? "fuid" + Json.toStr(body.get("fuid"))
                    : body.containsKey("rid") ? "rid" + Json.toStr(body.get("rid"))
                    : body.containsKey("srid") ? "srid" + Json.toStr(body.get("srid")) : "";
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                if (!"tk".equals(entry.getKey())) {
                    user.settings.put(scope.isEmpty() ? entry.getKey() : scope + "." + entry.getKey(), entry.getValue());
                }
            }
            return null;
        };
        for (String tag : new String[] {"yxuser/edset", "yxuser/edpri", "yxuser/edprinfset",
                "yxuser/edtsenotset"}) {
            endpoints.put(tag, keepSettings);
        }
        // the profile texts among the settings (nickname, avatar, signature) become the user's
        endpoints.put("yxuser/eset", (body, user) -> {
            user.unk = body.containsKey("unk") ? Json.toStr(body.get("unk")) : user.unk;
            user.pt = body.containsKey("pt") ? Json.toStr(body.get("pt")) : user.pt;
            user.sig = body.containsKey("sig") ? Json.toStr(body.get("sig")) : user.sig;
            return keepSettings.answer(body, user);
        });
        // a group's notifications ("dn"), kept as an end for the sync, and as sent like the others
        endpoints.put("yxuser/edroominfset", (body, user) -> {
            if (body.containsKey("dn")) {
                long dn = Json.toLong(body.get("dn"), 0);
                user.roomMutes.put(Json.toLong(body.get("rid"), -1), dn <= 1 ? dn : System.currentTimeMillis() + dn);
            }
            return keepSettings.answer(body, user);
        });
        // refused (code 1) when the user has blocked the asker, as the app reads only the result code
        endpoints.put("yxuser/chebeblc", (body, user) -> {
            if (require(Json.toLong(body.get("tuid"), -1)).blocked.contains(user.uid)) {
                throw new Refusal(1, "blocked by the user");
            }
            return null;
        });
        endpoints.put("yxuser/fdbk", (body, user) -> {
            Map<String, Object> entry = new LinkedHashMap<>(body);
            entry.remove("tk");
            entry.put("uid", user.uid);
            feedback.add(entry);
            return null;
        });
        // with "duuid" the device it names (logdev lists them) is logged out, else every other one
        endpoints.put("yxuser/outdev", (body, user) -> {
            String current = Json.toStr(body.get("tk"));
            String device = Json.toStr(body.get("duuid"));
            tokens.entrySet().removeIf(entry -> entry.getValue() == user.uid && (device.isEmpty()
                    ? !entry.getKey().equals(current) : entry.getKey().startsWith(device)));
            // the devices logged out lose their connection too
            online.getOrDefault(user.uid, List.of()).stream().filter(link -> !tokens.containsKey(link.token)).forEach(Link::close);
            return null;
        });
        endpoints.put("yxuser/dela", (body, user) -> {
            if (!user.password.equals(Json.toStr(body.get("pwd")))) {
                throw new Refusal(1, "password wrong");
            }
            tokens.values().removeIf(uid -> uid == user.uid);
            users.remove(user.uid);
            for (User other : users.values()) {
                other.friends.remove(user.uid);
            }
            for (Group group : groups.values()) {
                group.members.remove(user.uid);
                group.admins.remove(user.uid);
            }
            return null;
        });
        endpoints.put("search/user", (body, user) -> {
            String kw = Json.toStr(body.get("kw")).trim().toLowerCase();
            List<Object> found = new ArrayList<>();
            for (User other : users.values()) {
                if (!kw.isEmpty() && (String.valueOf(other.uid).equals(kw) || other.mid.equals(kw)
                        || other.un.toLowerCase().equals(kw) || other.unk.toLowerCase().contains(kw))) {
                    found.add(userJson(other, user));
                }
            }
            return map("ul", found);
        });
        endpoints.put("yxuser/edblc", (body, user) -> {
            boolean add = Json.toLong(body.get("tp"), 1) == 1;
            for (long uid : ids(body.get("tuids"))) {
                if (add) {
                    user.blocked.add(uid);
                    user.blockedAt.put(uid, System.currentTimeMillis());
                } else {
                    user.blocked.remove(uid);
                }
            }
            return null;
        });
        // ---- friends: an application is answered with yxct/aore (res 1 accepts)
        endpoints.put("yxct/aore", (body, user) -> {
            Application application = applications.get(Json.toLong(body.get("aid"), -1));
            if (application == null || application.to != user.uid || application.state != 0) {
                throw new Refusal(1, "no such application");
            }
            application.state = Json.toLong(body.get("res"), 0) == 1 ? 1 : 2;
            if (application.state == 1) {
                user.friends.add(application.from);
                require(application.from).friends.add(user.uid);
                if (!Json.toStr(body.get("rmk")).isEmpty()) {
                    user.remarks.put(application.from, Json.toStr(body.get("rmk")));
                }
                // both users' connections learn that their contacts changed (ICH type 4)
                deliverLive(user.uid, "ICH", map("", 4));
                deliverLive(application.from, "ICH", map("", 4));
            }
            deliverLive(user.uid, "ICH", map("", 6)); // the answerer's requests changed
            return null;
        });
        // ---- groups
        endpoints.put("yxroom/cret", (body, user) -> {
            Group group = new Group();
            group.rid = nextRid++;
            group.owner = user.uid;
            group.rn = Json.toStr(body.get("rn"));
            group.pt = Json.toStr(body.get("pt"));
            group.members.add(user.uid);
            boolean blocked = false;
            List<Long> invited = new ArrayList<>();
            for (long uid : ids(body.get("uids"))) {
                User member = users.get(uid);
                if (member == null) {
                    continue;
                }
                if (member.blocked.contains(user.uid)) {
                    blocked = true;
                } else if (group.members.add(uid)) {
                    invited.add(uid);
                }
            }
            groups.put(group.rid, group);
            // the owner invited the others: their devices are told as an invite tells them, and that their rooms changed (ICH 2), so that their apps sync the group
            membersChanged(group, user, 100, invited);
            roomChanged(group, user, 2);
            return map("", group.rid, "existsBlack", blocked ? 1 : 0);
        });
        endpoints.put("yxroom/edt", (body, user) -> {
            Group group = group(body, user, false);
            // a plain member may edit the name and picture, or switch self-destruct mode, when the owner lets members
            if (!("1".equals(group.switches.get("eernap")) && (body.containsKey("rn") || body.containsKey("pt"))
                    || "1".equals(group.switches.get("essd")) && body.containsKey("esd"))) {
                group(body, user, true);
            }
            if (body.containsKey("rn")) {
                group.rn = Json.toStr(body.get("rn"));
                notice(group, user, map("tp", 104, "new_group_name", group.rn), List.of());
            }
            // the group's self-destruct mode ("esd", 1 on): its notice, 105 on, 106 off
            if (body.containsKey("esd")) {
                notice(group, user, map("tp", Json.toLong(body.get("esd"), 0) == 1 ? 105 : 106), List.of());
            }
            if (body.containsKey("pt")) {
                group.pt = Json.toStr(body.get("pt"));
            }
            for (String key : new String[] {"emarm", "eernap", "essd", "ermarm"}) {
                if (body.containsKey(key)) {
                    group.switches.put(key, Json.toStr(body.get(key)));
                }
            }
            if (body.containsKey("erma")) {
                group.allMuted = Json.toLong(body.get("erma"), 0) == 1;
                notice(group, user, map("tp", group.allMuted ? 115 : 116), List.of());
            }
            roomChanged(group, user, 2);
            return null;
        });
        endpoints.put("yxrommb/inst", (body, user) -> {
            // a plain member invites only when the group lets members invite ("eijr", shared with joining by link)
            Group group = group(body, user, false);
            if (!group.joinable) {
                group(body, user, true);
            }
            List<Long> added = new ArrayList<>();
            for (long uid : ids(body.get("uids"))) {
                if (users.containsKey(uid) && group.members.add(uid)) {
                    added.add(uid);
                }
            }
            membersChanged(group, user, 100, added);
            return null;
        });
        endpoints.put("yxrommb/kck", (body, user) -> {
            Group group = group(body, user, true);
            long target = Json.toLong(body.get("tuid"), -1);
            if (target == group.owner) {
                throw new Refusal(1003, "the owner cannot be removed");
            }
            if (group.members.remove(target)) {
                membersChanged(group, user, 103, List.of(target));
            }
            group.admins.remove(target);
            return null;
        });
        endpoints.put("yxrommb/exit", (body, user) -> {
            Group group = group(body, user, false);
            group.members.remove(user.uid);
            group.admins.remove(user.uid);
            if (group.owner == user.uid) {
                if (group.members.isEmpty()) {
                    groups.remove(group.rid);
                } else {
                    group.owner = group.members.iterator().next();
                }
            }
            membersChanged(group, user, 102, List.of(user.uid));
            return null;
        });
        endpoints.put("yxrommb/addadmn", (body, user) -> {
            Group group = group(body, user, true);
            List<Long> named = new ArrayList<>();
            for (long uid : ids(body.get("uids"))) {
                if (group.members.contains(uid) && group.admins.add(uid)) {
                    named.add(uid);
                }
            }
            membersChanged(group, user, 113, named);
            return null;
        });
        endpoints.put("yxrommb/cncladmn", (body, user) -> {
            Group group = group(body, user, true);
            List<Long> named = new ArrayList<>(ids(body.get("uids")));
            named.retainAll(group.admins);
            group.admins.removeAll(named);
            membersChanged(group, user, 114, named);
            return null;
        });
        endpoints.put("yxrommb/mebli", (body, user) -> {
            Group group = group(body, user, false);
            List<Object> members = new ArrayList<>();
            for (long uid : group.members) {
                Map<String, Object> member = userJson(users.get(uid), user);
                member.put("rmprmssn", uid == group.owner ? 2 : group.admins.contains(uid) ? 1 : 0);
                members.add(member);
            }
            // the member list reply is read as the blanked key's array (ItemListParser)
            Map<String, Object> data = groupJson(group);
            data.put("", members);
            return data;
        });
        // ---- wallet: transfers move balances; recharge and withdrawal stay unpaid
        endpoints.put("wallet/api/client/v1/account/get", (body, user) -> map("account", account(user), "cards", new ArrayList<>()));
        endpoints.put("wallet/api/client/v1/account/set_pwd", (body, user) -> {
            user.payPassword = Json.toStr(body.get("password"));
            return null;
        });
        endpoints.put("wallet/api/client/v1/account/check_pwd", (body, user) -> {
            if (user.payPassword.isEmpty() || !user.payPassword.equals(Json.toStr(body.get("password")))) {
                throw new Refusal(10017, "pay password wrong");
            }
            return null;
        });
        endpoints.put("wallet/api/client/v1/trans/create", (body, user) -> {
            long amount = Json.toLong(body.get("amount"), -1);
            User to = require(Json.toLong(body.get("to_user_id"), -1));
            if (!user.payPassword.equals(Json.toStr(body.get("password")))) {
                throw new Refusal(10017, "pay password wrong");
            }
            if (amount <= 0 || amount > user.balance) {
                throw new Refusal(1, "balance too low");
            }
            // the amount is held until the receiver takes it (trans/receipt); status 1 waits for them
            user.balance -= amount;
            long id = transfers.size() + 1;
            String now = String.valueOf(System.currentTimeMillis());
            Map<String, Object> record = map("id", String.valueOf(id), "transfer_id", String.valueOf(id),
                    "account_id", user.uid, "amount", amount, "price", amount, "status", 1, "user_id", user.uid,
                    "uid", user.uid, "to_user_id", to.uid, "touid", to.uid, "to_account_id", to.uid,
                    "to_nick_name", to.unk, "nick_name", user.unk, "remark", Json.toStr(body.get("remark")),
                    "create_time", seconds(now), "send_time", now, "recv_time", now, "receive_time", Long.parseLong(now));
            transfers.add(record);
            detail(user, to, -amount, 3, now, String.valueOf(id));
            transferMessage(user, to, "transfer-" + id, map("TFREQ", map("trans_no", String.valueOf(id), "amount", String.valueOf(amount),
                    "remark", Json.toStr(body.get("remark")), "user_id", String.valueOf(to.uid),
                    "from_user_id", String.valueOf(user.uid), "status", "101", "send_time", String.valueOf(Long.parseLong(now) / 1000))), now);
            return map("balance", user.balance, "trans_no", String.valueOf(id));
        });
        endpoints.put("wallet/api/client/v1/recharge_order/create", (body, user) -> {
            long id = nextOrderId++;
            user.recharges.add(map("id", id, "order_id", String.valueOf(id), "price", Json.toLong(body.get("total_free"), 0),
                    "status", 0, "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
            return map("pay_url", "", "order_id", id);
        });
        endpoints.put("wallet/api/client/v1/recharge_order/get", (body, user) -> map("records", page(user.recharges, body)));
        endpoints.put("wallet/api/client/v1/account/cash", (body, user) -> {
            throw new Refusal(1, "withdrawal is not available");
        });
    }

    /** A share link https://s.chatapp.example/KIND/HASH for a person (p) or a group (g); the hash is kept. */
    private String shareHash(int kind, long id) {
        for (Map.Entry<String, long[]> entry : shareHashes.entrySet()) {
            if (entry.getValue()[0] == kind && entry.getValue()[1] == id) {
                return entry.getKey();
            }
        }
        String hash = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        shareHashes.put(hash, new long[] {kind, id});
        return hash;
    }

    private static String shareLink(int kind, String hash) {
        // "u" links name a user by user name, so a hash names a person ("p", looked up by yxuser/getinha)
        return "https://s.chatapp.example/" + (kind == 1 ? "p/" : "g/") + hash;
    }

    private long[] sharedBy(Map<String, Object> body, String key) {
        long[] target = shareHashes.get(Json.toStr(body.get(key)));
        if (target == null) {
            throw new Refusal(1, "link invalid");
        }
        return target;
    }

    private void checkPassword(User user, Map<String, Object> body) {
        if (user.password.isEmpty() || !user.password.equals(Json.toStr(body.get("pwd")))) {
            throw new Refusal(2015, "password wrong");
        }
    }

    /** A mail code: not sent anywhere, printed like the SMS codes. */
    private void mailCode(User user, String to) {
        user.mailCode = String.format("%06d", random.nextInt(1000000));
        log("mail code for " + to + ": " + user.mailCode);
    }

    private void checkMailCode(User user, Map<String, Object> body) {
        if (user.mailCode == null || !user.mailCode.equals(Json.toStr(body.get("rc")))) {
            throw new Refusal(1, "verification code wrong");
        }
        user.mailCode = null;
    }

    private void defineAccountEndpoints() {
        endpoints.put("yxuser/getpri", (body, user) -> {
            Map<String, Object> data = userJson(user, user);
            data.put("cc", user.cc);
            data.put("mid", user.mid);
            data.put("eml", user.email);
            return data;
        });
        endpoints.put("yxuser/welcome", (body, user) -> null);
        // ---- share links and QR codes
        endpoints.put("yxuser/getqrc", (body, user) -> map("qrc", shareLink(1, shareHash(1, user.uid))));
        endpoints.put("yxsurl/getibh", (body, user) -> {
            long[] target = sharedBy(body, "shash");
            Map<String, Object> data = target[0] == 1 ? userJson(require(target[1]), user)
                    : groupJson(groups.get(target[1]));
            data.put("tp", (int) target[0]);
            data.put("hash", Json.toStr(body.get("shash")));
            return data;
        });
        endpoints.put("yxuser/getinha", (body, user) -> {
            long[] target = sharedBy(body, "hash");
            if (target[0] != 1) {
                throw new Refusal(1, "not a user link");
            }
            return userJson(require(target[1]), user);
        });
        endpoints.put("yxroom/getinvimu", (body, user) -> {
            Group group = group(body, user, false);
            String hash = shareHash(GROUP_CHAT, group.rid);
            return map("url", shareLink(GROUP_CHAT, hash), "surl", shareLink(GROUP_CHAT, hash), "hash", hash);
        });
        endpoints.put("yxroom/getinvimui", (body, user) -> {
            long[] target = sharedBy(body, "hash");
            Group group = groups.get(target[1]);
            if (target[0] != GROUP_CHAT || group == null) {
                throw new Refusal(1002, "no such group");
            }
            // the group a link leads to goes under "uid", where the app reads it, and under the blanked
            // key whether the asker is a member already (the app reads it as the flag)
            Map<String, Object> data = groupJson(group);
            data.put("uid", group.rid);
            data.put("", group.members.contains(user.uid));
            return data;
        });
        // ---- devices: every token is a logged-in device
        endpoints.put("yxuser/logdev", (body, user) -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> entry : tokens.entrySet()) {
                if (entry.getValue() == user.uid) {
                    Object[] device = devices.getOrDefault(entry.getKey(), new Object[] {"", 0L});
                    list.add(map("duuid", entry.getKey().substring(0, 8), "dn", device[0], "tmstp", device[1]));
                }
            }
            return map("devs", list);
        });
        // ---- blacklist, 20 a page (pn from 1)
        endpoints.put("yxuser/getblc", (body, user) -> {
            List<Long> all = new ArrayList<>(user.blocked);
            int page = (int) Math.max(1, Json.toLong(body.get("pn"), 1));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
                User other = users.get(all.get(i));
                if (other != null) {
                    list.add(map("uid", other.uid, "tm", user.blockedAt.getOrDefault(other.uid, 0L), "tp", 0,
                            "pt", other.pt, "sig", other.sig));
                }
            }
            return map("ol", online.containsKey(user.uid), "ul", list);
        });
        endpoints.put("yxuser/schusrn", (body, user) -> {
            String un = Json.toStr(body.get("un")).trim();
            // tp 1 (fuzzy): the name is found in a user name or a nickname, in any case
            boolean fuzzy = Json.toLong(body.get("tp"), 0) == 1;
            String key = un.toLowerCase();
            List<Object> found = new ArrayList<>();
            for (User other : users.values()) {
                if (!un.isEmpty() && (other.un.equalsIgnoreCase(un)
                        || fuzzy && (other.un.toLowerCase().contains(key) || other.unk.toLowerCase().contains(key)))) {
                    found.add(userJson(other, user));
                }
            }
            for (Map<String, Object> bot : catalogueOf("bots")) {
                if (!un.isEmpty() && Json.toStr(bot.get("un")).equalsIgnoreCase(un)) {
                    found.add(bot);
                }
            }
            return map("ul", found);
        });
        // ---- password, email and phone binding
        endpoints.put("yxuser/verpas", (body, user) -> {
            checkPassword(user, body);
            return null;
        });
        endpoints.put("yxbind/bindpass", endpoints.get("yxuser/bindpas"));
        endpoints.put("yxuser/unbindpas", (body, user) -> {
            checkPassword(user, body);
            user.password = "";
            return null;
        });
        endpoints.put("yxuser/celbpas", (body, user) -> {
            user.password = "";
            return null;
        });
        endpoints.put("yxbind/checkbind", (body, user) -> map("eml", user.emailVerified ? user.email : "", "mid", user.mid));
        endpoints.put("yxbind/sendemail", (body, user) -> {
            user.pendingEmail = Json.toStr(body.get("em"));
            mailCode(user, user.pendingEmail);
            return null;
        });
        endpoints.put("yxuser/chmail", (body, user) -> {
            checkPassword(user, body);
            user.pendingEmail = Json.toStr(body.get("eml"));
            mailCode(user, user.pendingEmail);
            return null;
        });
        endpoints.put("yxuser/sendactmail", (body, user) -> {
            mailCode(user, user.pendingEmail.isEmpty() ? user.email : user.pendingEmail);
            return null;
        });
        endpoints.put("yxuser/verc", (body, user) -> {
            checkMailCode(user, body);
            if (!user.pendingEmail.isEmpty()) {
                user.email = user.pendingEmail;
                user.pendingEmail = "";
            }
            user.emailVerified = true;
            return null;
        });
        endpoints.put("yxuser/sendrcmail", (body, user) -> {
            if (!user.emailVerified) {
                throw new Refusal(1, "no email bound");
            }
            mailCode(user, user.email);
            return null;
        });
        open.add("yxuser/sendrcmailnolog");
        endpoints.put("yxuser/sendrcmailnolog", (body, user) -> {
            User known = byPhone(body);
            if (known == null || !known.emailVerified) {
                throw new Refusal(1, "no email bound");
            }
            mailCode(known, known.email);
            return null;
        });
        open.add("yxuser/vercwnlg");
        // a right recovery code logs in, so that a new password can be bound
        endpoints.put("yxuser/vercwnlg", (body, user) -> {
            User known = byPhone(body);
            if (known == null) {
                throw new Refusal(1, "phone not registered");
            }
            checkMailCode(known, body);
            return session(known, body);
        });
        endpoints.put("yxbind/send", (body, user) -> endpoints.get("yxsms/send").answer(body, user));
        endpoints.put("yxbind/chcod", (body, user) -> {
            checkCode(body);
            smsCodes.remove(phoneKey(body));
            User owner = byPhone(body);
            if (owner != null && owner != user) {
                throw new Refusal(1, "phone already registered");
            }
            user.cc = Json.toStr(body.get("cc"));
            user.mid = Json.toStr(body.get("mid"));
            return null;
        });
        endpoints.put("yxbind/rsgesture", (body, user) -> {
            user.settings.remove("gesture");
            return null;
        });
        endpoints.put("yxuser/reset", (body, user) -> {
            user.settings.clear();
            return null;
        });
        // ---- per-chat settings are kept like the others
        endpoints.put("yxcht/setp", endpoints.get("yxuser/edset"));
        // a private chat's self-destruct mode ("esd", 1 on): both users' chats get its notice (105 on, 106 off)
        endpoints.put("yxprirm/change", (body, user) -> {
            if (body.containsKey("esd")) {
                destructModeNotice(user, require(Json.toLong(body.get("fuid"), -1)), body.get("esd"), 0);
            }
            return endpoints.get("yxuser/edset").answer(body, user);
        });
        // a secured room's ("srid") self-destruct mode: both users' secured chats get its notice
        endpoints.put("yxscrom/change", (body, user) -> {
            long rid = Json.toLong(body.get("srid"), -1);
            long[] room = securedRooms.get(rid);
            if (body.containsKey("esd") && room != null) {
                destructModeNotice(user, require(room[0] == user.uid ? room[1] : room[0]), body.get("esd"), rid);
            }
            return endpoints.get("yxuser/edset").answer(body, user);
        });
        // ---- reports and logs are recorded
        Endpoint record = (body, user) -> {
            Map<String, Object> entry = new LinkedHashMap<>(body);
            entry.remove("tk");
            entry.put("uid", user.uid);
            feedback.add(entry);
            return null;
        };
        for (String tag : new String[] {"yxar/rp", "yxsrv/confl", "yxrpt/newsrtl", "game/addclick"}) {
            endpoints.put(tag, record);
        }
    }

    /**
     * A line of the balance detail of user: the change, what moved it (action, as the balance list reads it: 3 a
     * transfer, 4 a red packet paid, 5 one received, 6 a transfer sent back), the other side and the time in seconds.
     */
    private void detail(User user, User other, long change, int action, String time, String recordId) {
        user.details.add(map("id", (long) user.details.size() + 1, "from_user_id", change < 0 ? user.uid : other.uid,
                "from_account_id", change < 0 ? user.uid : other.uid, "to_user_id", change < 0 ? other.uid : user.uid,
                "to_account_id", change < 0 ? other.uid : user.uid, "action", action, "sub_action", 0,
                "before_balance", user.balance - change, "after_balance", user.balance, "remark", "",
                "create_time", seconds(time), "record_id", recordId));
    }

    /** A time in milliseconds as the wallet's lists read it, in seconds. */
    private static String seconds(String millis) {
        return String.valueOf(Long.parseLong(millis) / 1000);
    }

    /** A page of list, newest first, after the id last_id (0 = from the start), page_size long. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, Object> body) {
        List<Map<String, Object>> newest = new ArrayList<>(list);
        java.util.Collections.reverse(newest);
        long last = Json.toLong(body.get("last_id"), 0);
        int size = (int) Json.toLong(body.get("page_size"), 20);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : newest) {
            if ((last <= 0 || Json.toLong(item.get("id"), 0) < last) && out.size() < size) {
                out.add(item);
            }
        }
        return out;
    }

    private Map<String, Object> transfer(Map<String, Object> body, User user) {
        for (Map<String, Object> record : transfers) {
            if (record.get("id").equals(Json.toStr(body.get("trans_no")))
                    && (Json.toLong(record.get("uid"), 0) == user.uid || Json.toLong(record.get("touid"), 0) == user.uid)) {
                return record;
            }
        }
        throw new Refusal(1, "no such transfer");
    }

    /** A transfer message (msgtp 20) from one user to the other, with its content: both are told in their chat. */
    private void transferMessage(User from, User to, String uuid, Map<String, Object> content, String now) {
        Map<String, Object> message = map("mstuid", to.uid, "rmtp", 1, "msgtp", 20, "uuid", uuid, "msg", Json.write(content),
                "msuid", from.uid, "unk", from.unk, "msusig", from.sig, "tmstp", Long.parseLong(now), "mscs", nextMessageId++);
        deliver(to, "TM", message);
        deliver(from, "TM", message);
    }

    /** A transfer as its receipt screen reads it: the list's status 1-5 there is 101-105. */
    private static Map<String, Object> receipt(Map<String, Object> record) {
        Map<String, Object> out = new LinkedHashMap<>(record);
        out.put("status", 100 + Json.toLong(record.get("status"), 0));
        return out;
    }

    private void defineWalletEndpoints() {
        String v1 = "wallet/api/client/v1/";
        endpoints.put(v1 + "card/add", (body, user) -> {
            Map<String, Object> card = map("id", (long) user.cards.size() + 1, "bank_name", Json.toStr(body.get("bank_name")),
                    "name", Json.toStr(body.get("user_name")), "number", Json.toStr(body.get("user_account")),
                    "type", Json.toStr(body.get("card_type")), "sub_branch", Json.toStr(body.get("sub_branch")),
                    "bank_code", Json.toStr(body.get("bank_code")), "telephone", Json.toStr(body.get("telephone")));
            user.cards.add(card);
            return map("card", card);
        });
        endpoints.put(v1 + "card/del", (body, user) -> {
            if (!user.cards.removeIf(card -> Json.toLong(card.get("id"), 0) == Json.toLong(body.get("card_id"), -1))) {
                throw new Refusal(1, "no such card");
            }
            return null;
        });
        endpoints.put(v1 + "card/get", (body, user) -> {
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> card : user.cards) {
                if (!body.containsKey("card_type") || Json.toStr(body.get("card_type")).equals(card.get("type"))) {
                    cards.add(card);
                }
            }
            return map("account", account(user), "cards", cards);
        });
        endpoints.put(v1 + "account/mod_pwd", (body, user) -> {
            if (!user.payPassword.equals(Json.toStr(body.get("oldpwd")))) {
                throw new Refusal(10017, "pay password wrong");
            }
            user.payPassword = Json.toStr(body.get("password"));
            return null;
        });
        endpoints.put(v1 + "account/del_order_record", (body, user) -> {
            // type 3 names a balance line by its id, the others an order by its record
            String key = "3".equals(Json.toStr(body.get("type"))) ? "id" : "record_id";
            user.details.removeIf(detail -> Json.toStr(detail.get(key)).equals(Json.toStr(body.get("order_id"))));
            return null;
        });
        endpoints.put(v1 + "financial/get", (body, user) -> map("details", page(user.details, body)));
        // withdrawals are billing and never made, so there are no records
        endpoints.put(v1 + "cash/get", (body, user) -> map("records", new ArrayList<>()));
        endpoints.put(v1 + "trans/get_page", (body, user) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> record : transfers) {
                if (Json.toLong(record.get("uid"), 0) == user.uid || Json.toLong(record.get("touid"), 0) == user.uid) {
                    mine.add(record);
                }
            }
            return map("records", page(mine, body));
        });
        endpoints.put(v1 + "trans/get", (body, user) -> map("record", receipt(transfer(body, user))));
        endpoints.put(v1 + "trans/reagain", (body, user) -> {
            transfer(body, user);
            return null;
        });
        // the receiver takes a waiting transfer (ack "true", status 2) or sends it back (status 3)
        endpoints.put(v1 + "trans/receipt", (body, user) -> {
            Map<String, Object> record = transfer(body, user);
            if (Json.toLong(record.get("touid"), 0) != user.uid || Json.toLong(record.get("status"), 0) != 1) {
                throw new Refusal(10044, "transfer not waiting");
            }
            boolean taken = "true".equals(Json.toStr(body.get("ack")));
            User sender = require(Json.toLong(record.get("uid"), -1));
            User to = taken ? user : sender;
            long amount = Json.toLong(record.get("amount"), 0);
            String now = String.valueOf(System.currentTimeMillis());
            to.balance += amount;
            detail(to, taken ? sender : user, amount, taken ? 3 : 6, now, Json.toStr(record.get("id")));
            record.put("status", taken ? 2 : 3);
            record.put("recv_time", now);
            record.put("receive_time", Long.parseLong(now));
            // the receiver's reply (TFRESP) to the transfer: 102 taken, 103 sent back
            transferMessage(user, sender, "transfer-reply-" + record.get("id"), map("TFRESP", map("trans_no", record.get("id"),
                    "status", String.valueOf(taken ? 102 : 103), "recv_time", now, "msg", "", "amount", String.valueOf(amount))), now);
            return map("record", receipt(record));
        });
        // the payment channels and customer services an operator set up, none at first
        endpoints.put(v1 + "channel/get", (body, user) -> {
            StringBuilder platforms = new StringBuilder();
            for (Map<String, Object> channel : catalogueOf("channels")) {
                if (Json.toStr(channel.get("type")).equals(Json.toStr(body.get("type")))) {
                    platforms.append(platforms.length() == 0 ? "" : ",").append(Json.toStr(channel.get("platform")));
                }
            }
            return map("platforms", platforms.toString());
        });
        endpoints.put(v1 + "customer_services/get", (body, user) -> map("cservices", catalogueOf("customer_services")));
        endpoints.put(v1 + "config/get", (body, user) -> map("config", walletConfig));
        endpoints.put("yxuser/gwi", (body, user) -> {
            User owner = require(Json.toLong(body.get("user_id"), user.uid));
            return map("cl", map("account_id", String.valueOf(owner.uid), "uid", String.valueOf(owner.uid)));
        });
        // game payments are billing: a recharge order stays unpaid, a cash-out is refused
        endpoints.put("wallet/api/client/v2/game/recharge/create", (body, user) -> {
            long id = nextOrderId++;
            orders.put(id, map("order_id", id, "uid", user.uid, "amount", Json.toLong(body.get("amount"), 0), "status", 0));
            return map("platforms", "", "order_id", id);
        });
        endpoints.put("wallet/api/client/v2/game/cash/create", (body, user) -> {
            throw new Refusal(1, "withdrawal is not available");
        });
    }

    /** The wallet's limits (amounts in cents), a setting of the stand-in. */
    private final Map<String, Object> walletConfig = map("trans_timeout", 86400, "per_cash_fee", 200, "per_cash_up", 2500,
            "over_cash_rate", 1, "msrquota", 20000, "mscquota", 20000, "mstquota", 2000000, "mdcquota", 5000000,
            "mmcquota", 20000000, "mdtquota", 5000000, "mmtquota", 20000000, "sredquota", 20000);

    private List<Map<String, Object>> gamesFor(Map<String, Object> body) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> game : catalogueOf("games")) {
            if (!body.containsKey("platform") || !game.containsKey("platform")
                    || Json.toLong(game.get("platform"), -1) == Json.toLong(body.get("platform"), -1)) {
                out.add(game);
            }
        }
        return out;
    }

    private void defineCatalogueEndpoints() {
        endpoints.put("game/alist", (body, user) -> gamesFor(body));
        endpoints.put("game/glist", (body, user) -> {
            List<Map<String, Object>> all = gamesFor(body);
            int page = (int) Math.max(1, Json.toLong(body.get("page"), 1));
            return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 20), Math.min(all.size(), page * 20)));
        });
        endpoints.put("game/gameinfo", (body, user) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> game : catalogueOf("games")) {
                if (List.of(Json.toStr(body.get("app")).split(",")).contains(Json.toStr(game.get("app_id")))) {
                    out.add(game);
                }
            }
            return out;
        });
        endpoints.put("game/getinfobyhash", (body, user) -> {
            for (Map<String, Object> game : catalogueOf("games")) {
                if (Json.toStr(game.get("hash")).equals(Json.toStr(body.get("hash")))) {
                    return map("app_id", game.get("app_id"));
                }
            }
            throw new Refusal(1, "no such game");
        });
        endpoints.put("search/game", (body, user) -> {
            String kw = Json.toStr(body.get("kw")).trim().toLowerCase();
            List<Object> found = new ArrayList<>();
            List<Object> tests = new ArrayList<>();
            for (Map<String, Object> game : catalogueOf("games")) {
                if (!kw.isEmpty() && Json.toStr(game.get("game_name")).toLowerCase().contains(kw)) {
                    (Json.toLong(game.get("test"), 0) == 1 ? tests : found).add(game);
                }
            }
            return map("game", found, "test", tests);
        });
        // the app version published last when the asker runs another one, else ut 2 (no upgrade)
        open.add("yxsrv/getver");
        endpoints.put("yxsrv/getver", (body, user) -> {
            List<Map<String, Object>> published = catalogueOf("versions");
            Map<String, Object> latest = published.isEmpty() ? null : published.get(published.size() - 1);
            return latest == null || Json.toStr(latest.get("vn")).equals(Json.toStr(body.get("vn"))) ? map("ut", 2) : latest;
        });
        // each bot as a user's data comes: its name with the pinyin keys the client reads it with
        endpoints.put("yxbot/getpbl", (body, user) -> map("pbl", catalogueOf("bots").stream().map(bot -> {
            Map<String, Object> entry = map("py", "", "pys", "");
            entry.putAll(bot);
            return entry;
        }).toList()));
        endpoints.put("yxemt/getemtsl", (body, user) -> map("l", catalogueOf("emoticons")));
        endpoints.put("yxemt/getemi", (body, user) -> {
            for (Map<String, Object> pack : catalogueOf("emoticons")) {
                if (Json.toLong(pack.get("uid"), -1) == Json.toLong(body.get("ecid"), -2)) {
                    return pack;
                }
            }
            throw new Refusal(1, "no such emoticon pack");
        });
    }

    private void defineGroupExtraEndpoints() {
        // join by an invite link: the reply is the group with its members
        endpoints.put("yxrommb/adj", (body, user) -> {
            long[] target = sharedBy(body, "hash");
            Group group = groups.get(target[1]);
            if (target[0] != GROUP_CHAT || group == null) {
                throw new Refusal(1002, "no such group");
            }
            if (!group.joinable) {
                throw new Refusal(8, "the group lets nobody join by link");
            }
            if (group.members.add(user.uid)) {
                membersChanged(group, user, 101, List.of(user.uid));
            }
            List<Object> members = new ArrayList<>();
            for (long uid : group.members) {
                User member = users.get(uid);
                members.add(map("uid", uid, "tp", 0, "unk", member.unk, "rmk", group.remarks.getOrDefault(uid, ""),
                        "pt", member.pt));
            }
            return map("rid", group.rid, "frc", false, "en", true, "ul", members);
        });
        endpoints.put("yxroom/edtromij", (body, user) -> {
            Group group = group(body, user, true);
            group.joinable = Json.toLong(body.get("eijr"), 0) == 1;
            roomChanged(group, user, 2);
            return null;
        });
        // mute ("ban" true) or unmute a member
        endpoints.put("yxrommb/distb", (body, user) -> {
            Group group = group(body, user, true);
            long target = Json.toLong(body.get("tuid"), -1);
            if (!group.members.contains(target) || target == group.owner) {
                throw new Refusal(1003, "cannot mute this member");
            }
            if (Boolean.parseBoolean(Json.toStr(body.get("ban"))) || Json.toLong(body.get("ban"), 0) == 1) {
                group.muted.put(target, System.currentTimeMillis());
            } else {
                group.muted.remove(target);
            }
            return null;
        });
        endpoints.put("yxrommb/entb", (body, user) -> {
            group(body, user, true).muted.remove(Json.toLong(body.get("tuid"), -1));
            return null;
        });
        // the group's music: kept and handed back
        endpoints.put("yxroom/chgmusr", (body, user) -> {
            Group group = group(body, user, true);
            group.music = body.getOrDefault("mus", "");
            return map("rid", group.rid, "mus", group.music);
        });
        endpoints.put("yxrommb/stmk", (body, user) -> {
            group(body, user, false).remarks.put(user.uid, Json.toStr(body.get("rmk")));
            return null;
        });
        // certification: nobody is certified on the stand-in
        endpoints.put("yxcer/rci", (body, user) -> map("l", new ArrayList<>()));
        endpoints.put("yxcer/uci", (body, user) -> map("l", new ArrayList<>()));
        endpoints.put("yxcht/getbackg", (body, user) -> map("bg", catalogueOf("backgrounds")));
        // risk control lists: none is kept, so the client's checksum stands
        endpoints.put("rm/rs", (body, user) -> map("rcslchksm", Json.toStr(body.get("rcslchksm")), "rcsldiff", false,
                "rmsl", new ArrayList<>(), "rmutp", map(), "rcsl", new ArrayList<>()));
        // log-in of another device by its QR code ("hash"; the waiting desktop client is a test's
        // desktopLogin()): tp 1 scans it and answers the seconds it stays valid ("et"); 2 confirms
        // and 3 cancels the login that the same user scanned
        endpoints.put("yxauthlg/authwqrc", (body, user) -> {
            Object[] login = desktopLogins.get(Json.toStr(body.get("hash")));
            long left = login == null ? 0 : ((long) login[2] - System.currentTimeMillis()) / 1000;
            long tp = Json.toLong(body.get("tp"), 0);
            boolean scannedByUser = login != null && "scanned".equals(login[0]) && login[1].equals(user.uid);
            if (left <= 0 || tp < 1 || tp > 3 || !(scannedByUser || tp == 1 && "waiting".equals(login[0]))) {
                throw new Refusal(1, "qr code invalid or expired");
            }
            login[0] = new String[] {"scanned", "confirmed", "cancelled"}[(int) tp - 1];
            login[1] = user.uid;
            return map("et", left);
        });
        // SMS codes by user id (wallet): "0" accepted, "7" wrong, "6" expired after ten minutes
        endpoints.put("smsverify/api/sendvcodebyuid", (body, user) -> {
            User owner = require(Json.toLong(body.get("userid"), user.uid));
            // the wallet's code screen (ForgetPayPswActivity) takes codes of five characters or more
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(owner.cc + "-" + owner.mid, code);
            smsTimes.put(owner.cc + "-" + owner.mid, System.currentTimeMillis());
            log("SMS code for " + owner.cc + "-" + owner.mid + ": " + code);
            return map("code", "0", "msg", "");
        });
        endpoints.put("smsverify/api/checkvcodebyuid", (body, user) -> {
            User owner = require(Json.toLong(body.get("userid"), user.uid));
            String key = owner.cc + "-" + owner.mid;
            String sent = smsCodes.get(key);
            if (sent == null || !sent.equals(Json.toStr(body.get("vcode")))) {
                return map("code", "7", "msg", "verification code wrong");
            }
            if (System.currentTimeMillis() - smsTimes.getOrDefault(key, 0L) > 10 * 60 * 1000) {
                return map("code", "6", "msg", "verification code expired");
            }
            return map("code", "0", "msg", "");
        });
        // virtual numbers are sold: an order stays unpaid, so no number is ever issued
        endpoints.put("yxvir/code", (body, user) -> map("imgs", catalogueOf("countries")));
        endpoints.put("yxvir/gcode", (body, user) -> {
            long id = nextOrderId++;
            orders.put(id, map("order_id", id, "uid", user == null ? 0 : user.uid, "number", Json.toStr(body.get("number")),
                    "status", 0));
            return map("tk", String.valueOf(id));
        });
        endpoints.put("yxvir/ucode", (body, user) -> {
            long id = Json.toLong(body.get("oid"), -1);
            if (Json.toLong(body.get("cancel"), 0) == 1) {
                orders.remove(id);
                return null;
            }
            throw new Refusal(1, "order not paid");
        });
        endpoints.put("yxvir/number", (body, user) -> {
            throw new Refusal(1, "no virtual number is paid for");
        });
        endpoints.put("yxvir/bcode", (body, user) -> {
            throw new Refusal(1, "no virtual number is paid for");
        });
        for (String tag : new String[] {"yxvir/code", "yxvir/gcode", "yxvir/ucode", "yxvir/number", "yxvir/bcode"}) {
            open.add(tag);
        }
    }

    /** Friend applications and the wallet's red packets and their limits. */
    private void defineApplicationEndpoints() {
        // an application to tuid with a greeting (msg), how the user was found (fc) and a remark;
        // code 30: already friends
        endpoints.put("yxct/app", (body, user) -> {
            User to = require(Json.toLong(body.get("tuid"), -1));
            if (user.friends.contains(to.uid)) {
                throw new Refusal(30, "already friends");
            }
            Application application = new Application();
            application.aid = nextAid++;
            application.from = user.uid;
            application.to = to.uid;
            application.msg = Json.toStr(body.get("msg"));
            application.fc = (int) Json.toLong(body.get("fc"), -1);
            application.rmk = Json.toStr(body.get("rmk"));
            applications.put(application.aid, application);
            deliverLive(to.uid, "ICH", map("", 6)); // the recipient's requests changed
            return map("aid", application.aid);
        });
        // the applications to the user, one entry per applicant with its messages, 20 entries a
        // page (pn from 1); code 27: no more pages
        endpoints.put("yxct/getapl", (body, user) -> {
            Map<Long, Map<String, Object>> byApplicant = new LinkedHashMap<>();
            for (Application application : applications.values()) {
                if (application.to != user.uid) {
                    continue;
                }
                User from = users.get(application.from);
                if (from == null) {
                    continue;
                }
                Map<String, Object> entry = byApplicant.computeIfAbsent(from.uid, k -> map("fuid", from.uid,
                        "unk", from.unk, "pt", from.pt, "sig", from.sig, "res", 0, "msg", new ArrayList<Object>()));
                entry.put("res", application.state);
                @SuppressWarnings("unchecked")
                List<Object> messages = (List<Object>) entry.get("msg");
                messages.add(map("aid", application.aid, "fuid", from.uid, "msg", application.msg, "fc", application.fc));
            }
            List<Map<String, Object>> all = new ArrayList<>(byApplicant.values());
            int page = (int) Math.max(1, Json.toLong(body.get("pn"), 1));
            int pages = Math.max(1, (all.size() + 19) / 20);
            if (page > pages || (page > 1 && all.isEmpty())) {
                throw new Refusal(27, "no more applications");
            }
            return map("topg", pages, "mepg", page,
                    "ul", new ArrayList<>(all.subList((page - 1) * 20, Math.min(all.size(), page * 20))));
        });
        // address-book matching: mids [{n: name, m: number}] -> "u", the registered users among them,
        // and "py", each name's spelling for sorting (names are taken as written: no pinyin table here)
        endpoints.put("yxct/mtch", (body, user) -> {
            List<Object> matched = new ArrayList<>();
            List<Object> spellings = new ArrayList<>();
            Object mids = body.get("mids");
            for (Object item : mids instanceof List ? (List<?>) mids : new ArrayList<>()) {
                if (!(item instanceof Map)) {
                    continue;
                }
                String name = Json.toStr(((Map<?, ?>) item).get("n"));
                String number = Json.toStr(((Map<?, ?>) item).get("m")).replaceAll("[^0-9]", "");
                String spelling = name.toLowerCase();
                spellings.add(map("n", name, "p", spelling, "ps", spelling.isEmpty() ? "" : spelling.substring(0, 1)));
                for (User other : users.values()) {
                    if (!number.isEmpty() && number.equals(other.mid.replaceAll("[^0-9]", ""))) {
                        Map<String, Object> found = userJson(other, user);
                        found.put("m", Json.toStr(((Map<?, ?>) item).get("m")));
                        matched.add(found);
                    }
                }
            }
            return map("u", matched, "py", spellings);
        });
        // the user's remark (a name of their own) for a contact
        endpoints.put("yxct/rmk", (body, user) -> {
            long contact = require(Json.toLong(body.get("fuid"), -1)).uid;
            user.remarks.put(contact, Json.toStr(body.get("rmk")));
            return null;
        });
        // one plain theme is published from the start: the red packet screen sends only with a cover picked
        catalogueOf("redpacket_themes").add(map("id", 1, "name", "Classic", "zip", "", "remark", "Best wishes", "update_time", 0));
        endpoints.put("wallet/api/client/v1/redpktsubject/getall", (body, user) -> catalogueOf("redpacket_themes"));
        endpoints.put("yxct/delapl", (body, user) -> {
            long from = Json.toLong(body.get("fuid"), -1);
            applications.values().removeIf(application -> application.to == user.uid && application.from == from);
            return null;
        });
        String v1 = "wallet/api/client/v1/";
        endpoints.put(v1 + "redpktcfg/get", (body, user) -> map("max_wording_length", redPacketWordingLength));
        // red packets: paid from the sender's balance, then grabbed share by share
        endpoints.put(v1 + "redpkt/send", this::sendRedPacket);
        endpoints.put(v1 + "redpkt/recv", (body, user) -> {
            RedPacket packet = redPacket(body);
            if (packet.group ? !groups.containsKey(packet.to) || !groups.get(packet.to).members.contains(user.uid)
                    : packet.to != user.uid) {
                throw new Refusal(1, "not a receiver of this red packet");
            }
            if (grabbed(packet, user.uid)) {
                throw new Refusal(1, "red packet already grabbed");
            }
            if (packet.shares.isEmpty()) {
                throw new Refusal(1, "red packet is empty");
            }
            long amount = packet.shares.remove(0);
            String now = String.valueOf(System.currentTimeMillis());
            user.balance += amount;
            packet.records.add(map("id", (long) packet.records.size() + 1, "user_id", user.uid, "amount", amount,
                    "time", Long.parseLong(seconds(now))));
            detail(user, users.get(packet.sender), amount, 5, now, packet.id);
            return map("red_packet_id", packet.id, "amount", amount, "balance", user.balance);
        });
        endpoints.put(v1 + "redpkt/get", (body, user) -> {
            RedPacket packet = redPacket(body);
            Map<String, Object> data = redPacketJson(packet);
            long begin = Json.toLong(body.get("begin_id"), 0);
            int size = (int) Json.toLong(body.get("page_size"), 20);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : packet.records) {
                if (Json.toLong(record.get("id"), 0) > begin && records.size() < size) {
                    records.add(luck(packet, record));
                }
            }
            data.put("records", records);
            return data;
        });
        // the user's red packets, sent or grabbed, with the sender's name and what the user took
        Endpoint redPackets = (body, user) -> {
            List<Object> mine = new ArrayList<>();
            for (RedPacket packet : this.redPackets.values()) {
                if (packet.sender == user.uid || grabbed(packet, user.uid)) {
                    Map<String, Object> json = redPacketJson(packet);
                    json.put("nick_name", users.get(packet.sender).unk);
                    json.put("recv_amount", packet.records.stream().filter(record -> Json.toLong(record.get("user_id"), 0) == user.uid)
                            .mapToLong(record -> Json.toLong(record.get("amount"), 0)).sum());
                    mine.add(json);
                }
            }
            return map("records", mine);
        };
        endpoints.put(v1 + "redpkt/gets", redPackets);
        endpoints.put("yxhb/gets", redPackets);
        // money records are the balance details; QR-code payments are billing and never made
        endpoints.put(v1 + "money/get", (body, user) -> map("details", page(user.details, body)));
        endpoints.put(v1 + "money/get_one", (body, user) -> {
            for (Map<String, Object> detail : user.details) {
                if (Json.toStr(detail.get("record_id")).equals(Json.toStr(body.get("record_id")))) {
                    return map("detail", detail);
                }
            }
            throw new Refusal(1, "no such record");
        });
        endpoints.put(v1 + "record/qrcode/bill/get", (body, user) -> map("records", new ArrayList<>()));
        endpoints.put(v1 + "account/qrcode/pay", (body, user) -> {
            throw new Refusal(1, "payment is not available");
        });
        // chat history is not kept once delivered: the messages still waiting for the user
        endpoints.put("yxcht/getcl", (body, user) -> map("msgs", new ArrayList<>(user.pending)));
        endpoints.put(v1 + "redpktlv/getbylv", (body, user) -> redPacketLimits);
    }

    /**
     * A red packet: private (mode 0, one share for the user to), fixed (mode 1: number shares of
     * amount each) or random (mode 2: amount split at random, at least one cent a share) for the
     * members of the group to. The pay password is checked and the sender's balance pays it.
     */
    private Object sendRedPacket(Map<String, Object> body, User user) {
        if (user.payPassword.isEmpty() || !user.payPassword.equals(Json.toStr(body.get("password")))) {
            throw new Refusal(10017, "pay password wrong");
        }
        RedPacket packet = new RedPacket();
        packet.mode = (int) Json.toLong(body.get("mode"), 0);
        packet.group = Json.toLong(body.get("type"), 1) == 2;
        packet.to = Json.toLong(body.get(packet.group ? "group_id" : "to_user_id"), -1);
        int number = packet.group ? (int) Json.toLong(body.get("number"), 0) : 1;
        long amount = Json.toLong(body.get("amount"), 0);
        long total = packet.mode == 1 ? amount * number : amount;
        if (packet.group ? !groups.containsKey(packet.to) || !groups.get(packet.to).members.contains(user.uid)
                : !users.containsKey(packet.to)) {
            throw new Refusal(1, "no such receiver");
        }
        if (number <= 0 || number > (int) redPacketLimits.get("max_count") || amount <= 0 || total < number) {
            throw new Refusal(5, "bad amount or number");
        }
        if (total > user.balance) {
            throw new Refusal(10014, "balance too low");
        }
        user.balance -= total;
        long left = total;
        for (int i = number; i > 0; i--) {
            long share = packet.mode == 2 && i > 1 ? 1 + (long) (random.nextDouble() * (2 * left / i - 1)) : left / i;
            packet.shares.add(share);
            left -= share;
        }
        packet.id = String.valueOf(redPackets.size() + 1);
        packet.sender = user.uid;
        packet.total = total;
        packet.wording = Json.toStr(body.get("wording"));
        packet.subject = Json.toLong(body.get("subject_id"), 0);
        packet.created = System.currentTimeMillis();
        redPackets.put(packet.id, packet);
        detail(user, packet.group ? user : users.get(packet.to), -total, 4, String.valueOf(packet.created), packet.id);
        redPacketMessage(user, packet, Json.toStr(body.get("to_nick_name")));
        return map("red_packet_id", packet.id, "balance", user.balance);
    }

    /**
     * The packet's message in its chat (msgtp 22: RedPacketNotify, kind 301 waiting to be opened, its
     * wording in Base64 as wallet messages carry remarks): to the sender and the receiver, or kept with
     * the group's messages and sent to every member.
     */
    private void redPacketMessage(User from, RedPacket packet, String receiverName) {
        Map<String, Object> notify = map("red_id", packet.id, "kind", 301, "sender_uid", String.valueOf(from.uid),
                "sender_nick_name", from.unk, "receiver_uid", packet.group ? "" : String.valueOf(packet.to),
                "receiver_nick_name", receiverName, "subject_id", String.valueOf(packet.subject),
                "remark", Base64.getEncoder().encodeToString(packet.wording.getBytes(StandardCharsets.UTF_8)),
                "created_at", String.valueOf(packet.created), "timeout_at", String.valueOf(packet.created + 86400000L));
        Map<String, Object> message = map(packet.group ? "msrid" : "mstuid", packet.to, "rmtp", packet.group ? GROUP_CHAT : 1,
                "msgtp", 22, "uuid", "redpacket-" + packet.id, "msg", Json.write(map("RedPacketNotify", notify, "action", 301)),
                "msuid", from.uid, "unk", from.unk, "msusig", from.sig, "tmstp", packet.created, "mscs", nextMessageId++);
        Collection<Long> to = packet.group ? groups.get(packet.to).members : List.of(packet.to, from.uid);
        if (packet.group) {
            groups.get(packet.to).history.add(message);
        }
        for (long uid : to) {
            deliver(users.get(uid), "TM", message);
        }
    }

    private RedPacket redPacket(Map<String, Object> body) {
        RedPacket packet = redPackets.get(Json.toStr(body.get("red_packet_id")));
        if (packet == null) {
            throw new Refusal(1, "no such red packet");
        }
        return packet;
    }

    private static boolean grabbed(RedPacket packet, long uid) {
        return packet.records.stream().anyMatch(record -> Json.toLong(record.get("user_id"), 0) == uid);
    }

    /** A packet as the app reads it: status 2 and kind 303 once every share is taken, else 1 and 301. */
    private Map<String, Object> redPacketJson(RedPacket packet) {
        boolean finished = packet.shares.isEmpty();
        return map("id", packet.id, "red_packet_id", packet.id, "sender_id", packet.sender, "mode", packet.mode,
                packet.group ? "group_id" : "to_user_id", packet.to, "amount", packet.total,
                "number", packet.records.size() + packet.shares.size(), "remain_number", packet.shares.size(),
                "wording", packet.wording, "subject_id", packet.subject, "create_time", packet.created / 1000,
                "status", finished ? 2 : 1, "kind", finished ? 303 : 301);
    }

    /** A receive record; once a random packet is finished its largest share is the best luck, its smallest the worst. */
    private static Map<String, Object> luck(RedPacket packet, Map<String, Object> record) {
        Map<String, Object> out = new LinkedHashMap<>(record);
        if (packet.mode == 2 && packet.shares.isEmpty() && packet.records.size() > 1) {
            long amount = Json.toLong(record.get("amount"), 0);
            long best = 0;
            long worst = Long.MAX_VALUE;
            for (Map<String, Object> other : packet.records) {
                best = Math.max(best, Json.toLong(other.get("amount"), 0));
                worst = Math.min(worst, Json.toLong(other.get("amount"), 0));
            }
            out.put("best_luck", amount == best ? 1 : 0);
            out.put("worst_luck", amount == worst ? 1 : 0);
        }
        return out;
    }

    /** The red packet limits (amounts in cents, the same for every level) and greeting length: settings. */
    private final int redPacketWordingLength = 60;
    private final Map<String, Object> redPacketLimits = map("max_private_amount", 20000, "max_random_single_amount", 20000,
            "max_fixed_single_amount", 20000, "max_total_amount", 2000000, "max_count", 100);

    // ------------------------------------------------------------------ long connection

    /** One client connection: frames are lines of UTF-8 json. */
    private final class Link {
        final Socket socket;
        final OutputStream out;
        long uid = -1;
        String token;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(String label, Map<String, Object> params) {
            byte[] frame = (Json.write(map(label, params)) + "\n").getBytes(StandardCharsets.UTF_8);
            synchronized (out) {
                try {
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLinks() {
        while (!socketServer.isClosed()) {
            try {
                Socket socket = socketServer.accept();
                Link link = new Link(socket);
                Thread reader = new Thread(() -> readLink(link), "standin-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (!socketServer.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void readLink(Link link) {
        try {
            InputStream in = link.socket.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                String text = new String(line.toByteArray(), StandardCharsets.UTF_8).trim();
                line.reset();
                if (!text.isEmpty()) {
                    onFrame(link, text);
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (link.uid > 0) {
                List<Link> links = online.get(link.uid);
                if (links != null) {
                    links.remove(link);
                    if (links.isEmpty()) {
                        online.remove(link.uid);
                    }
                }
            }
            link.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void onFrame(Link link, String text) {
        Map<String, Object> frame;
        try {
            frame = Json.parseObject(text);
        } catch (RuntimeException e) {
            log("unreadable frame: " + text);
            return;
        }
        if (frame.isEmpty()) {
            return;
        }
        String label = frame.keySet().iterator().next();
        Object value = frame.get(label);
        Map<String, Object> params = value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
        log("frame " + label + " from " + link.uid);
        if ("AUTH".equals(label)) {
            authenticate(link, params);
            return;
        }
        if (link.uid < 0) {
            link.send("AUTH", map("r", 2, "m", "not authenticated"));
            return;
        }
        synchronized (this) {
            switch (label) {
                case "TM":
                    chat(link, params);
                    break;
                case "HM":
                    if (rooms(params).isEmpty()) {
                        sync(link);
                    } else {
                        roomSync(link, rooms(params));
                    }
                    break;
                case "CLH":
                    clearHistory(link, params);
                    break;
                case "PDMSGCFM":
                    confirmDelivered(link, params);
                    break;
                case "DLM":
                    recall(link, params);
                    break;
                default:
                    relay(link, label, params);
            }
        }
    }

    private void authenticate(Link link, Map<String, Object> params) {
        User user;
        synchronized (this) {
            user = userOf(Json.toStr(params.get("tk")));
        }
        if (user == null || user.uid != Json.toLong(params.get("uid"), -1)) {
            link.send("AUTH", map("r", 1, "m", "token invalid"));
            link.close();
            return;
        }
        link.uid = user.uid;
        link.token = Json.toStr(params.get("tk"));
        online.computeIfAbsent(user.uid, k -> new CopyOnWriteArrayList<>()).add(link);
        link.send("AUTH", map("r", 0, "uid", user.uid));
        // the session's user data (UVD) follows; the stand-in keeps no chat listed in it
        link.send("UVD", new LinkedHashMap<>());
    }

    /**
     * A chat message: to the group msrid when rmtp is the group type (or only msrid is given),
     * else to the user mstuid. The server adds the sender, its nickname and the time, confirms
     * with SCF and delivers to every recipient and back to the sender's devices, now or at their
     * next sync. The SCF frame names the chat (rmtp, mstuid or msrid) and carries a result code
     * (under "") only when it refuses.
     */
    private void chat(Link link, Map<String, Object> params) {
        User sender = users.get(link.uid);
        long target = Json.toLong(params.get("mstuid"), -1);
        long rid = Json.toLong(params.get("msrid"), -1);
        Collection<Long> recipients;
        Group group = null;
        Map<String, Object> confirm = map("uuid", params.get("uuid"), "rmtp", params.get("rmtp"));
        if (Json.toLong(params.get("rmtp"), -1) == GROUP_CHAT || (target <= 0 && rid > 0)) {
            group = groups.get(rid);
            if (group == null || !group.members.contains(sender.uid)) {
                confirm.put("msrid", rid);
                confirm.put("", 1002);
                link.send("SCF", confirm);
                return;
            }
            if (group.allMuted && group.owner != sender.uid && !group.admins.contains(sender.uid)) {
                confirm.put("msrid", rid);
                confirm.put("", 8);
                link.send("SCF", confirm);
                return;
            }
            recipients = new ArrayList<>(group.members);
            recipients.remove(sender.uid);
            confirm.put("msrid", rid);
        } else {
            User to = users.get(target);
            confirm.put("mstuid", target);
            if (to == null || to.blocked.contains(sender.uid)) {
                confirm.put("", 1);
                link.send("SCF", confirm);
                return;
            }
            recipients = List.of(target);
        }
        Map<String, Object> message = new LinkedHashMap<>(params);
        message.put("msuid", sender.uid);
        message.put("unk", sender.unk);
        message.put("msusig", sender.sig);
        message.put("tmstp", System.currentTimeMillis());
        // the server's id of the message, its place in the chat, replaces the client's sequence
        message.put("mscs", nextMessageId++);
        confirm.put("mscs", message.get("mscs"));
        confirm.put("tmstp", message.get("tmstp"));
        link.send("SCF", confirm);
        if (group != null) {
            group.history.add(message);
        } else if (Json.toLong(params.get("rmtp"), -1) == SECURED_CHAT) {
            securedMessages.put(sender.uid + "/" + Json.toStr(params.get("uuid")), rid);
        }
        for (long uid : recipients) {
            deliver(users.get(uid), "TM", message);
        }
        // the sender's devices get it back, as sent (the chat with oneself has it already)
        if (!recipients.contains(sender.uid)) {
            deliver(sender, "TM", message);
        }
    }

    /**
     * The user switched a chat's self-destruct mode ("esd" 1 on): both users get its notice from the user (system
     * message, tp 105 on, 106 off), in their private chat, or in their secured room when one is given, whose
     * messages carry their text under "enct".
     */
    private void destructModeNotice(User user, User peer, Object esd, long securedRoom) {
        int tp = Json.toLong(esd, 0) == 1 ? 105 : 106;
        String text = Json.write(map("tp", tp));
        Map<String, Object> message = map("mstuid", peer.uid, "rmtp", securedRoom > 0 ? 3 : 1, "msgtp", 5, "tp", tp,
                "uuid", "notice-" + nextMessageId, "msg", securedRoom > 0 ? map("enct", text) : text, "msuid", user.uid,
                "unk", user.unk, "msusig", user.sig, "tmstp", System.currentTimeMillis(), "mscs", nextMessageId++);
        if (securedRoom > 0) {
            message.put("msrid", securedRoom);
        }
        deliver(peer, "TM", message);
        deliver(user, "TM", message);
    }

    /** Sends to every live link of the user, or keeps the frame until the user syncs. */
    private void deliver(User user, String label, Map<String, Object> params) {
        if (user == null) {
            return;
        }
        List<Link> links = online.get(user.uid);
        if (links == null || links.isEmpty()) {
            if ("TM".equals(label)) {
                user.pending.add(params);
            }
            return;
        }
        for (Link link : links) {
            link.send(label, params);
        }
    }

    /** The sync reply: the user and its friends under uich, groups under rich, then the messages kept meanwhile. */
    private void sync(Link link) {
        User user = users.get(link.uid);
        // the client lists the user first among its contacts and opens its cloud disk as the chat with it
        List<Object> contacts = new ArrayList<>();
        contacts.add(userJson(user, user));
        for (long uid : user.friends) {
            // a friend's entry names the friend's phone (country code and number, as text)
            Map<String, Object> friend = userJson(users.get(uid), user);
            friend.put("cc", users.get(uid).cc);
            friend.put("mid", users.get(uid).mid);
            contacts.add(friend);
        }
        List<Object> rooms = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.contains(user.uid)) {
                // this user's notifications of the group, as "dn" is sent: what is left of a time-limited mute
                long muteEnd = user.roomMutes.getOrDefault(group.rid, 0L);
                Map<String, Object> room = groupJson(group);
                room.put("dn", muteEnd <= 1 ? muteEnd : Math.max(0, muteEnd - System.currentTimeMillis()));
                rooms.add(room);
            }
        }
        link.send("HM", map("msuid", user.uid, "uich", map("", contacts), "rich", map("", rooms)));
        for (Map<String, Object> message : user.pending) {
            link.send("TM", message);
        }
        user.pending.clear();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rooms(Map<String, Object> params) {
        Object data = params.get("data");
        Object rmsg = data instanceof Map ? ((Map<String, Object>) data).get("rmsg") : null;
        Object cvs = rmsg instanceof Map ? ((Map<String, Object>) rmsg).get("cvs") : null;
        return cvs instanceof List ? (List<Object>) cvs : List.of();
    }

    /**
     * The sync of named rooms (data.rmsg.cvs = [{rid, tp, cs}]): for each group the user is in, an
     * HM whose "rich" section carries the group's messages after the cursor cs (all without one)
     * and after the user's cleared history, oldest first.
     */
    @SuppressWarnings("unchecked")
    private void roomSync(Link link, List<Object> rooms) {
        for (Object item : rooms) {
            Map<String, Object> room = item instanceof Map ? (Map<String, Object>) item : Map.of();
            Group group = groups.get(Json.toLong(room.get("rid"), -1));
            if (group == null || !group.members.contains(link.uid)) {
                continue;
            }
            long cursor = Math.max(Json.toLong(room.get("cs"), 0), group.clearedTo.getOrDefault(link.uid, 0L));
            List<Object> messages = new ArrayList<>();
            for (Map<String, Object> message : group.history) {
                if (Json.toLong(message.get("mscs"), 0) > cursor) {
                    messages.add(message);
                }
            }
            link.send("HM", map("msuid", link.uid, "rich", map("msgs", messages)));
        }
    }

    /**
     * CLH: the user clears a group's history up to the seq "referid" (all of it without one); its
     * room syncs leave those messages out. Nothing is answered or relayed.
     */
    private void clearHistory(Link link, Map<String, Object> params) {
        Group group = groups.get(Json.toLong(params.get("msrid"), -1));
        if (group != null && group.members.contains(link.uid)) {
            group.clearedTo.put(link.uid, Json.toLong(params.get("referid"), nextMessageId - 1));
        }
    }

    /** The app confirms a kept message arrived ("referuuid"): it is no longer kept for it. */
    private void confirmDelivered(Link link, Map<String, Object> params) {
        String uuid = Json.toStr(params.get("referuuid"));
        users.get(link.uid).pending.removeIf(message -> uuid.equals(Json.toStr(message.get("uuid"))));
    }

    /**
     * DLM of a group message by its sender (found by uuid among the groups' messages): a recall. The
     * group no longer keeps it (nor do the members it awaits), and the other members get the DLM with
     * the room (msrid), the removal's time (oprtcs) and its kind, a recall, under "" (read there as
     * the group chat type too). A recall in a private chat (DLM naming the other user, mstuid) reaches
     * that user as the recall push RCF, chat type 1 (private) under "", with the uuid, the sender (msuid)
     * and the other user (mstuid); a kept copy of it no longer awaits that user. The recall of a secured
     * message the stand-in relayed has chat type 3 (secured) and the message's room (msrid). Any other
     * DLM goes on as it is.
     */
    private void recall(Link link, Map<String, Object> params) {
        String uuid = Json.toStr(params.get("uuid"));
        for (Group group : groups.values()) {
            for (Map<String, Object> message : group.history) {
                if (uuid.equals(Json.toStr(message.get("uuid"))) && Json.toLong(message.get("msuid"), -1) == link.uid) {
                    group.history.remove(message);
                    for (long uid : group.members) {
                        users.get(uid).pending.removeIf(kept -> uuid.equals(Json.toStr(kept.get("uuid"))));
                    }
                    Map<String, Object> copy = new LinkedHashMap<>(params);
                    copy.put("msrid", group.rid);
                    copy.put("", 2);
                    copy.putIfAbsent("oprtcs", System.currentTimeMillis());
                    relay(link, "DLM", copy);
                    return;
                }
            }
        }
        User to = users.get(Json.toLong(params.get("mstuid"), -1));
        if (to != null) {
            to.pending.removeIf(kept -> uuid.equals(Json.toStr(kept.get("uuid"))) && Json.toLong(kept.get("msuid"), -1) == link.uid);
            Map<String, Object> copy = new LinkedHashMap<>(params);
            Object room = securedMessages.remove(link.uid + "/" + uuid);
            copy.put("", room == null ? 1 : SECURED_CHAT); // the private or secured chat type
            if (room != null) {
                copy.put("msrid", room);
            }
            relay(link, "RCF", copy);
            return;
        }
        relay(link, "DLM", params);
    }

    /**
     * Typing, receipts, calls and the like go on unchanged to the user or group they name. A
     * secured chat request (SRREQ) without a room gets one: the server numbers secured rooms.
     */
    private void relay(Link link, String label, Map<String, Object> params) {
        Map<String, Object> copy = new LinkedHashMap<>(params);
        copy.put("msuid", link.uid);
        if ("SRREQ".equals(label) && Json.toLong(params.get("rid"), 0) <= 0) {
            copy.put("rid", nextRid++);
        }
        if ("SRREQ".equals(label)) {
            securedRooms.put(Json.toLong(copy.get("rid"), 0), new long[] {link.uid, Json.toLong(params.get("mstuid"), -1)});
        }
        long target = Json.toLong(params.get("mstuid"), -1);
        long rid = Json.toLong(params.get("msrid"), -1);
        if (target > 0) {
            deliverLive(target, label, copy);
        } else if (rid > 0 && groups.containsKey(rid) && groups.get(rid).members.contains(link.uid)) {
            for (long uid : groups.get(rid).members) {
                if (uid != link.uid) {
                    deliverLive(uid, label, copy);
                }
            }
        } else {
            log("frame " + label + " names no recipient; dropped");
        }
    }

    private void deliverLive(long uid, String label, Map<String, Object> params) {
        List<Link> links = online.get(uid);
        if (links != null) {
            for (Link link : links) {
                link.send(label, params);
            }
        }
    }
}
