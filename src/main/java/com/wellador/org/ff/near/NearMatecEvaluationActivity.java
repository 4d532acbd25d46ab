/*
 * Shows every evaluation of one service engineer, whose id and overall score come from the Intent
 * extras, as a paged pull-to-refresh list under the score. Each page is requested through
 * RequestMethod.getMatecEvaluation(id, page), and the reply comes back as an EventBus event to
 * getMatecEvaluationEvent, which appends it to matecEvaluationList and hands that list to the
 * adapter. onRefresh and onLoadMore only move pageNo and send the next request, so all list
 * changes happen in the event handler. The first request is sent from initIntentData, before
 * initView builds the adapter.
 */
package com.wellador.org.ff.near;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.ViewRatingStarSmall;
import com.wellador.org.ff.near.adapter.NearMatecEvaluationAdapter;
import com.wellador.org.ff.near.bean.MatecEvaluationListInfo;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 附近服务工程师评论
 * */
@ContentView(R.layout.activity_near_matec_evaluation_list)
public class NearMatecEvaluationActivity extends TitleActivity implements IXListViewRefreshListener,IXListViewLoadMore {


    @ViewInject(R.id.lv_matec_evaluation)
    XListView lvMatecEvaluation;

    @ViewInject(R.id.star_grade)
    ViewRatingStarSmall ratingStar;//星星
    @ViewInject(R.id.tv_evaluation)
    TextView tvEvaluation;//评价

    private List<MatecEvaluationListInfo> matecEvaluationList = new ArrayList<>();

    /**服务工程师Id*/
    String matecId;
    Double evaluation;

    private int pageNo = 1;

    private NearMatecEvaluationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        // Binds the @ContentView layout and the @ViewInject fields, so every view field is null
        // until this runs and initView must follow it.
        x.view().inject(this);
        initIntentData();
        initView();
        initEvent();
    }


    /**
     * 初始化Intent数据
     * */
    private void initIntentData() {
        // getExtras() is dereferenced directly, so the starting Intent must carry an extras
        // Bundle.
        matecId = getIntent().getExtras().getString("matecId");
        // A missing score becomes 0, which initView then shows as 0.0 with no stars lit.
        evaluation = getIntent().getExtras().getDouble("evaluation",0d);
        // Page 1 is requested here, matching the initial pageNo of 1, so a later load-more asks
        // for page 2.
        if (!StringUtil.isNull(matecId))
            initServiceData();
    }

    /**
     * 初始化事件监听
     * */
    private void initEvent() {
        // This activity is both the refresh and the load-more listener, so pull gestures land in
        // onRefresh and onLoadMore below.
        lvMatecEvaluation.setPullRefreshEnable(this);
        lvMatecEvaluation.setPullLoadEnable(this);
        lvMatecEvaluation.NotRefreshAtBegin();
    }

    private void initView(){
        this.setTitle(getString(R.string.all_evaluation));
        // The Double is turned into a float through its text, e.g. 4.5 becomes "4.5" and then
        // 4.5f.
        ratingStar.setStarNum(Float.valueOf(evaluation.toString()));
        tvEvaluation.setText(evaluation+"分");

        // The adapter holds the same list object as matecEvaluationList until onRefresh swaps that
        // field for a new list.
        adapter = new NearMatecEvaluationAdapter(matecEvaluationList,this);
        lvMatecEvaluation.setAdapter(adapter);
    }

    /**
     * 请求服务数据
     * */
    private void initServiceData() {
        RequestMethod.getInstance().getMatecEvaluation(matecId,1);
    }

    @Subscribe
    public void getMatecEvaluationEvent(HttpEvents.GetMatecEvaluationEvent<List<MatecEvaluationListInfo>> event){
        // Both indicators are stopped because the same handler answers a refresh, a load-more and
        // the first request.
        lvMatecEvaluation.stopLoadMore();
        lvMatecEvaluation.stopRefresh();
        if (event.isValid()){
            List<MatecEvaluationListInfo> tempList = event.getData();
            if (tempList!=null){
                // Pages are appended in arrival order: a 10-row page 1 followed by a 10-row page 2
                // gives 20 rows.
                matecEvaluationList.addAll(tempList);
                // The current field is passed because onRefresh may have replaced the list the
                // adapter was built with.
                adapter.setDataList(matecEvaluationList);
            }
        }else
            Toast.makeText(this,event.getMsg(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        // The page counter moves forward before the reply arrives and is not moved back when that
        // reply fails.
        pageNo ++;
        RequestMethod.getInstance().getMatecEvaluation(matecId,pageNo);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // A new list is made instead of clearing the old one, so the adapter keeps showing the old
        // rows until the page-1 reply swaps the new list in.
        matecEvaluationList = new ArrayList<>();
        RequestMethod.getInstance().getMatecEvaluation(matecId,pageNo);
    }
}
