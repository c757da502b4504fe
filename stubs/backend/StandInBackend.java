// Stand-in for the app's own backend server, which cannot be had: the v3 shop/lottery API (key
// exchange, AES bodies, signed requests), the "onlineearn" device login and treasure endpoints, the
// statistics upload and the remote settings/config services. A small loopback HTTP server with an
// in-memory state, started in-process by the tests and the start command; the client reaches it
// only when a setting points its base URLs here.
package backend;

import app.common.util.HashUtil;
import app.crypto.codec.AesCipher;
import app.crypto.codec.Base64Codec;
import app.crypto.codec.DhCrypto;
import app.keys.AccessKeyProvider;
import secure.api.auth.sign.keys.ApiKeys;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.imageio.ImageIO;

/**
 * {@code new StandInBackend().start(0)} binds 127.0.0.1 on a free port (or the given one);
 * {@link #url()} is the base the client's setting points at; {@link #stop()} ends it.
 *
 * <p>Protocol, as the client speaks it:
 * <ul>
 * <li>v3 ({@code /api/v3/*}): the query carries api_key, device, timestamp, uid (and conditions);
 * the header Authorization is the HMAC-SHA256 of "METHOD\nURI\nquery\n" + body (ApiKeys'
 * secret). {@code POST /api/v3/secret} takes the client's DH public key and answers, in plain
 * JSON, a DH public key of its own and an AES key encrypted with the DH-derived DES key; every
 * later call is tied to that exchange by uid: device, conditions and body come AES-encrypted
 * (Base64 text) and the answer {code, timestamp, data} goes back AES-encrypted (raw bytes). A bad
 * signature or an unknown exchange gets HTTP 400 with {"code":20000}, on which the client
 * exchanges keys again.</li>
 * <li>onlineearn ({@code /api/onlineearn/*}): headers time, locale, userId, notice and
 * sign = sha512("notice=N&amp;time=T&amp;accesskey=K"); plain JSON {code:"0", msg, data,
 * updateTime}; failures carry a numeric code and a message.</li>
 * <li>statistics ({@code POST /ss/cgi}): the upload, encrypted with app.crypto.AesCipher, is
 * decrypted and its records kept by type.</li>
 * <li>remote settings ({@code GET /api/v2/configurations?config_names=a,b}): a JSON object of the
 * asked names the server holds. Remote config ({@code GET /api/config?action=..&keys=3709,3717}):
 * the same for the numeric keys, each value the JSON text its parser reads ({"i": ...}), the whole
 * answer encrypted with app.crypto.AesCipher and Base64-encoded, the form ConfigCache keeps.</li>
 * <li>language packs ({@code GET /api/v1/packages}): the list of packs, each {code, language,
 * hash, url}; {@code GET /api/v1/packages/CODE} is the pack's strings.xml.</li>
 * <li>{@code GET /media/NAME.png}: a one-colour picture for the image URLs in the data.</li>
 * </ul>
 */
public final class StandInBackend {

    // v3 result codes the client handles
    static final int OK = 10000;
    static final int EXPIRED = 10001;
    static final int WIN = 10003;
    static final int NO_WIN = 10004;
    static final int USER_UNKNOWN = 10006;
    static final int SYNCED_BEFORE = 10009;
    static final int NO_BALANCE = 10011;
    static final int ALREADY = 10012;
    static final int OUT_OF_STOCK = 10013;
    static final int OVER_LIMIT = 10014;
    static final int SECRET_INVALID = 20000;

    /** Seconds the client keeps an exchanged key before it asks again. */
    static final long EXPIRE_SECONDS = 3600;
    static final long DAY = 24L * 60 * 60 * 1000;
    /** The sign-in draw (LotteryRepository.getSlotCodeB); it pays the tier of the user's streak. */
    static final int SIGN_IN_DRAW = 1801;
    static final int SIGN_IN_GROUP = 16;

    private final Gson gson = new Gson();
    /** Writes "data": null, which the client reads as an empty result. */
    private final Gson gsonNulls = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random(7L);
    private final SecureRandom secureRandom = new SecureRandom();

    private HttpServer server;
    private ExecutorService executor;

    // state
    /** AES key of each key exchange, by the uid the client sends with it. */
    private final Map<String, byte[]> sessions = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<Integer, Lottery> lotteries = new LinkedHashMap<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Period> periods = new ArrayList<>();
    private final Map<String, String> remoteSettings = new LinkedHashMap<>();
    private final Map<String, String> remoteConfig = new LinkedHashMap<>();
    /** The strings.xml text of each language pack, by its code. */
    private final Map<String, String> languagePacks = new LinkedHashMap<>();
    private int nextUserId = 10000001;
    private int nextPeriodId = 1001;
    private int nextRedeemId = 1;
    /** Statistics records received, by upload type (1 live, 2 buy, 3 action, 4 commerce, 5 property). */
    private final Map<Integer, List<String>> statistics = new HashMap<>();

