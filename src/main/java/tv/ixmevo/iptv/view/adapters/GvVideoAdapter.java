/*
 * Feeds a grid with video items, each inflated from the layout given at construction. Each item
 * shows the video's name and its cover, which Picasso loads from a fixed server prefix followed by
 * the cover path. updateList copies the given videos into the adapter's own list, so later changes
 * to the caller's list do not show until the next update.
 */
package tv.ixmevo.iptv.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.video.video_info.ResultVideoInfo;

/**
 * Grid of videos: each item shows the cover and the name.
 */
public class GvVideoAdapter extends BaseAdapter {

    private final Context context;
    private final int layout;
    private final List<ResultVideoInfo> list = new ArrayList<>();

    public GvVideoAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * Replaces the shown videos with the given ones.
     */
    public void updateList(List<ResultVideoInfo> videos) {
        list.clear();
        if (videos != null) {
            list.addAll(videos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ResultVideoInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an ID names a slot, not a video, and its meaning
        // changes after updateList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled items are reused. The layout must hold ivItemVideoInfo and tvItemVideoInfo, or
        // a lookup returns null and the setText below throws.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ImageView ivItemVideoInfo = convertView.findViewById(R.id.ivItemVideoInfo);
        TextView tvItemVideoInfo = convertView.findViewById(R.id.tvItemVideoInfo);
        ResultVideoInfo video = list.get(position);
        tvItemVideoInfo.setText(video.getName());
        // Without a placeholder or error image, a recycled item is cleared and a failed load shows
        // nothing.
        if (video.getCover() != null) {
            Picasso.with(context).load("http://media.example:8000" + video.getCover()).into(ivItemVideoInfo);
        } else {
            // Cancelling first keeps an earlier load for this recycled view from later filling it
            // with another video's cover.
            Picasso.with(context).cancelRequest(ivItemVideoInfo);
            ivItemVideoInfo.setImageDrawable(null);
        }
        return convertView;
    }
}
