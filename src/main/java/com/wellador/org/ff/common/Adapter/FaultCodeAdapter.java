/*
 * Binds a list of FaultCodeInfo records to list rows, one row per record showing its code, reason,
 * module and a status icon. The list can be replaced later through setDataList, which makes the
 * attached list view redraw. Rows are recycled: on first inflation a ViewHolder caches the row's
 * child views and is stored as the row's tag, and later calls reuse it.
 */
package com.wellador.org.ff.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.FaultCodeInfo;
import com.wellador.org.ff.R;

import java.util.List;

public class FaultCodeAdapter extends BaseAdapter {

    private Context context;
    private List<FaultCodeInfo> dataList;

    public FaultCodeAdapter(Context context, List<FaultCodeInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<FaultCodeInfo> dataList) {
        this.dataList = dataList;
        // notifyDataSetChanged makes the attached list view call getCount and getView again;
        // without it the view keeps showing rows built from the previous list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot and not a particular record once
        // the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FaultCodeInfo data = dataList.get(position);
        // A fresh row is inflated and its child views are looked up once, then kept in a holder
        // through setTag; a recycled row gets that holder back from getTag and skips the
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_fault_code, null);
            holder = new ViewHolder();
            holder.tvFaultCode = (TextView) convertView.findViewById(R.id.tv_fault_code);
            holder.tvFaultCodeTranslate = (TextView) convertView.findViewById(R.id.tv_fault_translate);
            holder.tvFaultCodeModule = (TextView) convertView.findViewById(R.id.tv_fault_module);
            holder.imgvStatus = (ImageView) convertView.findViewById(R.id.imgv_foult_code_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still carries the texts and icon
        // of the item it last showed.
        holder.tvFaultCode.setText(data.getFaultCode());
        holder.tvFaultCodeTranslate.setText(data.getReason());
        holder.tvFaultCodeModule.setText(data.getModule());
        // state 1 marks a current fault, anything else a past one
        holder.imgvStatus.setImageResource(data.getState() == 1 ? R.mipmap.code_nowtime_icon : R.mipmap.code_pasttime_icon);
        return convertView;
    }

    /**
     * 内部类，简化代码
     */
    class ViewHolder {
        TextView tvFaultCode;
        TextView tvFaultCodeTranslate;
        TextView tvFaultCodeModule;
        ImageView imgvStatus;
    }
}
