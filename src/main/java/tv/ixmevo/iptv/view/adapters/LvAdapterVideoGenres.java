/*
 * Shows the titles of a list of genre items, one row per item, each inflated from the layout given
 * at construction. updateList replaces the adapter's own copy and notifies the list, and a null
 * list empties it.
 */
package tv.ixmevo.iptv.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.video.video_genres.ResultVideoGenres;

/**
 * List of the genres of one video category, by title.
 */
public class LvAdapterVideoGenres extends BaseAdapter {

    private final Context context;
    private final int layout;
    private final List<ResultVideoGenres> list = new ArrayList<>();

    public LvAdapterVideoGenres(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * Replaces the shown genres with the given ones.
     */
    public void updateList(List<ResultVideoGenres> genres) {
        list.clear();
        if (genres != null) {
            list.addAll(genres);
        }
        // Without this call the list view keeps its old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ResultVideoGenres getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so an ID does not follow a genre across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row is offered. The layout must contain
        // tvItemVideoGenres.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView tvItemVideoGenres = convertView.findViewById(R.id.tvItemVideoGenres);
        tvItemVideoGenres.setText(list.get(position).getTitle());
        return convertView;
    }
}
