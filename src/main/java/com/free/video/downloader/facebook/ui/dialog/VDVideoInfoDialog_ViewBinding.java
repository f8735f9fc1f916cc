/*
 * Finds the info dialog's grid and close button, stores them in the dialog's fields, and forwards
 * debounced close clicks to its onClick. unbind reverses this once and throws
 * IllegalStateException on a second call.
 */
package com.free.video.downloader.facebook.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;

public class VDVideoInfoDialog_ViewBinding implements Unbinder {
  private VDVideoInfoDialog target;

  private View viewClose;

  @UiThread
  public VDVideoInfoDialog_ViewBinding(VDVideoInfoDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'recyclerView'", RecyclerView.class);
    // close is both a field and a click source, so it is fetched as a View, kept in viewClose, and
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.close, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close, "field 'closeIv'", ImageView.class);
    viewClose = view;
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
    VDVideoInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.closeIv = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
