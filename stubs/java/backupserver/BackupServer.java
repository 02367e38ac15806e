/*
 * Stand-in for the cloud backup server, which cannot be had. A small HTTP server on this machine:
 * POST /backups/<account> stores the body (one backup file) for that account with the time it
 * arrived; GET /backups/<account>?since=<ms> answers the files that arrived after that time as one
 * JSON array, oldest first, or an empty body when there are none. Uploads stay in memory.
 * BackupTransport reaches it through the "server_url" setting. Run: java -cp target/classes
 * backupserver.BackupServer [port]
 */
package backupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupServer {
    private static class Upload {
        final long time;
        final String body;

        Upload(long time, String body) {
            this.time = time;
            this.body = body;
        }
    }

    private final Map<String, List<Upload>> uploads = new HashMap<>();
    private final HttpServer server;
    private long lastTime;

    public BackupServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backups/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Stores one upload; the times of one account's uploads only grow. */
    public synchronized long store(String account, String body) {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        uploads.computeIfAbsent(account, k -> new ArrayList<>()).add(new Upload(time, body));
        return time;
    }

    public synchronized String changesSince(String account, long since) {
        StringBuilder sb = new StringBuilder();
        for (Upload u : uploads.getOrDefault(account, new ArrayList<>())) {
            if (u.time > since) {
                sb.append(sb.length() == 0 ? "[" : ",").append(u.body);
            }
        }
        return sb.length() == 0 ? "" : sb.append(']').toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String account = URLDecoder.decode(ex.getRequestURI().getPath().substring("/backups/".length()),
                "UTF-8");
        int status = 200;
        String answer = "";
        try {
            if (account.isEmpty()) {
                status = 404;
            } else if ("POST".equals(ex.getRequestMethod())) {
                answer = "{\"time\":" + store(account, read(ex.getRequestBody())) + "}";
            } else if ("GET".equals(ex.getRequestMethod())) {
                answer = changesSince(account, sinceParam(ex.getRequestURI().getRawQuery()));
            } else {
                status = 405;
            }
        } catch (NumberFormatException e) {
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static long sinceParam(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("since=")) {
                    return Long.parseLong(pair.substring(6));
                }
            }
        }
        return 0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        BackupServer s = new BackupServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("backup stand-in server on " + s.getUrl());
    }
}
