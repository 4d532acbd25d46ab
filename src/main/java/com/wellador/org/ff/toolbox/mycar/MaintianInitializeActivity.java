/*
 * Shows a paged, pull-to-refresh list of one truck's maintenance items. Refresh and load-more both
 * send the same request for page pageNo through RequestMethod. The @Subscribe handler appends each
 * returned page to dataList. Tapping the add row or an item opens
 * MaintianItemConfigurationActivity with request code 1, marked as coming from this screen. A
 * RESULT_OK reply carrying data is then passed on to this screen's own caller, and this screen
 * finishes.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.toolbox.mycar.adapter.MaintianInitAdapter;
import com.wellador.org.ff.toolbox.mycar.bean.MaintainInitListInfo;
import com.wellador.org.ff.toolbox.mycar.bean.MaintianMsgInfo;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_maintian_initialize)
public class MaintianInitializeActivity extends TitleActivity implements IXListViewRefreshListener, IXListViewLoadMore, AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_maintian_item)
    XListView lvMaintianItem;
    @ViewInject(R.id.ll_add_initialize)
    LinearLayout llAddMaintianItem;
    private MaintianInitAdapter adapter;
    private List<MaintainInitListInfo> dataList;
    private String truckId;
    /**
     * 1-based page index. Refresh resets it to 1 and load-more advances it by one; a failed page
     * moves it back.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        // initView runs first because it creates dataList and the adapter, which the list event
        // handler writes to once the request from initData is answered.
        initView();
        initData();
    }

    private void initData() {
        // The truck id arrives under the extra key truckId. When StringUtil.isNull reports it
        // missing, no first page is requested and the list stays empty.
        truckId = getIntent().getStringExtra("truckId");
        if (!StringUtil.isNull(truckId)) {
            RequestMethod.getInstance().getMaintianInitList(truckId, pageNo);
        }
    }

    private void initView() {
        dataList = new ArrayList<>();
        setTitle("保养配置单");
        adapter = new MaintianInitAdapter(this, dataList);
        lvMaintianItem.setAdapter(adapter);
        lvMaintianItem.setPullRefreshEnable(this);
        lvMaintianItem.setPullLoadEnable(this);
        lvMaintianItem.setOnItemClickListener(this);
        lvMaintianItem.NotRefreshAtBegin();
    }

    @Event(value = {R.id.ll_add_initialize})
    private void onClickEcent(View view) {
        switch (view.getId()) {
            case R.id.ll_add_initialize:
                Bundle bundle = new Bundle();
                // FROM tells the configuration screen to hand the item back as RESULT_OK under
                // data instead of saving it itself. Request code 1 routes that reply to
                // onActivityResult.
                bundle.putString("TRUCKID", truckId);
                bundle.putInt("FROM", Constant.ACTIVITY_ID.MAINTIANINITIALIZEACTIVITY);
                toNextActivity(MaintianItemConfigurationActivity.class, bundle, 1);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void getMaintainInfoList(HttpEvents.GetMaintianInitListEvent<MaintianMsgInfo> event) {
        // Both indicators are stopped on every reply, success or not, since one handler serves
        // both refresh and load-more.
        lvMaintianItem.stopLoadMore();
        lvMaintianItem.stopRefresh();
        if (event.isValid()) {
            List<MaintainInitListInfo> tempList = event.getData().getMaintainList();
            if (tempList != null) {
                // Pages are appended, not swapped in. onRefresh empties the list first, so after a
                // refresh only page 1 shows. A valid reply with a null list adds nothing and keeps
                // pageNo.
                dataList.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The page asked for did not come, so the next load-more asks for it again.
            pageNo--;
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        if (truckId != null) {
            RequestMethod.getInstance().getMaintianInitList(truckId, pageNo);
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing before the request keeps old rows from mixing with the page 1 that the handler
        // appends.
        dataList.clear();
        adapter.notifyDataSetChanged();
        if (truckId != null) {
            RequestMethod.getInstance().getMaintianInitList(truckId, pageNo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView puts its pull-to-refresh header at position 0, so rows are shifted by one:
        // tapping the first item gives position 1 and reads dataList index 0.
        MaintainInitListInfo mInfo = dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("TRUCKID", truckId);
        bundle.putString("MAINTIAN_ITEM_ID", mInfo.getId());
        bundle.putInt("FROM", Constant.ACTIVITY_ID.MAINTIANINITIALIZEACTIVITY);
        toNextActivity(MaintianItemConfigurationActivity.class, bundle, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying data is forwarded: the item from the configuration
        // screen goes back to this screen's caller as is, and this screen closes. A cancel leaves
        // it open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
