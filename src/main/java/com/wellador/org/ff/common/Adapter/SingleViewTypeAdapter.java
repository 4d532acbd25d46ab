/*
 * Base adapter that inflates one row layout and caches a holder on each row view; subclasses only
 * supply bindViewHolder.
 */
package com.wellador.org.ff.common.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellador.org.ff.common.BasicViewHolder;

import java.util.List;

/**
 * List adapter with one row layout. It shows the caller's list by reference, so the caller changes
 * the list and calls notifyDataSetChanged. Subclasses create a holder per row view.
 */
public abstract class SingleViewTypeAdapter<T> extends BaseAdapter {

    protected final int layoutRes;
    protected final Activity context;
    protected List<T> dataList;

    public SingleViewTypeAdapter(int layoutRes, Activity context, List<T> dataList) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Called only when a new row view is inflated. The returned holder is reused for every item
     * that view shows later.
     */
    public abstract BasicViewHolder<T> bindViewHolder(View itemView);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BasicViewHolder<T> holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout's own LayoutParams without
            // adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = bindViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag set at inflation is the holder, so every recycled view must come from this
            // adapter.
            holder = (BasicViewHolder<T>) convertView.getTag();
        }
        holder.updateUI(getItem(position));
        return convertView;
    }
}
