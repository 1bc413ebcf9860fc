/*
 * Stand-in for the recipe content REST server that the app reads from (the base URL in
 * assets/config.properties, key redplaid.url). It serves the endpoints the app calls, on
 * 127.0.0.1, from the small data set in content.json beside this class, and computes every answer
 * from the request and that data. It also serves plain placeholder images for the data set's
 * image URLs and a plain page for each recipe's share URL.
 */
package com.sylatia.redplaid.contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ContentServer {

    public static final int DEFAULT_PORT = 8089;

    private static final String V1 = "/rest/iplaid/v1/";
    private static final String V2 = "/rest/iplaid/v2/";

    // Keys whose values are paths on this server, made absolute when answered.
    private static final Set<String> SERVER_PATH_KEYS = new HashSet<String>(Arrays.asList(
            "thumbnailURL", "featureImageURL", "detailthumbnailURL", "sponsorLogo", "url", "resourceURL"));

    // Data set keys that are not part of the answers.
    private static final String PACK_KEY = "pack";
    private static final String VERSION_KEY = "version";
    private static final String FEATURED_KEY = "featured";

    private final int requestedPort;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // Packs and recipes by id, in data set order.
    private final Map<String, JsonObject> packs = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> recipes = new LinkedHashMap<String, JsonObject>();

    private HttpServer server;
    private ExecutorService executor;

    public ContentServer() {
        this(DEFAULT_PORT);
    }

    /** Port 0 takes any free port; {@link #getPort()} tells which one after start. */
    public ContentServer(int port) {
        this.requestedPort = port;
        loadData();
    }

    private void loadData() {
        InputStream in = ContentServer.class.getResourceAsStream("content.json");
        if (in == null) {
            throw new IllegalStateException("content.json not found beside ContentServer");
        }
        try {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (JsonElement pack : data.getAsJsonArray("packs")) {
                packs.put(pack.getAsJsonObject().get("id").getAsString(), pack.getAsJsonObject());
            }
            for (JsonElement recipe : data.getAsJsonArray("recipes")) {
                recipes.put(recipe.getAsJsonObject().get("recipeId").getAsString(), recipe.getAsJsonObject());
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new Handler());
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    private final class Handler implements HttpHandler {
        @Override public void handle(HttpExchange exchange) throws IOException {
            try {
                route(exchange);
            } catch (RuntimeException e) {
                sendText(exchange, 500, "Server error: " + e);
            } finally {
                exchange.close();
            }
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            sendText(exchange, 405, "Only GET is served");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = baseUrl(exchange);

        if (path.equals(V2 + "pack/all")) {
            sendJson(exchange, packList(base));
        } else if (path.startsWith(V2 + "pack/")) {
            JsonObject answer = packDetail(segment(path, V2 + "pack/"), base);
            sendJsonOrNotFound(exchange, answer, path);
        } else if (path.startsWith(V1 + "updatePack/")) {
            int packVersion;
            try {
                packVersion = intParam(query, "packVersion", 0);
            } catch (NumberFormatException e) {
                sendText(exchange, 400, "packVersion must be a number");
                return;
            }
            sendJsonOrNotFound(exchange, packUpdate(segment(path, V1 + "updatePack/"), packVersion), path);
        } else if (path.equals(V1 + "recipe/featured")) {
            sendJsonOrNotFound(exchange, featured(base), path);
        } else if (path.startsWith(V1 + "recipe/")) {
            sendJsonOrNotFound(exchange, recipeDetail(segment(path, V1 + "recipe/"), base), path);
        } else if (path.equals(V1 + "search/all")) {
            int howMany;
            int startIndex;
            try {
                howMany = intParam(query, "howMany", 10);
                startIndex = intParam(query, "startIndex", 0);
                intParam(query, "cookingTime", 0);
            } catch (NumberFormatException e) {
                sendText(exchange, 400, "howMany, startIndex and cookingTime must be numbers");
                return;
            }
            sendJson(exchange, search(query, howMany, startIndex, base));
        } else if (path.startsWith("/images/")) {
            sendImage(exchange, path);
        } else if (path.startsWith("/recipes/")) {
            sendRecipePage(exchange, segment(path, "/recipes/"));
        } else {
            sendText(exchange, 404, "Not found: " + path);
        }
    }

    // ---- answers ----

    /** A: every pack, without recipes. */
    private JsonObject packList(String base) {
        JsonArray list = new JsonArray();
        for (String packId : packs.keySet()) {
            list.add(packJson(packId, base));
        }
        JsonObject results = new JsonObject();
        results.add("packs", list);
        return wrap(results);
    }

    /** B: one pack with its full recipes. */
    private JsonObject packDetail(String packId, String base) {
        if (!packs.containsKey(packId)) {
            return null;
        }
        JsonObject pack = packJson(packId, base);
        JsonArray list = new JsonArray();
        for (JsonObject recipe : recipesOf(packId)) {
            list.add(recipeJson(recipe, base));
        }
        pack.add("recipes", list);
        JsonObject results = new JsonObject();
        results.add("pack", pack);
        return wrap(results);
    }

    /** C: the ids of the pack's recipes added or changed after packVersion. */
    private JsonObject packUpdate(String packId, int packVersion) {
        if (!packs.containsKey(packId)) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonObject recipe : recipesOf(packId)) {
            if (recipe.get(VERSION_KEY).getAsInt() > packVersion) {
                JsonObject entry = new JsonObject();
                entry.addProperty("recipeId", recipe.get("recipeId").getAsString());
                list.add(entry);
            }
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("id", packId);
        pack.addProperty("currentVersion", currentVersion(packId));
        pack.add("recipes", list);
        JsonObject results = new JsonObject();
        results.add("pack", pack);
        return wrap(results);
    }

    /** D: one full recipe. */
    private JsonObject recipeDetail(String recipeId, String base) {
        JsonObject recipe = recipes.get(recipeId);
        if (recipe == null) {
            return null;
        }
        JsonObject results = new JsonObject();
        results.add("recipe", recipeJson(recipe, base));
        return wrap(results);
    }

    /** E: the featured recipes of the data set take turns, one per day of the year. */
    private JsonObject featured(String base) {
        List<JsonObject> featured = new ArrayList<JsonObject>();
        for (JsonObject recipe : recipes.values()) {
            if (recipe.has(FEATURED_KEY) && recipe.get(FEATURED_KEY).getAsBoolean()
                    && isAvailable(packs.get(recipe.get(PACK_KEY).getAsString()))) {
                featured.add(recipe);
            }
        }
        if (featured.isEmpty()) {
            return null;
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        JsonObject results = new JsonObject();
        results.add("recipe", recipeJson(featured.get(day % featured.size()), base));
        return wrap(results);
    }

    /**
     * F: recipes of available packs, outside the owned and hidden packs, whose name, ingredients
     * or categories hold every keyword, that carry every category asked for and whose total time
     * is below cookingTime. The page of howMany matches from startIndex is answered as recipes and,
     * grouped by the packs that are for sale, as upSellPacks, each with the count of all its
     * matches.
     */
    private JsonObject search(Map<String, String> query, int howMany, int startIndex, String base) {
        Set<String> excluded = new HashSet<String>();
        excluded.addAll(csv(query.get("ownedPacks")));
        excluded.addAll(csv(query.get("hiddenPacks")));
        List<String> categoryIds = csv(query.get("categoryIds"));
        int cookingTime = intParam(query, "cookingTime", 0);
        List<String> keywords = words(query.get("keywords"));

        List<JsonObject> matches = new ArrayList<JsonObject>();
        Map<String, Integer> matchesPerPack = new HashMap<String, Integer>();
        for (JsonObject recipe : recipes.values()) {
            String packId = recipe.get(PACK_KEY).getAsString();
            if (excluded.contains(packId) || !isAvailable(packs.get(packId))) {
                continue;
            }
            if (!hasAllCategories(recipe, categoryIds)) {
                continue;
            }
            if (cookingTime > 0 && totalTimeMin(recipe) >= cookingTime) {
                continue;
            }
            if (!hasAllKeywords(recipe, keywords)) {
                continue;
            }
            matches.add(recipe);
            Integer count = matchesPerPack.get(packId);
            matchesPerPack.put(packId, count == null ? 1 : count + 1);
        }

        int from = Math.min(Math.max(startIndex, 0), matches.size());
        int to = Math.min(from + Math.max(howMany, 0), matches.size());
        List<JsonObject> page = matches.subList(from, to);

        JsonArray pageJson = new JsonArray();
        Map<String, JsonObject> upsellByPack = new LinkedHashMap<String, JsonObject>();
        for (JsonObject recipe : page) {
            JsonObject summary = recipeSummary(recipe, base);
            pageJson.add(summary);
            String packId = recipe.get(PACK_KEY).getAsString();
            if (!isForSale(packs.get(packId))) {
                continue;
            }
            JsonObject upsell = upsellByPack.get(packId);
            if (upsell == null) {
                upsell = new JsonObject();
                upsell.addProperty("id", packId);
                upsell.addProperty("name", packs.get(packId).get("name").getAsString());
                upsell.addProperty("recipeCount", matchesPerPack.get(packId));
                upsell.add("recipes", new JsonArray());
                upsellByPack.put(packId, upsell);
            }
            upsell.getAsJsonArray("recipes").add(summary);
        }
        JsonArray upsellPacks = new JsonArray();
        for (JsonObject upsell : upsellByPack.values()) {
            upsellPacks.add(upsell);
        }

        JsonObject results = new JsonObject();
        results.addProperty("totalCount", matches.size());
        results.addProperty("startIndex", from);
        results.add("recipes", pageJson);
        results.add("upSellPacks", upsellPacks);
        return wrap(results);
    }

    // ---- building the JSON ----

    private static JsonObject wrap(JsonObject results) {
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    private JsonObject packJson(String packId, String base) {
        JsonObject pack = absolute(packs.get(packId).deepCopy(), base);
        pack.addProperty("recipeCount", recipesOf(packId).size());
        pack.addProperty("currentVersion", currentVersion(packId));
        return pack;
    }

    private JsonObject recipeJson(JsonObject recipe, String base) {
        JsonObject json = absolute(recipe.deepCopy(), base);
        json.remove(PACK_KEY);
        json.remove(VERSION_KEY);
        json.remove(FEATURED_KEY);
        return json;
    }

    private JsonObject recipeSummary(JsonObject recipe, String base) {
        String recipeId = recipe.get("recipeId").getAsString();
        JsonObject summary = new JsonObject();
        summary.addProperty("recipeId", recipeId);
        summary.addProperty("name", recipe.get("recipeName").getAsString());
        JsonObject image = new JsonObject();
        image.addProperty("url", base + "/images/recipe/" + recipeId + "_card.png");
        JsonArray images = new JsonArray();
        images.add(image);
        summary.add("images", images);
        return summary;
    }

    /** Makes every server path under the keys in SERVER_PATH_KEYS absolute, at any depth. */
    private static JsonObject absolute(JsonObject json, String base) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                absolute(value.getAsJsonObject(), base);
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        absolute(item.getAsJsonObject(), base);
                    }
                }
            } else if (SERVER_PATH_KEYS.contains(entry.getKey()) && value.isJsonPrimitive()
                    && value.getAsString().startsWith("/")) {
                entry.setValue(new JsonPrimitive(base + value.getAsString()));
            }
        }
        return json;
    }

    // ---- data queries ----

    private List<JsonObject> recipesOf(String packId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject recipe : recipes.values()) {
            if (packId.equals(recipe.get(PACK_KEY).getAsString())) {
                list.add(recipe);
            }
        }
        return list;
    }

    /** The highest version among the pack's recipes. */
    private int currentVersion(String packId) {
        int version = 0;
        for (JsonObject recipe : recipesOf(packId)) {
            version = Math.max(version, recipe.get(VERSION_KEY).getAsInt());
        }
        return version;
    }

    /** Active, and today within startDate (inclusive) and expiryDate (exclusive). */
    private static boolean isAvailable(JsonObject pack) {
        if (pack == null || !pack.get("isActive").getAsBoolean()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            Date now = new Date();
            return !now.before(format.parse(pack.get("startDate").getAsString()))
                    && now.before(format.parse(pack.get("expiryDate").getAsString()));
        } catch (ParseException e) {
            return false;
        }
    }

    /** Sold in the store: not sponsored and not free. */
    private static boolean isForSale(JsonObject pack) {
        return !pack.get("sponsored").getAsBoolean() && pack.get("price").getAsDouble() > 0;
    }

    private static boolean hasAllCategories(JsonObject recipe, List<String> categoryIds) {
        Set<String> own = new HashSet<String>();
        for (JsonElement category : recipe.getAsJsonArray("categories")) {
            own.add(category.getAsJsonObject().get("id").getAsString());
        }
        return own.containsAll(categoryIds);
    }

    /** The total time the way the app counts it: a type "23" entry, else the sum of all entries. */
    private static int totalTimeMin(JsonObject recipe) {
        int sum = 0;
        for (JsonElement time : recipe.getAsJsonArray("times")) {
            JsonObject entry = time.getAsJsonObject();
            if ("23".equals(entry.get("typeId").getAsString())) {
                return entry.get("timeMin").getAsInt();
            }
            sum += entry.get("timeMin").getAsInt();
        }
        return sum;
    }

    private static boolean hasAllKeywords(JsonObject recipe, List<String> keywords) {
        StringBuilder text = new StringBuilder(recipe.get("recipeName").getAsString());
        for (JsonElement group : recipe.getAsJsonArray("ingredients")) {
            for (JsonElement ingredient : group.getAsJsonObject().getAsJsonArray("ingredient")) {
                JsonObject item = ingredient.getAsJsonObject();
                text.append(' ').append(item.get("nameDesc").getAsString());
                if (item.has("primaryIngredient")) {
                    text.append(' ').append(item.getAsJsonObject("primaryIngredient").get("name").getAsString());
                }
            }
        }
        for (JsonElement category : recipe.getAsJsonArray("categories")) {
            text.append(' ').append(category.getAsJsonObject().get("name").getAsString());
        }
        String haystack = text.toString().toLowerCase(Locale.ENGLISH);
        for (String keyword : keywords) {
            if (!haystack.contains(keyword)) {
                return false;
            }
        }
        return true;
    }

    // ---- request parsing ----

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, value);
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value == null || value.trim().isEmpty() ? fallback : Integer.parseInt(value.trim());
    }

    private static List<String> csv(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private static List<String> words(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null) {
            for (String word : value.toLowerCase(Locale.ENGLISH).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    items.add(word);
                }
            }
        }
        return items;
    }

    /** The decoded last path segment after prefix, or "" when there is none or more follow. */
    private static String segment(String path, String prefix) {
        String rest = path.substring(prefix.length());
        return rest.contains("/") ? "" : decode(rest);
    }

    /** The scheme and authority the client used, so answered URLs point back at this server. */
    private String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + getPort();
        }
        return "http://" + host;
    }

    // ---- responses ----

    private void sendJsonOrNotFound(HttpExchange exchange, JsonObject answer, String path) throws IOException {
        if (answer == null) {
            sendText(exchange, 404, "Not found: " + path);
        } else {
            sendJson(exchange, answer);
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A plain page for a recipe's share URL, written from the recipe's data. */
    private void sendRecipePage(HttpExchange exchange, String recipeId) throws IOException {
        JsonObject recipe = recipes.get(recipeId);
        if (recipe == null) {
            sendText(exchange, 404, "Not found: /recipes/" + recipeId);
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(recipe.get("recipeName").getAsString()).append("</h1><ul>");
        for (JsonElement group : recipe.getAsJsonArray("ingredients")) {
            for (JsonElement ingredient : group.getAsJsonObject().getAsJsonArray("ingredient")) {
                html.append("<li>").append(ingredient.getAsJsonObject().get("nameDesc").getAsString()).append("</li>");
            }
        }
        html.append("</ul><ol>");
        for (JsonElement group : recipe.getAsJsonArray("instructions")) {
            for (JsonElement step : group.getAsJsonObject().getAsJsonArray("instruction")) {
                html.append("<li>").append(step.getAsJsonObject().get("text").getAsString()).append("</li>");
            }
        }
        html.append("</ol></body></html>");
        send(exchange, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- placeholder images ----

    /**
     * /images/pack/{packId}_{variant}.png and /images/recipe/{recipeId}_{variant}.png (or .jpg):
     * a solid PNG whose colour comes from the id and whose size comes from the variant. Unknown
     * ids are not found. /images/howto/{name}_{variant}.png serves the bundled how-tos' images.
     */
    private void sendImage(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring("/images/".length()).split("/");
        String name = parts.length == 2 ? parts[1] : "";
        int underscore = name.lastIndexOf('_');
        int dot = name.lastIndexOf('.');
        if (underscore <= 0 || dot < underscore
                || !(name.endsWith(".png") || name.endsWith(".jpg"))) {
            sendText(exchange, 404, "Not found: " + path);
            return;
        }
        String id = name.substring(0, underscore);
        String variant = name.substring(underscore + 1, dot);
        boolean known = ("pack".equals(parts[0]) && packs.containsKey(id))
                || ("recipe".equals(parts[0]) && recipes.containsKey(id)) || "howto".equals(parts[0]);
        if (!known) {
            sendText(exchange, 404, "Not found: " + path);
            return;
        }
        int[] size = imageSize(variant);
        send(exchange, 200, "image/png", solidPng(size[0], size[1], (parts[0] + id).hashCode()));
    }

    private static int[] imageSize(String variant) {
        if ("thumb".equals(variant) || "card".equals(variant) || "tip".equals(variant)) {
            return new int[]{160, 160};
        } else if ("feature".equals(variant) || "hero".equals(variant)) {
            return new int[]{640, 360};
        } else if ("detail".equals(variant) || "large".equals(variant)) {
            return new int[]{640, 705};
        } else if ("sponsor".equals(variant)) {
            return new int[]{200, 60};
        }
        return new int[]{100, 100};
    }

    /** Encodes a width x height PNG of one colour (8-bit RGB). */
    static byte[] solidPng(int width, int height, int seed) throws IOException {
        // A muted colour from the seed, so different ids look different.
        int r = 96 + ((seed >> 16) & 0x7f);
        int g = 96 + ((seed >> 8) & 0x7f);
        int b = 96 + (seed & 0x7f);

        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter type None
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0}); // bit depth 8, RGB, deflate, no filter, no interlace
        writeChunk(png, "IHDR", header.toByteArray());
        writeChunk(png, "IDAT", compressed.toByteArray());
        writeChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
