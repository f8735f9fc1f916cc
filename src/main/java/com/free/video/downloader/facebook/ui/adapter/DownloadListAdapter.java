/*
 * Turns each stored DownloadVideoModel into a row and forwards a tap on it to one listener. Every
 * row is rebound in full on each notify, and the click handler captures the row's model, so a tap
 * reports the item shown when that row was last bound.
 */
package com.free.video.downloader.facebook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.widget.HorizontalProgressView;

import java.util.List;

/**
 * Rows of stored downloads: cover, title and a bar of the bytes downloaded so far. The list is
 * the caller's own, so its changes show after a notify.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> {

    public interface OnDownloadItemClickListener {
        void onItemClick(DownloadVideoModel model);
    }

    private List<DownloadVideoModel> videoList;

    private Context context;

    private OnDownloadItemClickListener listener;

    public DownloadListAdapter(List<DownloadVideoModel> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    public void setOnItemClickListener(OnDownloadItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws all rows, as the adapter cannot tell which items of the shared list changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Drops the listener so the adapter no longer holds the activity's callbacks.
     */
    public void clear() {
        listener = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always below getItemCount, so the list must not shrink between a change and
        // its notify.
        final DownloadVideoModel model = videoList.get(position);

        // Glide loads the cover asynchronously into the reused ImageView, replacing any earlier
        // request for that view.
        Glide.with(context).load(model.getCoverUrl()).into(holder.cover);
        holder.title.setText(model.getTitle());

        // The total is set first, because setting it resets the current progress.
        holder.progress.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        holder.progress.setTotalProgress(model.getTotalSize());
        // For example, 5 MB of a 20 MB total fills a quarter of the bar.
        holder.progress.setCurrentProgress(model.getDownloadedSoFar());

        // A new click handler is set on each bind, so a tap reports the model now shown, not the
        // one the recycled view first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time because clear may have dropped the listener since the bind.
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return videoList == null ? 0 : videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView title;
        HorizontalProgressView progress;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
