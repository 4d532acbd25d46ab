/*
 * Adapts a list of nearby engineers into rows showing head image, name, score with stars, main
 * brand, distance and a phone button. Rows reuse inflated views through a ViewHolder kept in the
 * view's tag. A score of 0 is shown as 5. The phone button opens CallPhonesBottomDialog with the
 * engineer's mobile number.
 */
package com.wellador.org.ff.near.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.MatecInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.view.CallPhonesBottomDialog;
import com.wellador.org.ff.common.view.ViewRatingStarSmall;

import java.util.List;

import org.xutils.image.ImageOptions;

public class NearMatecAdapter extends BaseAdapter {

    private Activity context;
    private List<MatecInfo> dataList;

    /**
     * Swaps in the given list reference and redraws; the fragment calls this with its current
     * dataList after each page.
     */
    public void setData(List<MatecInfo> list){
        dataList = list;
        notifyDataSetChanged();
    }

    public NearMatecAdapter(List<MatecInfo> list,Activity context){
        this.dataList = list;
        this.context = context;
        // Both image slots use the list head-portrait image, which shows when a head image has no
        // picture of its own.
        this.options = XImageLoader.getInstance().initOptions(0, R.mipmap
                .single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, true);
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
        // The id is just the position, so it does not follow an item when rows are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MatecInfo mInfo = dataList.get(position);
        ViewHolder vh;
        // A new row is inflated only when the list has no recycled view; otherwise the holder
        // stored in its tag is reused.
        if (convertView==null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_near_matec,null);
            vh.imgvHead = (ImageView)convertView.findViewById(R.id.imgv_matec_head) ;
            vh.imgvPhone = (ImageView) convertView.findViewById(R.id.imgv_phone);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
            vh.tvMajor = (TextView) convertView.findViewById(R.id.tv_main_repair);
            vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            vh.ratingStar = (ViewRatingStarSmall) convertView.findViewById(R.id.star_grade);
            convertView.setTag(vh);
        }else
            vh = (ViewHolder) convertView.getTag();

        if (mInfo!=null){
            // An evaluation of exactly 0 is shown as 5: 0 gives "5.0分" with five stars, while 3.8
            // gives "3.8分".
            double d = 5d;
            if (mInfo.getEvaluation()!=0)
                d = mInfo.getEvaluation();
            XImageLoader.getInstance().netImage(vh.imgvHead,mInfo.getHeadImgUrl(),options);
            vh.tvName.setText(mInfo.getName());
            vh.tvGrade.setText(d+"分");
            vh.tvMajor.setText("主修："+StringUtil.getString(mInfo.getBrandName()));
            // Rounds to two decimals, e.g. 1.236 is shown as "1.24km".
            vh.tvDistance.setText(String.format("%.2f",mInfo.getDistance())+"km");
            // The score reaches the star view as a float parsed from its text, e.g. 5.0 becomes
            // 5.0f.
            vh.ratingStar.setStarNum(Float.valueOf(""+d));
        }
        // A new listener is set on every bind so a recycled row dials its current engineer, not
        // the one it first showed.
        vh.imgvPhone.setOnClickListener(new CallPhone(mInfo.getMobile()));
        return convertView;
    }

    class ViewHolder{
        ImageView imgvHead,imgvPhone;
        TextView tvName,tvGrade,tvMajor,tvDistance;
        ViewRatingStarSmall ratingStar;
    }


    class CallPhone implements View.OnClickListener {
        String phoneNumber;

        public CallPhone(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View view) {
            // The dialog gets a one-number array holding this engineer's mobile number.
            new CallPhonesBottomDialog(context, new String[]{phoneNumber}).show();

        }
    }

    ImageOptions options;
}
