package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend (its content and member server can't be had): a small JDK-only
 * HTTP server on 127.0.0.1 that loads its data file (JSON, one block per area) into memory and
 * answers each URL that the app's config names with real work on that data.
 *
 * Run: java stubs/server/ApiServer.java [port] [data file]   (defaults: 8089, stubs/server/data.json)
 *
 * Each area adds a method named area... (found and run at start): it reads its block of the data
 * with block(name) and adds its URLs with route(path, handler). A handler gets the Req (method,
 * query, form, headers) and returns a Reply or any value to send as JSON; it throws ApiError for
 * an error reply {"error_code": ..., "error_message": ...}. Requests are served one at a time.
 */
public class ApiServer {

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: its method, path, query and form params (url-encoded body), headers and body. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body;
        /** The files of a multipart body by field name, and their file names. */
        public Map<String, byte[]> files = new LinkedHashMap<>();
        public Map<String, String> fileNames = new LinkedHashMap<>();

        /** The param from the query, else from the form, else the default. */
        public String param(String name, String defaultValue) {
            String value = query.containsKey(name) ? query.get(name) : form.get(name);
            return value == null ? defaultValue : value;
        }
    }

    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An error reply: the HTTP status, with error_code and error_message as JSON. */
    public static class ApiError extends Exception {
        final int status;
        final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Map<String, Object> data;
    private final File dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ApiServer listening on 127.0.0.1:" + server.port());
    }

    @SuppressWarnings("unchecked")
    public ApiServer(File dataFile) throws Exception {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        for (Method method : ApiServer.class.getDeclaredMethods()) {
            if (method.getName().startsWith("area") && method.getParameterCount() == 0) {
                try {
                    method.invoke(this);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
    }

    /** Listens on 127.0.0.1 at the port (0 for a free one). */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The area's block of the data file (empty when it has none). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> block(String area) {
        Object block = data.get(area);
        return block instanceof Map ? (Map<String, Object>) block : new LinkedHashMap<>();
    }

    /** A file named in the data, relative to the data file's folder. */
    public File file(String name) {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(dataDir, name);
    }

    // ---- core: the app's config ----

    /** GET /config.zip: the config (main.json) that the data's core block names, as a zip. */
    void areaCore() throws IOException {
        final byte[] config = Files.readAllBytes(file((String) block("core").get("config")).toPath());
        route("/config.zip", req -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("main.json"));
                zip.write(config);
                zip.closeEntry();
            }
            return new Reply(200, "application/zip", bytes.toByteArray());
        });
    }

    // ---- images: the pictures that the config and the content name ----

    /** GET /images/NAME: the files of the folder that the data's images block names. */
    void areaImages() throws IOException {
        Object dir = block("images").get("dir");
        File[] files = dir == null ? null : file((String) dir).listFiles();
        for (File image : files == null ? new File[0] : files) {
            final byte[] bytes = Files.readAllBytes(image.toPath());
            final String type = image.getName().endsWith(".png") ? "image/png" : "image/jpeg";
            route("/images/" + image.getName(), req -> new Reply(200, type, bytes));
        }
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req();
            req.method = exchange.getRequestMethod();
            req.path = exchange.getRequestURI().getPath();
            req.headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody()) {
                req.body = in.readAllBytes();
            }
            parse(exchange.getRequestURI().getRawQuery(), req.query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(req.body, StandardCharsets.UTF_8), req.form);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(req, type);
            }
            Route route = routes.get(req.path);
            if (route == null) {
                throw new ApiError(404, "404", "no such URL: " + req.path);
            }
            Object result = route.handle(req);
            reply = result instanceof Reply ? (Reply) result : json(200, result);
        } catch (ApiError e) {
            reply = json(e.status, error(e.code, e.getMessage()));
        } catch (Exception e) {
            reply = json(500, error("500", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_code", code);
        error.put("error_message", message);
        return error;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** JSON to and from Map (keeping key order), List, String, Number (Long or Double), Boolean, null. */
    public static class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        public static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.at < text.length()) {
                throw json.fail();
            }
            return value;
        }

        private Object value() {
            space();
            char c = at < text.length() ? text.charAt(at) : 0;
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                if (!next('}')) {
                    do {
                        space();
                        String key = string();
                        space();
                        expect(':');
                        map.put(key, value());
                    } while (next(','));
                    expect('}');
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                if (!next(']')) {
                    do {
                        list.add(value());
                    } while (next(','));
                    expect(']');
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            String number = text.substring(start, at);
            if (number.isEmpty()) {
                throw fail();
            }
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (at >= text.length()) {
                    throw fail();
                }
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c == '\\') {
                    char e = text.charAt(at++);
                    switch (e) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(text.substring(at, at + 4), 16)); at += 4; break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
        }

        private void space() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        private boolean next(char c) {
            space();
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!next(c)) {
                throw fail();
            }
        }

        private IllegalArgumentException fail() {
            return new IllegalArgumentException("bad JSON at " + at);
        }

        public static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                String separator = "";
                out.append('{');
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(separator);
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    separator = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                String separator = "";
                out.append('[');
                for (Object item : (List<?>) value) {
                    out.append(separator);
                    write(item, out);
                    separator = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }

    // ---- shortvideo: the short-video list ----

    /**
     * GET /shortVideoList?offset=N&count=M (count 10 when not given): the shortvideo block's items
     * from the offset, as {"list": [...], "defaultAccount": {...}}; an empty list past the end.
     * Links in the data that start with "/" and media without a host are on this server. Each
     * item's outlink opens the short-video detail with the item alone (detailLink).
     */
    @SuppressWarnings("unchecked")
    void areaShortVideo() {
        final Map<String, Object> block = block("shortvideo");
        final List<Object> items = block.containsKey("items") ? (List<Object>) block.get("items") : new ArrayList<>();
        route("/shortVideoList", req -> {
            int offset = Math.max(0, Integer.parseInt(req.param("offset", "0")));
            int count = Integer.parseInt(req.param("count", "10"));
            Map<String, Object> reply = new LinkedHashMap<>();
            List<Object> list = (List<Object>) onServer(items.subList(Math.min(offset, items.size()), Math.min(offset + count, items.size())), server(req));
            Map<String, Object> account = (Map<String, Object>) onServer(block.getOrDefault("defaultAccount", Map.of()), server(req));
            for (Object item : list) {
                ((Map<String, Object>) item).put("outlink", detailLink((Map<String, Object>) item, account));
            }
            reply.put("list", list);
            reply.put("defaultAccount", account);
            return reply;
        });
    }

    /**
     * The link of the short-video detail page whose WONDERFUL_SHORT_VIDEO_KEY is a list of the item
     * alone: its fields, with its video and cover URLs as the detail's videoUrl and indexPic and its
     * subscribe's name and picture URL as subscribeNickname and subscribeAvatar; the list's default
     * account as the link's DEFAULT_NICKNAME and DEFAULT_AVATAR.
     */
    @SuppressWarnings("unchecked")
    private static String detailLink(Map<String, Object> item, Map<String, Object> account) {
        Map<String, Object> detail = new LinkedHashMap<>(item);
        detail.put("videoUrl", url(item.get("video")));
        detail.put("indexPic", url(item.get("cover")));
        if (item.get("subscribe") instanceof Map) {
            Map<String, Object> subscribe = (Map<String, Object>) item.get("subscribe");
            detail.put("subscribeNickname", subscribe.getOrDefault("name", ""));
            detail.put("subscribeAvatar", url(subscribe.get("indexpic")));
        }
        return "shortvideo/ModShortVideoStyle6Detail?WONDERFUL_SHORT_VIDEO_KEY="
                + URLEncoder.encode(Json.write(List.of(detail)), StandardCharsets.UTF_8)
                + "&DEFAULT_NICKNAME=" + URLEncoder.encode("" + account.getOrDefault("name", ""), StandardCharsets.UTF_8)
                + "&DEFAULT_AVATAR=" + URLEncoder.encode("" + account.getOrDefault("avatar", ""), StandardCharsets.UTF_8);
    }

    /** The URL of a media on the server (its host, dir and filename); "" for none. */
    @SuppressWarnings("unchecked")
    private static String url(Object media) {
        Map<String, Object> parts = media instanceof Map ? (Map<String, Object>) media : Map.of();
        return "" + parts.getOrDefault("host", "") + parts.getOrDefault("dir", "") + parts.getOrDefault("filename", "");
    }

    /** A copy of the data with its "/" links and its host-less media (a "filename") on the server. */
    @SuppressWarnings("unchecked")
    private static Object onServer(Object value, String server) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            boolean media = ((Map<String, Object>) value).containsKey("filename");
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), media ? entry.getValue() : onServer(entry.getValue(), server));
            }
            if (media && copy.get("host") == null) {
                copy.put("host", server);
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                copy.add(onServer(item, server));
            }
            return copy;
        }
        return value instanceof String && ((String) value).startsWith("/") ? server + value : value;
    }

    // ---- weather: each city's forecast and air quality, the horoscope of each sign, weather news ----

    /**
     * GET /weather/detail?city=NAME (the city's forecast days and air quality),
     * /weather/constellation?sign=1..12 (the sign's horoscope) and /weather/news?city=NAME (the
     * city's weather news): looked up in the data's weather block; an unknown city
     * or sign is a 404.
     */
    void areaWeather() {
        Map<String, Object> weather = block("weather");
        route("/weather/detail", req -> weatherEntry(weather, "cities", req.param("city", "")));
        route("/weather/constellation", req -> weatherEntry(weather, "constellation", req.param("sign", "")));
        route("/weather/news", req -> weatherEntry(weather, "news", req.param("city", "")));
    }

    private static Object weatherEntry(Map<String, Object> weather, String part, String key) throws ApiError {
        Object entries = weather.get(part);
        Object entry = entries instanceof Map ? ((Map<?, ?>) entries).get(key) : null;
        if (entry == null) {
            throw new ApiError(404, "404", "no weather " + part + " for " + key);
        }
        return entry;
    }

    // ---- special: topics and their content pages ----

    /**
     * GET /special/detail?id=: the topic of the data's special block (404 for an unknown id).
     * GET /special/content?column_id=&offset=&count=: the page (count items from offset, 10 by
     * default) of that column's items, in the data's order; [] past the end.
     */
    @SuppressWarnings("unchecked")
    void areaSpecial() {
        final Map<String, Object> block = block("special");
        final List<Map<String, Object>> topics = (List<Map<String, Object>>) block.getOrDefault("topics", new ArrayList<>());
        final List<Map<String, Object>> contents = (List<Map<String, Object>>) block.getOrDefault("contents", new ArrayList<>());
        route("/special/detail", req -> find(topics, "id", req.param("id", "")));
        route("/special/content", req -> page(contents, "column_id", req.param("column_id", ""), req));
    }

    // ---- search: results by keyword, their filter rows, the hot words ----

    /**
     * The items' times are their ages (hours_ago) back from the start, so each time filter has
     * items inside it and outside it.
     * GET /search/list (search_text, offset, count, bundle_id, time = days back): the items whose
     * title holds the keyword (any case), of the bundle and time when given, one page from the
     * offset; "[]" past the end. The first page comes as {"subscribe": {"title", "list"},
     * "content": page} when the keyword is in a column's title (the list: those columns of the
     * bundle). A keyword that holds masked words gets {"search_status", "mask_word"} instead
     * (status "2" for a locked member, by _member_id), an empty one an error_message (status 200).
     * GET /search/type: the filter rows. GET /search/hot (count): the keywords searched most.
     */
    @SuppressWarnings("unchecked")
    void areaSearch() {
        Map<String, Object> search = block("search");
        List<Map<String, Object>> items = (List<Map<String, Object>>) search.getOrDefault("items", new ArrayList<>());
        List<Map<String, Object>> columns = (List<Map<String, Object>>) search.getOrDefault("columns", new ArrayList<>());
        List<String> masked = (List<String>) search.getOrDefault("mask_words", new ArrayList<>());
        List<String> locked = (List<String>) search.getOrDefault("locked_members", new ArrayList<>());
        Map<String, Long> hot = new LinkedHashMap<>((Map<String, Long>) search.getOrDefault("hot", new LinkedHashMap<>()));
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        java.time.LocalDateTime started = java.time.LocalDateTime.now();
        for (Map<String, Object> item : items) {
            if (item.get("hours_ago") instanceof Number) {
                item.put("time", started.minusHours(((Number) item.remove("hours_ago")).longValue()).format(format));
            }
        }
        route("/search/list", req -> {
            String keyword = req.param("search_text", "").trim();
            if (keyword.isEmpty()) {
                throw new ApiError(200, "empty_keyword", "请输入搜索内容");
            }
            hot.merge(keyword, 1L, Long::sum);
            List<Object> words = new ArrayList<>();
            for (String word : masked) {
                if (keyword.contains(word)) {
                    words.add(Map.of("title", word));
                }
            }
            if (!words.isEmpty()) {
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("search_status", locked.contains(req.param("_member_id", "")) ? "2" : "1");
                notice.put("mask_word", words);
                return notice;
            }
            String key = keyword.toLowerCase();
            String bundle = req.param("bundle_id", "");
            String days = req.param("time", "");
            java.time.LocalDateTime since = days.isEmpty() ? null : java.time.LocalDateTime.now().minusDays(Long.parseLong(days));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> item : items) {
                if (String.valueOf(item.get("title")).toLowerCase().contains(key)
                        && (bundle.isEmpty() || bundle.equals(item.get("bundle_id")))
                        && (since == null || !java.time.LocalDateTime.parse((String) item.get("time"), format).isBefore(since))) {
                    found.add(item);
                }
            }
            int offset = Math.min(Integer.parseInt(req.param("offset", "0")), found.size());
            int count = Integer.parseInt(req.param("count", "10"));
            List<Object> page = found.subList(offset, Math.min(offset + count, found.size()));
            boolean columnMatch = false;
            List<Object> suggested = new ArrayList<>();
            for (Map<String, Object> column : columns) {
                if (String.valueOf(column.get("title")).toLowerCase().contains(key)) {
                    columnMatch = true;
                    if (bundle.isEmpty() || bundle.equals(column.get("bundle_id"))) {
                        suggested.add(column);
                    }
                }
            }
            if (offset > 0 || !columnMatch) {
                return page;
            }
            Map<String, Object> subscribe = new LinkedHashMap<>();
            subscribe.put("title", search.get("subscribe_title"));
            subscribe.put("list", suggested);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("subscribe", subscribe);
            reply.put("content", page);
            return reply;
        });
        Map<String, Object> filters = new LinkedHashMap<>();
        filters.put("type", search.get("types"));
        filters.put("time", search.get("times"));
        route("/search/type", req -> filters);
        route("/search/hot", req -> {
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(hot.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Object> words = new ArrayList<>();
            for (Map.Entry<String, Long> entry : ranked.subList(0, Math.min(Integer.parseInt(req.param("count", "10")), ranked.size()))) {
                words.add(Map.of("title", entry.getKey()));
            }
            return words;
        });
    }

    // ---- upload: the images and files that the app posts (multipart), and the update call ----

    /** The stored uploads by id, and the params of each update call, in order. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<Map<String, String>> updates = new ArrayList<>();
    private final Map<String, Map<Integer, byte[]>> chunks = new LinkedHashMap<>();

    /**
     * POST /upload/images: stores the image of the field "img[]" and answers its id.
     * POST /upload/file: stores the field "file" and answers its id; a chunk (blobname = its index,
     * of the file "filename") is kept until the one with lastone (the count of chunks) comes, then
     * the chunks are joined in order, checked against the MD5 in Content when given, and stored.
     * POST /upload/update: records its params, when vid is the id of a stored upload.
     */
    void areaUpload() {
        route("/upload/images", req -> stored(req.files.get("img[]"), req.fileNames.get("img[]")));
        route("/upload/file", req -> {
            String blob = req.form.get("blobname");
            String name = req.form.containsKey("filename") ? req.form.get("filename") : req.fileNames.get("file");
            if (blob == null || req.files.get("file") == null) {
                return stored(req.files.get("file"), name);
            }
            String key = req.param("access_token", "") + "/" + name;
            chunks.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(Integer.valueOf(blob), req.files.get("file"));
            if (!req.form.containsKey("lastone")) {
                return ok(Map.of("chunk", blob));
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (int i = 0; i < Integer.parseInt(req.form.get("lastone")); i++) {
                byte[] part = chunks.get(key).get(i);
                if (part == null) {
                    throw new ApiError(400, "400", "chunk " + i + " of " + name + " is missing");
                }
                whole.write(part);
            }
            chunks.remove(key);
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(whole.toByteArray())) {
                md5.append(String.format("%02x", b & 0xff));
            }
            if (req.form.containsKey("Content") && !md5.toString().equalsIgnoreCase(req.form.get("Content"))) {
                throw new ApiError(400, "400", "the MD5 of " + name + " does not match");
            }
            return stored(whole.toByteArray(), name);
        });
        route("/upload/update", req -> {
            if (!uploads.containsKey(req.param("vid", ""))) {
                throw new ApiError(404, "404", "no upload " + req.param("vid", ""));
            }
            updates.add(new LinkedHashMap<>(req.form));
            return ok(null);
        });
    }

    private Map<String, Object> stored(byte[] bytes, String name) throws ApiError {
        if (bytes == null) {
            throw new ApiError(400, "400", "no file in the request");
        }
        String id = String.valueOf(uploads.size() + 1);
        uploads.put(id, bytes);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("filename", name);
        data.put("size", bytes.length);
        return ok(data);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", "0");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    /** Splits a multipart/form-data body into the request's form fields and files. */
    private static void multipart(Req req, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0))
                    .getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                req.files.put(name, content);
                req.fileNames.put(name, fileName);
            } else if (name != null) {
                req.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- share: the shortcut popup's modules and the members' cloud favorites ----

    /**
     * GET /publish/shortcut: {"module": [...]}, the share block's shortcut modules ("/" links on
     * this server). Favorites are kept per member (the access_token that the app puts in every
     * URL) and content: POST /cloudCollection/favorite_create (form: content_id, title,
     * app_uniqueid, mod_uniqueid, extends) stores one and answers it; GET
     * /cloudCollection/favorite_delete?content_id= removes it and /cloudCollection/favorite_has?content_id=
     * asks for it, each answering {"ErrorCode": 1} (removed, or held) or 0 (none), the flag that
     * the app reads. Creating or removing without a member is a 401; a guest holds none.
     */
    @SuppressWarnings("unchecked")
    void areaShare() {
        final Object shortcut = block("share").get("shortcut");
        final Map<String, Map<String, Object>> favorites = new LinkedHashMap<>();
        route("/publish/shortcut", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("module", onServer(shortcut == null ? new ArrayList<>() : shortcut, "http://" + req.headers.get("Host").get(0)));
            return reply;
        });
        route("/cloudCollection/favorite_create", req -> {
            Map<String, Object> favorite = new LinkedHashMap<>();
            for (String key : new String[]{"content_id", "title", "app_uniqueid", "mod_uniqueid", "extends"}) {
                favorite.put(key, req.param(key, ""));
            }
            if ("".equals(favorite.get("content_id"))) {
                throw new ApiError(400, "400", "no content_id");
            }
            memberFavorites(favorites, req, true).put(req.param("content_id", ""), favorite);
            return favorite;
        });
        route("/cloudCollection/favorite_delete", req ->
                favoriteFlag(memberFavorites(favorites, req, true).remove(req.param("content_id", "")) != null));
        route("/cloudCollection/favorite_has", req ->
                favoriteFlag(memberFavorites(favorites, req, false).containsKey(req.param("content_id", ""))));
    }

    private static Map<String, Object> memberFavorites(Map<String, Map<String, Object>> favorites, Req req, boolean member) throws ApiError {
        String token = req.param("access_token", "");
        if (token.isEmpty()) {
            if (member) {
                throw new ApiError(401, "401", "sign in first");
            }
            return new LinkedHashMap<>();
        }
        return favorites.computeIfAbsent(token, key -> new LinkedHashMap<>());
    }

    private static Map<String, Object> favoriteFlag(boolean flag) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ErrorCode", flag ? 1 : 0);
        return reply;
    }

    // ---- short-video detail: a video's detail, related and column items, praise, comments ----

    /**
     * On the shortvideo block's items: GET /vod/detail?id= (404 for an unknown id), /vod/related?id=
     * (the other items of its column), /vod/column?column_id=&offset=&count= (a page of the column's
     * items). Praise counts start at the items' praiseNum: GET /praise/num?id= gives
     * {"praise_num","is_praise"}, POST /praise/add?id= and /praise/cancel?id= change them. The
     * shortvideo_detail block's comments: GET /comment/list?content_id=&offset=&count= (a page)
     * and /comment/count?content_id= ({"count"}).
     */
    @SuppressWarnings("unchecked")
    void areaShortVideoDetail() {
        final Object listed = block("shortvideo").get("items");
        final List<Map<String, Object>> items = listed instanceof List ? (List<Map<String, Object>>) listed : new ArrayList<>();
        final Object given = block("shortvideo_detail").get("comments");
        final List<Map<String, Object>> comments = given instanceof List ? (List<Map<String, Object>>) given : new ArrayList<>();
        final Map<String, Long> praises = new LinkedHashMap<>();
        final List<String> praised = new ArrayList<>();
        for (Map<String, Object> item : items) {
            praises.put(String.valueOf(item.get("id")), Long.parseLong(String.valueOf(item.getOrDefault("praiseNum", "0"))));
        }
        route("/vod/detail", req -> onServer(find(items, "id", req.param("id", "")), server(req)));
        route("/vod/related", req -> {
            Map<String, Object> item = find(items, "id", req.param("id", ""));
            List<Object> related = new ArrayList<>();
            for (Map<String, Object> other : items) {
                if (other != item && String.valueOf(other.get("columnId")).equals(String.valueOf(item.get("columnId")))) {
                    related.add(other);
                }
            }
            return onServer(related, server(req));
        });
        route("/vod/column", req -> onServer(page(items, "columnId", req.param("column_id", ""), req), server(req)));
        route("/praise/num", req -> praise(req, items, praises, praised, null));
        route("/praise/add", req -> praise(req, items, praises, praised, true));
        route("/praise/cancel", req -> praise(req, items, praises, praised, false));
        route("/comment/list", req -> onServer(page(comments, "content_id", req.param("content_id", ""), req), server(req)));
        route("/comment/count", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("count", page(comments, "content_id", req.param("content_id", ""), null).size());
            return reply;
        });
    }

    private static String server(Req req) {
        return "http://" + req.headers.get("Host").get(0);
    }

    /** The entry whose key has the value; a 404 when none has. */
    private static Map<String, Object> find(List<Map<String, Object>> entries, String key, String value) throws ApiError {
        for (Map<String, Object> entry : entries) {
            if (value.equals(String.valueOf(entry.get(key)))) {
                return entry;
            }
        }
        throw new ApiError(404, "404", "nothing with " + key + " " + value);
    }

    /** The entries whose key has the value: count (10 by default) from offset, or all for no req. */
    private static List<Object> page(List<Map<String, Object>> entries, String key, String value, Req req) {
        int offset = req == null ? 0 : Integer.parseInt(req.param("offset", "0"));
        int count = req == null ? Integer.MAX_VALUE : Integer.parseInt(req.param("count", "10"));
        List<Object> page = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> entry : entries) {
            if (value.equals(String.valueOf(entry.get(key))) && index++ >= offset && page.size() < count) {
                page.add(entry);
            }
        }
        return page;
    }

    /**
     * The item's praise count and state; add (POST only) praises it once, or cancels the praise.
     */
    private static Object praise(Req req, List<Map<String, Object>> items, Map<String, Long> praises, List<String> praised,
                                 Boolean add) throws ApiError {
        String id = String.valueOf(find(items, "id", req.param("id", "")).get("id"));
        if (add != null && !"POST".equals(req.method)) {
            throw new ApiError(405, "405", "POST only");
        }
        if (add != null && add != praised.contains(id)) {
            praises.put(id, praises.get(id) + (add ? 1 : -1));
            if (add) {
                praised.add(id);
            } else {
                praised.remove(id);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("praise_num", String.valueOf(praises.get(id)));
        reply.put("is_praise", praised.contains(id) ? "1" : "0");
        return reply;
    }

    // ---- harvest: the subscribed creators' items and the slides of the harvest home ----

    /**
     * GET /harvest/slider: the harvest block's slides (a list). GET /harvest/list?offset=&count=
     * (count 10 when not given): the page of the subscribed rows from the offset; [] past the end.
     */
    @SuppressWarnings("unchecked")
    void areaHarvest() {
        final Map<String, Object> block = block("harvest");
        final List<Object> items = (List<Object>) block.getOrDefault("items", new ArrayList<>());
        route("/harvest/slider", req -> block.getOrDefault("slides", new ArrayList<>()));
        route("/harvest/list", req -> {
            int offset = Math.max(0, Integer.parseInt(req.param("offset", "0")));
            int count = Integer.parseInt(req.param("count", "10"));
            return new ArrayList<>(items.subList(Math.min(offset, items.size()), Math.min(offset + count, items.size())));
        });
    }

    // ---- member: sign-up, sign-in, account changes, credits ----

    /**
     * Members by id (the member block's, then those who register), each with a token of its own
     * that its requests carry (access_token, in the query or the form); replies give a member as
     * [member] without its password. Verification codes are not checked (nothing sends them here).
     * POST /userInfo/m_register?member_name=&type= (form: password): a new member; a name that is
     * taken gets the error "member_exists". POST /userInfo/m_login (member_name, password): the
     * member when the password is its own, else "wrong_password". POST /userInfo/m_bind
     * (platform_id, type; form: access_token, password): the phone or e-mail and the password of
     * the token's member. POST /userInfo/m_update (nick_name, avatar, sex, password,
     * old_password): changes those given; a member who has a password gives it as old_password.
     * GET /userInfo/m_detail: the token's member. GET /userInfo/invite?invite_code=: records the
     * inviter (another member's id), answering {"copywriting"}. POST /credit/operation
     * (operation, id, topic_id): credits the token's member the operation's points (the block's
     * credit_rules) once per operation and content, answering {"added", "credit"}. Errors come
     * with status 200, as the member API's do; a request without a member's token is a 401.
     */
    @SuppressWarnings("unchecked")
    void areaMember() {
        Map<String, Object> block = block("member");
        final List<Map<String, Object>> members = new ArrayList<>((List<Map<String, Object>>) block.getOrDefault("members", new ArrayList<>()));
        final Map<String, Object> rules = (Map<String, Object>) block.getOrDefault("credit_rules", new LinkedHashMap<>());
        route("/userInfo/m_register", req -> {
            String name = req.param("member_name", "");
            if (name.isEmpty() || req.param("password", "").isEmpty()) {
                throw new ApiError(200, "missing", "member_name and password are needed");
            }
            if (byName(members, name) != null) {
                throw new ApiError(200, "member_exists", name + " is registered already");
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("member_id", String.valueOf(members.size() + 1));
            member.put("member_name", name);
            member.put("nick_name", name);
            member.put("type", req.param("type", ""));
            member.put("password", req.param("password", ""));
            member.put("access_token", java.util.UUID.randomUUID().toString());
            members.add(member);
            return shown(member);
        });
        route("/userInfo/m_login", req -> {
            Map<String, Object> member = byName(members, req.param("member_name", ""));
            if (member == null || !req.param("password", "").equals(member.get("password"))) {
                throw new ApiError(200, "wrong_password", "wrong member name or password");
            }
            return shown(member);
        });
        route("/userInfo/m_bind", req -> {
            Map<String, Object> member = byToken(members, req);
            Map<String, Object> other = byName(members, req.param("platform_id", ""));
            if (other != null && other != member) {
                throw new ApiError(200, "bound_elsewhere", "bound to another member");
            }
            member.put("member_name", req.param("platform_id", ""));
            member.put("type", req.param("type", ""));
            member.put("password", req.param("password", ""));
            return shown(member);
        });
        route("/userInfo/m_update", req -> {
            Map<String, Object> member = byToken(members, req);
            String password = req.param("password", null);
            if (password != null && member.get("password") != null && !member.get("password").equals(req.param("old_password", ""))) {
                throw new ApiError(200, "wrong_password", "the old password is wrong");
            }
            for (String key : new String[]{"nick_name", "avatar", "sex", "password"}) {
                if (req.param(key, null) != null) {
                    member.put(key, req.param(key, null));
                }
            }
            return shown(member);
        });
        route("/userInfo/m_detail", req -> shown(byToken(members, req)));
        route("/userInfo/invite", req -> {
            Map<String, Object> member = byToken(members, req);
            String code = req.param("invite_code", "");
            if (code.equals(member.get("member_id")) || members.stream().noneMatch(other -> code.equals(other.get("member_id")))) {
                throw new ApiError(200, "bad_code", "no such invitation code");
            }
            member.put("inviter", code);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("copywriting", block.getOrDefault("invite_copywriting", ""));
            return reply;
        });
        route("/credit/operation", req -> {
            Map<String, Object> member = byToken(members, req);
            List<String> done = (List<String>) member.computeIfAbsent("credited", key -> new ArrayList<String>());
            String operation = req.param("operation", "");
            String key = operation + "/" + req.param("topic_id", "") + "/" + req.param("id", "");
            long added = rules.containsKey(operation) && !done.contains(key) ? ((Number) rules.get(operation)).longValue() : 0;
            if (added > 0) {
                done.add(key);
            }
            member.put("credit", ((Number) member.getOrDefault("credit", 0L)).longValue() + added);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("added", added);
            reply.put("credit", member.get("credit"));
            return reply;
        });
    }

    private static Map<String, Object> byName(List<Map<String, Object>> members, String name) {
        for (Map<String, Object> member : members) {
            if (name.equals(member.get("member_name"))) {
                return member;
            }
        }
        return null;
    }

    /** The member of the request's token; a 401 when none has it. */
    private static Map<String, Object> byToken(List<Map<String, Object>> members, Req req) throws ApiError {
        String token = req.param("access_token", "");
        for (Map<String, Object> member : members) {
            if (!token.isEmpty() && token.equals(member.get("access_token"))) {
                return member;
            }
        }
        throw new ApiError(401, "401", "sign in first");
    }

    /** [member] as the member API answers it: without its password and credit log. */
    private static List<Object> shown(Map<String, Object> member) {
        Map<String, Object> copy = new LinkedHashMap<>(member);
        copy.remove("password");
        copy.remove("credited");
        List<Object> reply = new ArrayList<>();
        reply.add(copy);
        return reply;
    }

    // ---- photos: photo sets ----

    /** GET /photos/detail?id=: the photo set of the photos block ("/" links on this server); 404 for an unknown id. */
    @SuppressWarnings("unchecked")
    void areaPhotos() {
        final List<Map<String, Object>> sets = (List<Map<String, Object>>) block("photos").getOrDefault("sets", new ArrayList<>());
        route("/photos/detail", req -> onServer(find(sets, "id", req.param("id", "")), server(req)));
    }
}
