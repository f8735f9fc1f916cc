/*
 * Connects VideoInfoActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up every row panel and value view by resource id and stores each one straight
 * into the activity's fields. It also routes the back view's clicks to the activity's onClick.
 * unbind reverses all of this once: it clears every field and the listener and drops the activity
 * reference, so the binding cannot be reused.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.video.downloader.facebook.R;

public class VideoInfoActivity_ViewBinding implements Unbinder
{
    /**
     * Activity being bound. It becomes null after unbind, which is also how a second unbind is
     * detected.
     */
    private VideoInfoActivity target;

    /**
     * Kept so that unbind can detach the click listener set on it.
     */
    private View backView;

    @UiThread
    public VideoInfoActivity_ViewBinding(VideoInfoActivity target)
    {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoInfoActivity_ViewBinding(final VideoInfoActivity target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted string names the field in that error message. Each lookup only reads
        // source, so their order does not matter.
        target.video_id_panel = Utils.findRequiredViewAsType(source, R.id.video_id_panel, "field 'video_id_panel'", LinearLayout.class);
        target.video_id_value = Utils.findRequiredViewAsType(source, R.id.video_id_value, "field 'video_id_value'", TextView.class);
        target.video_url_panel = Utils.findRequiredViewAsType(source, R.id.video_url_panel, "field 'video_url_panel'", LinearLayout.class);
        target.video_url_value = Utils.findRequiredViewAsType(source, R.id.video_url_value, "field 'video_url_value'", TextView.class);
        target.video_cover_panel = Utils.findRequiredViewAsType(source, R.id.video_cover_panel, "field 'video_cover_panel'", LinearLayout.class);
        target.video_cover_value = Utils.findRequiredViewAsType(source, R.id.video_cover_value, "field 'video_cover_value'", TextView.class);
        target.video_path_panel = Utils.findRequiredViewAsType(source, R.id.video_path_panel, "field 'video_path_panel'", LinearLayout.class);
        target.video_path_value = Utils.findRequiredViewAsType(source, R.id.video_path_value, "field 'video_path_value'", TextView.class);
        target.video_size_panel = Utils.findRequiredViewAsType(source, R.id.video_size_panel, "field 'video_size_panel'", LinearLayout.class);
        target.video_size_value = Utils.findRequiredViewAsType(source, R.id.video_size_value, "field 'video_size_value'", TextView.class);
        target.video_network_type_panel = Utils.findRequiredViewAsType(source, R.id.video_network_type_panel, "field 'video_network_type_panel'", LinearLayout.class);
        target.video_network_type_value = Utils.findRequiredViewAsType(source, R.id.video_network_type_value, "field 'video_network_type_value'", TextView.class);
        target.video_over_roam_panel = Utils.findRequiredViewAsType(source, R.id.video_over_roam_panel, "field 'video_over_roam_panel'", LinearLayout.class);
        target.video_over_roam_value = Utils.findRequiredViewAsType(source, R.id.video_over_roam_value, "field 'video_over_roam_value'", TextView.class);
        target.video_notification_panel = Utils.findRequiredViewAsType(source, R.id.video_notification_panel, "field 'video_notification_panel'", LinearLayout.class);
        target.video_notification_value = Utils.findRequiredViewAsType(source, R.id.video_notification_value, "field 'video_notification_value'", TextView.class);
        target.video_title_panel = Utils.findRequiredViewAsType(source, R.id.video_title_panel, "field 'video_title_panel'", LinearLayout.class);
        target.video_title_value = Utils.findRequiredViewAsType(source, R.id.video_title_value, "field 'video_title_value'", TextView.class);
        target.video_des_panel = Utils.findRequiredViewAsType(source, R.id.video_des_panel, "field 'video_des_panel'", LinearLayout.class);
        target.video_des_value = Utils.findRequiredViewAsType(source, R.id.video_des_value, "field 'video_des_value'", TextView.class);
        target.video_mime_type_panel = Utils.findRequiredViewAsType(source, R.id.video_mime_type_panel, "field 'video_mime_type_panel'", LinearLayout.class);
        target.video_mime_type_value = Utils.findRequiredViewAsType(source, R.id.video_mime_type_value, "field 'video_mime_type_value'", TextView.class);
        target.video_state_panel = Utils.findRequiredViewAsType(source, R.id.video_state_panel, "field 'video_state_panel'", LinearLayout.class);
        target.video_state_value = Utils.findRequiredViewAsType(source, R.id.video_state_value, "field 'video_state_value'", TextView.class);
        // The back view is fetched as a plain View because only its click listener is used, and it
        // is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
        // re-enable step it posts, so a fast double tap reaches onClick only once.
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
        // The target is copied to a local and the field is nulled first. Any later call then sees
        // null and throws IllegalStateException instead of clearing twice.
        VideoInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity object no longer holds its views after unbinding.
        target.video_id_panel = null;
        target.video_id_value = null;
        target.video_url_panel = null;
        target.video_url_value = null;
        target.video_cover_panel = null;
        target.video_cover_value = null;
        target.video_path_panel = null;
        target.video_path_value = null;
        target.video_size_panel = null;
        target.video_size_value = null;
        target.video_network_type_panel = null;
        target.video_network_type_value = null;
        target.video_over_roam_panel = null;
        target.video_over_roam_value = null;
        target.video_notification_panel = null;
        target.video_notification_value = null;
        target.video_title_panel = null;
        target.video_title_value = null;
        target.video_des_panel = null;
        target.video_des_value = null;
        target.video_mime_type_panel = null;
        target.video_mime_type_value = null;
        target.video_state_panel = null;
        target.video_state_value = null;

        // Removes the listener, which refers to the activity through target, before dropping the
        // view.
        backView.setOnClickListener(null);
        backView = null;
    }
}
