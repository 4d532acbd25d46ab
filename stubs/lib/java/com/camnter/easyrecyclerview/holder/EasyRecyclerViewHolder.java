/* Stand-in for EasyRecyclerView (com.camnter.easyrecyclerview): a small working replacement written for this project. */
package com.camnter.easyrecyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/** A row holder that caches the child views it has looked up. */
public class EasyRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public EasyRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** Told when a row is clicked, with the row's adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View convertView, int position);
    }
}
