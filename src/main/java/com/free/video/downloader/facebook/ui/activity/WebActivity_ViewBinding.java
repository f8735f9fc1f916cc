/*
 * Connects WebActivity's onClick handler to the back view. The constructor finds the view by id in
 * the given root and routes its debounced clicks to the activity. unbind detaches the listener
 * once and fails if called again.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;

public class WebActivity_ViewBinding implements Unbinder
{
    private WebActivity target;

    private View backView;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind()
    {
        // The target is nulled before anything else, so a repeated unbind throws
        // IllegalStateException.
        WebActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        backView.setOnClickListener(null);
        backView = null;
    }
}
