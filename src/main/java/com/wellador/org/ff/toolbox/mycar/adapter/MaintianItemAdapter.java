/*
 * Binds maintenance items to CommonNormalGrayRightRow rows, showing the item name as the hint and
 * a status text chosen by the item's type. Type -1 shows 可保养, 0 shows 临近保养 and 1 shows 需保养 in red.
 * setDataList swaps in a new list and refreshes the view. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.wellador.org.ff.toolbox.mycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.view.CommonNormalGrayRightRow;
import com.wellador.org.ff.toolbox.mycar.bean.MaintainInitListInfo;

import java.util.List;

/**
 * 车辆 保养状态 适配器
 */
public class MaintianItemAdapter extends BaseAdapter{


    private List<MaintainInitListInfo> dataList ;
    private Context mContext;
    public MaintianItemAdapter(Context cxt, List<MaintainInitListInfo> data) {
        dataList = data;
        mContext = cxt;
    }
    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the ListView re-queries the
     * count and rebinds visible rows. A null list is allowed here.
     */
    public void setDataList(List<MaintainInitListInfo> dataList){
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows, and the unchecked
        // dataList.get in getView is not reached.
        return dataList == null?0:dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList == null?null:dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids change whenever items shift.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null ;
        MaintainInitListInfo mInfo = dataList.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_maintian_init, null);
            viewHolder = new ViewHolder();
            viewHolder.rowItem =  (CommonNormalGrayRightRow)convertView.findViewById(R.id.row_item);
            // The holder rides on the row's tag so a recycled row can be rebound without looking
            // up row_item again.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.rowItem.setHintName(mInfo.getName());
        // The row's own text color, so a recycled row does not keep red from an earlier bind.
        viewHolder.rowItem.setContentTextColor(AppResourceUtil.getColor(mContext, R.color.normal_black));
        // The status comes from getType only; for example, a type of 0 gives 临近保养 in the default
        // black set just above.
        if(mInfo.getType() == -1){
            viewHolder.rowItem.setContentText("可保养");
        }else if(mInfo.getType() == 0){
            viewHolder.rowItem.setContentText("临近保养");
        }else if(mInfo.getType() == 1){
            // Only type 1 shows in red.
            viewHolder.rowItem.setContentText("需保养");
            viewHolder.rowItem.setContentTextColor(AppResourceUtil.getColor(mContext, R.color.warn_red));
        }
        return convertView;
    }


    class ViewHolder{
        CommonNormalGrayRightRow rowItem;
    }

}
