/*
 * A DialogFragment that shows a three-column grid of actions for one DownloadVideoModel and
 * reports the chosen action's code to an ActionListener. show() creates the fragment, stores the
 * model, listener and fragment manager in fields, and adds it with commitAllowingStateLoss.
 * onViewCreated then binds views through ButterKnife, builds the action items and wires item
 * clicks. Item taps and the back key call the listener, if there is one, before closing, while the
 * close button only dismisses. onDestroyView drops the stored manager and unbinds the views.
 */
package com.free.video.downloader.facebook.ui.dialog;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.ui.adapter.VideoInfoAdapter;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.model.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VDVideoInfoDialog extends DialogFragment {

    @BindView(R.id.close)
    ImageView closeIv;
    @BindView(R.id.grid_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    private VideoInfoAdapter adapter;

    /**
     * Item ids double as result codes: 101 info, 102 or 104 play, 103 delete.
     */
    private List<VideoInfoBean> infoItems;

    /**
     * Only show() sets it. When the system rebuilds the dialog it is null, and onViewCreated closes
     * the dialog.
     */
    DownloadVideoModel videoModel;

    /**
     * resultCode is the tapped item's id, or 0 when the back key closes the dialog.
     */
    public interface ActionListener {
        void onAction(int resultCode);
    }

    public ActionListener listener;

    /**
     * Set only by show() and cleared in onDestroyView; when it is null, dismiss skips the explicit
     * remove.
     */
    private FragmentManager fragmentManager;

    private void notifyAndDismiss(int resultCode) {
        try {
            if (listener != null) {
                listener.onAction(resultCode);
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the fragment through the stored manager, then runs the normal dismiss; any exception
     * is only printed.
     */
    @Override
    public void dismiss() {
        try {
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }

            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before content is set, which is why this happens
        // before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_video_info, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            fragmentManager = null;
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close button dismisses without calling the listener, so callers get no result code on
     * this path.
     */
    @OnClick(R.id.close)
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog the system rebuilds after rotation or process death has no model or listener,
        // so it closes.
        if (videoModel == null) {
            dismiss();
            return;
        }
        // Binding happens after the null check, so a dialog that closes itself never binds and
        // unbinder stays null; onDestroyView allows for that.
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        infoItems = new ArrayList<>();

        infoItems.add(new VideoInfoBean(101, "#28a4ff", getString(R.string.info), "I"));
        // A finished download can be played locally
        if (videoModel.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
            infoItems.add(new VideoInfoBean(102, "#0099cd", getString(R.string.play), "P"));
        } else {
            infoItems.add(new VideoInfoBean(104, "#0099cd", getString(R.string.online_play), "P"));
        }
        infoItems.add(new VideoInfoBean(103, "#ff0000", getString(R.string.delete), "D"));
        adapter = new VideoInfoAdapter(getContext(), infoItems);
        recyclerView.setAdapter(adapter);
        // A tap reports the item's id first and then dismisses through the overridden dismiss.
        adapter.setOnItemClickListener(new VideoInfoAdapter.OnVideoInfoClickListener() {
            @Override
            public void onItemClick(VideoInfoBean model) {
                if (listener != null) {
                    listener.onAction(model.getId());
                }
                VDVideoInfoDialog.this.dismiss();
            }
        });

        // Not cancelable, so neither an outside touch nor the default back handling closes it; the
        // key listener below handles back itself.
        setCancelable(false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP makes one back press report 0 once; every other key
                // event returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        if (listener != null) {
                            listener.onAction(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onCancel(dialog);
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * If the transaction throws, for example with a null manager, the error is printed and the
     * fragment is still returned even though it was never added.
     */
    public static VDVideoInfoDialog show(DownloadVideoModel videoModel, FragmentManager fragmentManager, ActionListener listener) {
        VDVideoInfoDialog fragment = null;
        try {
            fragment = new VDVideoInfoDialog();
            fragment.fragmentManager = fragmentManager;
            fragment.videoModel = videoModel;
            fragment.setListener(listener);
            fragmentManager.beginTransaction()
                    .add(fragment, "VDVideoInfoDialog")
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }
}
