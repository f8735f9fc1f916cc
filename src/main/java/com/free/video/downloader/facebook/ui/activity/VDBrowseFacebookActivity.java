/*
 * Shows a web page in a WebView and offers videos tapped in it for download or playback. After
 * each page load, a script is injected that reports taps on video elements to a
 * VDFacebookDownloader registered as a JavaScript interface. Its result comes back through
 * onVideoProcessed, which opens a preview dialog whose buttons start a SystemDownloader download
 * or hand the URL to a video player. Loading indicators follow the WebView's page and progress
 * callbacks, back steps through the page history before closing, and onDestroy detaches the
 * interface and listener before the views are unbound.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.base.BaseActivity;
import com.free.video.downloader.facebook.helper.SystemDownloader;
import com.free.video.downloader.facebook.helper.VDFacebookDownloader;
import com.free.video.downloader.facebook.model.FbVideoModel;
import com.free.video.downloader.facebook.ui.dialog.VDDownloadVideoTipDialog;
import com.free.video.downloader.facebook.widget.HorizontalProgressView;
import com.pnikosis.materialishprogress.ProgressWheel;

import safe.toast.compat.widget.SafeToast;

/**
 * Browser for the "url" extra. A tap on an inline video in the page is passed to
 * VDFacebookDownloader, and the video it finds is offered in the preview dialog.
 */
public class VDBrowseFacebookActivity extends BaseActivity implements VDFacebookDownloader.ResultListener
{
    /**
     * Name under which the page script reaches the VDFacebookDownloader.
     */
    static final String JS_INTERFACE = "FBDownloader";

    /**
     * Injected after each page load. A tap inside an element whose data-store JSON has a videoID
     * sends that JSON, the style of the element inside it that has a background image (the
     * poster) and the JSON's src to the interface. The flag keeps a second injection into the same
     * page from adding the listener twice.
     */
    static final String TAP_SCRIPT = "(function(){if(window.vdTapHooked)return;window.vdTapHooked=true;"
            + "document.addEventListener('click',function(e){"
            + "for(var el=e.target;el&&el.getAttribute;el=el.parentNode){"
            + "var store=el.getAttribute('data-store'),json=null;"
            + "try{json=JSON.parse(store);}catch(x){}"
            + "if(!json||!json.videoID)continue;"
            + "var img=el.querySelector('[style*=\"background-image\"]');"
            + JS_INTERFACE + ".processFBVideo(store,img?img.getAttribute('style'):'',json.src||'');"
            + "return;}},true);})();";

    /**
     * Bound by BaseActivity.onCreate, so these views exist by the time initViews runs and become
     * null after onDestroy.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading)
    ProgressWheel progressWheel;
    @BindView(R.id.error_page)
    RelativeLayout errPageView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.refresh)
    ImageView refreshIv;
    @BindView(R.id.progress)
    HorizontalProgressView htmlLoading;
    @BindView(R.id.ad_parent_view)
    FrameLayout ad_parent_view;

    /**
     * Created in initViews and shared between the page script, which calls it, and this activity,
     * which is its listener.
     */
    private VDFacebookDownloader downloader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Views and clients are set up before loadUrl, so the first page already gets the
        // callbacks that show progress and inject the tap script.
        initViews();

        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded and the WebView stays blank.
        if (url != null)
            webView.loadUrl(url);
    }

    private void initViews()
    {
        htmlLoading.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        htmlLoading.setTotalProgress(100);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for both the page and the injected tap script to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);

        downloader = new VDFacebookDownloader(this);
        downloader.setListener(this);
        // Registered before any page loads, since a page sees an added interface only from the
        // next load on.
        webView.addJavascriptInterface(downloader, JS_INTERFACE);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                setLoadingVisible(true);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                setLoadingVisible(false);
                // Run once the page has loaded so the document exists; a new page starts without
                // the listener, so every load needs it again.
                view.evaluateJavascript(TAP_SCRIPT, null);
            }

            // The framework calls this only for main-frame failures
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error page stays until a tap on it or on refresh hides it and reloads.
                errPageView.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                htmlLoading.setVisibility(View.VISIBLE);
                // newProgress runs from 0 to 100, so the bar's total is kept at 100 before the
                // value is set; the bar is shown again even if onPageFinished hid it.
                htmlLoading.setTotalProgress(100);
                htmlLoading.setCurrentProgress(newProgress);
            }
        });
    }

    private void setLoadingVisible(boolean visible)
    {
        // The callbacks may still arrive after onDestroy has unbound the views
        if (webView == null)
            return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        progressWheel.setVisibility(visibility);
        progressBar.setVisibility(visibility);
        htmlLoading.setVisibility(visibility);
    }

    @OnClick({R.id.error_page, R.id.refresh, R.id.backView, R.id.more})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.error_page:
            case R.id.refresh:
                // The error page is hidden before the reload, so a successful load shows the page;
                // onReceivedError shows it again if the reload fails.
                errPageView.setVisibility(View.GONE);
                webView.reload();
                break;
            case R.id.backView:
                goBackOrFinish();
                break;
            case R.id.more:
                // Opens the list of stored downloads without finishing this page.
                startActivity(new Intent(this, VDDownloadListActivity.class));
                break;
            default:
                break;
        }
    }

    private void goBackOrFinish()
    {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    public boolean closeOnBack()
    {
        // Always returns true, so BaseActivity never runs the default back action; finish is
        // reached through goBackOrFinish when there is no page history.
        goBackOrFinish();
        return true;
    }

    /**
     * Called on a WebView thread; the dialog is shown on the UI thread.
     */
    @Override
    public void onVideoProcessed(final String coverImageUrl, final FbVideoModel model)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Skipped while finishing, so no dialog is added to a screen that is going away.
                if (isFinishing())
                    return;
                VDDownloadVideoTipDialog.newInstance(coverImageUrl, model.getSrc(), model.getWidth(), model.getHeight(),
                        getSupportFragmentManager(), new VDDownloadVideoTipDialog.TipActionListener()
                        {
                            @Override
                            public void onAction(int which)
                            {
                                // 2 starts the download and 1 plays the video; any other value
                                // does nothing here.
                                if (which == 2)
                                    download(coverImageUrl, model);
                                else if (which == 1)
                                    playVideo(model.getSrc());
                            }
                        });
            }
        });
    }

    private void download(String coverImageUrl, FbVideoModel model)
    {
        // enqueueDownload returns false for a video it already has, which selects the
        // download_exists message instead of download_added.
        boolean added = SystemDownloader.getInstance().enqueueDownload(coverImageUrl, model);
        SafeToast.makeText(this, getString(added ? R.string.download_added : R.string.download_exists), Toast.LENGTH_SHORT).show();
    }

    private void playVideo(String url)
    {
        // Offered to video players as video/mp4, as in the download list
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        // A chooser is shown each time instead of a default player.
        startActivity(Intent.createChooser(intent, "Select app to play"));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing the WebView pauses its page work while the activity is not shown.
        webView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Before super.onDestroy, which unbinds the views
        downloader.setListener(null);
        webView.removeJavascriptInterface(JS_INTERFACE);
        // destroy comes after the interface is removed and before the views are unbound, while
        // webView is still set.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_browse_facebook;
    }
}
