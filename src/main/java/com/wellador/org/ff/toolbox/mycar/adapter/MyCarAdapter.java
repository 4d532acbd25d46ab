/*
 * Lists the user's cars. Each row shows brand, plate number and owning organization, plus an image
 * loaded from a URL through XImageLoader. A warning marker and a maintenance marker are shown or
 * hidden from the car's two flags. The image options are built once in the constructor and shared
 * by every row. setDataList swaps the list and refreshes it, and rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.wellador.org.ff.toolbox.mycar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.DensityUtil;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;

import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 我的车辆 列表适配器
 */
public class MyCarAdapter extends BaseAdapter{


    /**
     * Must not be null: getCount, getItem and getView all use it without a check.
     */
    private List<MyCarInfo> dataList ;
    private Activity activity;
    /**
     * Built once per adapter and reused for every image request, so each bind does not rebuild the
     * options.
     */
    private ImageOptions options;

    /**
     * Replaces the list reference and calls notifyDataSetChanged so visible rows rebind to the new
     * data.
     */
    public void setDataList(List<MyCarInfo> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    public MyCarAdapter(Activity activity, List<MyCarInfo> dataList) {
        this.dataList = dataList ;
        this.activity = activity ;
        // Passes DensityUtil.dip2px of 3.0 for this activity, the default photo icon twice, then
        // true and false, to XImageLoader.initOptions.
        options = XImageLoader.getInstance().initOptions(DensityUtil.dip2px(activity, 3.0f), R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, false);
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null ;
        MyCarInfo mInfo = dataList.get(position);
        if(convertView == null){
            // Inflation and the six view lookups happen only for a new row; a recycled row takes
            // its holder from the tag below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_item_my_car, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCarname = (TextView) convertView.findViewById(R.id.tv_item_car_name);
            viewHolder.tvCarPlateNum = (TextView) convertView.findViewById(R.id.tv_item_car_plateNum);
            viewHolder.tvCarOwn = (TextView) convertView.findViewById(R.id.tv_item_car_own);
            viewHolder.imgvCarIcon = (ImageView) convertView.findViewById(R.id.imgv_item_my_car);
            viewHolder.llWarn = (LinearLayout) convertView.findViewById(R.id.ll_warn);
            viewHolder.llMaintain = (LinearLayout) convertView.findViewById(R.id.ll_maintain);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvCarname.setText(mInfo.getBrandName());
        viewHolder.tvCarPlateNum.setText(mInfo.getPlateNumber());
        // The organization name is prefixed with the label 隶属：, so a name of Fleet A shows as
        // 隶属：Fleet A.
        viewHolder.tvCarOwn.setText("隶属："+mInfo.getOrganizationName());
        // The URL goes through StringUtil.getString before loading, and the same shared options
        // apply to every row.
        XImageLoader.getInstance().netImage(viewHolder.imgvCarIcon, StringUtil.getString(mInfo.getImgUrl()), options);
        // Both marker visibilities are set on every bind, so a recycled row never keeps a marker
        // from the car it showed before.
        viewHolder.llWarn.setVisibility(mInfo.isFaultFlag()?View.VISIBLE:View.GONE);
        viewHolder.llMaintain.setVisibility(mInfo.isMaintainFlag()?View.VISIBLE:View.GONE);
        return convertView;
    }


    static class ViewHolder{
        TextView tvCarname ;
        TextView tvCarPlateNum ;
        TextView tvCarOwn;
        ImageView imgvCarIcon ;
        LinearLayout llWarn;
        LinearLayout llMaintain;
    }

}
