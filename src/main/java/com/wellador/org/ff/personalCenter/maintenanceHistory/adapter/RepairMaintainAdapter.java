/*
 * Feeds a list view with one row per OrderListInfo, showing who requested the order, its kind, a
 * status label, the car brand, an optional fault note, the address and the request time. The
 * adapter holds the caller's list by reference, and setData swaps that list and redraws. Rows are
 * recycled through a ViewHolder kept in each row's tag, so the six lookups by id run only when a
 * row is first inflated.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.OrderListInfo;

import java.util.List;

public class RepairMaintainAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    List<OrderListInfo> dataList;
    Context context;

    public RepairMaintainAdapter(List<OrderListInfo> list, Context context) {
        this.dataList = list;
        this.context = context;

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the visible rows are rebuilt
     * from the new data.
     */
    public void setData(List<OrderListInfo> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // the order itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final OrderListInfo info = dataList.get(position);
        ViewHolder vh;
        // A null convertView means no recycled row is available, so one is inflated and its
        // TextViews are cached in a new holder stored as the tag; otherwise the cached holder is
        // reused.
        if (convertView == null) {

            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_maintain_history, null);
            vh.tvOrderOwn = (TextView) convertView.findViewById(R.id.tv_order_own);
            vh.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            vh.tvMaintainCar = (TextView) convertView.findViewById(R.id.tv_maintain_car);
            vh.tvMaintainFaultMessage = (TextView) convertView.findViewById(R.id.tv_maintain_fault_message);
            vh.tvMaintainAddress = (TextView) convertView.findViewById(R.id.tv_maintain_address);
            vh.tvMaintainTime = (TextView) convertView.findViewById(R.id.tv_maintain_time);
            convertView.setTag(vh);
        } else {

            vh = (ViewHolder) convertView.getTag();
        }
        // Type 1 gets the repair label; any other type value, including 0, gets the maintenance
        // label.
        String ordertype = "";
        if (info.getType() == 1) {
            ordertype = "维修";
        } else {
            ordertype = "保养";
        }
        vh.tvOrderOwn.setText(StringUtil.getString(info.getRequestName()) + "的" + ordertype + "订单");
        vh.tvOrderStatus.setText(getOrderStatus(info.getOrderStatus()));
        vh.tvMaintainCar.setText(StringUtil.getString(info.getBrandName()));
        // Visibility is set in both branches because a recycled row keeps whatever visibility its
        // previous item left; an empty fault hides the field.
        if (StringUtil.isNull(info.getFault())) {
            vh.tvMaintainFaultMessage.setVisibility(View.GONE);
        }else {

            vh.tvMaintainFaultMessage.setVisibility(View.VISIBLE);
            vh.tvMaintainFaultMessage.setText(StringUtil.getString(info.getFault()));
        }
        vh.tvMaintainAddress.setText(StringUtil.getString(info.getAddress()));
        vh.tvMaintainTime.setText(DateUtils.getDate(info.getRequestTime()));
        return convertView;
    }

    /**
     * Maps a numeric status to display text. Codes 1, 2, 3, 10, 11 and 20 each have a label, and
     * any other code (for example 5) gets the same completed text as 11.
     */
    private String getOrderStatus(int orderStatus) {

        String statusText;
        switch (orderStatus) {
            case 1:
                statusText = "待接单";
                break;
            case 2:
                statusText = "维修中";
                break;
            case 3:
                statusText = "待验收";
                break;
            case 10:
                statusText = "待评价";
                break;
            case 11:
                statusText = "完成";
                break;
            case 20:
                statusText = "取消订单";
                break;
            default:
                statusText = "完成";
                break;
        }
        return statusText;
    }

    class ViewHolder {
        TextView tvOrderOwn;
        TextView tvOrderStatus;
        TextView tvMaintainCar;
        TextView tvMaintainFaultMessage;
        TextView tvMaintainAddress;
        TextView tvMaintainTime;

    }
}
