/*
 * Butter Knife binding for VDMainActivity. The constructor looks up each view by id under source
 * and stores the eleven views marked @BindView into the activity's fields. It hooks clicks on
 * eleven ids to the activity's onClick, and a long click on browse_facebook to onLongClick. Every
 * view that gets a listener is also kept in a private field so that unbind can detach it. unbind
 * undoes the constructor once: it clears the target, its fields and the listeners, and a second
 * call throws.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class VDMainActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind, and unbind uses the null value to detect a
   * repeat call.
   */
  private VDMainActivity target;

  /**
   * The view fields that follow exist only so that unbind can remove the listeners set on them.
   */
  private View viewDownloadOverRoamPanel;

  private View viewDownloadList;

  private View viewBrowseFacebook;

  private View viewLikeWePanel;

  private View viewOpenFacebook;

  private View viewHelpPanel;

  private View viewCloseOpenTip;

  private View viewDownLoadNotifyPanel;

  private View viewDownloadNetworkPanel;

  private View viewPrivacyPanel;

  private View viewHeaderPanel;

  @UiThread
  public VDMainActivity_ViewBinding(VDMainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDMainActivity_ViewBinding(final VDMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.maxView = Utils.findRequiredViewAsType(source, R.id.maxView, "field 'maxView'", RelativeLayout.class);
    target.downloadPercentTv = Utils.findRequiredViewAsType(source, R.id.download_percent, "field 'downloadPercentTv'", TextView.class);
    target.open_tip_panel = Utils.findRequiredViewAsType(source, R.id.open_tip_panel, "field 'open_tip_panel'", LinearLayout.class);
    target.url_label = Utils.findRequiredViewAsType(source, R.id.url_label, "field 'url_label'", TextView.class);
    target.downLoad_notify_switch = Utils.findRequiredViewAsType(source, R.id.downLoad_notify_switch, "field 'downLoad_notify_switch'", SwitchCompat.class);
    target.download_network_switch_label = Utils.findRequiredViewAsType(source, R.id.download_network_switch_label, "field 'download_network_switch_label'", TextView.class);
    target.download_network_switch = Utils.findRequiredViewAsType(source, R.id.download_network_switch, "field 'download_network_switch'", SwitchCompat.class);
    // This view is both a bound field and a click target. It is found once, cast for the field,
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.download_over_roam_panel, "field 'download_over_roam_panel' and method 'onClick'");
    target.download_over_roam_panel = Utils.castView(view, R.id.download_over_roam_panel, "field 'download_over_roam_panel'", RelativeLayout.class);
    viewDownloadOverRoamPanel = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before doClick
    // forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.download_over_roam = Utils.findRequiredViewAsType(source, R.id.download_over_roam, "field 'download_over_roam'", SwitchCompat.class);
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'ad_container'", RelativeLayout.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // browse_facebook gets both listeners. The long-click result is passed back, so the activity's
    // return of true consumes the press.
    view = Utils.findRequiredView(source, R.id.browse_facebook, "method 'onClick' and method 'onLongClick'");
    viewBrowseFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    // The remaining ids have no field in the activity; only their click listener is set.
    view = Utils.findRequiredView(source, R.id.download_list, "method 'onClick'");
    viewDownloadList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_we_panel, "method 'onClick'");
    viewLikeWePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_open_tip, "method 'onClick'");
    viewCloseOpenTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_facebook, "method 'onClick'");
    viewOpenFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_panel, "method 'onClick'");
    viewHelpPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.downLoad_notify_panel, "method 'onClick'");
    viewDownLoadNotifyPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_network_panel, "method 'onClick'");
    viewDownloadNetworkPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_panel, "method 'onClick'");
    viewPrivacyPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_panel, "method 'onClick'");
    viewHeaderPanel = view;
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
    // Must be called at most once, and per @CallSuper, a subclass that overrides it must call this
    // version too.
    VDMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call fails at the check above rather
    // than part way through.
    this.target = null;

    // After these lines the activity's view fields are null, which is why its onPause and onResume
    // check shimmer_view_container.
    target.maxView = null;
    target.downloadPercentTv = null;
    target.open_tip_panel = null;
    target.url_label = null;
    target.downLoad_notify_switch = null;
    target.download_network_switch_label = null;
    target.download_network_switch = null;
    target.download_over_roam_panel = null;
    target.download_over_roam = null;
    target.ad_container = null;
    target.shimmer_view_container = null;

    // Removing each listener drops the view's reference to the activity that the listener object
    // held.
    viewDownloadOverRoamPanel.setOnClickListener(null);
    viewDownloadOverRoamPanel = null;
    viewBrowseFacebook.setOnClickListener(null);
    // browse_facebook also had a long-click listener, so both listeners are cleared.
    viewBrowseFacebook.setOnLongClickListener(null);
    viewBrowseFacebook = null;
    viewDownloadList.setOnClickListener(null);
    viewDownloadList = null;
    viewLikeWePanel.setOnClickListener(null);
    viewLikeWePanel = null;
    viewCloseOpenTip.setOnClickListener(null);
    viewCloseOpenTip = null;
    viewOpenFacebook.setOnClickListener(null);
    viewOpenFacebook = null;
    viewHelpPanel.setOnClickListener(null);
    viewHelpPanel = null;
    viewDownLoadNotifyPanel.setOnClickListener(null);
    viewDownLoadNotifyPanel = null;
    viewDownloadNetworkPanel.setOnClickListener(null);
    viewDownloadNetworkPanel = null;
    viewPrivacyPanel.setOnClickListener(null);
    viewPrivacyPanel = null;
    viewHeaderPanel.setOnClickListener(null);
    viewHeaderPanel = null;
  }
}
