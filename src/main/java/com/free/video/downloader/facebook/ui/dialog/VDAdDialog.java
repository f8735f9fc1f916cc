/*
 * Shows a small grid of actions for one download record and hands the chosen action to a listener.
 * newInstance stores the model, the listener and the FragmentManager on a new dialog and commits
 * an add transaction. onViewCreated then binds the views, builds three tiles and wires tile clicks
 * and the back key. Every way out reports to the listener first and then calls dismiss, which
 * removes the fragment through the stored FragmentManager.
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

public class VDAdDialog extends DialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.close)
    ImageView closeIv;
    @BindView(R.id.grid_view)
    RecyclerView recyclerView;
    /**
     * Set only by newInstance. Cleared in onDestroyView so the dialog stops holding it after teardown.
     */
    private FragmentManager fragmentManager;
    /**
     * Receives the tile id, 101 to 104, or 0 for the back key. It may be null, and each call site
     * checks for that.
     */
    public ActionListener actionListener;
    /**
     * Only its status is read. It is null when the dialog is built without newInstance, which
     * makes onViewCreated close the dialog.
     */
    DownloadVideoModel model;
    private VideoInfoAdapter adapter;
    /**
     * Rebuilt on each onViewCreated, and the add order sets the grid order: info first, delete
     * last.
     */
    private List<VideoInfoBean> videoInfoList;

    /**
     * Runs the fragmentManager transaction first when one is set, then the superclass dismiss. Any
     * exception is printed and swallowed, so a close click never throws.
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before inflation, since a window feature has to be requested
        // before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_video_info, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Once this is cleared, a later dismiss skips the remove transaction and runs only the
            // superclass dismiss.
            fragmentManager = null;
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({
            R.id.close
    })
    void onClick(View view) {
        // Only the close view is bound to this handler, so close is the only case that acts.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog the system rebuilds after rotation or process death has no model or listener,
        // so it closes.
        if (model == null) {
            dismiss();
            return;
        }
        // Binding comes after the model check. A dialog closed there leaves unbinder null, and
        // onDestroyView then skips unbind.
        unbinder = ButterKnife.bind(this, view);
        // Three columns, so the three tiles always fill exactly one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        videoInfoList = new ArrayList<>();

        videoInfoList.add(new VideoInfoBean(101, "#28a4ff", getString(R.string.info), "I"));

        // A finished download picks id 102 with the play label; any other status picks 104 with
        // online play.
        if (model.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {

            videoInfoList.add(new VideoInfoBean(102, "#0099cd", getString(R.string.play), "P"));
        } else {

            videoInfoList.add(new VideoInfoBean(104, "#0099cd", getString(R.string.online_play), "P"));
        }

        videoInfoList.add(new VideoInfoBean(103, "#ff0000", getString(R.string.delete), "D"));

        adapter = new VideoInfoAdapter(getContext(), videoInfoList);

        recyclerView.setAdapter(adapter);

        // The listener receives the item id (101 to 104) before dismiss runs.
        adapter.setOnItemClickListener(new VideoInfoAdapter.OnVideoInfoClickListener() {
            @Override
            public void onItemClick(VideoInfoBean item) {
                if (actionListener != null) {
                    actionListener.onAction(item.getId());
                }

                dismiss();
            }
        });


        // Touches outside the dialog and the default back handling do nothing, so the key listener
        // below is the only back-key path.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press reports 0 once. The key-down
                // returns false, and because the dialog is not cancelable it does not close it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        if (actionListener != null) {
                            actionListener.onAction(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // onCancel is called by hand because dismissing the Dialog directly does not
                    // run the cancel callback.
                    VDAdDialog.this.onCancel(dialog);
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns the dialog even when the add commit throws, and returns null only if construction
     * itself fails. A null fragmentManager throws inside the try, so the dialog that comes back
     * was never added. commitAllowingStateLoss lets the dialog be added after state has been
     * saved.
     */
    public static VDAdDialog newInstance(DownloadVideoModel model, FragmentManager fragmentManager, ActionListener listener) {
        VDAdDialog dialog = null;
        try {
            dialog = new VDAdDialog();
            dialog.fragmentManager = fragmentManager;
            dialog.model = model;
            dialog.setActionListener(listener);
            fragmentManager.beginTransaction().add(dialog, "VDVideoInfoDialog").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onAction(int which);
    }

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
}
