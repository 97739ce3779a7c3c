/*
 * Drives an Uplink and Downlink end to end against a local HTTP server whose reply depends on the
 * request path, reading the JSON status packets the Uplink writes to one debug log and the body
 * the Downlink writes to another. Each test types a URL into the Text Source with send, then uses
 * await to tick the server until the expected number of status entries has been logged. Setup
 * links the blocks but leaves the two ports unpaired, so each test calls pair itself when it needs
 * a body. The hits counter and the release latch are shared with the server's handler threads: the
 * counter shows which requests arrived, and the latch holds /held requests open until a test or
 * stop releases it.
 */
package com.dorrorio;

import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.item.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Uplink and Downlink against an HTTP server this test starts on a free loopback port. */
class UplinkTest {
    private static final BlockPos SOURCE = new BlockPos(0, 1, 0), LEVER = new BlockPos(0, 2, 0),
            UP = new BlockPos(1, 1, 0), DOWN = new BlockPos(-1, 1, 0),
            STATUS = new BlockPos(2, 1, 0), BODY = new BlockPos(-2, 1, 0);

    private final Game game = new Game();
    /**
     * Incremented before any waiting, so a /held request counts as soon as it arrives, even if it
     * is never answered.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh latch, and one
     * countDown frees every /held handler waiting on it.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer http;
    private String base;
    private DebugLogBlockEntity status, body;

    @BeforeEach
    void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base below.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/held")) {
                    // The result of await is ignored, so after 10 seconds without a release the
                    // handler still answers 200 with the body other.
                    release.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
                // An interrupt, such as the one from pool.shutdownNow in stop, ends the handler
                // without sending a response.
                return;
            }
            if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", "/ok");
            }
            // Only /ok gets the 12-byte hello uplink, while /moved, /missing and /held all get
            // other.
            byte[] bytes = (path.equals("/ok") ? "hello uplink" : "other").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : path.equals("/moved") ? 302 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.setExecutor(pool);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Config.ALLOW_LOCAL_ADDRESSES.set(true);

        game.place(ModItems.RAW_VARIABLE, SOURCE);
        game.place(ModItems.UPLOAD_NETWORK, UP);
        game.place(ModItems.DOWNLOAD_NETWORK, DOWN);
        status = game.place(ModItems.DEBUG_LOG, STATUS);
        body = game.place(ModItems.DEBUG_LOG, BODY);
        // Pairing UP with DOWN is left to each test, so the unpaired case can be checked first.
        game.link(SOURCE, "Output 1", UP);
        game.link(UP, "Request status output", STATUS);
        game.link(DOWN, "Output 1", BODY);
    }

    @AfterEach
    void stop() {
        // Config values are static and outlive this instance, so they are reset here; the release
        // then lets any waiting /held handler finish before stop(0) closes the server.
        Config.ALLOW_LOCAL_ADDRESSES.set(false);
        release.countDown();
        http.stop(0);
        pool.shutdownNow();
    }

    private void pair() {
        game.link(UP, "Network pair point", DOWN);
    }

    /** Types url as the Text Source's content through its screen, then flips the lever on. */
    private void send(String url) {
        game.open(SOURCE);
        // The content box is taken to be the screen's second widget, and the cast fails if the
        // widget order changes.
        EditBox content = (EditBox) game.screen().widgets().get(1);
        game.click(content);
        // Repeats one key press until the box is empty, so text from an earlier send is gone
        // before the new url is typed.
        while (!content.m_94155_().isEmpty()) {
            game.screen().m_7933_(259, 0, 0);
        }
        game.type(1, url);
        game.lever(LEVER, false);
        game.lever(LEVER, true);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 8 seconds, ticking the server between checks; on timeout the assertTrue
        // below fails.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(8);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            game.server.tick();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean(), "timed out waiting");
    }

    /** The status packets, oldest first, each checked to be named request_status. */
    private List<JsonObject> statuses() {
        List<JsonObject> all = new ArrayList<>();
        for (DebugLogBlockEntity.Entry entry : status.getEntries()) {
            assertEquals("request_status", entry.variableName());
            // Inserting at the front reverses the order of getEntries, which yields the oldest
            // packet first.
            all.add(0, JsonParser.parseString(entry.content()).getAsJsonObject());
        }
        return all;
    }

    private JsonObject last() {
        List<JsonObject> all = statuses();
        return all.get(all.size() - 1);
    }

