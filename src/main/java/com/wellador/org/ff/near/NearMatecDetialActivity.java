/*
 * Shows one technician's profile and latest review, loaded from the server by the matecId in the
 * launching intent. onCreate lets xUtils inflate the annotated layout and bind the views, disables
 * the chat and friend buttons, and then sends the detail request. Its reply arrives as an
 * event-bus event, which fills the profile, re-enables the buttons and reveals the review block
 * when those parts are present. Clicks on the chat, phone, map, more-reviews and add-friend views
 * all go through one handler that reads the loaded profile. The friend request's outcome comes
 * back as a second event and is shown as a toast.
 */
package com.wellador.org.ff.near;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.bean.MatecDetialInfo;
import com.wellador.myxutls.bean.MatecEvaluateInfo;
import com.wellador.myxutls.bean.MatecInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.MapShowActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CallPhonesBottomDialog;
import com.wellador.org.ff.common.view.ViewRatingStarSmall;
import com.wellador.org.ff.contacts.ChatActivity;

import de.greenrobot.event.Subscribe;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from this annotation when onCreate injects the activity, so there is no
 * setContentView call.
 */
@ContentView(R.layout.activity_matec_detial)
/**
 * 附近技师详情
 */
public class NearMatecDetialActivity extends TitleActivity {


