package com.miritra.the.it.solutions.videodownloaderforfacebook;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Serves fixed bodies on 127.0.0.1 for tests (honours "Range: bytes=N-"); any other path answers 404. */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /** Every request seen, as "METHOD path Range-header". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** When above 0, a whole-file answer sends this many bytes, then waits for release() (at most 10 s). */
    public volatile int holdAfter;
    private final CountDownLatch released = new CountDownLatch(1);

    public LocalServer() throws IOException {
        // Port 0 makes the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw path leaves out the query, so /media/clip.mp4?a=1 finds the /media/clip.mp4
            // body.
            String path = exchange.getRequestURI().getRawPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            // A request without Range is recorded with the word null, for example GET /video null.
            requests.add(exchange.getRequestMethod() + " " + path + " " + range);
            byte[] body = bodies.get(path);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // Only the start of bytes=N- is read, so bytes=65536- gives 65536. Any end given
                // is ignored, and bytes=0- is answered like a plain request with 200.
                int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
                if (from > 0) exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    // Holding applies only to whole-file answers, so the resumed request after a
                    // pause is served straight through.
                    int held = from == 0 ? holdAfter : 0;
                    if (held > 0) {
                        out.write(body, 0, held);
                        out.flush();
                        // The latch opens once, so after release every later hold passes at once.
                        // Without release, the wait ends after 10 s and the rest is sent.
                        try { released.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { return; }
                    }
                    out.write(body, from + held, body.length - from - held);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public LocalServer serve(String path, byte[] body) {
        bodies.put(path, body);
        return this;
    }

    public LocalServer serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public void release() {
        released.countDown();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
