/*
 * Runs the app by hand. main executes the single start test through JUnit, which launches the shop
 * server and IndexActivity, lets network answers arrive for three seconds and then prints the
 * visible text tree.
 */
package com.solnodor.shoppingguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnodor.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Starts the app: the stand-in shop server on 127.0.0.1 (port from -Dshop.port, default 8686) and IndexActivity
 * under Robolectric, then prints what the screen shows. -Dtab=N selects bottom tab N (0 home ... 5 personal) first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit code is 0 only when the start test passed.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 8686));
        System.setProperty("shop.api.url", server.url());
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.selectTab(Integer.getInteger("tab", 0));
        // waitFor with an always-true condition idles the main looper once, so this loop drains
        // posted work over and over for three seconds.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShopTestBase.waitFor(() -> true);
            Thread.sleep(100);
        }
        System.out.println("=== IndexActivity (stand-in shop server at " + server.url() + ")");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    /** Prints the text of every shown text view, indented by depth. */
    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE stop the descent, so hidden subtrees print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Indentation grows only under groups that have several children. A frame holding
                // one linear layout that holds two text views prints both text views at the
                // frame's indent plus two spaces.
                print(group.getChildAt(i), group.getChildCount() > 1 ? indent + "  " : indent);
            }
        }
    }
}