    public StandInBackend() {
        seedLotteries();
        seedGoods();
        seedActivities();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        // This JDK refuses DH KeyAgreement.generateSecret("DES"), which the client's DhCrypto and
        // this server both use, unless the legacy KDF is allowed before the first agreement.
        if (System.getProperty("jdk.crypto.KeyAgreement.legacyKDF") == null) {
            System.setProperty("jdk.crypto.KeyAgreement.legacyKDF", "true");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        seedRemoteConfig();
        return port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The statistics records (JSON text) received so far of one upload type (3 = actions). */
    public synchronized List<String> statistics(int type) {
        return new ArrayList<>(statistics.getOrDefault(type, new ArrayList<>()));
    }

    /** Sets the value the remote settings service answers for a config name. */
    public synchronized void putRemoteSetting(String name, String value) {
        remoteSettings.put(name, value);
    }

    /** Sets the value (the JSON text its parser reads) the remote config answers for a key. */
    public synchronized void putRemoteConfig(int key, String value) {
        remoteConfig.put(String.valueOf(key), value);
    }

    /** Lists a language pack, the strings.xml text of the code, on the language server. */
    public synchronized void putLanguagePack(String code, String stringsXml) {
        languagePacks.put(code, stringsXml);
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/api/v3/")) {
                    reply = v3(ex, path, body);
                } else if (path.startsWith("/api/onlineearn/")) {
                    reply = onlineEarn(ex, path.substring("/api/onlineearn/".length()), body);
                } else if (path.startsWith("/ss/")) {
                    reply = statistics(body);
                } else if (path.equals("/api/v2/configurations")) {
                    reply = pick(remoteSettings, query(ex.getRequestURI().getRawQuery()).get("config_names"));
                } else if (path.equals("/api/config")) {
                    Reply plain = pick(remoteConfig, query(ex.getRequestURI().getRawQuery()).get("keys"));
                    // sent as ConfigCache keeps it: Base64 of the text encrypted with app.crypto.AesCipher
                    reply = new Reply(200, "text/plain;charset=utf-8", Base64.getMimeEncoder()
                            .encode(app.crypto.AesCipher.encrypt(new String(plain.body, StandardCharsets.UTF_8))));
                } else if (path.equals("/api/v1/packages")) {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, String> pack : languagePacks.entrySet()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("code", pack.getKey());
                        item.addProperty("language", pack.getKey());
                        item.addProperty("hash", Integer.toHexString(pack.getValue().hashCode()));
                        item.addProperty("url", "http://lang.api.language-pack.example/api/v1/packages/" + pack.getKey());
                        list.add(item);
                    }
                    reply = Reply.json(200, list.toString());
                } else if (path.startsWith("/api/v1/packages/") && languagePacks.containsKey(path.substring(17))) {
                    reply = new Reply(200, "text/xml;charset=utf-8",
                            languagePacks.get(path.substring(17)).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                    reply = new Reply(200, "image/png", png(path));
                } else {
                    reply = Reply.json(404, "{\"code\":404,\"msg\":\"not found\"}");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, "{\"code\":500,\"msg\":\"server error\"}");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    /**
     * StatisticsClient's upload: Base64 (with line breaks) of {"i":{"a":package,"j":[records]},
     * "h":type} encrypted with app.crypto.AesCipher. The records are kept by type; a body that does
     * not decrypt gets 400, which the client retries later.
     */
    private Reply statistics(byte[] body) {
        String text;
        try {
            text = app.crypto.AesCipher.decrypt(Base64.getMimeDecoder().decode(body));
        } catch (IllegalArgumentException e) {
            text = null;
        }
        JsonObject upload = text == null ? new JsonObject() : json(text);
        if (!upload.has("h") || !upload.has("i") || !upload.get("i").isJsonObject()) {
            return Reply.json(400, "{\"code\":400,\"msg\":\"bad upload\"}");
        }
        JsonElement records = upload.getAsJsonObject("i").get("j");
        int type = upload.get("h").getAsInt();
        List<String> kept = statistics.computeIfAbsent(type, k -> new ArrayList<>());
        if (records != null && records.isJsonArray()) {
            for (JsonElement record : records.getAsJsonArray()) {
                kept.add(record.toString());
            }
        }
        return Reply.json(200, "{\"code\":0,\"msg\":\"success\"}");
    }

    /** A JSON object of the asked names (comma-separated) the server holds a value for. */
    private Reply pick(Map<String, String> values, String names) {
        JsonObject out = new JsonObject();
        if (names != null) {
            for (String name : names.split(",")) {
                String value = values.get(name.trim());
                if (value != null) {
                    out.addProperty(name.trim(), value);
                }
            }
        }
        return Reply.json(200, out.toString());
    }

    // ------------------------------------------------------------------ v3

    private Reply v3(HttpExchange ex, String path, byte[] rawBody) throws Exception {
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String apiKey = q.get("api_key");
        String device = q.get("device");
        String timestamp = q.get("timestamp");
        String uid = q.get("uid");
        String conditions = q.get("conditions");
        if (auth == null || device == null || timestamp == null || uid == null
                || !ApiKeys.getApiKey().equals(apiKey)) {
            return v3Reject("missing or wrong api parameters");
        }
        String body = new String(rawBody, StandardCharsets.UTF_8);

        if (path.equals("/api/v3/secret")) {
            if (!auth.equals(v3Signature(method, path, conditions, apiKey, device, timestamp, uid, body))) {
                return v3Reject("signature mismatch");
            }
            String did = deviceId(new String(Base64Codec.decode(device), StandardCharsets.UTF_8));
            try {
                return exchange(uid, did, str(json(body), "public_key"));
            } catch (Exception e) {
                return v3Reject("bad public key");
            }
        }

        byte[] session = sessions.get(uid);
        if (session == null) {
            return v3Reject("unknown secret");
        }
        String plainConditions = isBlank(conditions) ? null : decrypt(conditions, session);
        String entity = body.isEmpty() ? null : decrypt(body, session);
        String did = deviceId(decrypt(device, session));
        if ((!isBlank(conditions) && plainConditions == null) || (!body.isEmpty() && entity == null) || did == null
                || !auth.equals(v3Signature(method, path, conditions, apiKey, device, timestamp, uid, entity))) {
            return v3Reject("signature mismatch");
        }
        User user = userForDevice(did);

        if (path.equals("/api/v3/lottery") && method.equals("GET")) {
            return v3Answer(session, OK, lotteryList());
        } else if (path.equals("/api/v3/lottery")) {
            return draw(session, user, plainConditions == null ? "" : str(json(plainConditions), "lottery_ids"));
        } else if (path.equals("/api/v3/goods")) {
            return v3Answer(session, OK, goodsList());
        } else if (path.equals("/api/v3/user")) {
            return user.synced ? v3Answer(session, OK, userInfo(user)) : v3Answer(session, USER_UNKNOWN, null);
        } else if (path.equals("/api/v3/user/sync")) {
            return sync(session, user, json(entity == null ? "" : entity));
        } else if (path.equals("/api/v3/redeem")) {
            return redeem(session, user, json(entity == null ? "" : entity));
        }
        return Reply.json(404, "{\"code\":404,\"msg\":\"not found\"}");
    }

    /** DH exchange: the AES key of this uid, sent DES-encrypted under the agreed secret. */
    private Reply exchange(String uid, String did, String clientPublicKey) throws Exception {
        byte[] clientPublic = Base64Codec.decode(clientPublicKey);
        DHPublicKey clientKey = (DHPublicKey) KeyFactory.getInstance("DH")
                .generatePublic(new X509EncodedKeySpec(clientPublic));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
        generator.initialize(clientKey.getParams());
        KeyPair serverPair = generator.generateKeyPair();
        SecretKey agreed = DhCrypto.INSTANCE.deriveSecretKey(clientPublic, serverPair.getPrivate().getEncoded());
        Cipher cipher = Cipher.getInstance(agreed.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, agreed);
        // A device keeps its AES key while it is valid: the client decrypts every answer with the
        // key of its latest exchange, and its first requests exchange side by side.
        User user = did == null ? null : userForDevice(did);
        long now = System.currentTimeMillis();
        byte[] aesKey = user != null && now < user.secretUntil ? user.secret : null;
        if (aesKey == null) {
            aesKey = new byte[16];
            secureRandom.nextBytes(aesKey);
            if (user != null) {
                user.secret = aesKey;
                user.secretUntil = now + EXPIRE_SECONDS * 1000;
            }
        }
        sessions.put(uid, aesKey);

        Map<String, Object> data = new LinkedHashMap<>();
        // URL-safe Base64: the client reads these back both with Base64Codec and android's URL_SAFE
        data.put("public_key", Base64Codec.encode(serverPair.getPublic().getEncoded()));
        data.put("secret_key", Base64Codec.encode(cipher.doFinal(aesKey)));
        data.put("expire_time", EXPIRE_SECONDS);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", OK);
        root.put("timestamp", System.currentTimeMillis());
        root.put("data", data);
        return Reply.json(200, gson.toJson(root));
    }

    private Reply draw(byte[] session, User user, String lotteryIds) throws Exception {
        Lottery lottery;
        try {
            lottery = lotteries.get(Integer.parseInt(lotteryIds.trim()));
        } catch (NumberFormatException e) {
            lottery = null;
        }
        if (lottery == null) {
            return v3Answer(session, EXPIRED, null);
        }
        if (!user.synced) {
            return v3Answer(session, USER_UNKNOWN, null);
        }
        String today = day(System.currentTimeMillis());
        int drawnToday = 0;
        int drawnEver = 0;
        for (Draw d : user.draws) {
            if (d.lotteryId == lottery.id) {
                drawnEver++;
                if (d.day.equals(today)) {
                    drawnToday++;
                }
            }
        }
        if ((lottery.perDay > 0 && drawnToday >= lottery.perDay) || (lottery.max > 0 && drawnEver >= lottery.max)) {
            return v3Answer(session, OVER_LIMIT, null);
        }
        Award award = lottery.id == SIGN_IN_DRAW ? signIn(user, today) : lottery.pick(random);
        user.draws.add(new Draw(lottery.id, today, award));
        if (award == null) {
            return v3Answer(session, NO_WIN, null);
        }
        user.point += Integer.parseInt(award.content);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("lottery_id", lottery.id);
        result.put("awards", Arrays.asList(award.json()));
        return v3Answer(session, WIN, result);
    }

    /**
     * A sign-in on the day after the last one continues the streak (day 7 is followed by day 1),
     * any other starts it again; the award is that day's tier of the sign-in group.
     */
    private Award signIn(User user, String today) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(System.currentTimeMillis());
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        boolean continued = day(yesterday.getTimeInMillis()).equals(user.lastSignInDay);
        user.signInStreak = continued ? user.signInStreak % 7 + 1 : 1;
        user.lastSignInDay = today;
        user.signInDays.add(today);
        for (Lottery tier : lotteries.values()) {
            if (tier.group == SIGN_IN_GROUP && tier.sequence == user.signInStreak) {
                return tier.awards.get(0);
            }
        }
        return null;
    }

    /** First sync takes the client's balance; later ones answer 10009 with the server's. */
    private Reply sync(byte[] session, User user, JsonObject given) throws Exception {
        if (user.synced) {
            return v3Answer(session, SYNCED_BEFORE, userInfo(user));
        }
        user.point = intOf(str(given, "point"), 0);
        user.coin = intOf(str(given, "coin"), 0);
        user.synced = true;
        return v3Answer(session, OK, userInfo(user));
    }

    private Reply redeem(byte[] session, User user, JsonObject request) throws Exception {
        if (!user.synced) {
            return v3Answer(session, USER_UNKNOWN, null);
        }
        Goods item = goods.get(intOf(str(request, "goods_id"), -1));
        if (item == null || item.stock <= 0) {
            return v3Answer(session, OUT_OF_STOCK, null);
        }
        if (item.newAccountOnly && user.redeemedGoods.contains(item.id)) {
            return v3Answer(session, ALREADY, null);
        }
        if (user.point < item.pointPrice) {
            return v3Answer(session, NO_BALANCE, null);
        }
        user.point -= item.pointPrice;
        user.cash = user.cash.add(new BigDecimal(item.price));
        user.redeemedGoods.add(item.id);
        item.stock--;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", nextRedeemId++);
        record.put("goods_id", item.id);
        record.put("goods_name", item.name);
        record.put("price", item.price);
        record.put("point_price", item.pointPrice);
        record.put("nick_name", str(request, "nick_name"));
        record.put("pay_account", str(request, "pay_account"));
        record.put("create_time", System.currentTimeMillis());
        user.redemptions.add(record);
        return v3Answer(session, OK, record);
    }

    private List<Object> lotteryList() {
        List<Object> list = new ArrayList<>();
        for (Lottery l : lotteries.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("name", l.name);
            m.put("group", l.group);
            m.put("sequence", l.sequence);
            m.put("max_lottery_count_per_day", l.perDay);
            m.put("max_lottery_count", l.max);
            List<Object> awards = new ArrayList<>();
            for (Award a : l.awards) {
                awards.add(a.json());
            }
            m.put("awards", awards);
            list.add(m);
        }
        return list;
    }

    /** Highest price first: the client reverses the list before it shows it. */
    private List<Object> goodsList() {
        List<Object> list = new ArrayList<>();
        List<Goods> all = new ArrayList<>(goods.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Goods g = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("group", g.group);
            m.put("name", g.name);
            m.put("image", url() + "/media/goods-" + g.id + ".png");
            m.put("price", g.price);
            m.put("point_price", g.pointPrice);
            m.put("description", g.pointPrice + "金币");
            m.put("stock", g.stock);
            m.put("sequence", i + 1);
            m.put("status", 1);
            m.put("newAccountPermission", g.newAccountOnly);
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("country", "CN");
        m.put("cash", user.cash.setScale(2, RoundingMode.HALF_UP).toPlainString());
        m.put("point", user.point);
        m.put("coin", user.coin);
        m.put("symbol", "￥");
        return m;
    }

    private Reply v3Answer(byte[] session, int code, Object data) throws Exception {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", code);
        root.put("timestamp", System.currentTimeMillis());
        root.put("data", data);
        String json = gsonNulls.toJson(root);
        return new Reply(200, "application/octet-stream",
                AesCipher.encrypt(json.getBytes(StandardCharsets.UTF_8), session));
    }

    private Reply v3Reject(String msg) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", SECRET_INVALID);
        root.put("msg", msg);
        root.put("timestamp", System.currentTimeMillis());
        return Reply.json(400, gson.toJson(root));
    }

    /** The client's signature: HMAC-SHA256 over method, URI, query and body, URL-safe Base64. */
    static String v3Signature(String method, String uri, String conditions, String apiKey, String device,
                              String timestamp, String uid, String body) throws IOException {
        StringBuilder query = new StringBuilder();
        if (!isBlank(conditions)) {
            query.append("conditions=").append(URLEncoder.encode(conditions, "UTF-8")).append('&');
        }
        query.append("api_key=").append(apiKey)
                .append("&device=").append(URLEncoder.encode(device, "UTF-8"))
                .append("&timestamp=").append(timestamp)
                .append("&uid=").append(uid);
        String message = method + '\n' + uri + '\n' + query + '\n' + (body == null ? "" : body);
        return Base64Codec.encodeBase64URLSafeString(
                new HmacUtils(HmacAlgorithms.HMAC_SHA_256, ApiKeys.getSecretKey()).hmac(message));
    }

    private static String decrypt(String base64, byte[] key) {
        try {
            byte[] plain = AesCipher.decrypt(Base64Codec.decode(base64), key);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** "did" of the client's device JSON, or null. */
    private static String deviceId(String json) {
        String did = json == null ? "" : str(json(json), "did");
        return did.isEmpty() ? null : did;
    }

    // ------------------------------------------------------------------ onlineearn

    private Reply onlineEarn(HttpExchange ex, String endpoint, byte[] rawBody) {
        String notice = ex.getRequestHeaders().getFirst("notice");
        String time = ex.getRequestHeaders().getFirst("time");
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (notice == null || time == null
                || !HashUtil.sha512("notice=" + notice + "&time=" + time + "&accesskey=" + AccessKeyProvider.getAccessKey()).equals(sign)) {
            return earnFail("1001", "签名校验失败");
        }
        String body = new String(rawBody, StandardCharsets.UTF_8);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String headerUser = ex.getRequestHeaders().getFirst("userId");
        User user = headerUser == null ? null : usersById.get(headerUser);
        long now = System.currentTimeMillis();
        ensurePeriods(now);

        if (endpoint.equals("user/login")) {
            return login(json(body));
        } else if (endpoint.equals("activity_pool")) {
            return earnOk(page(pool(q.get("type"), now), user, intOf(q.get("pageNum"), 1), intOf(q.get("pageSize"), 10)));
        } else if (endpoint.startsWith("activity/")) {
            Period p = period(endpoint.substring("activity/".length()));
            return p == null ? earnFail("10001", "活动不存在") : earnOk(actItem(p, user));
        } else if (endpoint.equals("get_winner_list")) {
            Period p = period(form(body).get("activityPeriodId"));
            if (p == null) {
                return earnFail("10001", "活动不存在");
            } else if (!p.drawn) {
                return earnFail("10016", "尚未开奖");
            } else if (p.winner == null) {
                return earnFail("10017", "本期无人参与");
            }
            return earnOk(lotteryUser(p, p.winner));
        } else if (endpoint.equals("get_lottery_list")) {
            JsonObject r = json(body);
            Period p = period(str(r, "activityPeriodId"));
            if (p == null) {
                return earnFail("10001", "活动不存在");
            }
            JsonObject paging = r.has("pageReqVo") ? r.getAsJsonObject("pageReqVo") : new JsonObject();
            List<Object> list = new ArrayList<>();
            for (Ticket t : p.tickets) {
                list.add(lotteryUser(p, t));
            }
            return earnOk(slice(list, intOf(str(paging, "pageNum"), 1), intOf(str(paging, "pageSize"), 100)));
        } else if (endpoint.equals("get_activity_period_record")) {
            JsonObject r = json(body);
            List<Period> started = new ArrayList<>();
            for (int i = periods.size() - 1; i >= 0; i--) {
                if (periods.get(i).start <= now) {
                    started.add(periods.get(i));
                }
            }
            return earnOk(page(started, user, intOf(str(r, "pageNum"), 1), intOf(str(r, "pageSize"), 10)));
        }

        if (user == null) {
            return earnFail("1002", "用户未登录");
        }
        if (endpoint.equals("user/get_lottery")) {
            Period p = period(str(json(body), "activityPeriodId"));
            if (p == null) {
                return earnFail("10001", "活动不存在");
            }
            List<Object> mine = new ArrayList<>();
            for (Ticket t : p.tickets) {
                if (t.userId.equals(user.userId)) {
                    mine.add(t.json(p));
                }
            }
            return earnOk(mine);
        } else if (endpoint.equals("user/get_join_activity_period")) {
            JsonObject r = json(body);
            JsonObject paging = r.has("pageReqVo") ? r.getAsJsonObject("pageReqVo") : new JsonObject();
            boolean onlyOpened = "2".equals(str(r, "type"));
            List<Period> joined = new ArrayList<>();
            for (int i = periods.size() - 1; i >= 0; i--) {
                Period p = periods.get(i);
                if (p.ticketsOf(user) > 0 && (!onlyOpened || p.drawn)) {
                    joined.add(p);
                }
            }
            return earnOk(page(joined, user, intOf(str(paging, "pageNum"), 1), intOf(str(paging, "pageSize"), 10)));
        } else if (endpoint.equals("user/gain_lottery")) {
            JsonObject r = json(body);
            return gainTicket(user, period(str(r, "activityPeriodId")), str(r, "gainChannel"), false, now);
        } else if (endpoint.equals("user/gain_lottery_integral")) {
            return gainByIntegral(user, json(body), now);
        }
        return Reply.json(404, "{\"code\":\"404\",\"msg\":\"not found\"}");
    }

    private Reply login(JsonObject r) {
        String uuid = str(r, "uuid");
        if (isBlank(uuid)) {
            uuid = str(r, "driveId");
        }
        if (isBlank(uuid)) {
            return earnFail("1003", "设备号为空");
        }
        User user = userForDevice(uuid);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.userId);
        bean.put("uuid", uuid);
        bean.put("expiratedTime", System.currentTimeMillis() + 7 * DAY);
        return earnOk(bean);
    }

    /**
     * The first ticket (channel "1") is paid in coins: the client hands over a signed v3 redeem of
     * the activity code, built against its current key exchange, with the period and channel.
     */
    private Reply gainByIntegral(User user, JsonObject body, long now) {
        try {
            String url = str(body, "url");
            int pathStart = url.indexOf("/api/v3/");
            String pathAndQuery = pathStart < 0 ? "" : url.substring(pathStart);
            int mark = pathAndQuery.indexOf('?');
            String path = mark < 0 ? pathAndQuery : pathAndQuery.substring(0, mark);
            Map<String, String> q = query(mark < 0 ? null : pathAndQuery.substring(mark + 1));
            byte[] session = sessions.get(q.get("uid"));
            String entity = session == null ? null : decrypt(str(body, "entity"), session);
            String method = str(body, "method");
            if (entity == null || !ApiKeys.getApiKey().equals(q.get("api_key")) || !str(body, "signature").equals(
                    v3Signature(method, path, q.get("conditions"), q.get("api_key"), q.get("device"), q.get("timestamp"), q.get("uid"), entity))) {
                return earnFail("20000", "签名校验失败");
            }
            Period p = period(str(body, "activityPeriodId"));
            JsonObject order = json(entity);
            if (p != null && !p.activity.code.equals(str(order, "goods_id"))) {
                return earnFail("10001", "活动不存在");
            }
            return gainTicket(user, p, isBlank(str(body, "gainChannel")) ? "1" : str(body, "gainChannel"), true, now);
        } catch (Exception e) {
            return earnFail("20000", "签名校验失败");
        }
    }

    private Reply gainTicket(User user, Period p, String channel, boolean paid, long now) {
        if (p == null) {
            return earnFail("10001", "活动不存在");
        }
        if (now < p.start || now >= p.open) {
            return earnFail("10002", "活动未开始或已结束");
        }
        for (Ticket t : p.tickets) {
            if (t.userId.equals(user.userId) && t.channel.equals(channel)) {
                return earnFail("10012", "已领取过奖券");
            }
        }
        if (p.tickets.size() >= p.activity.lotteryNum) {
            return earnFail("10013", "奖券已领完");
        }
        if (paid) {
            if (user.point < p.activity.integral) {
                // not 10011, which the client's gainGame reads as "no reward"
                return earnFail("10015", "金币不足");
            }
            user.point -= p.activity.integral;
        }
        Ticket t = new Ticket(String.format(Locale.US, "%06d%08d", p.id, p.tickets.size() + 1), user.userId, channel, now);
        p.tickets.add(t);
        return earnOk(t.json(p));
    }

    private List<Period> pool(String type, long now) {
        List<Period> list = new ArrayList<>();
        for (Period p : periods) {
            boolean today = p.start <= now && now < p.start + DAY;
            boolean coming = p.start > now;
            if ("2".equals(type) ? coming : today) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> page(List<Period> all, User user, int pageNum, int pageSize) {
        List<Object> items = new ArrayList<>();
        for (Period p : all) {
            items.add(actItem(p, user));
        }
        return slice(items, pageNum, pageSize);
    }

    private static Map<String, Object> slice(List<Object> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), Math.max(0, pageNum - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("pageNum", pageNum);
        m.put("pageSize", size);
        m.put("total", all.size());
        m.put("pages", (all.size() + size - 1) / size);
        return m;
    }

    private Map<String, Object> actItem(Period p, User user) {
        Activity a = p.activity;
        Set<String> people = new HashSet<>();
        for (Ticket t : p.tickets) {
            people.add(t.userId);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("activityCode", a.code);
        m.put("activityName", a.name);
        m.put("integral", a.integral);
        m.put("price", a.price);
        m.put("period", p.start);
        m.put("startTime", p.start);
        m.put("openTime", p.open);
        m.put("lotteryNum", a.lotteryNum);
        m.put("lotteryGainNum", p.tickets.size());
        m.put("lotteryRemainNum", a.lotteryNum - p.tickets.size());
        m.put("lotteryUserCount", people.size());
        m.put("gainedNum", user == null ? 0 : p.ticketsOf(user));
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("url", url() + "/media/activity-" + a.id + ".png");
        m.put("medias", Arrays.asList(media));
        return m;
    }

    private Map<String, Object> lotteryUser(Period p, Ticket t) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        int count = 0;
        for (Ticket other : p.tickets) {
            if (other.userId.equals(t.userId)) {
                count++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activityName", p.activity.name);
        m.put("activityPeriodId", p.id);
        m.put("endTime", format.format(new Date(p.open)));
        m.put("lotteryCode", t.code);
        m.put("lotteryCount", count);
        m.put("period", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(p.start)));
        m.put("startTime", format.format(new Date(p.start)));
        m.put("userId", t.userId);
        return m;
    }

    /** Today's and tomorrow's period of every activity exist; past periods are drawn once open. */
    private void ensurePeriods(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        for (long start : new long[]{today, today + DAY}) {
            for (Activity a : activities) {
                boolean exists = false;
                for (Period p : periods) {
                    exists |= p.activity == a && p.start == start;
                }
                if (!exists) {
                    periods.add(new Period(nextPeriodId++, a, start, start + 22L * 60 * 60 * 1000));
                }
            }
        }
        for (Period p : periods) {
            if (!p.drawn && now >= p.open) {
                p.drawn = true;
                p.winner = p.tickets.isEmpty() ? null : p.tickets.get(random.nextInt(p.tickets.size()));
            }
        }
    }

    private Period period(String id) {
        int wanted = intOf(id, -1);
        for (Period p : periods) {
            if (p.id == wanted) {
                return p;
            }
        }
        return null;
    }

    private Reply earnOk(Object data) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", "0");
        root.put("msg", "success");
        root.put("data", data);
        root.put("updateTime", System.currentTimeMillis());
        return Reply.json(200, gson.toJson(root));
    }

    private Reply earnFail(String code, String msg) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", code);
        root.put("msg", msg);
        root.put("data", null);
        root.put("updateTime", 0);
        return Reply.json(200, gsonNulls.toJson(root));
    }

    // ------------------------------------------------------------------ state helpers

    private User userForDevice(String did) {
        User user = usersByDevice.get(did);
        if (user == null) {
            user = new User(String.valueOf(nextUserId++));
            usersByDevice.put(did, user);
            usersById.put(user.userId, user);
        }
        return user;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    // ------------------------------------------------------------------ catalogue

    /**
     * The lotteries of app.lottery2.LotteryRepository: its draw ids (1801..1822) and its groups
     * (16 sign-in tiers, 13 walk bubbles, 18 lucky wheel, 22 idiom game, 17 scratch card prizes, 6
     * back red packet, 7 home reward, 9 video mission: the numbers the debug data page names);
     * draw-only ids are in group 0, 991 the debug menu's coins. Award contents are coins; per-day
     * and lifetime limits give 10014.
     */
    private void seedLotteries() {
        lottery(991, "加金币", 0, 1, 100, 0, award(1, "金币", "100", 100));
        lottery(SIGN_IN_DRAW, "签到", 0, 1, 1, 0, award(1, "金币", "100", 100));
        // the new-user red packet and its doubling
        lottery(1813, "新手红包", 0, 2, 2, 2, award(1, "金币", "3000", 100));
        int[] signIn = {100, 150, 200, 300, 400, 500, 1000};
        for (int day = 1; day <= signIn.length; day++) {
            lottery(1825 + day, "签到第" + day + "天", SIGN_IN_GROUP, day, 1, 0, award(1, "金币", String.valueOf(signIn[day - 1]), 100));
        }
        lottery(1812, "倒计时气泡", 13, 1, 10, 0, award(1, "金币", "30", 100));
        lottery(1833, "金币气泡", 13, 2, 10, 0, award(1, "金币", "20", 100));
        lottery(1834, "问答气泡", 13, 3, 5, 0, award(1, "金币", "50", 100));
        lottery(1835, "红包气泡", 13, 4, 5, 0, award(1, "金币", "100", 100));
        // the wheel's coins in the bands of remote config 3717; a double draws 1810 again, the video offer pays 50
        lottery(1809, "大转盘金币", 18, 1, 100, 0, award(1, "金币", "20", 50), award(2, "金币", "30", 35), award(3, "金币", "40", 15));
        lottery(1810, "大转盘翻倍", 18, 2, 100, 0, award(1, "金币", "100", 100));
        lottery(1811, "大转盘看视频", 18, 3, 100, 0, award(1, "金币", "50", 100));
        lottery(1819, "转满10次", 18, 4, 1, 0, award(1, "金币", "200", 100));
        lottery(1820, "转满30次", 18, 5, 1, 0, award(1, "金币", "500", 100));
        lottery(1821, "转满80次", 18, 6, 1, 0, award(1, "金币", "1000", 100));
        // RewardType: 1, 10, 20, 30, 40 and 50 right answers; each tier once plus its double
        lottery(1804, "答对1题", 22, 1, 2, 0, award(1, "金币", "50", 100));
        lottery(1806, "答对10题", 22, 2, 2, 0, award(1, "金币", "100", 100));
        lottery(1807, "答对20题", 22, 3, 2, 0, award(1, "金币", "200", 100));
        lottery(1803, "答对30题", 22, 4, 2, 0, award(1, "金币", "300", 100));
        lottery(1802, "答对40题", 22, 5, 2, 0, award(1, "金币", "400", 100));
        lottery(1805, "答对50题", 22, 6, 2, 0, award(1, "金币", "500", 100));
        lottery(1822, "答题奖励", 22, 7, 200, 0, award(1, "金币", "20", 100));
        String[] scratch = {"20", "50", "100", "200", "500"};
        for (int prize = 1; prize <= scratch.length; prize++) {
            lottery(1813 + prize, "刮刮卡奖" + prize, 17, prize, 50, 0, award(1, "金币", scratch[prize - 1], 100));
        }
        lottery(1823, "返回红包", 6, 1, 10, 0, award(1, "金币", "50", 70), award(2, "金币", "100", 30));
        lottery(1824, "首页奖励", 7, 1, 10, 0, award(1, "金币", "100", 100));
        lottery(1825, "看视频赚金币", 9, 1, 10, 0, award(1, "金币", "50", 50), award(2, "金币", "100", 35), award(3, "金币", "200", 15));
    }

    private void lottery(int id, String name, int group, int sequence, int perDay, int max, Award... awards) {
        lotteries.put(id, new Lottery(id, name, group, sequence, perDay, max, Arrays.asList(awards)));
    }

    private static Award award(int id, String name, String content, int weight) {
        return new Award(id, name, content, weight);
    }

    /** Group 0 is the withdrawal grid; 1808 (LotteryRepository.getSlotCodeD) is the new-user one. */
    private void seedGoods() {
        goods(1808, 1, "新手兑换0.3元", "0.3", 3000, 100, true);
        goods(1, 0, "兑换1元", "1", 10000, 100, false);
        goods(2, 0, "兑换5元", "5", 50000, 50, false);
        goods(3, 0, "兑换20元", "20", 200000, 20, false);
        goods(4, 0, "兑换50元", "50", 500000, 10, false);
    }

    private void goods(int id, int group, String name, String price, int pointPrice, int stock, boolean newAccountOnly) {
        goods.put(id, new Goods(id, group, name, price, pointPrice, stock, newAccountOnly));
    }

    private void seedActivities() {
        activities.add(new Activity(1, "TREASURE_PHONE", "智能手机一部", "2999", 2000, 500));
        activities.add(new Activity(2, "TREASURE_BAND", "运动手环", "199", 800, 300));
        activities.add(new Activity(3, "TREASURE_CARD", "50元话费卡", "50", 300, 200));
    }

    /** Remote config values, each the JSON text its parser reads ({"i": ...}); set ones stay. */
    private void seedRemoteConfig() {
        String base = url() + "/media/";
        List<Object> cards = new ArrayList<>();
        String[] cash = {"0.5", "1", "5", "10"};
        for (int i = 0; i < cash.length; i++) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(1701 + i));
            card.put("limit", "5");
            card.put("cash", cash[i]);
            card.put("banner", base + "scratch-banner-" + (i + 1) + ".png");
            card.put("ic_win", base + "scratch-win.png");
            card.put("ic_miss1", base + "scratch-miss-1.png");
            card.put("ic_miss2", base + "scratch-miss-2.png");
            card.put("ic_miss3", base + "scratch-miss-3.png");
            cards.add(card);
        }
        remoteConfig.putIfAbsent("3709", wrap(cards));

        List<Object> turntable = new ArrayList<>();
        // balance, weight_gift, money_gift (the red packet slot's weight: LuckyPanManager reads an int), weight_coin, limit
        String[][] tiers = {{"0", "20", "10", "80", "3"}, {"10000", "10", "5", "90", "3"}, {"100000", "5", "2", "95", "2"}};
        for (String[] t : tiers) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("balance", t[0]);
            m.put("weight_gift", t[1]);
            m.put("money_gift", t[2]);
            m.put("weight_coin", t[3]);
            m.put("limit", t[4]);
            m.put("weight_gift_ad", "50");
            m.put("weight_gift_gain", "50");
            // the kind a spin's coins show in (LuckyPanManager.getCoinTypeAt), by the amount drawn:
            // 1809's are paid at once, 1810's doubled after a video, the fixed 50 is offered for one
            m.put("coin_gain", "0-49");
            m.put("coin_double", "51-1000");
            m.put("coin_ad", "50-50");
            turntable.add(m);
        }
        remoteConfig.putIfAbsent("3717", wrap(turntable));

        List<Object> winners = new ArrayList<>();
        String[][] names = {{"用户138****2201", "0.3"}, {"用户159****7812", "1"}, {"用户186****0456", "5"}, {"用户137****9930", "0.3"}};
        for (String[] w : names) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", w[0]);
            m.put("cash", w[1]);
            winners.add(m);
        }
        remoteConfig.putIfAbsent("3719", wrap(winners));
        remoteConfig.putIfAbsent("3757", wrap(winners));

        Map<String, Object> title = new LinkedHashMap<>();
        title.put("title", "走路赚金币");
        remoteConfig.putIfAbsent("3768", wrap(Arrays.asList(gson.toJson(title))));
        Map<String, Object> uninstall = new LinkedHashMap<>();
        uninstall.put("switch", "1");
        remoteConfig.putIfAbsent("3781", wrap(Arrays.asList(uninstall)));
        Map<String, Object> speedAd = new LinkedHashMap<>();
        speedAd.put("show_times", "3");
        speedAd.put("show_split_time", "30");
        speedAd.put("first_show_time", "10");
        speedAd.put("second_show_time", "60");
        remoteConfig.putIfAbsent("3849", wrap(Arrays.asList(gson.toJson(speedAd))));

        remoteConfig.putIfAbsent("3733", wrap(Arrays.asList(row("day_limit", "15"))));
        // the red packet offered on leaving the lucky wheel (0), scratch cards (1), idiom game (2)
        List<Object> back = new ArrayList<>();
        for (String quit : new String[]{"0", "1", "2"}) {
            back.add(row("quit", quit, "interval", "5"));
        }
        remoteConfig.putIfAbsent("3734", wrap(back));
        // crossing idioms: the answer is the character they share, among eight choices
        String[][] idioms = {{"一心一意", "三心二意", "心", "意", "二", "五", "六", "七", "八", "九"},
                {"画蛇添足", "足智多谋", "足", "手", "头", "口", "目", "耳", "鼻", "舌"},
                {"守株待兔", "狡兔三窟", "兔", "狗", "马", "牛", "羊", "虎", "龙", "蛇"},
                {"马到成功", "功成名就", "成", "败", "胜", "负", "得", "失", "进", "退"}};
        List<Object> idiomData = new ArrayList<>();
        for (String[] idiom : idioms) {
            Map<String, Object> m = row("idiom_1", idiom[0], "idiom_2", idiom[1]);
            for (int i = 0; i < 8; i++) {
                // the answer takes a different place in each item
                m.put("ans_" + (i + 1), idiom[2 + (i + idiomData.size() * 3) % 8]);
            }
            idiomData.add(m);
        }
        remoteConfig.putIfAbsent("3761", wrap(idiomData));
        // the phone-shard wheel: gift 1/2 one/three Huawei shards, 3/4 iPhone ones, 5/6 no shard
        remoteConfig.putIfAbsent("3776", wrap(Arrays.asList(
                row("lotteryName", "华为碎片x1", "gift", "1", "weight", "30", "limit", "48"),
                row("lotteryName", "华为碎片x3", "gift", "2", "weight", "10", "limit", "45"),
                row("lotteryName", "苹果碎片x1", "gift", "3", "weight", "30", "limit", "48"),
                row("lotteryName", "苹果碎片x3", "gift", "4", "weight", "10", "limit", "45"),
                row("lotteryName", "谢谢参与", "gift", "5", "weight", "10"),
                row("lotteryName", "再来一次", "gift", "6", "weight", "10"))));
        // scratch card prize weights (prizes 1 to 5) by balance
        remoteConfig.putIfAbsent("3783", wrap(Arrays.asList(
                row("balance", "0", "weight_win1", "40", "weight_win2", "30", "weight_win3", "15", "weight_win4", "10", "weight_win5", "5"),
                row("balance", "100000", "weight_win1", "60", "weight_win2", "25", "weight_win3", "10", "weight_win4", "4", "weight_win5", "1"))));
        remoteConfig.putIfAbsent("3858", wrap(Arrays.asList(row("switch", "1"))));
    }

