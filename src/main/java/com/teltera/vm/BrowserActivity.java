/*
 * Hosts a WebView that opens a fixed start page, with a toolbar whose up arrow closes the screen
 * and an options menu for forward, stop, reload and two fixed pages. onCreate configures the
 * WebSettings, starts the first load, then attaches three inner listeners and clients that work on
 * the activity's fields. Load progress drives the progress bar, links stay inside the WebView, and
 * downloads are handed to the system DownloadManager. The back key walks WebView history before
 * leaving the activity.
 */
package com.teltera.vm;

import adrt.ADRTLogCatReader;

import android.app.DownloadManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class BrowserActivity extends AppCompatActivity
{
	private Toolbar toolbar;
	
	/**
	 * Set only in onCreate; onKeyDown and onOptionsItemSelected dereference it, so they depend on
	 * onCreate having run first.
	 */
	WebView Webview;

    WebSettings webSettings;
	
	/**
	 * Written only by ProgressChromeClient as pages load.
	 */
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here because the toolbar was installed on the line
		// above; taps on the arrow go to the listener set further down.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Webview = (WebView) findViewById(R.id.WebView);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		
		webSettings = Webview.getSettings();
		// Together with overview mode, pages are laid out at their declared viewport width and
		// then zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(true);
		webSettings.setJavaScriptEnabled(false);
		// Any cached copy is used even if expired; the network is used only when nothing is
		// cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		
		// Same address as the matching menu item in onOptionsItemSelected; keep both in step.
		Webview.loadUrl("http://forum.example/index.php");
		
		toolbar.setNavigationOnClickListener(new NavigationClickListener());
		
		Webview.setDownloadListener(new DownloadStartListener());
		
		Webview.setWebViewClient(new ErrorHandlingWebViewClient());
		
		Webview.setWebChromeClient(new ProgressChromeClient());
	}
	
	/**
	 * Receives file links the WebView cannot display and turns each into a system download.
	 */
	class DownloadStartListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
		{
			// Builds a download request from the URL the WebView handed over and queues it with the
			// system DownloadManager.
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setAllowedOverMetered(true);
			request.setVisibleInDownloadsUi(true);
			request.setAllowedOverRoaming(true);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			// Name comes from Content-Disposition when present, else from the URL; for a URL
			// ending in /a.zip with no disposition the result is a.zip.
			String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
			// Saved in the shared public Downloads directory under the guessed name.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		}
	}
	
	/**
	 * Handles certificate errors and link navigation for the WebView.
	 */
	class ErrorHandlingWebViewClient extends WebViewClient
	{
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e)
		{
			// Any certificate error cancels that load, so such HTTPS pages are not shown.
			handler.cancel();
		}


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading here keeps every tapped link inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

    }
	
	class ProgressChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// 100 means loading finished, so the bar is hidden; any other value, e.g. 40, shows
			// the bar and sets it to 40.
			if(newProgress == 100)
			{
				progressBar.setVisibility(View.GONE);
			}
			else
			{
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.browser_menu, menu);
		// True makes the inflated menu visible.
		return true;
	}
	
	class NavigationClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
            // Closes this activity, returning to whatever screen started it.
            finish();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first pops WebView history; with no history left the default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && Webview.canGoBack())
		{
			Webview.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each handled item returns true; unknown ids fall through to the superclass.
		switch(item.getItemId())
		{
			case R.id.browserMenuGoForward:
			Webview.goForward();
			return true;

			case R.id.browserMenuStopLoading:
			Webview.stopLoading();
			return true;

			case R.id.browserMenuReload:
			Webview.reload();
			return true;

			case R.id.browserMenuGoForum:
			// Same start page loaded in onCreate.
			Webview.loadUrl("http://forum.example/index.php");
			return true;

			case R.id.browserMenuGoBaidu:
			Webview.loadUrl("http://m.baidu.com");
			return true;

			default:
			return super.onOptionsItemSelected(item);
		}
	}
}
