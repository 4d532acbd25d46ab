/*
 * Adapts a list of evaluations into rows showing the reviewer's head image, masked name,
 * evaluation time, text and star score. Rows reuse inflated views through a ViewHolder kept in the
 * view's tag, and setDataList swaps the backing list and redraws. getCount and getItem treat a
 * null list as empty, but getView reads from the list directly.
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
import com.wellador.org.ff.common.view.ViewRatingStarSmall;
import com.wellador.org.ff.near.bean.MatecEvaluationListInfo;

import java.util.List;

import org.xutils.image.ImageOptions;

public class NearMatecEvaluationAdapter extends BaseAdapter {

    private Context context;
    private List<MatecEvaluationListInfo> dataList;

    /**
     * The activity passes its current list here after every page, and after a refresh that is a
     * new list object.
     */
    public void setDataList(List<MatecEvaluationListInfo> list){
        dataList = list;
        notifyDataSetChanged();
    }

    public NearMatecEvaluationAdapter(List<MatecEvaluationListInfo> list, Context context){
        this.dataList = list;
        this.context = context;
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
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MatecEvaluationListInfo mInfo = dataList.get(position);
        ViewHolder vh;
        // A new row is inflated only when the list gives no recycled view; otherwise the tagged
        // holder is reused.
        if (convertView==null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_near_matec_evaluation,null);
            vh.imgvHead = (ImageView)convertView.findViewById(R.id.imgv_head) ;
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tvEvaluation = (TextView)convertView.findViewById(R.id.tv_evaluation);
            vh.ratingStar = (ViewRatingStarSmall) convertView.findViewById(R.id.star_grade);
            convertView.setTag(vh);
        }else
            vh = (ViewHolder) convertView.getTag();

        if (mInfo!=null){
            XImageLoader.getInstance().netImage(vh.imgvHead,mInfo.getHeadImgUrl(),options);
            // The name must be non-null because its length is read; characters from index 1 to
            // length-1 are passed to string2Asterisk.
            vh.tvName.setText(StringUtil.string2Asterisk(mInfo.getName(),1,mInfo.getName().length()-1));
            vh.tvTime.setText(mInfo.getEvaluateTime());
            vh.tvEvaluation.setText(mInfo.getContent());
            // The score reaches the star view as a float parsed from its text form.
            vh.ratingStar.setStarNum(Float.valueOf(""+mInfo.getScores()));
        }
        return convertView;
    }


    class ViewHolder{
        ImageView imgvHead;
        TextView tvName,tvTime,tvEvaluation;
        ViewRatingStarSmall ratingStar;
    }

    ImageOptions options;
}
