/*
 * Stands in for the quiz server's REST API (under /api/v1/) and the YouTube Data API search
 * (under /youtube/v3/), for tests and local runs. Every reply is computed from the data file
 * stubs/server/quiz-data.json, read relative to the working directory. It uses only the JDK's
 * com.sun.net.httpserver and Gson, and listens on 127.0.0.1 only.
 */
package quizserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public final class QuizServer {
    private static final Path DATA_FILE = Path.of("stubs/server/quiz-data.json");
    private static final String CAT = "category_id", COURSE = "course_id", SUB = "subcourse_id",
            CHAPTER = "chapter_id", YEAR = "year", BCSCAT = "bcscat", RECENT = "recent_questions";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A GET endpoint: how many int path segments it takes and how it computes its reply. */
    private record Get(int segments, Function<int[], JsonElement> reply) {}

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Get> gets = new HashMap<>();
    private final List<Map<String, String>> results = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private volatile int outage;

    private QuizServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        for (String table : List.of("categories", "courses", "news", "years", "bcscats")) {
            get(table, 0, a -> data.getAsJsonArray(table));
        }
        get("courseByCategory", 1, a -> rows("courses", Map.of(CAT, a[0])));
        get("subcourses", 1, a -> rows("subcourses", Map.of(COURSE, a[0])));
        get("chapters", 1, a -> rows("chapters", Map.of(COURSE, a[0], SUB, 0)));
        get("getChapters", 2, a -> rows("chapters", Map.of(COURSE, a[0], SUB, a[1])));
        get("getTotalQuestionByCourse", 1, a -> total(questions(Map.of(COURSE, a[0]))));
        get("getTotalQuestionByChapter", 1, a -> total(questions(Map.of(CHAPTER, a[0]))));

        get("getQuestion", 2, a -> questions(Map.of(CAT, a[0], COURSE, a[1])));
        get("getQuestionChapterWise", 3, a -> questions(Map.of(CAT, a[0], COURSE, a[1], CHAPTER, a[2])));
        get("getQuestionByCourseSubcourseChapter", 3, a -> questions(Map.of(COURSE, a[0], SUB, a[1], CHAPTER, a[2])));
        // Random picks: the last segment is how many questions to pick.
        get("getRandomQuestion", 3, a -> pick(questions(Map.of(CAT, a[0], COURSE, a[1])), a[2]));
        get("getRandomQuestionChapterWise", 4, a -> pick(questions(Map.of(CAT, a[0], COURSE, a[1], CHAPTER, a[2])), a[3]));
        get("getRandomByCourseSubcourseChapter", 4, a -> pick(questions(Map.of(COURSE, a[0], SUB, a[1], CHAPTER, a[2])), a[3]));
        get("getDemoModelTest", 2, a -> pick(questions(Map.of(CAT, a[0])), a[1]));
        // Ranges: the last two segments are the 1-based start (inclusive) and end (exclusive).
        get("getCustomQuestion", 4, a -> range(questions(Map.of(CAT, a[0], COURSE, a[1])), a[2], a[3]));
        get("getCustomQuestionChapterWise", 5, a -> range(questions(Map.of(CAT, a[0], COURSE, a[1], CHAPTER, a[2])), a[3], a[4]));
        get("getCustomByCourseSubcourseChapter", 5, a -> range(questions(Map.of(COURSE, a[0], SUB, a[1], CHAPTER, a[2])), a[3], a[4]));
        // Past (recent) questions.
        get("getQuestionByBcsCat", 1, a -> rows(RECENT, Map.of(BCSCAT, a[0])));
        get("getQuestionYearWise", 4, a -> rows(RECENT, Map.of(COURSE, a[0], SUB, a[1], CHAPTER, a[2], YEAR, a[3])));
        get("getRQCourseYear", 3, a -> rows(RECENT, Map.of(COURSE, a[0], CHAPTER, a[1], YEAR, a[2])));
        get("getRQCatCourseYear", 3, a -> rows(RECENT, Map.of(CAT, a[0], COURSE, a[1], YEAR, a[2])));
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free port), loading the data file first. */
    public static QuizServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        QuizServer server = new QuizServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String quizUrl() {
        return "http://127.0.0.1:" + port() + "/api/v1/";
    }

    public String youtubeUrl() {
        return "http://127.0.0.1:" + port() + "/youtube/v3/";
    }

    /** The rows posted to result so far, in order, each holding the form fields as posted. */
    public List<Map<String, String>> results() {
        synchronized (results) {
            return List.copyOf(results);
        }
    }

    /**
     * While status is not 0, every request gets that HTTP status and no data; -1 closes the
     * connection unanswered, as a server that is unreachable.
     */
    public void outage(int status) {
        outage = status;
    }

    public static void main(String[] args) throws IOException {
        QuizServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Quiz API:    " + server.quizUrl());
        System.out.println("YouTube API: " + server.youtubeUrl());
    }

    private void get(String name, int segments, Function<int[], JsonElement> reply) {
        gets.put(name, new Get(segments, reply));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (outage > 0) {
                send(exchange, outage, object("error", "unavailable"));
            } else if (outage < 0) {
                return;
            } else if (path.startsWith("/api/v1/")) {
                quiz(exchange, method, path.substring("/api/v1/".length()));
            } else if (path.equals("/youtube/v3/search") && method.equals("GET")) {
                send(exchange, 200, search(form(exchange.getRequestURI().getRawQuery())));
            } else {
                notFound(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, object("error", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void quiz(HttpExchange exchange, String method, String route) throws IOException {
        if (route.equals("result") && method.equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            results.add(Collections.unmodifiableMap(form(body)));
            send(exchange, 200, object("response", "Submit Successful", "success", "true"));
            return;
        }
        String[] parts = route.split("/", -1);
        Get get = gets.get(parts[0]);
        if (get == null || !method.equals("GET") || parts.length - 1 != get.segments()) {
            notFound(exchange);
            return;
        }
        int[] args = new int[get.segments()];
        try {
            for (int i = 0; i < args.length; i++) {
                args[i] = Integer.parseInt(parts[i + 1]);
            }
        } catch (NumberFormatException e) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, get.reply().apply(args));
    }

    /** Rows of a table whose int fields equal every value in the filter. */
    private JsonArray rows(String table, Map<String, Integer> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonObject o = row.getAsJsonObject();
            if (filter.entrySet().stream().allMatch(f -> o.has(f.getKey()) && !o.get(f.getKey()).isJsonNull()
                    && o.get(f.getKey()).getAsInt() == f.getValue())) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray questions(Map<String, Integer> filter) {
        return rows("questions", filter);
    }

    private static JsonObject total(JsonArray list) {
        return object("total_question", list.size());
    }

    /** Up to n items of the list, chosen at random. */
    private JsonArray pick(JsonArray list, int n) {
        List<JsonElement> shuffled = new ArrayList<>(list.asList());
        Collections.shuffle(shuffled, random);
        return toArray(shuffled.subList(0, Math.max(0, Math.min(n, shuffled.size()))));
    }

    /** Items at 1-based positions start (inclusive) to end (exclusive), clipped to the list. */
    private static JsonArray range(JsonArray list, int start, int end) {
        int from = Math.max(start, 1) - 1, to = Math.min(Math.max(end, 1), list.size() + 1) - 1;
        return toArray(from < to ? list.asList().subList(from, to) : List.of());
    }

    private static JsonArray toArray(List<JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** A YouTube search reply listing up to maxResults videos of the requested channel, newest first with order=date. */
    private JsonObject search(Map<String, String> query) {
        // The key parameter is never read, so a search without one succeeds here. The YouTube Data
        // API refuses a search that carries neither an API key nor OAuth credentials. The type
        // parameter is ignored too: only video results are built, while the real search without
        // type=video can also return channels and playlists.
        String channel = query.getOrDefault("channelId", "");
        int max;
        try {
            // The YouTube Data API accepts maxResults only from 0 to 50 and reports an error for
            // other values. Here a negative value becomes 0, there is no upper limit, and a
            // non-numeric value quietly falls back to 5.
            max = Math.max(0, Integer.parseInt(query.getOrDefault("maxResults", "5")));
        } catch (NumberFormatException e) {
            max = 5;
        }
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement v : data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("channel_id").getAsString().equals(channel)) {
                videos.add(v.getAsJsonObject());
            }
        }
        // Without order=date the videos keep their data-file order, whereas the YouTube Data API
        // sorts by relevance by default.
        if ("date".equals(query.get("order"))) {
            videos.sort((a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));
        }
        JsonArray items = new JsonArray();
        // Only this first page is ever returned: pageToken is ignored and no nextPageToken is
        // sent, unlike the YouTube Data API, which pages through larger result sets.
        for (JsonObject video : videos.subList(0, Math.min(max, videos.size()))) {
            items.add(object("kind", "youtube#searchResult",
                    "id", object("kind", "youtube#video", "videoId", video.get("videoId")),
                    "snippet", object("channelId", channel, "title", video.get("title"),
                            "thumbnails", object("default", object("url", video.get("thumbnail"))))));
        }
        // totalResults is the exact count of the channel's videos here, whereas the YouTube Data
        // API reports only an approximation.
        return object("kind", "youtube#searchListResponse", "etag", Integer.toHexString(items.toString().hashCode()),
                "regionCode", "BD", "pageInfo", object("totalResults", videos.size(), "resultsPerPage", max),
                "items", items);
    }

    /** Decodes an application/x-www-form-urlencoded string (a body or a raw query), keeping order. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** A JSON object from alternating keys and values (strings, numbers or JSON elements). */
    private static JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, object("error", "Not found"));
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