    @Test
    void uplinkReportsStartedThenSuccessWithCodeAndLength() throws InterruptedException {
        pair();
        send(base + "/ok");
        // Each request logs two packets, started and then its result, so the counts go 2, 4 and 6
        // over the three sends.
        await(() -> status.getEntries().size() == 2);
        List<JsonObject> all = statuses();
        assertEquals("started", all.get(0).get("status").getAsString());
        assertEquals(base + "/ok", all.get(0).get("url").getAsString());
        assertEquals("success", all.get(1).get("status").getAsString());
        assertEquals(200, all.get(1).get("code").getAsInt());
        assertEquals("hello uplink".length(), all.get(1).get("bodyLength").getAsInt());

        send(base + "/missing");
        await(() -> status.getEntries().size() == 4);
        // A 404 still counts as success, with the HTTP code reported alongside it.
        assertEquals("success", last().get("status").getAsString());
        assertEquals(404, last().get("code").getAsInt());

        send(base + "/moved");
        await(() -> status.getEntries().size() == 6);
        // /moved answers 302 pointing at /ok, so the final code 200 and the length 12 come from
        // /ok.
        assertEquals(200, last().get("code").getAsInt(), "a redirect is followed");
        assertEquals("hello uplink".length(), last().get("bodyLength").getAsInt());
    }

    @Test
    void downlinkSendsTheBodyAsOneUnnamedPacket() throws InterruptedException {
        pair();
        send(base + "/ok");
        await(() -> !body.getEntries().isEmpty());
        game.server.tick(3);
        assertEquals(1, body.getEntries().size());
        assertEquals("", body.getEntries().get(0).variableName());
        assertEquals("hello uplink", body.getEntries().get(0).content());
    }

    @Test
    void failuresAndUnpairedPortsSendNoBody() throws InterruptedException {
        send(base + "/ok");
        game.server.tick(5);
        assertTrue(status.getEntries().isEmpty(), "an unpaired Uplink sends no request");

        pair();
        // These URLs fail before any request starts, so each adds a single failure packet and can
        // be checked right after send without waiting.
        send("http://bad host/");
        assertEquals("failure", last().get("status").getAsString());
        assertEquals("invalid_url", last().get("message").getAsString());
        send("ftp://127.0.0.1/file");
        assertEquals("unsupported_scheme", last().get("message").getAsString());
        send("http:/127.0.0.1/no-host");
        assertEquals("invalid_url", last().get("message").getAsString());
        assertEquals(3, status.getEntries().size(), "none started a request");

        Config.ALLOW_LOCAL_ADDRESSES.set(false);
        send(base + "/ok");
        // Five entries means the three failures plus the started and failure packets of the
        // blocked request, which never reaches the server.
        await(() -> status.getEntries().size() == 5);
        assertEquals("blocked_address", last().get("message").getAsString());
        Config.ALLOW_LOCAL_ADDRESSES.set(true);

        // The one-second limit expires while /held is waiting on release, and the finally block
        // puts 10 back even if await fails.
        Config.REQUEST_TIMEOUT_SECONDS.set(1);
        try {
            send(base + "/held");
            await(() -> status.getEntries().size() == 7);
        } finally {
            Config.REQUEST_TIMEOUT_SECONDS.set(10);
        }
        assertEquals("failure", last().get("status").getAsString());
        assertTrue(last().get("message").getAsString().contains("timed out"), last().toString());

        send(base + "/held");
        // Eight entries means the second /held request has started and is being held open.
        await(() -> status.getEntries().size() == 8);
        // These steps act on the pair point while the request is still in flight, and the
        // assertion below expects them to leave the Downlink unpaired.
        game.pickRow(UP, true, "Network pair point");
        game.player.useItemOn(DOWN, Direction.NORTH);
        game.hold(ItemStack.f_41583_);
        // Releases both /held handlers, the one whose client already timed out and the current
        // one, which then answers 200.
        release.countDown();
        await(() -> status.getEntries().size() == 9);
        assertEquals(200, last().get("code").getAsInt());
        assertTrue(body.getEntries().isEmpty(), "an unpaired Downlink gets no body");
        // The count is two because the unpaired send, the three bad URLs and the blocked request
        // never reached the handler.
        assertEquals(2, hits.get(), "only the two /held requests reached the server");
    }
}
