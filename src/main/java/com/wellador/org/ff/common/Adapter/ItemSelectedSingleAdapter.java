/*
 * Adapter that builds plain TextView rows in code, one per string of the list, without a layout
 * resource.
 */
package com.wellador.org.ff.common.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per string of the caller's list (kept by reference).
 */
public class ItemSelectedSingleAdapter extends BaseAdapter {

    private final List<String> data;
    private final Context context;

    public ItemSelectedSingleAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem or getView on it.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this adapter created, so the cast holds as long as the list uses
        // only this adapter.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are in dp converted to pixels: at density 2.0 the row is 96 px high with 32 px
            // side padding.
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(0xff333333);
        }
        tv.setText(getItem(position));
        return tv;
    }
}
