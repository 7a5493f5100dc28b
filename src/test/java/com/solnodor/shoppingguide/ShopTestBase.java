/*
 * Starts a shop server for each test and publishes its URL in the shop.api.url property before any
 * activity is built; waitFor pumps the main looper until asynchronous answers land.
 */
package com.solnodor.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Runs the stand-in shop server on a free port of this machine for each test and points the app at it.
 */
public abstract class ShopTestBase {
    protected ShopServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port. The port is remembered so that serverUp
        // restarts at the URL the app already holds.
        server = ShopServer.start(0);
        port = server.port();
        System.setProperty("shop.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stops the server; serverUp starts it again on the same port. */
    protected void serverDown() {
        server.stop();
    }

    protected void serverUp() throws Exception {
        server = ShopServer.start(port);
    }

    /** Runs the main looper until the condition holds; answers arrive from the network threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten seconds at most; between checks the loop sleeps 20 ms so the network threads can
        // deliver.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (holds(condition)) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            // A throwing condition, such as a lookup on a view that is not created yet, counts as
            // false and is retried.
            return condition.call();
        } catch (Exception e) {
            return false;
        }
    }
}
