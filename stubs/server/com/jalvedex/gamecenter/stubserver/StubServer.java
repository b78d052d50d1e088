/*
 * A replacement of the app's API server, for tests and the start example. It listens on 127.0.0.1
 * on a free port and speaks the app's JSON protocol: POST {"header","body"} in,
 * {"Header":{"ErrCode","ErrMessage"},"Body"} out. It makes its own RSA key pair at start, issues
 * sessions as the app's CryptoHelper expects, and answers from stubs/server/catalogue.json and
 * from what earlier calls stored (see Catalogue). It also serves the icons, screenshots and APK
 * files that its answers name, with Range requests for resumed downloads.
 *
 *   StubServer s = StubServer.start();
 *   AppConfig.publicKey = s.publicKey();   // Base64 X.509, as AppConfig holds it
 *   ApiConfig.baseUrl = s.baseUrl();       // "http://127.0.0.1:PORT/"
 *   ...
 *   s.forgetSessions();                    // next call with a session token gets ErrCode 10
 *   s.holdApks(); ... s.releaseApks();     // APK bodies stop half way until released
 *   s.refuseApks(1);                       // the next APK request gets 503
 *   s.dropApks(1);                         // the next APK body breaks off half way
 *   s.close();
 */
package com.jalvedex.gamecenter.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class StubServer implements Closeable {
    /** The catalogue, relative to the project root (the working directory of tests and start). */
    public static final String CATALOGUE = "stubs/server/catalogue.json";

    /** ErrCodes: 0 ok, 1 bad request, 2 bad session token, 10 unknown session; Catalogue has more. */
    static final int ERR_BAD_REQUEST = 1;
    static final int ERR_BAD_TOKEN = 2;
    static final int ERR_SESSION = 10;

    private static final int SESSION_LENGTH = 18;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    /** One issued session: its 18 bytes S are what the client puts first in every later token. */
    static final class Session {
        final long deviceId;
        final long created = System.currentTimeMillis();
        long anonymousId;

        Session(long deviceId) {
            this.deviceId = deviceId;
        }

        String nickName() {
            return anonymousId == 0 ? "" : "游客" + anonymousId;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final KeyPair keys;
    private final Catalogue catalogue;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<Long, Long> anonymousIds = new HashMap<Long, Long>();
    private long nextAnonymousId = 100001;
    private int issued;
    /** APK transfers: a held body stops half way until the gate opens; refused ones get 503. */
    private volatile CountDownLatch apkGate;
    private int apkRefusals;
    private int apkDrops;
    private final List<String> apkRanges = new ArrayList<String>();

    private StubServer(Catalogue catalogue) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.catalogue = catalogue;
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                        handleApi(exchange);
                    } else {
                        handleFile(exchange);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", new byte[0]);
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with a fresh key pair and the catalogue's state. */
    public static StubServer start() throws IOException {
        return new StubServer(Catalogue.load(CATALOGUE));
    }

    /** The base URL for ApiConfig.baseUrl, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The public key for AppConfig.publicKey: Base64 (no line breaks) of its X.509 encoding. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Drops every issued session, so the next request with a session token gets ErrCode 10. */
    public synchronized void forgetSessions() {
        sessions.clear();
    }

    /** How many sessions sess/issue has issued since the start. */
    public synchronized int issuedSessions() {
        return issued;
    }

    /** From now on APK bodies stop after their first half until releaseApks(). */
    public void holdApks() {
        apkGate = new CountDownLatch(1);
    }

    /** Lets held APK bodies go on, and the next ones run through. */
    public void releaseApks() {
        CountDownLatch gate = apkGate;
        apkGate = null;
        if (gate != null) {
            gate.countDown();
        }
    }

    /** The next count APK requests are refused with 503. */
    public synchronized void refuseApks(int count) {
        apkRefusals = count;
    }

    /** The next count APK bodies break off half way: the connection closes. */
    public synchronized void dropApks(int count) {
        apkDrops = count;
    }

    /** The Range header (or "" without one) of each APK request so far. */
    public synchronized List<String> apkRanges() {
        return new ArrayList<String>(apkRanges);
    }

    @Override
    public void close() {
        releaseApks();
        http.stop(0);
        pool.shutdownNow();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject header;
        JSONObject body;
        try {
            JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            header = request.optJSONObject("header");
            body = request.optJSONObject("body");
        } catch (Exception e) {
            reply(exchange, ERR_BAD_REQUEST, "request is not JSON", new JSONObject());
            return;
        }
        if (header == null) {
            header = new JSONObject();
        }
        if (body == null) {
            body = new JSONObject();
        }
        boolean sess = path.equals("sess/issue") || path.equals("sess/query") || path.equals("sess/guest-login");
        if (!sess && !Catalogue.handles(path)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String token = header.optString("token", "");
        try {
            if (path.equals("sess/issue")) {
                reply(exchange, 0, "", issue(token));
                return;
            }
            // A request without a token (the client has no session yet) is served; a token that
            // names no issued session gets ErrCode 10, and the client renews its session.
            Session session = null;
            if (token.length() > 0) {
                session = lookup(token);
                if (session == null) {
                    throw new ApiError(ERR_SESSION, "unknown session");
                }
            }
            JSONObject answer;
            if (path.equals("sess/query")) {
                answer = query(session);
            } else if (path.equals("sess/guest-login")) {
                guestLogin(session);
                answer = new JSONObject();
            } else {
                answer = catalogue.answer(path, body, session == null ? "" : session.nickName(), baseUrl);
            }
            reply(exchange, 0, "", answer);
        } catch (ApiError e) {
            reply(exchange, e.code, e.getMessage(), new JSONObject());
        } catch (Exception e) {
            // A body field of the wrong type
            reply(exchange, ERR_BAD_REQUEST, String.valueOf(e.getMessage()), new JSONObject());
        }
    }

    /**
     * sess/issue. token = Base64(LE64(packageId) || RSA(M || MD5(LE64(packageId) || M))) with
     * M = LE64(seed) || LE64(deviceId) || aesKey(16) || aesIv(16), 48 bytes. The answer's SessionId is
     * Base64(AES/CBC/ISO10126(aesKey, aesIv, S || MD5(S))) for a new 18-byte session S.
     */
    private JSONObject issue(String token) throws Exception {
        byte[] block;
        try {
            byte[] raw = Base64.getMimeDecoder().decode(token);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] plain = rsa.doFinal(raw, 8, raw.length - 8);
            byte[] m = Arrays.copyOfRange(plain, 0, plain.length - 16);
            byte[] digest = md5(Arrays.copyOfRange(raw, 0, 8), m);
            if (m.length != 48 || !Arrays.equals(digest, Arrays.copyOfRange(plain, m.length, plain.length))) {
                throw new ApiError(ERR_BAD_TOKEN, "bad session token");
            }
            block = m;
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError(ERR_BAD_TOKEN, "bad session token");
        }
        long deviceId = 0;
        for (int i = 15; i >= 8; i--) {
            deviceId = (deviceId << 8) | (block[i] & 0xff);
        }
        byte[] s = new byte[SESSION_LENGTH];
        random.nextBytes(s);
        synchronized (this) {
            sessions.put(Base64.getEncoder().encodeToString(s), new Session(deviceId));
            issued++;
        }
        Cipher aes = Cipher.getInstance("AES/CBC/ISO10126Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block, 16, 16, "AES"),
                new IvParameterSpec(block, 32, 16));
        byte[] sessionId = aes.doFinal(concat(s, md5(s)));
        return new JSONObject().put("SessionId", Base64.getEncoder().encodeToString(sessionId));
    }

    /**
     * Other calls: token = Base64(S || AES(LE64(seed) || MD5(apiPath || S || LE64(seed)))). Only S is
     * read: it names the session.
     */
    private synchronized Session lookup(String token) {
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(token);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (raw.length < SESSION_LENGTH) {
            return null;
        }
        return sessions.get(Base64.getEncoder().encodeToString(Arrays.copyOf(raw, SESSION_LENGTH)));
    }

    private JSONObject query(Session session) throws Exception {
        if (session == null) {
            throw new ApiError(ERR_SESSION, "no session");
        }
        synchronized (this) {
            return new JSONObject()
                    .put("Authenticated", false)
                    .put("AnonymousId", session.anonymousId)
                    .put("Created", Catalogue.time(session.created))
                    .put("Expires", Catalogue.time(session.created + 30L * 24 * 3600 * 1000))
                    .put("NickName", session.nickName())
                    .put("AvatarUri", session.anonymousId == 0 ? "" : Catalogue.avatarUri(baseUrl, session.nickName()));
        }
    }

    /** Gives the session the anonymous id of its device (a new one for a new device). */
    private synchronized void guestLogin(Session session) {
        if (session == null) {
            return;
        }
        Long id = anonymousIds.get(session.deviceId);
        if (id == null) {
            id = nextAnonymousId++;
            anonymousIds.put(session.deviceId, id);
        }
        session.anonymousId = id;
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        byte[] data = catalogue.file(exchange.getRequestURI().getPath().substring(1));
        if (data == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String type = path.endsWith(".png") ? "image/png"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/vnd.android.package-archive";
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean apk = path.endsWith(".apk");
        if (apk) {
            synchronized (this) {
                apkRanges.add(range == null ? "" : range);
                if (apkRefusals > 0) {
                    apkRefusals--;
                    send(exchange, 503, "text/plain", new byte[0]);
                    return;
                }
            }
        }
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches()) {
            sendFile(exchange, 200, type, data, apk);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).length() == 0 ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
        if (from >= data.length || to < from) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        sendFile(exchange, 206, type, Arrays.copyOfRange(data, (int) from, (int) to + 1), apk);
    }

    /** As send, but an APK body comes slowly and stops half way while holdApks() is in force. */
    private void sendFile(HttpExchange exchange, int status, String type, byte[] data, boolean apk)
            throws IOException {
        CountDownLatch gate = apkGate;
        boolean drop = false;
        synchronized (this) {
            if (apk && apkDrops > 0) {
                apkDrops--;
                drop = true;
            }
        }
        if (drop) {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, data.length);
            exchange.getResponseBody().write(data, 0, data.length / 2);
            exchange.getResponseBody().flush();
            // Closing the exchange short of its length closes the connection.
            return;
        }
        if (!apk || gate == null || data.length < 2) {
            send(exchange, status, type, data);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        try {
            // The first half goes out slowly, in 8 KB pieces, then the body waits for the gate.
            for (int at = 0; at < data.length / 2; at += 8192) {
                out.write(data, at, Math.min(8192, data.length / 2 - at));
                out.flush();
                Thread.sleep(100);
            }
            gate.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return;
        }
        out.write(data, data.length / 2, data.length - data.length / 2);
        out.close();
    }

    private void reply(HttpExchange exchange, int errCode, String errMessage, JSONObject body) throws IOException {
        try {
            JSONObject header = new JSONObject().put("ErrCode", errCode).put("ErrMessage", errMessage);
            String json = new JSONObject().put("Header", header).put("Body", body).toString();
            send(exchange, 200, "text/json; charset=utf-8", json.getBytes("UTF-8"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** Always with a Content-Length: the app's download task reads that many bytes. */
    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                md.update(part);
            }
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** A refused call: answered with this ErrCode and an empty Body. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
