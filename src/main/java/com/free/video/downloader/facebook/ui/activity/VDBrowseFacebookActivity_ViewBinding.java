/*
 * Binds VDBrowseFacebookActivity's views to its fields and routes its clicks. The constructor
 * finds each view by id under a root view, casts it to the field's type and stores it on the
 * activity. The error page, refresh, back and more views get listeners that pass the clicked view
 * to target.onClick. The binding keeps those four views so unbind can later detach their listeners
 * and clear the activity's fields, and unbind may run only once.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.widget.HorizontalProgressView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class VDBrowseFacebookActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null here to detect a second call.
   */
  private VDBrowseFacebookActivity target;

  private View viewErrorPage;

  private View viewRefresh;

  private View viewBack;

  private View viewMore;

  @UiThread
  public VDBrowseFacebookActivity_ViewBinding(VDBrowseFacebookActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBrowseFacebookActivity_ViewBinding(final VDBrowseFacebookActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressWheel'", ProgressWheel.class);
    // The description string only feeds the error raised when the id is absent; findRequiredView
    // fails rather than return null, so every field assigned here is non-null after construction.
    view = Utils.findRequiredView(source, R.id.error_page, "field 'errPageView' and method 'onClick'");
    // castView fails if the view found under this id is not a RelativeLayout, so a layout change
    // of type shows up at bind time rather than at first use.
    target.errPageView = Utils.castView(view, R.id.error_page, "field 'errPageView'", RelativeLayout.class);
    viewErrorPage = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refreshIv' and method 'onClick'");
    target.refreshIv = Utils.castView(view, R.id.refresh, "field 'refreshIv'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.htmlLoading = Utils.findRequiredViewAsType(source, R.id.progress, "field 'htmlLoading'", HorizontalProgressView.class);
    target.ad_parent_view = Utils.findRequiredViewAsType(source, R.id.ad_parent_view, "field 'ad_parent_view'", FrameLayout.class);
    // Back and more have no activity field; only this binding holds them, so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBrowseFacebookActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressWheel = null;
    target.errPageView = null;
    target.progressBar = null;
    target.refreshIv = null;
    target.htmlLoading = null;
    target.ad_parent_view = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it after unbind.
    viewErrorPage.setOnClickListener(null);
    viewErrorPage = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
