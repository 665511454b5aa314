package tv.ixmevo.iptv.view.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.chanel.ResultChanel;

/**
 * Rows of the account's channel list: the channel name and a check box for its favourite state.
 * The box only shows the state; the list's item click flips it, and the adapter remembers each
 * row's box so that a recycled row shows it again.
 */
public class LvAdapterChanelUser extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    private final List<ResultChanel> listChanel = new ArrayList<>();
    private final SparseBooleanArray checked = new SparseBooleanArray();

    public LvAdapterChanelUser(Context context, int layout) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    /**
     * Replaces the rows; each box starts from the channel's favourite flag.
     */
    public void updateList(List<ResultChanel> list) {
        listChanel.clear();
        checked.clear();
        if (list != null) {
            listChanel.addAll(list);
            for (int i = 0; i < listChanel.size(); i++) {
                checked.put(i, listChanel.get(i).isFavorite());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listChanel.size();
    }

    @Override
    public ResultChanel getItem(int position) {
        return listChanel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return listChanel.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(layout, parent, false);
        }
        TextView tvNameChanelUser = view.findViewById(R.id.tvNameChanelUser);
        CheckBox chArchiveUser = view.findViewById(R.id.chArchiveUser);

        tvNameChanelUser.setText(listChanel.get(position).getName());
        // The listener is removed while the recycled box is set, so the old row's state is kept.
        chArchiveUser.setOnCheckedChangeListener(null);
        chArchiveUser.setChecked(checked.get(position));
        chArchiveUser.setOnCheckedChangeListener((buttonView, isChecked) -> checked.put(position, isChecked));
        return view;
    }
}
