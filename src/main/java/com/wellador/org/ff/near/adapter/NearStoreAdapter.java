/*
 * Adapts a list of nearby stores into rows showing the store image, name, main business, address,
 * distance and a phone button. Rows reuse inflated views through a ViewHolder kept in the view's
 * tag, and setData swaps the backing list and redraws. The phone button opens
 * CallPhonesBottomDialog offering both the store number and the boss's mobile.
 */
package com.wellador.org.ff.near.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.view.CallPhonesBottomDialog;
import com.wellador.org.ff.company.bean.Shop;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class NearStoreAdapter extends BaseAdapter {

    private Context context;
    private List<Shop> dataList;

    /**
     * The fragment passes the same list object it already shares, so this mainly triggers a
     * redraw.
     */
    public void setData(List<Shop> list){
        dataList = list;
        notifyDataSetChanged();
    }

    public NearStoreAdapter(List<Shop> list, Context context){
        this.dataList = list;
        this.context = context;
        // Unlike the engineer adapters, the first option is 3dp converted to pixels and the last
        // flag is false.
        this.options = XImageLoader.getInstance().initOptions(DensityUtil.dip2px(3), R.mipmap
                .single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, false);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return dataList!=null?dataList.size():0;
    }

    @Override
    public Object getItem(int i) {
        return dataList!=null?dataList.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Shop mInfo = dataList.get(position);
        ViewHolder vh;
        // A new row is inflated only when the list gives no recycled view; otherwise the tagged
        // holder is reused.
        if (convertView==null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_store,null);
            vh.imgvHead = (ImageView)convertView.findViewById(R.id.imgv_store_head) ;
            vh.imgvPhone = (ImageView) convertView.findViewById(R.id.imgv_phone);
            vh.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
            vh.tvStoreMain = (TextView) convertView.findViewById(R.id.tv_store_main);
            vh.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(vh);
        }else
            vh = (ViewHolder) convertView.getTag();

        if (mInfo!=null){
            XImageLoader.getInstance().netImage(vh.imgvHead,mInfo.getShopImgUrl(),options);
            // Text fields go through StringUtil.getString.
            vh.tvStoreName.setText(StringUtil.getString(mInfo.getShopName()));
            vh.tvStoreMain.setText("主营："+StringUtil.getString(mInfo.getPrimaryBusinessName()));
            vh.tvAddress.setText(StringUtil.getString(mInfo.getAddress()));
            // Rounds to two decimals, e.g. 0.5 is shown as "0.50km".
            vh.tvDistance.setText(String.format("%.2f",mInfo.getDistance())+"km");
        }
        // A new listener is set on every bind so a recycled row offers its current store's
        // numbers.
        vh.imgvPhone.setOnClickListener(new CallPhone(mInfo.getTel(),mInfo.getBossMobile()));
        return convertView;
    }

    class ViewHolder{
        ImageView imgvHead,imgvPhone;
        TextView tvStoreName,tvStoreMain,tvAddress,tvDistance;
    }
    ImageOptions options;

    class CallPhone implements View.OnClickListener {
        String Tel;
        String bossTel;

        public CallPhone(String Tel,String bossTel) {
            this.Tel = Tel;
            this.bossTel=bossTel;
        }

        @Override
        public void onClick(View view) {
            // The dialog lists the store number first and the boss's mobile second.
            new CallPhonesBottomDialog(context, new String[]{Tel,bossTel}).show();
        }
    }
}
