/*
 * Connects the download-tip dialog's layout to the dialog's fields and sends clicks on seven of
 * its views to the dialog's onClick; unbind undoes all of this. The constructor finds each view by
 * id through ButterKnife's Utils, which throws if a required id is missing from the view, and
 * casts it when a field needs a specific type. It keeps a private reference to every clickable
 * view so that unbind can detach its listener later. unbind works once: it clears target first, so
 * a second call throws IllegalStateException.
 */
package com.free.video.downloader.facebook.ui.dialog;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class VDDownloadVideoTipDialog_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, which is how a repeated unbind is detected.
   */
  private VDDownloadVideoTipDialog target;

  /**
   * These View fields exist only so unbind can remove each click listener; they are separate from
   * the typed fields set on target.
   */
  private View viewCoverImage;

  private View viewSurfaceView;

  private View viewCancel;

  private View viewOpen;

  private View viewDownload;

  private View viewNetworkTipCancel;

  private View viewNetworkTipOk;

  @UiThread
  public VDDownloadVideoTipDialog_ViewBinding(VDDownloadVideoTipDialog target, View source) {
    this.target = target;

    View view;
    // coverImage is both a field and a click source, so it is fetched as a plain View first, cast
    // for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.coverImage, "field 'coverImage' and method 'onClick'");
    target.coverImage = Utils.castView(view, R.id.coverImage, "field 'coverImage'", ImageView.class);
    viewCoverImage = view;
    // Every debounced listener forwards to the same target.onClick, so that method must branch on
    // v.getId() to tell the seven views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ProgressWheel.class);
    target.icon_video = Utils.findRequiredViewAsType(source, R.id.icon_video, "field 'icon_video'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView' and method 'onClick'");
    target.surfaceView = Utils.castView(view, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    viewSurfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.video_panel = Utils.findRequiredViewAsType(source, R.id.video_panel, "field 'video_panel'", RelativeLayout.class);
    target.network_tip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'network_tip'", LinearLayout.class);
    target.video_menu_panel = Utils.findRequiredViewAsType(source, R.id.video_menu_panel, "field 'video_menu_panel'", LinearLayout.class);
    target.video_state = Utils.findRequiredViewAsType(source, R.id.video_state, "field 'video_state'", ImageView.class);
    target.video_seek_bar = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'video_seek_bar'", SeekBar.class);
    target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'ad_container'", RelativeLayout.class);
    // cancel, open, download and the two network-tip buttons have only click handlers and no field
    // on target, so the private reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open, "method 'onClick'");
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_tip_cancel, "method 'onClick'");
    viewNetworkTipCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_tip_ok, "method 'onClick'");
    viewNetworkTipOk = view;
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
    VDDownloadVideoTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields so the dialog no longer holds on to the view hierarchy after
    // unbind.
    target.coverImage = null;
    target.loadingView = null;
    target.icon_video = null;
    target.surfaceView = null;
    target.video_panel = null;
    target.network_tip = null;
    target.video_menu_panel = null;
    target.video_state = null;
    target.video_seek_bar = null;
    target.video_time = null;
    target.ad_container = null;

    // Each anonymous listener captures the dialog, so clearing the listeners also removes the
    // views' references back to it.
    viewCoverImage.setOnClickListener(null);
    viewCoverImage = null;
    viewSurfaceView.setOnClickListener(null);
    viewSurfaceView = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewNetworkTipCancel.setOnClickListener(null);
    viewNetworkTipCancel = null;
    viewNetworkTipOk.setOnClickListener(null);
    viewNetworkTipOk = null;
  }
}
