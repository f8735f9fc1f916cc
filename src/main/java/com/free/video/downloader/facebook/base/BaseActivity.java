/*
 * Base of the screens: onCreate sets the layout a subclass names and binds its annotated views,
 * onDestroy unbinds them, and a back press goes to closeOnBack first, falling through to the
 * default action only when it returns false.
 */
package com.free.video.downloader.facebook.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen's base: sets the layout getLayoutResId() names and binds its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the screen has no layout of its own.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // Binding comes after setContentView, so the annotated views are found in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Asked first when back is pressed; true means the screen has handled it.
     */
    public boolean closeOnBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!closeOnBack()) {
            super.onBackPressed();
        }
    }
}
