/*
 * Shows stored downloads in a list and keeps each row's status current while the screen is open.
 * On create it loads every model from DownloadDatabase; an empty or null result shows the empty
 * page and starts nothing else. Otherwise the list is wrapped for concurrent reads, handed to
 * DownloadListAdapter, and a one-second loop refreshes, saves and redraws each item. Tapping an
 * item opens VDVideoInfoDialog, whose action id picks details, local play, delete or online play.
 * onDestroy clears the adapter and stops the loop.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.ui.adapter.DownloadListAdapter;
import com.free.video.downloader.facebook.base.BaseActivity;
import com.free.video.downloader.facebook.helper.DownloadDatabase;
import com.free.video.downloader.facebook.helper.SystemDownloader;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.ui.dialog.VDVideoInfoDialog;
import com.free.video.downloader.facebook.util.LogUtils;
import com.free.video.downloader.facebook.util.MapHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VDDownloadListActivity extends BaseActivity {

  private static final String TAG = VDDownloadListActivity.class.getSimpleName();

  /**
   * Shared by the adapter, the delete action and the refresh loop; after setup it is a
   * CopyOnWriteArrayList, so removals and iteration can run on different threads.
   */
  private List<DownloadVideoModel> videoList;

  private DownloadListAdapter adapter;

  @BindView(R.id.recycle_view)
  RecyclerView recyclerView;

  @BindView(R.id.empty_page)
  RelativeLayout empty_page;

  /**
   * Null until startRefreshLoop runs, and it stays null when the list was empty.
   */
  private Subscription subscription;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_download_list;
  }

  /**
   * Only the back view is bound to this handler, so any other id is ignored.
   */
  @OnClick({ R.id.backView }) void onClick(final View src) {
    if(src.getId() == R.id.backView) {
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Dereferences recyclerView, so the bound views must already exist when this runs.
    initRecyclerView();

    MapHelper.trace("打开下载列表界面次数");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Errors while tearing down are printed and swallowed so they can't crash the activity as it
    // closes.
    try {
      if(null != adapter) {
        adapter.clear();
        adapter = null;
      }
      // Unsubscribing stops the interval; without it the loop would keep refreshing status and
      // writing to the database after the screen is gone.
      if(null != subscription && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
      subscription = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initRecyclerView() {
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // With zero durations and change animations off, the notifyItemChanged sent every second
    // rebinds a row in place instead of cross-fading it.
    recyclerView.getItemAnimator().setAddDuration(0);
    recyclerView.getItemAnimator().setChangeDuration(0);
    recyclerView.getItemAnimator().setMoveDuration(0);
    recyclerView.getItemAnimator().setRemoveDuration(0);

    ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    videoList = DownloadDatabase.getInstance().loadAll();

    // The adapter, item listener and refresh loop are only set up when at least one download
    // exists.
    if(null != videoList && videoList.size() > 0) {
      LogUtils.logMessage(videoList.toString());
      // Each tick walks a snapshot of this list on interval's thread, so a delete made meanwhile on
      // the main thread can't break the walk and end the loop.
      videoList = new CopyOnWriteArrayList<>(videoList);

      adapter =  new DownloadListAdapter(videoList, this);
      recyclerView.setAdapter(adapter);

      initAdapterListener();

      startRefreshLoop();
    }else {
      empty_page.setVisibility(View.VISIBLE);
    }
  }

  private void initAdapterListener() {
    adapter.setOnItemClickListener(new DownloadListAdapter.OnDownloadItemClickListener() {

      @Override
      public void onItemClick(final DownloadVideoModel model) {
        VDVideoInfoDialog.show(model, getSupportFragmentManager(), new VDVideoInfoDialog.ActionListener() {

          @Override
          public void onAction(int actionId) {

            // Ids 101 to 104 select details, local play, delete and online play; any other id does
            // nothing.
            if(actionId == 101) {
              MapHelper.trace("点击详情次数(下载列表)");
              LogUtils.logMessage("详情");
              Intent intent = new Intent(VDDownloadListActivity.this, VideoInfoActivity.class);
              intent.putExtra("download", model);
              startActivity(intent);

            }else if(actionId == 102) {
              LogUtils.logMessage("播放");
              playVideo(model.getLocalFilePath());
              MapHelper.trace("点击播放次数(下载列表)");

            }else if(actionId == 103) {
              MapHelper.trace("点击删除次数(下载列表)");
              LogUtils.logMessage("删除");
              // The download is removed first, then the shared list (matched with equals), then
              // the adapter is told the data changed; the empty page reappears once the last item
              // goes.
              SystemDownloader.getInstance().deleteDownload(model);
              videoList.remove(model);
              adapter.notifyDataChanged();
              if(videoList.size() == 0) {
                empty_page.setVisibility(View.VISIBLE);
              }
            }else if(actionId == 104) {
              MapHelper.trace("点击在线播放次数(下载列表)");
              LogUtils.logMessage("在线播放");
              playVideo(model.getUrl());
            }
          }
        });
      }
    });
  }

  // Every second, refreshes each item's download status, stores it and updates its row.
  public void startRefreshLoop() {
    // interval fires first after one second and then every second on its own scheduler, so
    // refreshStatus and updateModel run off the main thread; subscribeOn(immediate) does not move
    // that work.
    subscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
      .flatMap(new Func1<Long, Observable<DownloadVideoModel>>() {
        @Override
        public Observable<DownloadVideoModel> call(final Long tick) {
          // Each tick walks the list as it stands at that moment; with three downloads, tick n
          // emits those three refreshed models, merged by flatMap.
          return Observable.from(videoList).flatMap(new Func1<DownloadVideoModel, Observable<DownloadVideoModel>>() {
            @Override
            public Observable<DownloadVideoModel> call(final DownloadVideoModel videoModel) {
              return Observable.create(new Observable.OnSubscribe<DownloadVideoModel>() {
                @Override
                public void call(final Subscriber<? super DownloadVideoModel> subscriber) {
                  // Skips the refresh and database write for a model once the downstream has
                  // unsubscribed.
                  if(subscriber.isUnsubscribed()) {
                    return;
                  }
                  // Status is refreshed and saved before the model is emitted, so the row redraw
                  // shows the stored state.
                  SystemDownloader.getInstance().refreshStatus(videoModel);
                  DownloadDatabase.getInstance().updateModel(videoModel);
                  subscriber.onNext(videoModel);
                  subscriber.onCompleted();
                }
              });
            }
          });
        }
      })
      .subscribeOn(Schedulers.immediate())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<DownloadVideoModel>() {

        @Override
        public void onNext(final DownloadVideoModel downloadVideoModel) {
          if(null != adapter) {
            // The position is looked up again on the main thread because a delete may have shifted
            // or removed the item; -1 means it is gone, so no row is touched.
            int index = videoList.indexOf(downloadVideoModel);
            if (index != -1) {
              adapter.notifyItemChanged(index);
            }
          }
        }

        @Override
        public void onCompleted() {
          LogUtils.logMessage("onCompleted");
        }

        @Override
        public void onError(final Throwable e) {
          e.printStackTrace();
        }
      });
  }

  /**
   * Uri.parse handles both the local file path and the remote URL callers pass; the video/mp4 type
   * limits the chooser to apps that accept that type.
   */
  private void playVideo(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.parse(url), "video/mp4");
    Intent chooserIntent = Intent.createChooser(intent, "Select app to play");
    if (null == chooserIntent) return;
    startActivity(chooserIntent);
  }
}