    private static Map<String, Object> row(String... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private String wrap(Object i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("i", i);
        return gson.toJson(m);
    }

    // ------------------------------------------------------------------ small helpers

    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Query of raw text: only %XX is decoded; '+' stays, as Base64 values need. */
    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            map.put(percent(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : percent(part.substring(eq + 1)));
        }
        return map;
    }

    private static String percent(String s) {
        try {
            return s.indexOf('%') < 0 ? s : URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String part : body.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                    // a broken pair is left out
                }
            }
        }
        return map;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class User {
        final String userId;
        boolean synced;
        int point;
        int coin;
        BigDecimal cash = BigDecimal.ZERO;
        final List<Draw> draws = new ArrayList<>();
        final Set<String> signInDays = new HashSet<>();
        String lastSignInDay = "";
        int signInStreak;
        final Set<Integer> redeemedGoods = new HashSet<>();
        final List<Map<String, Object>> redemptions = new ArrayList<>();
        /** The AES key of the device's key exchanges, and until when it holds. */
        byte[] secret;
        long secretUntil;

        User(String userId) {
            this.userId = userId;
        }
    }

    private static final class Draw {
        final int lotteryId;
        final String day;
        final Award award;

        Draw(int lotteryId, String day, Award award) {
            this.lotteryId = lotteryId;
            this.day = day;
            this.award = award;
        }
    }

    private static final class Lottery {
        final int id;
        final String name;
        final int group;
        final int sequence;
        final int perDay;
        final int max;
        final List<Award> awards;

        Lottery(int id, String name, int group, int sequence, int perDay, int max, List<Award> awards) {
            this.id = id;
            this.name = name;
            this.group = group;
            this.sequence = sequence;
            this.perDay = perDay;
            this.max = max;
            this.awards = awards;
        }

        /** Weights are out of 100; what is left over is a miss. */
        Award pick(Random random) {
            int roll = random.nextInt(100);
            for (Award a : awards) {
                if (roll < a.weight) {
                    return a;
                }
                roll -= a.weight;
            }
            return null;
        }
    }

    private static final class Award {
        final int id;
        final String name;
        final String content;
        final int weight;

        Award(int id, String name, String content, int weight) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.weight = weight;
        }

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", name);
            m.put("content", content);
            return m;
        }
    }

    private static final class Goods {
        final int id;
        final int group;
        final String name;
        final String price;
        final int pointPrice;
        int stock;
        final boolean newAccountOnly;

        Goods(int id, int group, String name, String price, int pointPrice, int stock, boolean newAccountOnly) {
            this.id = id;
            this.group = group;
            this.name = name;
            this.price = price;
            this.pointPrice = pointPrice;
            this.stock = stock;
            this.newAccountOnly = newAccountOnly;
        }
    }

    private static final class Activity {
        final int id;
        final String code;
        final String name;
        final String price;
        final int integral;
        final int lotteryNum;

        Activity(int id, String code, String name, String price, int integral, int lotteryNum) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.price = price;
            this.integral = integral;
            this.lotteryNum = lotteryNum;
        }
    }

    private static final class Period {
        final int id;
        final Activity activity;
        final long start;
        final long open;
        final List<Ticket> tickets = new ArrayList<>();
        boolean drawn;
        Ticket winner;

        Period(int id, Activity activity, long start, long open) {
            this.id = id;
            this.activity = activity;
            this.start = start;
            this.open = open;
        }

        int ticketsOf(User user) {
            int n = 0;
            for (Ticket t : tickets) {
                if (t.userId.equals(user.userId)) {
                    n++;
                }
            }
            return n;
        }
    }

    private static final class Ticket {
        final String code;
        final String userId;
        final String channel;
        final long time;

        Ticket(String code, String userId, String channel, long time) {
            this.code = code;
            this.userId = userId;
            this.channel = channel;
            this.time = time;
        }

        Map<String, Object> json(Period p) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityId", p.activity.id);
            m.put("activityPeriodId", p.id);
            m.put("lotteryCode", code);
            m.put("gainChannel", channel);
            m.put("userId", userId);
            m.put("createTime", time);
            return m;
        }
    }
}
