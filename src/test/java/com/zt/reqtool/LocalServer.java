/*
 * Runs an HTTP server on a free localhost port for tests. It records each request in arrival order
 * and answers each one with the text pong. Tests queue statuses before sending, set firstDelayMs
 * to hold the first reply, and call await to block until a given number of requests has arrived.
 * Handlers run on pool threads, so a held reply does not stop later requests.
 */
package com.zt.reqtool;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Test helper: an HTTP server on localhost that writes down each request and answers "pong" with
 * the next queued status (200 when none is queued), the first answer after firstDelayMs.
 */
public final class LocalServer {
    public static final class Request {
        public String method;
        public String uri;
        public Headers headers;
        public String body;
    }

    /**
     * Handler threads write these lists while the test thread reads them, hence the concurrent
     * collections.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final Queue<Integer> statuses = new ConcurrentLinkedQueue<>();
    public volatile long firstDelayMs;
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.uri = exchange.getRequestURI().toString();
            request.headers = exchange.getRequestHeaders();
            // The body is read in full before the request is recorded, so a test that sees the
            // record also sees its body.
            request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(request);
            // The size is read after the add, so only the request that made the list one long is
            // held.
            if (requests.size() == 1 && firstDelayMs > 0) {
                try {
                    Thread.sleep(firstDelayMs);
                } catch (InterruptedException ignored) {
                }
            }
            // Statuses are taken in queue order, and an empty queue gives null and so 200; with
            // 500 then 404 queued, the replies run 500, 404, 200, 200.
            Integer status = statuses.poll();
            byte[] answer = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status == null ? 200 : status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://localhost:" + port() + path;
    }

    /** Waits up to 15 s for the count-th request and returns it. */
    public Request await(int count) throws InterruptedException {
        // 150 checks of 100 ms give the 15 s limit, and the loop returns early once count requests
        // are in; count is 1-based, so await(1) returns index 0.
        for (int i = 0; i < 150 && requests.size() < count; i++) {
            Thread.sleep(100);
        }
        if (requests.size() < count) {
            throw new AssertionError("only " + requests.size() + " of " + count + " requests arrived");
        }
        return requests.get(count - 1);
    }

    public void stop() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }
}
