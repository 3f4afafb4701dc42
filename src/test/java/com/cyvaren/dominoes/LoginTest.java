package com.cyvaren.dominoes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cyvaren.dominoes.desktop.DesktopLauncher;
import com.cyvaren.dominoes.desktop.DesktopPlatform;
import com.cyvaren.dominoes.http.LoginRequestPost;
import com.cyvaren.dominoes.http.UrlConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import platform.LoginCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

/**
 * Each test boots the game through GameHarness. The tests that swap the server give it back in a
 * finally block, so later tests still find it answering.
 */
public class LoginTest {

    /** Stops the stand-in server and answers on its port (the game's URL) with the handler. */
    private static HttpServer replaceServer(HttpHandler handler) throws Exception {
        GameHarness.boot();
        // The game's URL names the harness server's port, so that server must release the port
        // before it can be bound here.
        GameHarness.server.stop();
        // The URL must name its port explicitly. Without one, getPort() gives -1 and the bind
        // below throws.
        int port = URI.create(UrlConfig.HTTP_POST_URL).getPort();
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context at "/" takes every path, so the login and the ad reports reach the same
        // handler.
        own.createContext("/", handler);
        own.start();
        return own;
    }

    private static void restore(HttpServer own) throws IOException {
        // Stopped first, with no delay, so the port is free when the harness server starts again.
        own.stop(0);
        GameHarness.server.start();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Not kept alive, so no connection to this server outlives it.
        exchange.getResponseHeaders().set("Connection", "close");
        // The length counts UTF-8 bytes, not characters. An empty body gives 0, which the JDK
        // server sends as chunked.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends a guest login with a callback of its own and returns what reached it. */
    private static String login(DominoGame game) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        LoginCallback callback = new LoginCallback() {
            public void onLoginSuccess(String userId, String authToken, DominoGame.AuthType loginType) {
                result.set("success");
            }

            public void onUpdateRequired() {
                result.set("update");
            }

            public void onError(String errorMessage) {
                result.set(errorMessage);
            }
        };
        // Only the callback's branch is checked, so the other login fields are left null.
        GameHarness.run(() -> new LoginRequestPost(game).request(DominoGame.AuthType.Guest, false,
                null, null, null, null, null, null, callback));
        GameHarness.waitFor(() -> result.get() != null, 10);
        return result.get();
    }

    // A first launch stores the new guest id with its auth type and autosignin; the next
    // launch re-checks that id and gets a new token for it.
    @Test
    public void guestLoginIsStoredAndRecheckedOnTheNextLaunch() throws Exception {
        DominoGame first = GameHarness.startGame();
        GameHarness.waitFor(() -> first.authToken != null, 10);
        // Both fields are read in one call so they come from the same moment.
        String[] firstLogin = GameHarness.call(() -> new String[]{first.userId, first.authToken});
        GameHarness.run(() -> {
            Preferences prefs = Gdx.app.getPreferences("data.txt");
            assertEquals(firstLogin[0], prefs.getString("userId"));
            assertEquals("Guest", prefs.getString("authType"));
            assertTrue(prefs.getBoolean("autosignin"));
        });
        DominoGame second = GameHarness.launch();
        GameHarness.waitFor(() -> second.authToken != null, 10);
        GameHarness.run(() -> {
            assertEquals(firstLogin[0], second.userId);
            // A re-check keeps the id but issues a fresh token. An equal token would mean the
            // stored one was reused.
            assertNotEquals(firstLogin[1], second.authToken);
        });
    }

