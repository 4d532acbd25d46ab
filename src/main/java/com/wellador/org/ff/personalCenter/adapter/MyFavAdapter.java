/*
 * Fills a list of favourite shops, one row per Shop, with image, name, main business, address,
 * distance and a phone button. Data comes in through the constructor or setData, which swaps the
 * list and asks the list view to redraw. Rows are reused through a ViewHolder stored in each row's
 * tag. The phone button opens a dialog offering the shop's phone and the owner's mobile.
 */
package com.wellador.org.ff.personalCenter.adapter;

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

public class MyFavAdapter extends BaseAdapter {
    private List<Shop> dataList;

    /**
     * Replaces the list rather than appending to it; passing null makes getCount return 0.
     */
    public void setData(List<Shop> list) {
        this.dataList = list;
        this.notifyDataSetChanged();
    }

    private Context context;

    public MyFavAdapter(List<Shop> data, Context context) {
        this.dataList = data;
        this.context = context;
        // Image options are built once and shared by every row's avatar load.
        options = XImageLoader.getInstance().initOptions(DensityUtil.dip2px(3),
                R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, false);
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when no list is set; an index out of range still throws.
        return dataList != null ? dataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private ImageOptions options;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // getView is only called for positions below getCount, so a non-null list is assumed here.
        Shop mInfo = dataList.get(i);
        // convertView 可以复用
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_store, null);
            vh.imgvHead = (ImageView) view.findViewById(R.id.imgv_store_head);
            vh.imgvPhone = (ImageView) view.findViewById(R.id.imgv_phone);
            vh.tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
            vh.tvStoreMain = (TextView) view.findViewById(R.id.tv_store_main);
            vh.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            vh.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // For a null entry the recycled row keeps its previous texts and image; only the phone
        // listener is cleared below.
        if (mInfo != null) {
            XImageLoader.getInstance().netImage(vh.imgvHead, mInfo.getShopImgUrl(), options);
            vh.tvStoreName.setText(StringUtil.getString(mInfo.getShopName()));
            vh.tvStoreMain.setText("主营：" + StringUtil.getString(mInfo.getPrimaryBusinessName()));
            vh.tvAddress.setText(StringUtil.getString(mInfo.getAddress()));
            // Formats the distance to two decimals in the default locale, e.g. 1.5 becomes
            // "1.50km".
            vh.tvDistance.setText(String.format("%.2f", mInfo.getDistance()) + "km");
        }
        // The listener is always reset so a recycled row never dials a previous shop's numbers.
        vh.imgvPhone.setOnClickListener(mInfo != null ? new CallPhone(mInfo.getTel(), mInfo.getBossMobile()) : null);
        return view;
    }

    class ViewHolder {
        ImageView imgvHead, imgvPhone;
        TextView tvStoreName, tvStoreMain, tvAddress, tvDistance;
    }

    /**
     * Holds the shop phone and owner mobile captured when the row was bound.
     */
    class CallPhone implements View.OnClickListener {
        String Tel, bossTel;

        public CallPhone(String Tel, String bossTel) {
            this.Tel = Tel;
            this.bossTel = bossTel;
        }

        @Override
        public void onClick(View view) {
            // The dialog lists the shop phone first and the owner mobile second; either may be
            // null if the Shop lacks it.
            new CallPhonesBottomDialog(context, new String[]{
                    this.Tel,
                    this.bossTel
            }).show();
        }
    }

}
