/*
 * Shows a truck's maintenance summary: its brand, the reminder count and the full item list,
 * loaded in one request and delivered to a @Subscribe handler. The right toolbar button adds an
 * item and tapping a row edits one. Both open MaintianItemConfigurationActivity with request code
 * 1, and a RESULT_OK reply makes this screen fetch the list again.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.toolbox.mycar.adapter.MaintianItemAdapter;
import com.wellador.org.ff.toolbox.mycar.bean.MaintainInitListInfo;
import com.wellador.org.ff.toolbox.mycar.bean.MaintianMsgInfo;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_maintian_message_list)
public class MaintianMessageListActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    public static final String TRUCK_BRAND = "TRUCKBRAND";
    public static final String TRUCK_ID = "TRUCKID";
    @ViewInject(R.id.iv_maintian_item)ListView lvMaintianItem;
    @ViewInject(R.id.ll_maintian_init)
    LinearLayout llMaintianInit;
    @ViewInject(R.id.tv_miantian_not_init)
    TextView tvMaintianNotInit;
    @ViewInject(R.id.tv_car_brand)
    TextView tvCarBrand;
    @ViewInject(R.id.tv_maintian_hint_num)TextView tvMaintianHintNum;

    private MaintianItemAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, when a reply arrives; onItemClick indexes this
     * same list.
     */
    private List<MaintainInitListInfo> dataList = new ArrayList<>();
    private String truckBrand;
    private String truckId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        // initData runs first so that truckBrand is set before initView shows it in tvCarBrand.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null){
            truckId = getIntent().getStringExtra(TRUCK_ID);
            truckBrand = getIntent().getStringExtra(TRUCK_BRAND);
            // With no truck id no request is made and the list stays empty.
            if (truckId != null)
                RequestMethod.getInstance().getMaintainInitList(truckId);
        }
    }

    private void initView() {
        setTitle("保养信息");
        setRight(R.drawable.maintenance_initialize_icon_9patch);
        adapter = new MaintianItemAdapter(this, dataList);
        tvCarBrand.setText(truckBrand);
        lvMaintianItem.setAdapter(adapter);
        lvMaintianItem.setOnItemClickListener(this);
    }

    @Override
    public void onRightClicked() {//保养初始化
        Bundle bundle = new Bundle();
        bundle.putString(TRUCK_ID, truckId);
        // No FROM is put in the bundle, so the configuration screen's from is -1. Request code 1
        // brings its result to onActivityResult.
        toNextActivity(MaintianItemConfigurationActivity.class, bundle,1);
    }
    @Subscribe
    public void getMaintainInfoList(HttpEvents.GetMaintianInitListEvent<MaintianMsgInfo> event){
        if (event.isValid()){
            updateUI(event.getData());
        }else{
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    private void updateUI(final MaintianMsgInfo mInfo) {
        if (mInfo != null){
            // A null list means the truck has no items configured, so the list block is hidden and
            // the not-initialized text is shown instead. The remind count below is set either way.
            if (mInfo.getMaintainList() != null){
                dataList = mInfo.getMaintainList();
                llMaintianInit.setVisibility(View.VISIBLE);
                tvMaintianNotInit.setVisibility(View.GONE);
                adapter.setDataList(dataList);
            }else {
                llMaintianInit.setVisibility(View.GONE);
                tvMaintianNotInit.setVisibility(View.VISIBLE);
            }
            tvMaintianHintNum.setText(mInfo.getRemindCount() + "");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK under code 1, with or without data, reloads the whole list from the server
        // rather than merging the change.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    if (truckId != null)
                        RequestMethod.getInstance().getMaintainInitList(truckId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString(TRUCK_ID, truckId);
        // A plain ListView has no header row here, so position maps straight to dataList. The item
        // id makes the configuration screen load that item from the server.
        bundle.putString(MaintianItemConfigurationActivity.MAINTIAN_ITEM_ID, dataList.get(position).getId());
        toNextActivity(MaintianItemConfigurationActivity.class, bundle, 1);
    }
}
