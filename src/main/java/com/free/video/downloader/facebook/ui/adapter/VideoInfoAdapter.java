/*
 * Shows each VideoInfoBean of a fixed list as a grid cell and passes a tapped item to one
 * listener. Cells are filled from the bean on every bind, and the click handler is replaced then
 * too, so recycled cells report the item they now show.
 */
package com.free.video.downloader.facebook.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.model.VideoInfoBean;

import java.util.List;

/**
 * Grid cells of video actions: the item's letter on its colour, with its name below. A tap hands
 * the item to the listener.
 */
public class VideoInfoAdapter extends RecyclerView.Adapter<VideoInfoAdapter.ViewHolder> {

    public interface OnVideoInfoClickListener {
        void onItemClick(VideoInfoBean model);
    }

    private Context context;

    private List<VideoInfoBean> items;

    private OnVideoInfoClickListener listener;

    public VideoInfoAdapter(Context context, List<VideoInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnVideoInfoClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoInfoBean item = items.get(position);

        holder.letter.setText(item.getLetter());
        // parseColor throws IllegalArgumentException for a colour string it cannot read, so each
        // bean's colour must be in a form such as #RRGGBB.
        holder.letter.setBackgroundColor(Color.parseColor(item.getColor()));
        holder.name.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnItemClickListener is called does nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView letter;
        TextView name;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.letter);
            name = itemView.findViewById(R.id.name);
        }
    }
}
