package com.renvenia.college.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The web page screen and its JavaScript bridge. */
public class WebViewTest extends ServerTest {

    /** What the list screens behind the page receive. */
    public static class Listener {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private WebViewActivity page(String title, String url) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("url", url);
        return open(WebViewActivity.class, new Intent().putExtra("extras", extras));
    }

    @Test
    public void aPageOpensItsUrlUnderItsTitleAndSignOutClosesItWithARefresh() {
        String url = server.getUrl() + "/mobile/api/DoWork.aspx?UserId=s1&WorkId=hw1";
        WebViewActivity web = page("在线作业", url);
        assertEquals("在线作业", AppStart.visibleTexts(web.getWindow().getDecorView()).get(0));
        WebView view = web.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A secure page loads no plain-HTTP scripts into the bridge.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            ((WebViewActivity.HandleJsCall) shadowOf(view).getJavascriptInterface("CallJsOperator")).signOut();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals("refresh", listener.events.get(0));
        assertTrue(web.isFinishing());

        // Notices are opened without a title.
        assertEquals("公告详情", AppStart.visibleTexts(page(null, url).getWindow().getDecorView()).get(0));
    }
}