    @ViewInject(R.id.imgv_matec_head)
    ImageView imgvHead;
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.tv_grade)
    TextView tvGrade;
    @ViewInject(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @ViewInject(R.id.tv_address)
    TextView tvAddress;
    @ViewInject(R.id.tv_distance)
    TextView tvDistance;
    @ViewInject(R.id.tv_main_repair)
    TextView tvMainRepair;
    @ViewInject(R.id.tv_major)
    TextView tvMajor;
    @ViewInject(R.id.star_grade)
    ViewRatingStarSmall starSmall;
    @ViewInject(R.id.imgv_phone)
    ImageView imgvCall;
    @ViewInject(R.id.matec_showmap)
    LinearLayout showMap;

    // 评论
    @ViewInject(R.id.tv_composite_grade)
    TextView tvCompositeGrade;
    @ViewInject(R.id.star_composite_grade)
    ViewRatingStarSmall starCompositeGrade;
    @ViewInject(R.id.imgv_user_head)
    ImageView imgvUserHead;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.star_user_grade)
    ViewRatingStarSmall starUserGrade;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.tv_evaluation)
    TextView tvEvaluation;
    @ViewInject(R.id.tv_more)
    TextView tvMore;
    @ViewInject(R.id.ll_more)
    LinearLayout llMore;

    @ViewInject(R.id.tv_hold_tools)
    TextView tvHolderTools;

    @ViewInject(R.id.btn_make_friend)
    Button btn_MakeFriend;

    @ViewInject(R.id.btn_temp_chat)
    Button btn_temp_chat;

    @ViewInject(R.id.ll_evaluation)
    LinearLayout llEvaluation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        x.view().inject(this);
        // Buttons are disabled before the request goes out, so they stay off until a reply
        // carrying a profile arrives.
        initView();
        initIntentData();
    }

    /**
     * Shared by both avatar loads, with the same default portrait as placeholder and error image.
     */
    private ImageOptions options;
    private void initIntentData() {
        options = XImageLoader.getInstance().initOptions(0,R.mipmap.single_head_portrait_for_list,R.mipmap.single_head_portrait_for_list,true,true);
        // Extras are read without a null check, so the intent must carry them; when
        // StringUtil.isNull reports matecId as null, no request is sent and the page stays empty.
        matecId = getIntent().getExtras().getString("matecId");
        // Distance comes from the caller, 0.0 if absent, and is copied onto the profile in
        // getMatecDetial before display.
        distance = getIntent().getExtras().getDouble("distance");
        if(!StringUtil.isNull(matecId)){
            RequestMethod.getInstance().getMatecDetial(matecId);
        }
    }

    private void initView() {
        setTitle("技师详情");
        setEnable(false);
    }

    private void setEnable(boolean isEnable) {
        btn_temp_chat.setEnabled(isEnable);
        btn_MakeFriend.setEnabled(isEnable);
    }

    private MatecInfo mMatecInfo;
    private MatecEvaluateInfo mMatecEvaluateInfo;
    private String matecId;
    private double distance;
    @Subscribe
    public void getMatecDetial(ApiEvents.GetNearMatecDetial<MatecDetialInfo> event){
        if(event.isValid()){
            mMatecInfo = event.getData().getMatecInfo();
            mMatecEvaluateInfo = event.getData().getEvaluate();
            if(mMatecInfo != null){
                mMatecInfo.setDistance(distance);
                // Buttons are enabled only when the reply carries a profile, matching the click
                // handler's null check.
                setEnable(true);
                showUI();
            }
            if(mMatecEvaluateInfo != null) {
                // The review block keeps its layout visibility unless the reply carries a review.
                llEvaluation.setVisibility(View.VISIBLE);
                showEvaluationUI();
            }
        }else{
            ToastUtils.showShort(this,event.getMsg());
        }
    }

    private void showUI() {
        // An unrated technician, evaluation 0.0, is shown as 5.0, so the text reads "5.0分" and the
        // star view gets 5.0; a score of 4.2 is shown unchanged.
        double evaluation = mMatecInfo.getEvaluation() == 0.0 ? 5.0 : mMatecInfo.getEvaluation();
        XImageLoader.getInstance().netImage(imgvHead,mMatecInfo.getHeadImgUrl(),options);
        tvName.setText(StringUtil.getString(mMatecInfo.getName()));
        tvGrade.setText(evaluation+"分");
        tvHistoryOrder.setText("历史接单："+mMatecInfo.getOrderTotal()+"次");
        tvAddress.setText(StringUtil.getString(mMatecInfo.getAddress()));
        tvDistance.setText(mMatecInfo.getDistance()+" km");
        tvMainRepair.setText(StringUtil.getString(mMatecInfo.getBrandName()));
        tvMajor.setText(StringUtil.getString(mMatecInfo.getMajorName()));
        // The double becomes a float through its string form, for example 4.2 gives "4.2" and then
        // 4.2f.
        starSmall.setStarNum(Float.valueOf(evaluation+""));
        tvHolderTools.setText(StringUtil.getString(mMatecInfo.getHoldTool()));
    }

    private void showEvaluationUI() {
        // Same zero-to-5.0 rule as showUI, and the score is read from the profile rather than from
        // the review.
        double evaluation = mMatecInfo.getEvaluation() == 0.0 ? 5.0 : mMatecInfo.getEvaluation();
        starCompositeGrade.setStarNum(Float.valueOf(evaluation+""));
        tvCompositeGrade.setText(evaluation+"分");
        XImageLoader.getInstance().netImage(imgvUserHead,mMatecEvaluateInfo.getHeadImgUrl(),options);
        // The whole name, from index 0 to its length, is passed to StringUtil.string2Asterisk.
        tvUserName.setText(StringUtil.string2Asterisk(mMatecEvaluateInfo.getName(),0,mMatecEvaluateInfo.getName().length()));
        starUserGrade.setStarNum(Float.valueOf(mMatecEvaluateInfo.getScores()+""));
        tvTime.setText(mMatecEvaluateInfo.getEvaluateTime());
        tvEvaluation.setText(mMatecEvaluateInfo.getContent());
        // Total review count from the profile, for example 12 gives "查看全部12条评论".
        tvMore.setText("查看全部"+mMatecInfo.getEvaluateCount()+"条评论");
    }

    @Event({R.id.btn_make_friend,R.id.matec_showmap,R.id.ll_more,R.id.btn_temp_chat,R.id.imgv_phone})
    private void onClickEvent(View v){
        // details not loaded yet
        if (mMatecInfo == null) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_temp_chat:
                Bundle data = new Bundle();
                data.putString("userId",mMatecInfo.getEmchatId());
                data.putString("title",mMatecInfo.getName());
                data.putInt("chatType",1);
                toNextActivity(ChatActivity.class,data);
                break;
            case R.id.imgv_phone:
                new CallPhonesBottomDialog(this,new String[]{mMatecInfo.getMobile()}).show();
                break;
            case R.id.matec_showmap:
                Bundle d = new Bundle();
                d.putDouble("longitude",mMatecInfo.getLongitude());
                d.putDouble("latitude",mMatecInfo.getLatitude());
                d.putString("address",mMatecInfo.getAddress());
                toNextActivity(MapShowActivity.class,d);
                break;
            case R.id.ll_more:
                Bundle b = new Bundle();
                b.putString("matecId",matecId);
                // Passes the raw evaluation, so an unrated technician goes over as 0.0 rather than
                // the 5.0 shown here.
                b.putDouble("evaluation",mMatecInfo.getEvaluation());
                toNextActivity(NearMatecEvaluationActivity.class,b);
                break;
            case R.id.btn_make_friend:
                // Sends the profile's user id; the reply lands in applyFriend.
                RequestMethod.getInstance().applyFriend(mMatecInfo.getUserId());
                break;
        }
    }

    @Subscribe
    public void applyFriend(ApiEvents.ApplyFriendEvent<?> event){
        // Success shows a fixed message, and failure shows the server's message.
        if(event.isValid()){
            ToastUtils.showShort(this,"好友申请以发送");
        }else{
            ToastUtils.showShort(this,event.getMsg());
        }
    }
}
