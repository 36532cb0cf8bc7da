// Stand-in for the app's own backend (BusServer and CouponServer paths, and the weather paths),
// which can't be had here. Every answer is computed from stubs/backend/data.json and the request.
package net.ralroren.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on the loopback address answering in the CommonResult form:
 * {"code":"2000","msg":"ok","result":...}, or code "4000" with the reason for a bad request.
 */
public class BusBackend {
    private static final Pattern WEATHER = Pattern.compile("/v2/YOUR_API_TOKEN/([^/]+)/(realtime|forecast)\\.json");
    private static final double NEAR_METRES = 1000;

    private final HttpServer server;
    private final JsonObject data;

    private BusBackend(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Reads stubs/backend/data.json (from the working directory) and serves it; port 0 takes a free one. */
    public static BusBackend start(int port) {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BusBackend backend = new BusBackend(server, JsonParser.parseString(text).getAsJsonObject());
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BusBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Bus backend stand-in at http://localhost:" + backend.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            JsonElement result = answer(ex.getRequestURI().getPath(), readBody(ex.getRequestBody()));
            if (result == null) {
                status = 404;
                reply.addProperty("code", "404");
                reply.addProperty("msg", "not found");
            } else {
                reply.addProperty("code", "2000");
                reply.addProperty("msg", "ok");
            }
            reply.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (RuntimeException e) {
            reply.addProperty("code", "4000");
            reply.addProperty("msg", e.getMessage());
            reply.add("result", JsonNull.INSTANCE);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's JSON object; an empty or non-object body reads as {}. */
    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        try {
            JsonElement e = JsonParser.parseString(buf.toString("UTF-8"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The result for a path, null for an unknown path; a bad request throws (answered as code 4000). */
    private JsonElement answer(String path, JsonObject body) {
        switch (path) {
            case "/api/notice/home":
                JsonObject notice = new JsonObject();
                notice.add("noticeInfo", data.get("notice"));
                return notice;
            case "/api/bus/searchLine":
                return searchLine(text(body, "name"));
            case "/api/bus/getVicinity":
                return vicinity(number(body, "lat"), number(body, "lng"));
            case "/api/bus/getLineInfo":
                return lineInfo(text(body, "guid"));
            case "/api/bus/getStationInfo":
                return stationInfo(text(body, "noteGuid"));
            case "/api/coupon/query/detail/type":
                return coupons(body);
            case "/api/coupon/query/type":
                JsonArray types = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("coupons")) {
                    if (!types.contains(c.getAsJsonObject().get("goodsFirstType"))) {
                        types.add(c.getAsJsonObject().get("goodsFirstType"));
                    }
                }
                return types;
            default:
                Matcher m = WEATHER.matcher(path);
                return m.matches() ? weather(m.group(1), m.group(2)) : null;
        }
    }

    private JsonArray searchLine(String name) {
        if (name.trim().isEmpty()) {
            throw new IllegalArgumentException("name is required");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            if (text(line, "name").contains(name.trim())) {
                out.add(lineHead(line, "guid"));
            }
        }
        return out;
    }

    /** Each line stopping at a station within NEAR_METRES, once, at its nearest station; nearest first. */
    private JsonArray vicinity(double lat, double lng) {
        Map<JsonObject, Double> lineDistance = new LinkedHashMap<>();
        Map<JsonObject, JsonObject> lineStation = new LinkedHashMap<>();
        for (JsonElement s : data.getAsJsonArray("stations")) {
            JsonObject station = s.getAsJsonObject();
            double d = metres(lat, lng, station.get("lat").getAsDouble(), station.get("lng").getAsDouble());
            if (d > NEAR_METRES) {
                continue;
            }
            for (JsonElement l : data.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                Double known = lineDistance.get(line);
                if (stopIndex(line, text(station, "code")) >= 0 && (known == null || d < known)) {
                    lineDistance.put(line, d);
                    lineStation.put(line, station);
                }
            }
        }
        List<JsonObject> near = new ArrayList<>(lineDistance.keySet());
        near.sort((a, b) -> Double.compare(lineDistance.get(a), lineDistance.get(b)));
        JsonArray out = new JsonArray();
        for (JsonObject line : near) {
            JsonObject o = new JsonObject();
            o.add("id", line.get("guid"));
            o.add("lName", line.get("name"));
            o.add("stationInfo", lineStation.get(line).get("name"));
            o.addProperty("distance", Math.round(lineDistance.get(line)) + "米");
            out.add(o);
        }
        return out;
    }

    private JsonObject lineInfo(String guid) {
        JsonObject line = find("lines", "guid", guid);
        JsonObject o = lineHead(line, "lGuid");
        o.add("lStartTime", line.get("startTime"));
        o.add("lEndTime", line.get("endTime"));
        JsonArray stands = new JsonArray();
        for (JsonElement s : line.getAsJsonArray("stops")) {
            JsonObject stop = s.getAsJsonObject();
            JsonObject stand = new JsonObject();
            stand.add("sName", find("stations", "code", text(stop, "code")).get("name"));
            stand.add("sCode", stop.get("code"));
            stand.addProperty("sNumStr", text(stop, "sNumStr"));
            stand.addProperty("inTime", text(stop, "inTime"));
            stands.add(stand);
        }
        o.add("standInfo", stands);
        return o;
    }

    /** The station and its lines, each with how many stops back the nearest bus is (-1: none before it). */
    private JsonObject stationInfo(String code) {
        JsonObject station = find("stations", "code", code);
        JsonObject info = new JsonObject();
        info.add("sName", station.get("name"));
        info.add("sCode", station.get("code"));
        JsonArray lines = new JsonArray();
        for (JsonElement l : data.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            int at = stopIndex(line, code);
            if (at < 0) {
                continue;
            }
            int count = -1;
            JsonArray stops = line.getAsJsonArray("stops");
            for (int i = at; i >= 0 && count < 0; i--) {
                if (!text(stops.get(i).getAsJsonObject(), "sNumStr").isEmpty()) {
                    count = at - i;
                }
            }
            JsonObject o = lineHead(line, "guid");
            o.addProperty("distince", count);
            o.addProperty("distinceStr", count < 0 ? "--" : count + "站");
            lines.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.addProperty("isFavorite", 0);
        o.add("lines", lines);
        return o;
    }

    /** Coupons filtered by keyWord, type and the isNow/isPerson flags ("1" = only flagged), then one page. */
    private JsonArray coupons(JsonObject body) {
        int page = (int) number(body, "page");
        int pageSize = (int) number(body, "pageSize");
        if (page < 0 || pageSize <= 0) {
            throw new IllegalArgumentException("bad page or pageSize");
        }
        String keyWord = text(body, "keyWord").trim();
        String type = text(body, "type").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "goodsIdName").contains(keyWord)
                    && (type.isEmpty() || type.equals(text(c, "goodsFirstType")))
                    && (!"1".equals(text(body, "isNow")) || c.get("isNow").getAsBoolean())
                    && (!"1".equals(text(body, "isPerson")) || c.get("isPerson").getAsBoolean())) {
                hits.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = page * pageSize; i < Math.min(hits.size(), (page + 1) * pageSize); i++) {
            JsonObject c = hits.get(i).deepCopy();
            c.remove("isNow");
            c.remove("isPerson");
            out.add(c);
        }
        return out;
    }

    private JsonObject weather(String location, String kind) {
        JsonObject place = data.getAsJsonObject("weather").getAsJsonObject(location);
        if (place == null) {
            throw new IllegalArgumentException("unknown location " + location);
        }
        JsonObject o = new JsonObject();
        o.addProperty("location", location);
        if ("realtime".equals(kind)) {
            o.add("skycon", place.get("skycon"));
            o.add("temperature", place.get("temperature"));
        } else {
            o.add("daily", place.get("daily"));
        }
        return o;
    }

    /** {guidName, lName, lDirection} of a line. */
    private static JsonObject lineHead(JsonObject line, String guidName) {
        JsonObject o = new JsonObject();
        o.add(guidName, line.get("guid"));
        o.add("lName", line.get("name"));
        o.add("lDirection", line.get("direction"));
        return o;
    }

    private static int stopIndex(JsonObject line, String code) {
        JsonArray stops = line.getAsJsonArray("stops");
        for (int i = 0; i < stops.size(); i++) {
            if (code.equals(text(stops.get(i).getAsJsonObject(), "code"))) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("unknown " + key + " " + value);
    }

    /** A string member, "" when missing or null. */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        double v;
        try {
            v = Double.parseDouble(text(o, key).trim());
        } catch (NumberFormatException e) {
            v = Double.NaN;
        }
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            throw new IllegalArgumentException("bad " + key);
        }
        return v;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
