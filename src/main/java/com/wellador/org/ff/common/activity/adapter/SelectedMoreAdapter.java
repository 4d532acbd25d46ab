/*
 * Adapter that builds CheckBox rows in code and stores each tick directly in that row's
 * ChekcBoxItemInfo. The list itself is therefore the selection state, and getSelectItem reads it
 * back by scanning.
 */
package com.wellador.org.ff.common.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.wellador.org.ff.common.ToastUtils;

import com.wellador.org.ff.common.activity.bean.ChekcBoxItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Check-box rows. At most maxSelect rows can be ticked (0 or less means no limit).
 */
public class SelectedMoreAdapter extends BaseAdapter {

    private final List<ChekcBoxItemInfo> data;
    private final Context context;
    private final int maxSelect;

    public SelectedMoreAdapter(List<ChekcBoxItemInfo> data, Context context, int maxSelect) {
        this.data = data;
        this.context = context;
        this.maxSelect = maxSelect;
    }

    /**
     * Indices of the ticked rows, in list order (an ArrayList).
     */
    public List<Integer> getSelectItem() {
        // Scans the whole list on every call, so its cost grows with the list; the check listener
        // calls it on each tick.
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChekcBoxItemInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox cb = (CheckBox) convertView;
        if (cb == null) {
            cb = new CheckBox(context);
            float density = context.getResources().getDisplayMetrics().density;
            cb.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            cb.setPadding((int) (12 * density), 0, (int) (16 * density), 0);
            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            cb.setTextColor(0xff333333);
        }
        final ChekcBoxItemInfo item = getItem(position);
        // Cleared first so that setChecked below does not fire the listener left from the item
        // this recycled box showed before, which would write into that other item.
        cb.setOnCheckedChangeListener(null);
        cb.setText(item.getItemName());
        cb.setChecked(item.isSelected());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The count is taken before this item is marked. With maxSelect 3 and three rows
                // ticked, a fourth tick sees 3 >= 3 and is undone. Unticking is never limited.
                if (isChecked && maxSelect > 0 && getSelectItem().size() >= maxSelect) {
                    // This re-enters the listener with isChecked false, which only sets the item's
                    // flag to false again, its current value.
                    button.setChecked(false);
                    ToastUtils.showShort(context, "最多选择" + maxSelect + "项");
                    return;
                }
                item.setSelected(isChecked);
            }
        });
        return cb;
    }
}
