/*
 * Checks the JsBridge object that WebViewAdActivity registers on its WebView. The test fetches it
 * from the ShadowWebView under JsBridge.NAME and calls it directly, as the page script would. A
 * call with type 1 must open GoodsDetailActivity for the given id. Type 2 must open another
 * WebViewAdActivity on the given URL. A bad type or an unknown method must start nothing.
 */
package com.solnodor.shoppingguide.util.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app471714.R;
import com.solnodor.shoppingguide.ShopTestBase;
import com.solnodor.shoppingguide.model.IntentGoodsDetailBean;
import com.solnodor.shoppingguide.page.detail.GoodsDetailActivity;
import com.solnodor.shoppingguide.ui.activity.WebViewAdActivity;
import com.solnodor.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends ShopTestBase {

    private WebViewAdActivity openPage(String url) {
        // Builds the activity with the same two extras that a type 2 bridge call is later checked
        // to produce.
        Intent intent = new Intent().putExtra("intent_webview_address", url).putExtra("intent_type", 30000);
        return Robolectric.buildActivity(WebViewAdActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewAdActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view_ad));
    }

    @Test
    public void pageCallsOpenGoodsDetailOrAnotherPageOrNothing() {
        String page = server.url() + "page/bridge.html";
        WebViewAdActivity activity = openPage(page);
        assertEquals(page, web(activity).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) web(activity).getJavascriptInterface(JsBridge.NAME);

        // What the page's script does: JsBridge.call('intentDetail', JSON.stringify({...}))
        bridge.call("intentDetail", "{\"type\":1,\"intentData\":\"42\"}");
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later check
        // sees only intents started after it.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailNavigator.INTENT_GOODS);
        assertEquals("42", bean.getId());
        assertEquals(20009, bean.getFromType());

        String column = server.url() + "page/column1.html";
        bridge.call("intentDetail", "{\"type\":2,\"intentData\":\"" + column + "\"}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(30000, web.getIntExtra("intent_type", 0));
        // The second activity is built from the caught intent to confirm that it loads the column
        // URL.
        WebViewAdActivity second = Robolectric.buildActivity(WebViewAdActivity.class, web).setup().get();
        assertEquals(column, web(second).getLastLoadedUrl());

        bridge.call("intentDetail", "{\"type\":\"x\"}");
        bridge.call("noSuchMethod", "{\"type\":1,\"intentData\":\"42\"}");
        // Earlier intents were already taken from the queue, so null here means neither of the two
        // bad calls started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
