/*
 * Main settings screen. On creation it scans the clipboard for a link that starts with homeUrl and
 * shows it in url_label. It also restores three switches from DownloadSettings, and each switch
 * writes its changes back and reports them through MapHelper.trace. Clicking a row flips its
 * switch, and the switch's listener then saves the value. Other rows open the browser, help,
 * privacy or download-list screens. lastUrl is shared by setupSwitches, onResume and the open-tip
 * click. Each resume re-reads the clipboard, shows the bottom tip when the clipboard holds a new
 * link, refreshes the completed/total download count and restarts the shimmer that onPause stops.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.base.BaseActivity;
import com.free.video.downloader.facebook.base.DownloadSettings;
import com.free.video.downloader.facebook.helper.DownloadDatabase;
import com.free.video.downloader.facebook.util.MapHelper;
import com.free.video.downloader.facebook.util.NetworkUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

public class VDMainActivity extends BaseActivity {

    @BindView(R.id.maxView)
    RelativeLayout maxView;
    @BindView(R.id.download_percent)
    TextView downloadPercentTv;
    @BindView(R.id.open_tip_panel)
    LinearLayout open_tip_panel;
    @BindView(R.id.url_label)
    TextView url_label;
    @BindView(R.id.downLoad_notify_switch)
    SwitchCompat downLoad_notify_switch;
    @BindView(R.id.download_network_switch_label)
    TextView download_network_switch_label;
    @BindView(R.id.download_network_switch)
    SwitchCompat download_network_switch;
    @BindView(R.id.download_over_roam_panel)
    RelativeLayout download_over_roam_panel;
    @BindView(R.id.download_over_roam)
    SwitchCompat download_over_roam;
    @BindView(R.id.ad_container)
    RelativeLayout ad_container;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    /**
     * homeUrl is the prefix a clipboard item must start with to be picked up. It is also the
     * fallback when no item matches, and the browse rows open it.
     */
    private String homeUrl = "https://m.facebook.com/";
    /**
     * Holds the last clipboard link that matched homeUrl, or homeUrl itself. It is set in
     * setupSwitches and refreshed on each resume, and is never null after that, because
     * getClipboardUrl never returns null.
     */
    private String lastUrl;

    /**
     * 更新下载网络的提示
     */
    private void updateNetworkLabel(boolean isAllNetWork) {
        // isAllNetWork is the switch's checked state, which is the inverse of
        // DownloadSettings.isOnlyWifi.
        if (isAllNetWork) {
            download_network_switch_label.setText(R.string.all_network_download);
        } else {
            download_network_switch_label.setText(R.string.only_wifi_download);
        }
    }

    /**
     * 获取剪切板的地址
     *
     * @return 网页地址
     */
    private String getClipboardUrl() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // If there is no clip, or the clip is not plain text, the method skips straight to
            // returning homeUrl, even when lastUrl already holds a link.
            if (clipboard.hasPrimaryClip() && (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null) {
                    int count = clipData.getItemCount();
                    // The first item that starts with homeUrl wins and later items are not read.
                    // lastUrl is written here as a side effect, before the caller receives it.
                    for (int i = 0; i < count; ++i) {
                        String url = clipData.getItemAt(i).getText().toString();
                        if (url.startsWith(homeUrl)) {
                            lastUrl = url;
                            break;
                        }
                    }
                    // When no item matched, lastUrl keeps its previous value. So a plain-text clip
                    // with no match yields the earlier link if there is one, and homeUrl
                    // otherwise.
                    if (!TextUtils.isEmpty(lastUrl)) {
                        return lastUrl;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupSwitches runs first and reads the bound view fields, so the views must already be
        // bound when super.onCreate returns. It also gives lastUrl the value that onResume
        // compares against.
        setupSwitches();
        initViews();
        MapHelper.trace("进入主界面次数");
        initData();
        setupShimmer();
    }

    private void initData() {
    }

    private void initViews() {
    }

    /**
     * 设置银色特效
     */
    private void setupShimmer() {
        // One sweep lasts 1500 ms. The animation is only configured here; it runs between onResume
        // and onPause.
        shimmer_view_container.setDuration(1500);
        shimmer_view_container.setRepeatMode(ValueAnimator.INFINITE);
        shimmer_view_container.setAngle(ShimmerFrameLayout.MaskAngle.CW_270);
        shimmer_view_container.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
    }

    /**
     * 设置开关按钮
     */
    private void setupSwitches() {
        // Setting lastUrl here means the first onResume finds the same link and keeps the tip
        // hidden, unless the clipboard changed in between.
        lastUrl = getClipboardUrl();
        url_label.setText(getString(R.string.is_open_url) + lastUrl);

        downLoad_notify_switch.setChecked(DownloadSettings.isNotifyEnabled());
        // Each listener saves the new state at once, so the row click handlers only need to call
        // setChecked.
        downLoad_notify_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DownloadSettings.setNotifyEnabled(isChecked);
                if (isChecked) {
                    MapHelper.trace("打开下载通知开关的次数");
                } else {
                    MapHelper.trace("关闭下载通知开关的次数");
                }
            }
        });

        // The switch shows "all networks", which is the opposite of the stored only-WiFi flag.
        // That is why the value is negated here and in the listener.
        download_network_switch.setChecked(!DownloadSettings.isOnlyWifi());
        updateNetworkLabel(!DownloadSettings.isOnlyWifi());
        download_network_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DownloadSettings.setOnlyWifi(!isChecked);
                updateNetworkLabel(isChecked);
                if (!isChecked) {
                    // Turning all-network download off hides the roaming row, but the stored
                    // roaming value is left unchanged.
                    download_over_roam_panel.setVisibility(View.GONE);
                    MapHelper.trace("关闭所有网络下载开关的次数");
                } else {
                    MapHelper.trace("打开所有网络下载开关的次数");
                    download_over_roam_panel.setVisibility(View.VISIBLE);

                }
            }
        });
        // The roaming row is only shown when all networks are allowed, but its switch is always
        // restored, so it is right once the row appears.
        if (!DownloadSettings.isOnlyWifi()) {
            download_over_roam_panel.setVisibility(View.VISIBLE);
        }
        download_over_roam.setChecked(DownloadSettings.isOverRoaming());
        download_over_roam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DownloadSettings.setOverRoaming(isChecked);
                if (isChecked) {
                    MapHelper.trace("打开数据漫游开关的次数");
                } else {
                    MapHelper.trace("关闭数据漫游开关的次数");
                }
            }
        });
    }

    /**
     * The binding class routes clicks on each of these ids to this method.
     */
    @OnClick({R.id.like_we_panel, R.id.privacy_panel, R.id.help_panel, R.id.downLoad_notify_panel, R.id.download_network_panel, R.id.download_over_roam_panel
            , R.id.download_list, R.id.header_panel, R.id.browse_facebook, R.id.open_facebook, R.id.close_open_tip})
    void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.like_we_panel:  //like we
                NetworkUtils.openStorePage(this, getPackageName());
                MapHelper.trace("点击Like Me");
                break;
            case R.id.privacy_panel:  //隐私政策
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://privacy.example/policy");
                startActivity(intent);
                break;
            case R.id.help_panel:  //帮助
                intent = new Intent(this, VDHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.downLoad_notify_panel:  //下载通知  点击整行
                // Passing the inverse of the stored value changes the switch state, because the
                // switch matches the setting, so its listener fires and saves. For example, notify
                // on leads to setChecked(false), which calls setNotifyEnabled(false).
                downLoad_notify_switch.setChecked(!DownloadSettings.isNotifyEnabled());
                break;
            case R.id.download_network_panel:  //下载网络 点击整行
                // This value is not negated because the switch is already the inverse. For
                // example, onlyWifi true leads to setChecked(true), and the listener then stores
                // onlyWifi false and shows the roaming row.
                download_network_switch.setChecked(DownloadSettings.isOnlyWifi());
                break;
            case R.id.download_over_roam_panel: //数据漫游, 点击整行
                download_over_roam.setChecked(!DownloadSettings.isOverRoaming());
                break;
            case R.id.download_list:  //下载列表,进入对应的列表界面
                startActivity(new Intent(this, VDDownloadListActivity.class));
                break;
            // header_panel falls through to the next case, so both rows open the browser at
            // homeUrl.
            case R.id.header_panel:
            case R.id.browse_facebook: //浏览facebook , 打开facebook主页
                intent = new Intent(this, VDBrowseFacebookActivity.class);
                intent.putExtra("url", homeUrl);
                startActivity(intent);
                break;
            case R.id.open_facebook:  //点击底部提示
                MapHelper.trace("打开底部提示");
                intent = new Intent(this, VDBrowseFacebookActivity.class);
                // Opens the link the tip announced, which onResume last stored in lastUrl, and
                // then hides the tip.
                intent.putExtra("url", lastUrl);
                startActivity(intent);
                open_tip_panel.setVisibility(View.GONE);
                break;
            case R.id.close_open_tip : //关闭底部弹出控件
                open_tip_panel.setVisibility(View.GONE);
                MapHelper.trace("关闭底部提示");
                break;
        }
    }

    @OnLongClick({R.id.browse_facebook})
    boolean onLongClick(View view) {
        Intent intent = null;
        // Returning true below consumes the long press, so no click is delivered for the same
        // touch.
        if (view.getId() == R.id.browse_facebook) {
            intent = new Intent(this, VDBrowseFacebookActivity.class);
            intent.putExtra("url", "https://video.example/sample/videos/100000000000000/");
            startActivity(intent);
        }
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The binding's unbind sets this field to null, hence the check.
        if (shimmer_view_container != null) {
            shimmer_view_container.stopShimmerAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is recomputed on every resume, so downloads that finished while the user was
        // away show up. For example, 3 finished out of 10 shows "3/10".
        long completed = DownloadDatabase.getInstance().countCompleted();
        long count = DownloadDatabase.getInstance().countAll();
        downloadPercentTv.setText(completed + "/" + count);
        // lastUrl is read before getClipboardUrl overwrites it, so the tip shows when the
        // clipboard now holds another link than the last one.
        if (!lastUrl.equals(getClipboardUrl())) {
            // Uses the new lastUrl that getClipboardUrl has just stored.
            url_label.setText(getString(R.string.is_open_url) + lastUrl);
            open_tip_panel.setVisibility(View.VISIBLE);
        }
        if (shimmer_view_container != null) {
            shimmer_view_container.startShimmerAnimation();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }
}
