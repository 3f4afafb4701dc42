package com.cyvaren.dominoes;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cyvaren.dominoes.desktop.DesktopLauncher;
import com.cyvaren.dominoes.desktop.DesktopPlatform;
import com.cyvaren.dominoes.server.StubServer;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One libGDX desktop window (under Xvfb) shared by all tests, with the stand-in server on this
 * machine. Each test starts a DominoGame as the launcher does and runs its code on the render
 * thread through call().
 */
public final class GameHarness implements ApplicationListener {
    public static StubServer server;
    private static volatile ApplicationListener current;
    private static volatile Throwable failure;
    private static final CountDownLatch created = new CountDownLatch(1);

    public static synchronized void boot() throws Exception {
        // Once per JVM; later calls reuse the server and window.
        if (server != null) return;
        server = new StubServer(0, StubServer.DEFAULT_BASE);
        server.start();
        // UrlConfig reads the setting once, so it is set before any game class loads.
        System.setProperty("dominoes.server", server.getBaseUrl());
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(480, 800);
            // A preferences folder per process, so separate test runs do not share saves.
            config.setPreferencesConfig(System.getProperty("java.io.tmpdir") + "/dominoes-test-prefs-" + ProcessHandle.current().pid(), Files.FileType.Absolute);
            new Lwjgl3Application(new GameHarness(), config);
        });
        // A daemon, so the open window does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        // Waits for create(), after which Gdx.app exists for postRunnable.
        if (!created.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("no window");
    }

    /** A new game with fresh preferences, started as DesktopLauncher starts it. */
    public static DominoGame startGame() throws Exception {
        boot();
        run(() -> {
            // Cleared and flushed so no save from an earlier test leaks in.
            Gdx.app.getPreferences("data.txt").clear();
            Gdx.app.getPreferences("data.txt").flush();
        });
        return launch();
    }

    /** Starts another game on the preferences that are there, as a second launch does. */
    public static DominoGame launch() throws Exception {
        return call(() -> {
            DesktopPlatform platform = new DesktopPlatform();
            DominoGame game = new DominoGame(platform, DesktopLauncher.deviceSettings());
            platform.setGame(game);
            // The replaced game gets pause() as an app leaving the screen would.
            if (current != null) current.pause();
            game.create();
            game.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            // Set only after create and resize, so render never drives a half-built game.
            current = game;
            return game;
        });
    }

    /** Runs the task on the render thread and returns its result. */
    public static <T> T call(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // A task failure rethrows here as ExecutionException; no result within 30 seconds throws
        // TimeoutException.
        T value = result.get(30, TimeUnit.SECONDS);
        // Also reports a failure from a frame rendered meanwhile.
        check();
        return value;
    }

    public static void run(Runnable task) throws Exception {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** Waits, while frames render, until the condition holds on the render thread. */
    public static void waitFor(BooleanSupplier condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        // The condition runs on the render thread, polled every 50 ms.
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** Lets the game render for the given time. */
    public static void frames(float seconds) throws Exception {
        Thread.sleep((long) (seconds * 1000));
        check();
    }

    private static void check() {
        Throwable t = failure;
        // Read and cleared, so each render failure is reported once.
        failure = null;
        if (t != null) throw new AssertionError("render failed", t);
    }

    @Override
    public void create() {
        created.countDown();
    }

    @Override
    public void render() {
        try {
            if (current != null) current.render();
        } catch (Throwable t) {
            // Kept for the next call or frames; the game is dropped so the failure does not repeat
            // every frame.
            failure = t;
            current = null;
        }
    }

    @Override
    public void resize(int width, int height) {
        if (current != null) current.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
