/*
 * Shows a single web page in a WebView, with a spinner while pages load. onCreate first sets up
 * the WebView through initViews. It then loads a URL taken either from the data of an ACTION_VIEW
 * intent or from the "url" extra. Pause and resume calls are passed on to the WebView, and the
 * back key steps back through its history before leaving. onDestroy clears a static window-manager
 * reference through reflection and then tears the WebView down.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.base.BaseActivity;
import com.free.video.downloader.facebook.util.MapHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.lang.reflect.Field;

public class WebActivity extends BaseActivity
{
    private WebView webView;
    private ProgressWheel loadingIndicator;

    private void initViews()
    {
        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript runs, but pages may not read local files or reach other origins from file
        // URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        loadingIndicator = findViewById(R.id.loading);

        // The spinner is shown when any page starts loading and hidden when it finishes, so every
        // navigation toggles it.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView webView, String title)
            {
                super.onReceivedTitle(webView, title);
            }
        });

        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
            }
        });
    }

    @OnClick(R.id.backView)
    void onClick(View view)
    {
        if (view.getId() == R.id.backView)
            finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initViews has to run before the URL is loaded, because it assigns the webView field that
        // loadUrl uses.
        initViews();

        Intent intent = getIntent();
        String url = "";
        if (intent != null)
        {
            // An ACTION_VIEW intent carries the address as its data URI; any other intent supplies
            // it in the "url" extra.
            if (Intent.ACTION_VIEW.equals(intent.getAction()))
                url = intent.getData().toString();
            else
                url = intent.getStringExtra("url");
        }

        webView.loadUrl(url);

        // Records a trace event with a fixed label through MapHelper.
        MapHelper.trace("Web界面打开次数");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Teardown is wrapped so that an exception here is printed rather than thrown out of
        // onDestroy.
        try
        {
            clearWindowManagerLeak(null);

            // The WebView is hidden and its child views removed before destroy releases its
            // resources.
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back moves through the WebView's history; only when there is no page to return to does
        // the key get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // webView is null until initViews has run, so both lifecycle forwards check it before
        // pausing or resuming the WebView.
        if (webView != null)
        {
            webView.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (webView != null)
        {
            webView.onResume();
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_web;
    }

    @Override
    public boolean closeOnBack()
    {
        // Finishes the activity and returns true, reporting the back action as handled here.
        finish();
        return true;
    }

    /**
     * Passing null, as onDestroy does, clears the stored reference. Any failed field lookup along
     * the chain is caught and ignored, so on a WebView without these fields the method changes
     * nothing.
     */
    public void clearWindowManagerLeak(WindowManager windowManager)
    {
        try
        {
            // Sets the window manager held by the WebView's static config callback through reflection
            Field configCallbackField = WebView.class.getDeclaredField("mWebViewCore").getType()
                    .getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");

            configCallbackField.setAccessible(true);

            Object configCallback = configCallbackField.get(null);

            // With no callback object there is no reference to replace, so the method returns.
            if (configCallback == null)
                return;

            Field windowManagerField = configCallbackField.getType().getDeclaredField("mWindowManager");
            windowManagerField.setAccessible(true);
            windowManagerField.set(configCallback, windowManager);
        }
        catch (Exception e)
        {
        }
    }
}
