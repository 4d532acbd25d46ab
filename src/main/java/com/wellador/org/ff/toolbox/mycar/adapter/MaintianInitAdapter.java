/*
 * Binds a list of MaintainInitListInfo items to simple rows that show only each item's name. Rows
 * are inflated once and then reused: the ViewHolder is stored in the row's tag, so a recycled row
 * skips the findViewById lookup.
 */
package com.wellador.org.ff.toolbox.mycar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.toolbox.mycar.bean.MaintainInitListInfo;

import java.util.List;

/**
 * 车辆 保养状态 适配器
 */
public class MaintianInitAdapter extends BaseAdapter{


    /**
     * Kept as the caller passed it and never null-checked, so it must not be null; getCount reads
     * its size directly.
     */
    private List<MaintainInitListInfo> dataList ;
    private Activity activity;
    public MaintianInitAdapter(Activity activity, List<MaintainInitListInfo> dataList) {
        this.dataList = dataList ;
        this.activity = activity ;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null ;
        MaintainInitListInfo mInfo = dataList.get(position);
        if(convertView == null){
            // Inflating with a null parent means the row's own layout params from the XML root are
            // not applied against the ListView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_row_text_right, null);
            viewHolder = new ViewHolder();
            viewHolder.rowName = (TextView) convertView.findViewById(R.id.tv_row_item_name);

            convertView.setTag(viewHolder);
        }else{
            // Reused rows carry the holder set in the branch above, so the tag is never missing
            // here.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.rowName.setText(mInfo.getName());

        return convertView;
    }


    static class ViewHolder{
        TextView rowName;
    }

}
