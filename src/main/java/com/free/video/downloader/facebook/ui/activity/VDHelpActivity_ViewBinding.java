/*
 * Forwards clicks on VDHelpActivity's back view to its onClick and sets no fields. The back view
 * is kept so unbind can remove its listener; unbind may run only once and throws if called again.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;

public class VDHelpActivity_ViewBinding implements Unbinder {
  private VDHelpActivity target;

  private View viewBack;

  @UiThread
  public VDHelpActivity_ViewBinding(VDHelpActivity target) {
    // Uses the window's decor view as the root, so the back view is found anywhere in the window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDHelpActivity_ViewBinding(final VDHelpActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no backView id instead of returning null.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
    viewBack = view;
    // Rapid repeat taps are dropped, so finish is reached once per burst.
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
    VDHelpActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
