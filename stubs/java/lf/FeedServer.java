/*
 * Stand-in for the host of the update feed (the app names a web address; here a small HTTP server
 * on this machine, see README). It serves the files of one folder by their path, e.g.
 * <folder>/example-bucket/countdown-version.json at /example-bucket/countdown-version.json.
 * Run: java -cp target/classes lf.FeedServer <port> <folder>
 */
package lf;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer implements AutoCloseable {
    private final HttpServer server;

    public FeedServer(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final File root = folder.getCanonicalFile();
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.toPath().startsWith(root.toPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give the updater's feed setting (updater.feed.base). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("update feed at " + server.baseUrl());
    }
}
