/*
 * Binds VDDownloadListActivity's list and empty page fields and forwards back-view clicks to its
 * onClick. The back view is kept so unbind can detach its listener, and unbind clears both fields;
 * calling unbind a second time throws.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;

public class VDDownloadListActivity_ViewBinding implements Unbinder {
  private VDDownloadListActivity target;

  private View viewBack;

  @UiThread
  public VDDownloadListActivity_ViewBinding(VDDownloadListActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDDownloadListActivity_ViewBinding(final VDDownloadListActivity target, View source) {
    this.target = target;

    View view;
    // These lookups fail at bind time if the layout lacks the id or has a different view type, so
    // both fields are non-null afterwards.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.empty_page = Utils.findRequiredViewAsType(source, R.id.empty_page, "field 'empty_page'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
    viewBack = view;
    // Repeat taps in quick succession are dropped, so back finishes the activity once.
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
    VDDownloadListActivity target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty_page = null;

    // Removing the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
