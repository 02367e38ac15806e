/*
 * Stand-in for the Google Calendar API v3 events request (www.googleapis.com cannot be reached
 * here): a small HTTP server on this machine that answers
 * GET <root>/{calendarId}/events?key=..&timeMin=..&timeMax=..&maxResults=.. from the calendar files
 * in its folder, in the API's JSON form. A calendar "en.usa#holiday@group.v.calendar.google.com"
 * is the file "en.usa.json" (an events resource: summary, items with start.date). It keeps the
 * items whose start lies in [timeMin, timeMax), at most maxResults, in the file's order (the API
 * promises none); a request without a key gets 403 and an unknown calendar 404, with the API's
 * error body.
 * HolidayList's request goes to it when the setting HolidayList.ROOT_SETTING is getRoot().
 * Run alone: java ... com.googleapis.calendar.EventsServer <folder> [port] prints the root.
 */
package com.googleapis.calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsServer {

    private static final String PATH = "/calendar/v3/calendars/";

    private final File folder;
    private final HttpServer server;

    public EventsServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        EventsServer server = new EventsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.getRoot());
    }

    /**
     * The root to set as HolidayList.ROOT_SETTING.
     */
    public String getRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(PATH.length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        File file = null;
        if (path.endsWith("/events")) {
            String calendarId = URLDecoder.decode(path.substring(0, path.length() - "/events".length()), "UTF-8");
            int hash = calendarId.indexOf('#');
            file = new File(folder, (hash < 0 ? calendarId : calendarId.substring(0, hash)) + ".json");
        }
        if (query.get("key") == null || query.get("key").isEmpty()) {
            send(exchange, 403, error(403, "The request is missing a valid API key."));
        } else if (file == null || !file.isFile()) {
            send(exchange, 404, error(404, "Not Found"));
        } else {
            JsonObject calendar = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            calendar.add("items", select(calendar.getAsJsonArray("items"), query));
            send(exchange, 200, calendar.toString());
        }
    }

    private static JsonArray select(JsonArray items, Map<String, String> query) {
        String from = query.containsKey("timeMin") ? query.get("timeMin").substring(0, 10) : "";
        String to = query.containsKey("timeMax") ? query.get("timeMax").substring(0, 10) : "9999";
        int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 250;
        List<JsonElement> kept = new ArrayList<>();
        for (JsonElement item : items == null ? new JsonArray() : items) {
            String start = startOf(item);
            if (start.compareTo(from) >= 0 && start.compareTo(to) < 0) {
                kept.add(item);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = 0; i < kept.size() && i < max; i++) {
            result.add(kept.get(i));
        }
        return result;
    }

    private static String startOf(JsonElement item) {
        JsonObject start = item.getAsJsonObject().getAsJsonObject("start");
        JsonElement date = start == null ? null : start.has("date") ? start.get("date") : start.get("dateTime");
        return date == null ? "" : date.getAsString();
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
