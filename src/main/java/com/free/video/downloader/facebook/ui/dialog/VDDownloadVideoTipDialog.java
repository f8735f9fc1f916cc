/*
 * Previews a video before it is downloaded: a cover image loaded with Glide and an inline player
 * on a SurfaceView that starts only on request. newInstance stores the URLs, the cover size, the
 * FragmentManager and the listener, then commits an add. onViewCreated sizes the panel and hooks
 * the surface, the seek bar and the cover load. A tap on the cover or the surface reaches
 * togglePlayback, which creates a MediaPlayer and prepares it asynchronously. onPrepared then
 * starts playback and a thread that polls the position into the seek bar. The cancel, open,
 * download and back actions report 0, 1, 2 and 0 before the dialog closes.
 */
package com.free.video.downloader.facebook.ui.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.free.video.downloader.facebook.App;
import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.util.LogUtils;
import com.free.video.downloader.facebook.util.NetworkUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import safe.toast.compat.widget.SafeToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class VDDownloadVideoTipDialog extends DialogFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    private Unbinder unbinder;
    @BindView(R.id.coverImage)
    ImageView coverImage;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.loading)
    ProgressWheel loadingView;
    @BindView(R.id.video_menu_panel)
    LinearLayout video_menu_panel;
    @BindView(R.id.ad_container)
    RelativeLayout ad_container;
    @BindView(R.id.icon_video)
    ImageView icon_video;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.video_seek_bar)
    SeekBar video_seek_bar;
    @BindView(R.id.video_state)
    ImageView video_state;
    @BindView(R.id.video_panel)
    RelativeLayout video_panel;
    @BindView(R.id.network_tip)
    LinearLayout network_tip;
    /**
     * Cover size in pixels. It is never 0 when set through newInstance, which matters because
     * onViewCreated divides by width.
     */
    private int width, height;
    private String coverUrl;
    /**
     * Null only when the dialog was not built by newInstance, which is the signal onViewCreated
     * uses to close at once.
     */
    private String videoUrl;
    private FragmentManager fragmentManager;
    /**
     * Receives 0 for cancel or back, 1 for open and 2 for download. It may be null.
     */
    public TipActionListener actionListener;
    /**
     * Keeps the progress polling loop alive. Set true in onPrepared and false on completion, on
     * error, when the surface is destroyed and in onDestroyView. Volatile so the polling thread
     * sees the change.
     */
    private volatile boolean playing = false;
    /**
     * True once the current player reports onPrepared; start is only valid from then on.
     */
    private boolean prepared;

    /**
     * Reports the action before dismiss runs. Errors from either are printed, not rethrown.
     */
    private void notifyAction(int which) {
        try {
            if (actionListener != null) {
                actionListener.onAction(which);
            }

            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Removes the fragment through the stored FragmentManager before the superclass dismiss
        // runs. Any exception is printed and swallowed.
        try {
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The flag is cleared first, so the polling thread exits even if a later step throws.
            playing = false;
            fragmentManager = null;
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }

            // The player is stopped here but not released. Release happens only in
            // surfaceDestroyed, in onError or after a failed setDataSource.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({
            R.id.cancel,
            R.id.download

            , R.id.coverImage, R.id.surfaceView,
            R.id.open,
            R.id.network_tip_ok,
            R.id.network_tip_cancel

    })
    public void onClick(View view) {
        // The three action buttons go through notifyAction. The other views drive playback or the
        // mobile-data prompt.
        switch (view.getId()) {
            case R.id.cancel:
                notifyAction(0);

                break;
            case R.id.download:
                notifyAction(2);
                break;
            case R.id.open:
                notifyAction(1);
                break;
            case R.id.network_tip_ok:
                network_tip.setVisibility(View.GONE);
                // Confirming the prompt starts playback the same way a cover tap does off mobile
                // data.
                togglePlayback(true);
                break;
            case R.id.network_tip_cancel:
                network_tip.setVisibility(View.GONE);
                break;
            case R.id.surfaceView:
                LogUtils.logMessage("点击视频了");
                // With no player yet, a tap builds one. Otherwise the tap flips between pause and
                // resume.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        togglePlayback(false);
                    } else {
                        togglePlayback(true);
                    }
                } else {
                    togglePlayback(true);
                }

                break;
            case R.id.coverImage:


                // On a connected mobile network the prompt appears and playback waits for
                // network_tip_ok. Any other state, including no connection at all, starts playback
                // at once.
                if (NetworkUtils.isConnected(App.getInstance()) && NetworkUtils.isMobileNetwork(App.getInstance())) {
                    network_tip.setVisibility(View.VISIBLE);
                } else {
                    togglePlayback(true);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player and the prepared flag are kept, so the next play request calls start on the
        // same player instead of preparing again. Clearing playing ends the polling thread.
        playing = false;
        video_seek_bar.setProgress(duration);
        surfaceView.setVisibility(View.GONE);
        video_menu_panel.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        icon_video.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // While the fragment is being removed, the error is absorbed without touching the views.
        if (isRemoving()) {
            return true;
        }

        playing = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        // Nulled so that the next play request builds a new player, which also resets prepared.
        mediaPlayer = null;

        // A null surfaceView means the bindings were cleared, so the other views are skipped too.
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            video_menu_panel.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            icon_video.setVisibility(View.VISIBLE);
        }


        // what and extra are checked separately, so one error can show two toasts, for example
        // MEDIA_ERROR_UNKNOWN together with MEDIA_ERROR_IO.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_UNKNOWN", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_SERVER_DIED", Toast.LENGTH_SHORT).show();
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                SafeToast.makeText(getContext(), "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT).show();
                break;
        }

        // Returning false makes MediaPlayer also call onCompletion, which resets the same views.
        return false;
    }

    /**
     * In milliseconds from getDuration. It is also the seek bar's max, so a position maps one to
     * one onto progress.
     */
    private int duration;
    private String durationText;

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.logMessage("onPrepared");
        playing = true;
        prepared = true;
        // For example, 95000 ms gives a max of 95000 and a durationText of 01:35.
        duration = mp.getDuration();
        video_seek_bar.setMax(duration);
        durationText = formatTime(duration);
        // The starting label always uses the zero hour form, for example 00:00:00/01:35, until the
        // first progress change rewrites it through formatTime.
        video_time.setText("00:00:00" + "/" + durationText);
        coverImage.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        mediaPlayer.start();
        mediaPlayer.setDisplay(surfaceHolder);
        // One polling thread starts per prepared player and runs until playing goes false.
        new Thread(progressRunnable).start();
        surfaceHolder.setKeepScreenOn(true);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    // Polls the player while playing and mirrors its position on the seek bar
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Exits when playing is cleared, or when a call on a released player throws.
                while (playing) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        video_seek_bar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private MediaPlayer mediaPlayer;

    /**
     * Updates the icons and panels first. Then it either builds and prepares a new player, when
     * there is none and play is requested, or pauses or resumes the existing one. A new player
     * shows the loading wheel, and onPrepared hides it.
     */
    public void togglePlayback(boolean play) {

        if (play) {
            surfaceView.setVisibility(View.VISIBLE);
            video_menu_panel.setVisibility(View.VISIBLE);

            video_state.setImageResource(R.mipmap.media_pause_n);
            if (mediaPlayer == null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            icon_video.setVisibility(View.GONE);

        } else {
            icon_video.setVisibility(View.VISIBLE);
            video_state.setImageResource(R.mipmap.media_play_n);
        }

        if (mediaPlayer == null && play) {
            mediaPlayer = new MediaPlayer();
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            try {
                Uri url = Uri.parse(videoUrl);
                mediaPlayer.setDataSource(getContext(), url);
                // prepareAsync returns at once; onPrepared or onError follows later on the
                // listeners set above.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // The unprepared player is dropped, so the next play request builds a new one.
                mediaPlayer.release();
                mediaPlayer = null;
                loadingView.setVisibility(View.GONE);
                SafeToast.makeText(getContext(), "加载视频错误！", Toast.LENGTH_LONG).show();
            }
        } else {
            if (play) {
                // While the player is still preparing, onPrepared starts it.
                if (prepared && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else {
                // isPlaying guards the pause, so a request to stop a player that is idle or
                // preparing changes only the icons.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }


    }

    /**
     * Turns escapes made of a backslash, two hex digits and a space into the single character
     * listed beside each, in both letter cases. For example, a backslash followed by 3A and a
     * space becomes a colon. Other text is left as it is, and null or empty input comes back
     * unchanged. Each pattern is a regex, so four backslashes in source match one in the text.
     * Each line works on the result of the line before.
     */
    public static String decodeUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        str = str.replaceAll("\\\\20 ", " ");
        str = str.replaceAll("\\\\22 ", "\"");
        str = str.replaceAll("\\\\23 ", "#");
        str = str.replaceAll("\\\\25 ", "%");
        str = str.replaceAll("\\\\26 ", "&");
        str = str.replaceAll("\\\\28 ", "(");
        str = str.replaceAll("\\\\29 ", ")");
        str = str.replaceAll("\\\\2B ", "+");
        str = str.replaceAll("\\\\2C ", ",");
        str = str.replaceAll("\\\\2F ", "/");
        str = str.replaceAll("\\\\3A ", ":");
        str = str.replaceAll("\\\\3B ", ";");
        str = str.replaceAll("\\\\3C ", "<");
        str = str.replaceAll("\\\\3D ", "=");
        str = str.replaceAll("\\\\3F ", "?");
        str = str.replaceAll("\\\\40 ", "@");
        // A backslash is also an escape in a replacement string, so four in source put one
        // backslash in the output.
        str = str.replaceAll("\\\\5C ", "\\\\");
        str = str.replaceAll("\\\\7C ", "|");
        str = str.replaceAll("\\\\2b ", "+");
        str = str.replaceAll("\\\\2c ", ",");
        str = str.replaceAll("\\\\2f ", "/");
        str = str.replaceAll("\\\\3a ", ":");
        str = str.replaceAll("\\\\3b ", ";");
        str = str.replaceAll("\\\\3c ", "<");
        str = str.replaceAll("\\\\3d ", "=");
        str = str.replaceAll("\\\\3f ", "?");
        str = str.replaceAll("\\\\5c ", "\\\\");
        str = str.replaceAll("\\\\7c ", "|");

        return str;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before inflation, since a window feature has to be requested
        // before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_download_video, container, false);
    }

    private SurfaceHolder surfaceHolder;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog the system rebuilds after rotation or process death has no video or listener,
        // so it closes.
        if (videoUrl == null) {
            dismiss();
            return;
        }
        // Binding comes after the URL check, so a dialog closed there leaves unbinder null and
        // onDestroyView skips unbind.
        unbinder = ButterKnife.bind(this, view);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) video_panel.getLayoutParams();
        // Scale the video panel height to the cover's aspect ratio
        linearParams.height = (int) (getResources().getDisplayMetrics().density * 254 / (width
                * getResources().getDisplayMetrics().density) * height * getResources().getDisplayMetrics().density);
        // The height works out to 254 × density × height ÷ width. For example, a 600×400 cover at
        // density 2 gives 508 ÷ 1200 × 400 × 2 ≈ 338.7, which the cast cuts to 338 px.
        video_panel.setLayoutParams(linearParams);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceCallback());
        video_seek_bar.setOnSeekBarChangeListener(new SeekListener());
        LogUtils.logMessage(coverUrl);
        // preload fetches the cover with no view target. The listener places the drawable on
        // coverImage itself and returns true, so Glide does nothing further with it.
        Glide.with(getContext())
                .load(coverUrl)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Once the fragment is leaving, the bound views may already be null, so
                        // the callback returns without touching them.
                        if (isRemoving() || isDetached()) {
                            return true;
                        }
                        try {
                            loadingView.setVisibility(View.GONE);
                            icon_video.setVisibility(View.VISIBLE);
                            LogUtils.logMessage("加载封面图片失败");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isRemoving() || isDetached()) {
                            return true;
                        }
                        try {
                            loadingView.setVisibility(View.GONE);
                            icon_video.setVisibility(View.VISIBLE);
                            LogUtils.logMessage("加载封面图片成功");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        coverImage.setImageDrawable(resource);
                        return true;
                    }
                })
                .preload();
        // Touches outside the dialog and the default back handling do nothing, so the key listener
        // below is the only back-key path.
        setCancelable(false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press reports 0 once. onCancel is
                // called by hand because dismissing the Dialog directly does not run the cancel
                // callback.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        if (actionListener != null) {
                            actionListener.onAction(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VDDownloadVideoTipDialog.this.onCancel(dialog);
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //播放进度条拖动事件监听
    private class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Both user drags and setProgress calls from the polling thread land here, but only
            // user drags seek the player. Both update the label, for example progress 65000 gives
            // 01:05/01:35.
            if (progress >= 0) {
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(progress);

                    }
                }
                LogUtils.logMessage(progress + "");
                video_time.setText(formatTime(progress) + "/" + durationText);

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long currentTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        SimpleDateFormat format;
        if (currentTime / (1000 * 60) >= 60) {
            format = new SimpleDateFormat("HH:mm:ss");
        } else {
            format = new SimpleDateFormat("mm:ss");
        }
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(cal.getTime());
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The released player is set to null so the next play request builds and prepares a
            // new one, and the polling loop ends.
            playing = false;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }


    public void setActionListener(TipActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface TipActionListener {
        void onAction(int which);
    }

    /**
     * A zero width or height is replaced by a default scaled by screen density; for example, 264
     * and 176 at density 3 give 792×528. Nonzero values pass through unchanged. The dialog is
     * returned even if the add commit throws, and a null fragmentManager leaves it unadded.
     */
    public static VDDownloadVideoTipDialog newInstance(String coverUrl, String videoUrl, int width,
                                                       int height,
                                                       FragmentManager fragmentManager,
                                                       TipActionListener actionListener) {
        VDDownloadVideoTipDialog dialog = null;
        try {
            dialog = new VDDownloadVideoTipDialog();
            int coverWidth;
            int coverHeight;
            if (width == 0) {
                coverWidth = (int) (264 * App.getInstance().getResources().getDisplayMetrics().density);
            } else {
                coverWidth = width;
            }
            if (height == 0) {
                coverHeight = (int) (176 * App.getInstance().getResources().getDisplayMetrics().density);
            } else {
                coverHeight = height;
            }


            dialog.width = coverWidth;
            dialog.height = coverHeight;
            dialog.videoUrl = videoUrl;
            dialog.coverUrl = coverUrl;
            dialog.fragmentManager = fragmentManager;
            dialog.setActionListener(actionListener);
            fragmentManager.beginTransaction().add(dialog, "VDDownloadVideoTipDialog").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
