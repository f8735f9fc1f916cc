/*
 * Connects a VDAdDialog to its inflated views: it looks up the grid and the close view by id and
 * routes clicks on close to the dialog's onClick. ButterKnife.bind builds this class, and unbind
 * reverses each step, throwing if it is called a second time.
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

public class VDAdDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it, which is how a second unbind is detected.
     */
    private VDAdDialog target;

    @UiThread
    public VDAdDialog_ViewBinding(final VDAdDialog dialog, View view) {
        target = dialog;

        // Throws if the id is missing or the view has the wrong type, naming the field in the
        // message.
        dialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.grid_view, "field 'recyclerView'", RecyclerView.class);


        View close = Utils.findRequiredView(view, R.id.close, "field 'closeIv' and method 'onClick'");
        dialog.closeIv = Utils.castView(close, R.id.close, "field 'closeIv'", ImageView.class);
        // Kept so that unbind can detach the click listener.
        clickView = close;
        // The debouncing listener ignores rapid repeat clicks, so one burst of taps calls dismiss
        // once.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VDAdDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        dialog.closeIv = null;

        dialog.recyclerView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }

    private View clickView;
}
