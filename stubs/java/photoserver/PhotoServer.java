/*
 * Stand-in for the online photo server of the sticker picker, which cannot be had (its address is
 * not in the code). A small HTTP server on this machine serving the images of a folder:
 * GET /photos answers the JSON list [{"id", "url"}] of its .png/.jpg files, the ones voted most
 * first (then by name); GET /photos/<file> answers the file; POST /photos/<id>/vote counts a vote
 * (in memory). OnlinePhotoLoader reaches it through the "online_photos_url" setting. Run:
 * java -cp target/classes photoserver.PhotoServer stubs/photos 8091
 */
package photoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoServer {
    private final File folder;
    private final Map<String, Integer> votes = new HashMap<>();
    private final HttpServer server;

    public PhotoServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/photos", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int getVotes(String id) {
        return votes.getOrDefault(id, 0);
    }

    private synchronized String list() {
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        if (files != null) {
            for (File f : files) names.add(f.getName());
        }
        names.sort((a, b) -> getVotes(id(a)) != getVotes(id(b)) ? getVotes(id(b)) - getVotes(id(a)) : a.compareTo(b));
        StringBuilder sb = new StringBuilder("[");
        for (String name : names) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"id\":\"").append(id(name)).append("\",\"url\":\"").append(getUrl()).append("/photos/")
                    .append(name).append("\"}");
        }
        return sb.append(']').toString();
    }

    private static String id(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getPath(), "UTF-8");
        String[] parts = path.split("/");
        int status = 200;
        byte[] answer = new byte[0];
        if ("GET".equals(ex.getRequestMethod()) && parts.length == 2) {
            answer = list().getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(ex.getRequestMethod()) && parts.length == 3 && new File(folder, parts[2]).isFile()) {
            answer = Files.readAllBytes(new File(folder, parts[2]).toPath());
        } else if ("POST".equals(ex.getRequestMethod()) && parts.length == 4 && "vote".equals(parts[3])) {
            synchronized (this) {
                votes.merge(parts[2], 1, Integer::sum);
            }
        } else {
            status = 404;
        }
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(answer);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        PhotoServer s = new PhotoServer(new File(args.length > 0 ? args[0] : "stubs/photos"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8091);
        s.start();
        System.out.println("online photo stand-in server on " + s.getUrl());
    }
}