    // The menu's ad shown before the login answers is queued, sent with the new
    // token after the login and dropped on status true; an ad shown when logged in is sent at once.
    @Test
    public void adShownBeforeLoginIsQueuedAndSentAfterIt() throws Exception {
        // Holding back the login answer keeps the game without a token while the menu's ad is
        // shown.
        CountDownLatch loginAnswer = new CountDownLatch(1);
        List<String> reports = new CopyOnWriteArrayList<>();
        // Compared as a whole string, so the game's field order and values must match exactly.
        String report = "{\"userId\":\"u1\",\"token\":\"t1\",\"appId\":\"com.cyvaren.dominoes\",\"ads\":\"GECIS\"}";
        HttpServer own = replaceServer(exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/login")) {
                try {
                    // The wait is capped and its result ignored, so the login is still answered
                    // after 10 s if countDown is never reached.
                    loginAnswer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                answer(exchange, "{\"status\":true,\"userId\":\"u1\",\"token\":\"t1\"}");
            } else {
                // Reports of games left from other tests carry other tokens and are refused.
                if (body.equals(report)) reports.add(body);
                answer(exchange, "{\"status\":" + body.equals(report) + "}");
            }
        });
        try {
            DominoGame game = GameHarness.startGame();
            // MenuScreen's timer shows the interstitial 3 s after the menu, while the login waits.
            GameHarness.waitFor(() -> game.pendingAds.size() == 1, 4.5f);
            assertTrue(reports.isEmpty());
            loginAnswer.countDown();
            GameHarness.waitFor(() -> game.pendingAds.isEmpty(), 10);
            assertEquals(1, reports.size());
            GameHarness.run(() -> game.platform.onMenuShown());
            GameHarness.waitFor(() -> reports.size() == 2, 10);
            assertTrue(GameHarness.call(() -> game.pendingAds.isEmpty()));
        } finally {
            // Counted down again in case an assert failed first, so the handler does not hold its
            // thread until the timeout.
            loginAnswer.countDown();
            restore(own);
        }
    }

    // Rule: a queued report the server refuses (a token it did not issue) stays queued,
    // while one it accepts is dropped.
    @Test
    public void refusedAdReportStaysQueued() throws Exception {
        DominoGame game = GameHarness.startGame();
        GameHarness.waitFor(() -> game.authToken != null, 10);
        GameHarness.run(() -> {
            String token = game.authToken;
            game.pendingAds.put("refused", DominoGame.AdType.BANNER);
            game.pendingAds.put("accepted", DominoGame.AdType.ODULLU);
            // The bad token is set only around the first request and put back before the second.
            game.authToken = "not-issued";
            game.adsRequest.request("refused", DominoGame.AdType.BANNER);
            game.authToken = token;
            game.adsRequest.request("accepted", DominoGame.AdType.ODULLU);
        });
        GameHarness.waitFor(() -> !game.pendingAds.containsKey("accepted"), 10);
        // The refused answer may arrive after the accepted one, so it gets half a second more
        // before the check.
        GameHarness.frames(0.5f);
        assertTrue(GameHarness.call(() -> game.pendingAds.containsKey("refused")));
    }

    // Rule: LoginRequestPost's branches: the update flag wins over status, status false is
    // "Error", a body that is not JSON is "Response Error...", no server is "Failed".
    @Test
    public void loginAnswersReachTheirCallbackBranches() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer own = replaceServer(exchange -> answer(exchange, body.get()));
        try {
            // Built directly instead of through startGame, which logs in by itself, so only the
            // logins sent here reach the handler.
            DominoGame game = new DominoGame(new DesktopPlatform(), DesktopLauncher.deviceSettings());
            body.set("{\"update\":true,\"status\":true,\"userId\":\"u1\",\"token\":\"t1\"}");
            assertEquals("update", login(game));
            body.set("{\"update\":false,\"status\":false}");
            assertEquals("Error", login(game));
            body.set("<html>Service Unavailable</html>");
            assertEquals("Response Error...", login(game));
            own.stop(0);
            // A connection the JDK kept alive from before ends in "Response Error..." (its retry
            // finds no server); once none is left the login fails outright.
            String result;
            // Retries stop after 10 s, so a stale kept-alive connection cannot loop forever.
            long end = System.currentTimeMillis() + 10000;
            do {
                result = login(game);
            } while (!result.equals("Failed") && System.currentTimeMillis() < end);
            assertEquals("Failed", result);
        } finally {
            restore(own);
        }
    }

    // Rule: isValidJson accepts a JSON object or array and nothing else.
    @Test
    public void isValidJsonAcceptsOnlyObjectsAndArrays() {
        assertTrue(DominoGame.isValidJson("{\"status\":true}"));
        assertTrue(DominoGame.isValidJson("[true,false]"));
        assertFalse(DominoGame.isValidJson("Service Unavailable"));
        // A cut-off object fails too.
        assertFalse(DominoGame.isValidJson("{\"status\":"));
    }
}
