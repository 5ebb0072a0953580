package com.dratetix.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratetix.driver.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.ServerTest;

/** The web page screen: its title and page from the extras; share links go to WeChat, others load. */
public class WebViewActivityTest extends ServerTest {
    @Test
    public void showsThePageAndSendsShareLinksToWeChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "推荐有奖").putExtra("url", server.url() + "/page/99");
        WebViewActivity screen = (WebViewActivity) Screens.launch(intent);
        assertTrue(Screens.texts(screen).contains("推荐有奖"));
        WebView page = screen.findViewById(R.id.webview);
        // The page comes straight from the url extra, unchanged.
        assertEquals(server.url() + "/page/99", shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // true means the client handled the link itself; the query carries the share's title,
        // description, link and picture.
        assertTrue(client.shouldOverrideUrlLoading(page, "protocol://share1?title=%E6%8E%A8%E8%8D%90&description=%E6%B3%A8%E5%86%8C&restUrl=" + server.url() + "/r&picUrl=" + server.url() + "/share.png"));
        assertEquals("a share link is not loaded as a page", server.url() + "/page/99", shadowOf(page).getLastLoadedUrl());
        // WXShareUtils fetches the link's picture for the WeChat message.
        assertTrue(Screens.await(() -> server.requests().contains("/share.png -"), 5000));
        // An ordinary link is also reported as handled, but the client loads it into the same
        // view, so the last loaded URL moves to it.
        assertTrue(client.shouldOverrideUrlLoading(page, server.url() + "/page/5"));
        assertEquals(server.url() + "/page/5", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aShareLinkWithAnEmptyPictureIsTakenAsAShare() {
        WebViewActivity screen = (WebViewActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "推荐有奖").putExtra("url", server.url() + "/page/99"));
        WebView page = screen.findViewById(R.id.webview);
        // With picUrl left empty, the link is still recognised as a share and consumed.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "protocol://share1?title=%E6%8E%A8%E8%8D%90&description=%E6%B3%A8%E5%86%8C&restUrl=" + server.url() + "/r&picUrl="));
    }
}
