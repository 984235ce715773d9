/*
 * Gives each test a fresh local HTTP server plus ePlayer helpers. Before each test it clears
 * ePlayer's static headers, the display mode and the floating player. The server then answers
 * every path, recording each request's headers and path in arrival order. play and playServers
 * build the intents, and waitFor and ready pump the main looper until loads settle.
 */
package com.zenvador.thaer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenvador.thaer.Activities.ePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.FloatingPlayer;
import unnamed.PlayerUtils;

/** Starts ePlayer against a local HTTP server that answers each path with the content type in its query, 404 under /missing. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
    HttpServer server;
    final Map<String, Headers> requests = new ConcurrentHashMap<>();
    final List<String> paths = new CopyOnWriteArrayList<>();
    final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void serve() throws IOException {
        // These statics are reset so that one test's values can't leak into the next.
        ePlayer.userAgent = "";
        ePlayer.headers = new String[0];
        PlayerUtils.displayMode = 0;
        FloatingPlayer.getInstance().reset();
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), type = exchange.getRequestURI().getQuery();
            byte[] body = bodies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/json" : type);
            // A length of -1 sends an empty reply; a request with no query is answered as JSON.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Headers and path are recorded after the response is sent; requests keeps only the
            // latest headers per path, while paths keeps every request, repeats included.
            requests.put(path, exchange.getRequestHeaders());
            paths.add(path);
        });
        server.start();
    }

    @After
    public void stopServing() { server.stop(0); }

    String url(String pathAndType) { return "http://127.0.0.1:" + server.getAddress().getPort() + pathAndType; }

    static Intent intent() { return new Intent(RuntimeEnvironment.getApplication(), ePlayer.class); }

    static ePlayer start(Intent intent) { return Robolectric.buildActivity(ePlayer.class, intent).setup().get(); }

    /** A servers extra of name, path and headers triples. */
    ePlayer playServers(String... fields) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < fields.length; i += 3) {
            // Fields are inserted unescaped, so names, urls and headers must hold no quotes or
            // backslashes.
            json.append(i == 0 ? "[" : ",").append(String.format("{\"name\":\"%s\",\"url\":\"%s\",\"headers\":\"%s\"}",
                    fields[i], url(fields[i + 1]), fields[i + 2]));
        }
        return start(intent().putExtra("servers", json + "]"));
    }

    ePlayer play(String pathAndType) { return start(intent().setData(Uri.parse(url(pathAndType)))); }

    /** Runs the main looper until the condition holds, letting background loads finish. */
    static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Ready means the progress bar has gone.
     */
    static void ready(ePlayer screen) { waitFor(() -> screen.progressBar.getVisibility() == android.view.View.GONE); }
}
