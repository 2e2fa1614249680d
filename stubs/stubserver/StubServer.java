// Stand-in for the app's API server, which cannot be had: a small HTTP server (the JDK's
// HttpServer) serving every endpoint ScriptApi calls, from the scripts in scripts.json beside it
// and in-memory state. Replies are computed from the user's message; nothing here is an AI.
// Coins are never granted by the app's calls: only /api/coin/credit, which tests call, adds them.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    static final int PAGE_MAX = 100;
    private final Gson gson = new Gson();
    private final Path dir;
    private final List<Map<String, Object>> scripts;
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> coins = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> chats = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> settings = new ConcurrentHashMap<>();
    private final Set<String> unpaid = ConcurrentHashMap.newKeySet();
    /** How long each API reply waits, as a slow network would. */
    public volatile int delayMillis = 0;
    /** The paths of the API requests served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The domains the app reported unreachable. */
    public final List<String> failedDomains = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 1;
    /** The address the current request came to, which image URLs are made absolute against. */
    private String base = "";

    /** Serves on [port] of this machine (0 picks a free one) the data in [dir]. */
    public StubServer(int port, Path dir) throws IOException {
        this.dir = dir;
        scripts = gson.fromJson(Files.readString(dir.resolve("scripts.json")), new TypeToken<List<Map<String, Object>>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("qifo.server.port", "8080"));
        System.out.println("stub server on port " + new StubServer(port, Path.of("stubs/stubserver")).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            Path file = dir.resolve(path.substring(1)).normalize();
            if (!file.startsWith(dir.resolve("images")) || !Files.isRegularFile(file)) {
                send(ex, 404, "image/png", new byte[0]);
            } else {
                send(ex, 200, "image/png", Files.readAllBytes(file));
            }
            return;
        }
        requests.add(path);
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String uid = tokens.get(Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("token"), ""));
        Object reply;
        try {
            synchronized (this) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                reply = route(path, q, uid);
            }
        } catch (ApiError e) {
            reply = Map.of("code", e.code, "msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 200);
        m.put("msg", "ok");
        m.put("data", data);
        return m;
    }

    private Object route(String path, Map<String, String> q, String uid) {
        switch (path) {
            case "/api/ping": return ok(null);
            case "/api/script/list": return ok(page(scripts, q, uid));
            case "/api/script/detail": return ok(script(q.get("script_id"), uid));
            case "/api/user/login": return ok(login(q.get("email"), q.getOrDefault("code", "")));
            case "/api/domain/failed":
                failedDomains.addAll(Arrays.asList(q.getOrDefault("domains", "").split(",")));
                return ok(null);
            case "/api/chat/tips": {
                String m = q.getOrDefault("msg", "");
                return ok(m.isEmpty() ? List.of() : List.of(m + "？", "关于" + m + "，你怎么看？", "再说说" + m + "吧"));
            }
        }
        if (uid == null) throw new ApiError(401, "请先登录");
        String sid = q.get("script_id");
        String key = uid + ":" + sid;
        switch (path) {
            case "/api/user/info": return ok(user(uid));
            case "/api/user/update":
                users.get(uid).put("nick", q.get("nick"));
                users.get(uid).put("sign", q.get("sign"));
                return ok(user(uid));
            case "/api/user/scripts": return ok(chatted(uid));
            case "/api/user/script_count": return ok(Map.of("count", chatted(uid).size(), "max", 10));
            case "/api/user/invite": return ok(Map.of("invite_total", "0", "invite_code", "Q" + uid, "invite_url", "https://invite.example/" + uid));
            case "/api/coin/credit":
                coins.merge(uid, Integer.parseInt(q.getOrDefault("amount", "0")), Integer::sum);
                return ok(coins.get(uid));
            case "/api/script/follow": {
                Set<String> set = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if ("1".equals(q.get("follow"))) set.add(sid); else set.remove(sid);
                return ok(set.contains(sid) ? 1 : 0);
            }
            case "/api/script/like_list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : follows.getOrDefault(uid, Set.of())) list.add(script(id, uid));
                return ok(page(list, q, uid));
            }
            case "/api/script/chatted_list": return ok(page(chatted(uid), q, uid));
            case "/api/chat/user_setting":
                if (q.containsKey("gender")) settings.put(key, new HashMap<>(Map.of("name", q.getOrDefault("name", ""), "gender", q.get("gender"))));
                return ok(settings.get(key));
            case "/api/chat/list": return ok(history(chat(key, sid), q.get("msg_id"), Integer.parseInt(q.getOrDefault("limit", "20"))));
            case "/api/chat/op": {
                List<Map<String, Object>> chat = chat(key, sid);
                for (int i = 0; i < chat.size(); i++) {
                    if (chat.get(i).get("id").equals(q.get("msg_id"))) {
                        chat.subList(i, chat.size()).clear();
                        return ok(null);
                    }
                }
                throw new ApiError(404, "消息不存在");
            }
            case "/api/chat/rewrite":
                pay(uid);
                for (Map.Entry<String, List<Map<String, Object>>> e : chats.entrySet()) {
                    List<Map<String, Object>> chat = e.getValue();
                    Map<String, Object> last = chat.isEmpty() ? null : chat.get(chat.size() - 1);
                    if (e.getKey().startsWith(uid + ":") && last != null && last.get("id").equals(q.get("msg_id"))) {
                        last.put("reply", q.getOrDefault("msg", ""));
                        return ok(null);
                    }
                }
                throw new ApiError(404, "只能重写最后一条消息");
            case "/api/chat/refresh":
                chats.remove(key);
                return ok(null);
            case "/api/chat/send": return ok(sendMsg(uid, key, sid, q.getOrDefault("msg", ""), !"false".equals(q.get("user_input"))));
            case "/api/chat/role_contact": {
                long n = chat(key, sid).stream().filter(m -> "msg".equals(m.get("type"))).count();
                String stage = n < 5 ? "初识" : n < 10 ? "熟悉" : "亲密";
                return ok(Map.of("stage_name", stage, "current", n * 10, "target", n < 5 ? 50 : n < 10 ? 100 : 200, "total", 200));
            }
            case "/api/order/unpaid":
                return ok(unpaid.contains(uid) ? Map.of("order_id", "O" + uid, "title", "金币充值", "amount", "6") : null);
        }
        throw new ApiError(404, "no such endpoint: " + path);
    }

    private Map<String, Object> login(String email, String code) {
        if (email == null || email.isEmpty() || code.isEmpty()) throw new ApiError(400, "邮箱或验证码不能为空");
        String uid = String.valueOf(Math.abs(email.hashCode()));
        users.computeIfAbsent(uid, k -> new HashMap<>(Map.of("id", uid, "nick", email.split("@")[0], "sign", "",
                "member_show_status", 0, "vip_type", 1, "modelCode", "default")));
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return Map.of("token", token, "user", user(uid));
    }

    private Map<String, Object> user(String uid) {
        Map<String, Object> u = new HashMap<>(users.get(uid));
        u.put("coin", String.valueOf(coins.getOrDefault(uid, 0)));
        u.put("follow_count", String.valueOf(follows.getOrDefault(uid, Set.of()).size()));
        u.put("role_count", String.valueOf(chatted(uid).size()));
        return u;
    }

    private Map<String, Object> script(String id, String uid) {
        for (Map<String, Object> s : scripts) {
            if (s.get("id").equals(id)) {
                Map<String, Object> m = new HashMap<>(s);
                m.put("img_url", base + s.get("img"));
                m.put("head_img", base + s.get("img"));
                m.put("uid", "author" + id);
                m.put("chat_num", "0");
                m.put("fans_num", "0");
                m.put("msg_num", "0");
                m.put("follow", uid != null && follows.getOrDefault(uid, Set.of()).contains(id) ? 1 : 0);
                return m;
            }
        }
        throw new ApiError(404, "剧本不存在");
    }

    private List<Map<String, Object>> chatted(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : scripts) {
            List<Map<String, Object>> chat = chats.get(uid + ":" + s.get("id"));
            if (chat != null && chat.stream().anyMatch(m -> "msg".equals(m.get("type")))) list.add(script((String) s.get("id"), uid));
        }
        return list;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> q, String uid) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int limit = Math.min(PAGE_MAX, Integer.parseInt(q.getOrDefault("limit", "10")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            out.add(script((String) list.get(i).get("id"), uid));
        }
        return out;
    }

    /** The chat of a user and script; a new one starts with the introduction and the opening remark. */
    private List<Map<String, Object>> chat(String key, String sid) {
        return chats.computeIfAbsent(key, k -> {
            Map<String, Object> s = script(sid, null);
            return new ArrayList<>(List.of(message("intro", (String) s.get("intro"), ""), message("remark", (String) s.get("open_remark"), "")));
        });
    }

    private Map<String, Object> message(String type, String msg, String reply) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", String.valueOf(nextId++));
        m.put("type", type);
        m.put("msg", msg);
        m.put("reply", reply);
        return m;
    }

    /** The last [limit] messages before [msgId] (before the end when it is null). */
    private List<Map<String, Object>> history(List<Map<String, Object>> chat, String msgId, int limit) {
        int end = chat.size();
        for (int i = 0; msgId != null && i < chat.size(); i++) if (chat.get(i).get("id").equals(msgId)) end = i;
        return new ArrayList<>(chat.subList(Math.max(0, end - limit), end));
    }

    /** Takes a coin; without one the reply is 40021 and an unpaid recharge order is opened. */
    private void pay(String uid) {
        if (coins.getOrDefault(uid, 0) < 1) {
            unpaid.add(uid);
            throw new ApiError(40021, "金币不足，请充值");
        }
        coins.merge(uid, -1, Integer::sum);
    }

    /** Stores the exchange and replies from the message; each message (and each rewrite) costs a coin. */
    private Map<String, Object> sendMsg(String uid, String key, String sid, String msg, boolean userInput) {
        pay(uid);
        List<Map<String, Object>> chat = chat(key, sid);
        String name = (String) script(sid, null).get("name");
        String reply = userInput ? name + "听你说完「" + msg + "」，认真地想了想。" : name + "接着说了下去……";
        Map<String, Object> m = message("msg", userInput ? msg : "", reply);
        long n = chat.stream().filter(x -> "msg".equals(x.get("type"))).count();
        m.put("note_type", (int) (n % 3) + 1);
        m.put("needShowTip", true);
        chat.add(m);
        Map<String, Object> out = new HashMap<>(m);
        out.put("user_coin", coins.get(uid));
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
