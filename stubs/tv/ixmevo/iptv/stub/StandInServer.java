/*
 * STAND-IN: the IPTV app's own server can't be had, so this small replacement serves every endpoint
 * that tv.ixmevo.iptv.model.ApiInterface calls, from data it seeds itself. It is not the real
 * server. Sign-in gives a token that every other call must carry, from an account whose balance
 * is above 0 (401 otherwise); favourites, passwords and message queues are kept per user; the
 * guide is made from the clock.
 * Accounts have no balance unless setBalance is called from Java (a test's own call): no endpoint
 * sets it. Run alone: java stubs/tv/ixmevo/iptv/stub/StandInServer.java [port]
 */
package tv.ixmevo.iptv.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    /** The password the seeded accounts start with (the one the sign-in screen sends). */
    public static final String PASSWORD = "<PASSWORD>";
    public static final byte[] UPDATE_APK = "stand-in update package".getBytes(StandardCharsets.UTF_8);
    private static final long SLOT = 1800;

    private final HttpServer server;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<Map<String, Object>> chanels = new ArrayList<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> genres = new ArrayList<>();
    private final List<Map<String, Object>> videos = new ArrayList<>();

    static class Account {
        final int id;
        final String login, fname, mac;
        String password = PASSWORD;
        String balance = "0";
        final Set<Integer> favorites = new LinkedHashSet<>();
        final Deque<String[]> messages = new ArrayDeque<>();

        Account(int id, String login, String fname, String mac) {
            this.id = id;
            this.login = login;
            this.fname = fname;
            this.mac = mac;
        }
    }

    public StandInServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("stand-in server on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app as its server_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For a test's own call only: gives the account a balance (0 ends its sessions). */
    public synchronized void setBalance(String login, String balance) {
        account(login).balance = balance;
    }

    /** For a test's own call only: queues a message ("send_msg" or "reboot") for the account. */
    public synchronized void queueMessage(String login, String type, String msg) {
        account(login).messages.add(new String[]{type, msg});
    }

    public synchronized Set<Integer> favorites(String login) {
        return new LinkedHashSet<>(account(login).favorites);
    }

    public synchronized String password(String login) {
        return account(login).password;
    }

    private Account account(String login) {
        for (Account account : accounts) {
            if (account.login.equals(login)) return account;
        }
        throw new IllegalArgumentException("no account " + login);
    }

    private void seed() {
        accounts.add(new Account(1, "380501234567", "Olena Kovalenko", "00:1A:79:00:00:01"));
        accounts.add(new Account(2, "380671112233", "Taras Shevchuk", "00:1A:79:00:00:02"));
        String[][] tv = {
                {"First News", "news", "1"}, {"Sport One", "sport", "1"}, {"Kids Planet", "kids", "0"},
                {"Cinema House", "films", "1"}, {"City News", "news", "0"}, {"Football Live", "sport", "0"}};
        for (int i = 0; i < tv.length; i++) {
            chanels.add(map("id", i + 1, "name", tv[i][0], "logo", "/logo/" + (i + 1) + ".png",
                    "archive", Integer.parseInt(tv[i][2]), "category", tv[i][1]));
        }
        String[][] cat = {{"Films", "Drama", "Comedy"}, {"Series", "Detective"}};
        int genreId = 1;
        for (int c = 0; c < cat.length; c++) {
            categories.add(map("id", c + 1, "title", cat[c][0]));
            for (int g = 1; g < cat[c].length; g++) {
                genres.add(map("id", genreId++, "title", cat[c][g], "category_id", c + 1));
            }
        }
        String[][] films = {
                {"Quiet River", "Tikha Richka", "1"}, {"Long Road Home", "Dovha Doroha", "1"},
                {"Laughing Cat", "Smishnyi Kit", "2"}, {"Summer Fair", "Litnii Yarmarok", "2"},
                {"Night Watch Case", "Nichna Varta", "3"}};
        for (int i = 0; i < films.length; i++) {
            Map<String, Object> genre = genres.get(Integer.parseInt(films[i][2]) - 1);
            Map<String, Object> video = map("id", String.valueOf(i + 1), "name", films[i][0],
                    "original_name", films[i][1], "description", "About " + films[i][0] + ".",
                    "director", "Director " + (i + 1), "actors", "Actor A, Actor B", "year", String.valueOf(2010 + i),
                    "genres", genre.get("title"), "censored", "0", "cover", "/cover/" + (i + 1) + ".jpg",
                    "hd", i % 2 == 0 ? "1" : "0", "rating_kinopoisk", "7." + i,
                    "category", categories.get((Integer) genre.get("category_id") - 1).get("title"));
            video.put("genre_id", genre.get("id"));
            videos.add(video);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/login")) {
                login(exchange, p);
                return;
            }
            Account user = tokens.get(p.get("token"));
            if (user == null || !paid(user)) {
                send(exchange, 401, map("error", "unauthorized"));
                return;
            }
            switch (path) {
                case "/ping":
                    send(exchange, 200, map("results", "ok"));
                    break;
                case "/message":
                    String[] msg = user.messages.isEmpty() ? new String[]{"none", ""} : user.messages.poll();
                    send(exchange, 200, map("results", map("type", msg[0], "msg", msg[1])));
                    break;
                case "/chanels":
                    send(exchange, 200, map("results", chanels));
                    break;
                case "/chanels/favorite":
                    send(exchange, 200, map("results", select(chanels, c -> user.favorites.contains(c.get("id")))));
                    break;
                case "/chanels/category":
                    send(exchange, 200, map("results", select(chanels, c -> c.get("category").equals(p.get("category")))));
                    break;
                case "/chanel/link":
                    Map<String, Object> chanel = find(chanels, "id", Integer.valueOf(p.get("chanel_id")));
                    if (chanel == null) send(exchange, 404, map("error", "no chanel"));
                    else send(exchange, 200, map("results", base + "live/" + chanel.get("id") + ".m3u8"));
                    break;
                case "/epg":
                    send(exchange, 200, map("results", epg(Integer.parseInt(p.get("chanel_id")))));
                    break;
                case "/user":
                    send(exchange, 200, map("results", map("fname", user.fname, "account", user.balance, "mac", user.mac)));
                    break;
                case "/user/chanels":
                    if (exchange.getRequestMethod().equals("POST")) {
                        user.favorites.clear();
                        for (String id : p.getOrDefault("chanels", "").split(",")) {
                            if (!id.trim().isEmpty()) user.favorites.add(Integer.valueOf(id.trim()));
                        }
                        send(exchange, 200, map("results", "ok"));
                    } else {
                        List<Object> list = new ArrayList<>();
                        for (Map<String, Object> c : chanels) {
                            Map<String, Object> copy = new LinkedHashMap<>(c);
                            copy.put("favorite", user.favorites.contains(c.get("id")));
                            list.add(copy);
                        }
                        send(exchange, 200, map("results", list));
                    }
                    break;
                case "/user/password":
                    if (!user.password.equals(p.get("old_password"))) {
                        send(exchange, 403, map("error", "wrong password"));
                    } else {
                        user.password = p.get("new_password");
                        send(exchange, 200, map("results", "ok"));
                    }
                    break;
                case "/video/category":
                    send(exchange, 200, map("results", categories));
                    break;
                case "/video/genres":
                    send(exchange, 200, map("results", select(genres, g -> g.get("category_id").equals(Integer.valueOf(p.get("category_id"))))));
                    break;
                case "/video":
                    send(exchange, 200, map("results", select(videos, v -> v.get("genre_id").equals(Integer.valueOf(p.get("genre_id"))))));
                    break;
                case "/video/search":
                    String text = p.getOrDefault("text", "").toLowerCase(Locale.ROOT);
                    send(exchange, 200, map("results", select(videos, v -> (v.get("name") + " " + v.get("original_name")).toLowerCase(Locale.ROOT).contains(text))));
                    break;
                case "/video/link":
                    Map<String, Object> video = find(videos, "id", p.get("video_id"));
                    if (video == null) send(exchange, 404, map("error", "no video"));
                    else send(exchange, 200, map("results", base + "films/" + video.get("id") + ".mp4"));
                    break;
                case "/update/apk-update.apk":
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    exchange.sendResponseHeaders(200, UPDATE_APK.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(UPDATE_APK);
                    }
                    break;
                default:
                    send(exchange, 404, map("error", "not found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, map("error", String.valueOf(e)));
        }
    }

    private void login(HttpExchange exchange, Map<String, String> p) throws IOException {
        for (Account account : accounts) {
            if (account.login.equals(p.get("login")) && account.password.equals(p.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                send(exchange, 200, map("token", token, "user_id", account.id, "ballance", paid(account)));
                return;
            }
        }
        send(exchange, 403, map("error", "wrong login or password"));
    }

    private static boolean paid(Account account) {
        return Double.parseDouble(account.balance) > 0;
    }

    /** The programme on air now and the four after it, in half-hour slots. */
    private List<Object> epg(int chanelId) {
        Map<String, Object> chanel = find(chanels, "id", chanelId);
        long slot = System.currentTimeMillis() / 1000 / SLOT;
        List<Object> list = new ArrayList<>();
        for (long s = slot; s < slot + 5; s++) {
            list.add(map("id", (int) (s % 100000) * 10 + chanelId, "name", chanel.get("name") + " at " + (s % 48) / 2 + (s % 2 == 0 ? ":00" : ":30"),
                    "start", s * SLOT, "end", (s + 1) * SLOT));
        }
        return list;
    }

    interface Filter {
        boolean test(Map<String, Object> item);
    }

    private static List<Object> select(List<Map<String, Object>> items, Filter filter) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (filter.test(item)) list.add(item);
        }
        return list;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        for (Map<String, Object> item : items) {
            if (item.get(key).equals(value)) return item;
        }
        return null;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        for (String part : ((query == null ? "" : query) + "&" + body.toString(StandardCharsets.UTF_8)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(item));
            }
            return sb.append(']').toString();
        }
        if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(value);
    }
}
