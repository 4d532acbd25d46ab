/* Stand-in for EasyRecyclerView (com.camnter.easyrecyclerview): a small working replacement written for this project. */
package com.camnter.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list-backed adapter: rows are inflated from getItemLayouts()[getRecycleViewItemType(position)]
 * and bound by onBindRecycleViewHolder; row clicks go to the OnItemClickListener.
 */
@SuppressWarnings("rawtypes")
public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {
    private List list = new ArrayList();
    private EasyRecyclerViewHolder.OnItemClickListener onItemClickListener;

    public abstract int[] getItemLayouts();

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position);

    public abstract int getRecycleViewItemType(int position);

    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayouts()[viewType], parent, false);
        return new EasyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EasyRecyclerViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        onBindRecycleViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** The item at position, or null outside the list. */
    public Object getItem(int position) {
        return position >= 0 && position < getItemCount() ? list.get(position) : null;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setOnItemClickListener(EasyRecyclerViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
