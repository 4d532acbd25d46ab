/*
 * Binds a list of SimpleGroup to rows built from the item_simple_group layout. bindViewHolder
 * supplies a holder for each row view, and the holder's updateUI writes the group's name into the
 * row's text view.
 */
package com.wellador.org.ff.group.bean;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Adapter.SingleViewTypeAdapter;
import com.wellador.org.ff.common.BasicViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SimpleGroupsAdapter extends SingleViewTypeAdapter<SimpleGroup> {


    public SimpleGroupsAdapter(Activity context, List<SimpleGroup> dataList) {
        super(R.layout.item_simple_group, context, dataList);

    }

    @Override
    public BasicViewHolder<SimpleGroup> bindViewHolder(View view) {
        return new ViewHolder(view);
    }

    private class ViewHolder extends BasicViewHolder<SimpleGroup> {

        @ViewInject(R.id.tv_group_name)
        TextView tvGroup;

        public ViewHolder(View view) {
            // Injecting against the row view binds tvGroup inside that row rather than in the
            // activity.
            x.view().inject(this, view);
        }

        @Override
        public void updateUI(SimpleGroup data) {
            tvGroup.setText(data.getName());
        }
    }
}
