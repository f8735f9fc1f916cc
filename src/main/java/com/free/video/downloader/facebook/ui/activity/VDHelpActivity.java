/*
 * Help screen that shows the help layout, records each opening with MapHelper.trace and closes
 * when the back view is tapped.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.base.BaseActivity;
import com.free.video.downloader.facebook.util.MapHelper;

public class VDHelpActivity extends BaseActivity {

  @Override
  public int getLayoutResId() {
    return R.layout.activity_help;
  }

  /**
   * Only the back view is bound to this handler; any other id is ignored.
   */
  @OnClick({ R.id.backView }) void onClick(final View src) {
    if(src.getId() == R.id.backView) {
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MapHelper.trace("打开帮助界面次数");
  }
}
