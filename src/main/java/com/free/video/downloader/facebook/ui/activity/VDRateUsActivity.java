/*
 * Activity that only hands creation to BaseActivity and reports 0 as its layout resource id, so it
 * has no content of its own.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.free.video.downloader.facebook.base.BaseActivity;

public class VDRateUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
