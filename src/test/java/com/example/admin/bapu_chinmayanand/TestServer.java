package com.example.admin.bapu_chinmayanand;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.example.admin.bapu_chinmayanand.other.Internet;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the replacement web service once on a free 127.0.0.1 port, points the app's server
 * setting at it, and lets tests wait for Volley's replies on the main looper.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Internet.serverUrl = System.getProperty("server.url");
    }

    /** Starts the app as it starts: the launcher, then MainActivity with the launcher's intent. */
    public static ActivityController<MainActivity> launch() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        waitFor(() -> true);
        return main;
    }

    /** Points the app at a port where nothing listens, as when the server can't be reached. */
    public static void unreachable() {
        Internet.serverUrl = "http://127.0.0.1:9";
    }

    /** Watches the adapter the list shows now: the flag turns true once it is told of a change. */
    public static boolean[] watch(RecyclerView list) {
        boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        return told;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
