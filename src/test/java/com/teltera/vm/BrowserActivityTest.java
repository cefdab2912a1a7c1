/*
 * Drives BrowserActivity under Robolectric after a launcher-style start and checks its behaviour
 * through WebView, activity and download-manager shadows. The first test follows one session: the
 * start page, links kept inside the WebView, back and forward through history, menu actions, the
 * progress bar, SSL errors and a queued download. The second test checks the two ways the screen
 * closes. startFromLauncher builds a fresh activity for each case, and pressBack sends a full key
 * press.
 */
package com.teltera.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser, started through its own launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * The page loaded at start and again by the forum menu item.
     */
    private static final String FORUM = "http://forum.example/index.php";

    @Test
    public void browsesInsideTheWebViewWithItsHistoryAndQueuesDownloads() {
        BrowserActivity activity = startFromLauncher();
        WebView webView = (WebView) activity.findViewById(R.id.WebView);
        ShadowWebView web = shadowOf(webView);
        assertEquals(FORUM, web.getLastLoadedUrl());

        // A true return means the activity's client loads the link itself instead of passing it to
        // another app, so it becomes the last loaded URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://forum.example/t/1"));
        assertEquals("http://forum.example/t/1", web.getLastLoadedUrl());

        // Robolectric's WebView keeps no history of loadUrl calls: record the two pages.
        web.pushEntryToHistory(FORUM);
        web.pushEntryToHistory("http://forum.example/t/1");
        // With two history entries, back moves to the earlier page instead of finishing the
        // activity.
        pressBack(activity);
        assertEquals(FORUM, webView.getUrl());
        assertFalse(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.browserMenuGoForward);
        assertEquals("http://forum.example/t/1", webView.getUrl());
        shadow.clickMenuItem(R.id.browserMenuReload);
        // Exactly one reload shows that the menu item called reload once.
        assertEquals(1, web.getReloadInvocations());
        // clickMenuItem returns whether the activity reported the item as handled.
        assertTrue(shadow.clickMenuItem(R.id.browserMenuStopLoading));
        shadow.clickMenuItem(R.id.browserMenuGoBaidu);
        assertEquals("http://m.baidu.com", web.getLastLoadedUrl());
        shadow.clickMenuItem(R.id.browserMenuGoForum);
        assertEquals(FORUM, web.getLastLoadedUrl());

        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.ProgressBar);
        // Below 100 the bar is shown with the given value, and at 100 it is hidden.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The handler's shadow records calls, so the test can see that the activity's client
        // cancelled the page load.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        web.getWebViewClient().onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());

        // The file name comes from the Content-Disposition argument, which is why the destination
        // ends in the Download folder with that name.
        web.getDownloadListener().onDownloadStart("http://forum.example/get?id=7", "agent",
                "attachment; filename=\"win98.zip\"", "application/zip", 1024);
        ShadowDownloadManager downloads =
                shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The activity queues one request with the system DownloadManager and does not download
        // the file itself.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://forum.example/get?id=7", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/win98.zip"));
    }

    @Test
    public void backWithoutHistoryAndTheUpArrowCloseTheScreen() {
        BrowserActivity activity = startFromLauncher();
        // A fresh activity has no history, so back finishes it.
        pressBack(activity);
        assertTrue(activity.isFinishing());

        activity = startFromLauncher();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar's up arrow is an ImageButton child, so clicking every ImageButton reaches it
        // without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    private static BrowserActivity startFromLauncher() {
        // The MAIN/LAUNCHER intent matches the launcher entry, and setup() runs the lifecycle
        // through resume, so menus and views exist.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), BrowserActivity.class.getName());
        return Robolectric.buildActivity(BrowserActivity.class, launcher).setup().get();
    }

    private static void pressBack(BrowserActivity activity) {
        // Both down and up are sent so the press reaches whichever key callback handles back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
