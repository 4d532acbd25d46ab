/*
 * Adapter that binds PoiInfo entries to item_place_list rows. The selected index lives in
 * notifyTip, and each bind compares its row's position with it.
 */
package com.wellador.org.ff.common.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.wellador.org.ff.R;

import java.util.List;

/**
 * Rows of places (name and address) with a tick on the selected row. Shows the caller's list.
 */
public class PlaceListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<PoiInfo> list;
    /**
     * -1 means no row is ticked, since positions start at 0.
     */
    private int notifyTip = -1;

    public PlaceListAdapter(LayoutInflater inflater, List<PoiInfo> list) {
        this.inflater = inflater;
        this.list = list;
    }

    /**
     * Marks the row at position as selected.
     */
    public void setNotifyTip(int position) {
        this.notifyTip = position;
        // Redraws all rows, so the old tick is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_place_list, parent, false);
        }
        PoiInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_place_name)).setText(info.name);
        TextView address = (TextView) convertView.findViewById(R.id.tv_place_address);
        address.setText(info.address);
        // Hidden for a null or empty address, so the row then shows only the name.
        address.setVisibility(info.address == null || info.address.isEmpty() ? View.GONE : View.VISIBLE);
        ImageView tick = (ImageView) convertView.findViewById(R.id.img_placeSelected);
        // Set on every bind, because a recycled row would otherwise keep the tick of the place it
        // showed before.
        tick.setBackgroundResource(position == notifyTip ? R.mipmap.orange_tick : R.color.transparent);
        return convertView;
    }
}
