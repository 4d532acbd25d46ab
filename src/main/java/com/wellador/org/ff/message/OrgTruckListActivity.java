/*
 * Lists the trucks of one organization, given by organizationCode and name in the launching
 * intent, in a pull-to-refresh list that loads page by page. Requests go out through RequestMethod
 * and their replies come back as event-bus events. Page 1 replaces the list, later pages append,
 * and every truck is tagged with the organization name. The right title button opens
 * SelectCarActivity to pick a car, and the chosen car is sent with an add request. A successful
 * add reloads the list from page 1.
 */
package com.wellador.org.ff.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.wellador.org.ff.toolbox.mycar.adapter.MyCarAdapter;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrgTruckListActivity extends TitleActivity implements IXListViewRefreshListener,
        IXListViewLoadMore, AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_mycar)
    XListView lvMycar;
    private MyCarAdapter adapter;
    private List<MyCarInfo> myCarList = new ArrayList<MyCarInfo>();
    /**
     * Last page requested; the list handler reads it to choose between replacing and appending, so
     * it is updated before each request goes out.
     */
    private int pageNo = 1;
    String organizationCode;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_org_truck_list);
        x.view().inject(this);
        // Intent data is read first because the first request needs organizationCode, and the
        // adapter is attached before that request so the reply has a list to fill.
        getIntentData();
        initView();
        initServiceData();
        initEvent();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields an empty string; with no extras at all both fields stay null.
            organizationCode = bundle.getString("organizationCode", "");
            name = bundle.getString("name", "");
        }
    }

    private void initEvent() {
        lvMycar.setPullRefreshEnable(this);
        lvMycar.setPullLoadEnable(this);
        lvMycar.setOnItemClickListener(this);
        lvMycar.NotRefreshAtBegin();
    }

    private void initView() {
        setTitle(getString(R.string.org_car));
        setRight("挂靠");
        adapter = new MyCarAdapter(this, myCarList);
        lvMycar.setAdapter(adapter);
    }

    private void initServiceData() {
        showLoadingDialog(null);
        pageNo = 1;
        RequestMethod.getInstance().getOrgTruckList(1, organizationCode);
    }

    @Subscribe
    public void getOrgTruckCarListEvent(HttpEvents.GetOrgTruckListEvent<List<MyCarInfo>> event) {
        hideLoadingDialog();
        // Both indicators are stopped whichever one was running, since this one handler serves the
        // initial load, refresh and load-more.
        lvMycar.stopLoadMore();
        lvMycar.stopRefresh();
        if (event.isValid()) {
            List<MyCarInfo> tempList = event.getData();
            // A valid reply with null data leaves the list as it was, even for page 1.
            if (tempList != null) {
                for (MyCarInfo myCarInfo : tempList) {
                    myCarInfo.setOrganizationName(name);
                }
                if (pageNo == 1) {
                    myCarList.clear();
                }
                myCarList.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A failed page is asked for again by the next load-more.
            if (pageNo > 1) pageNo--;
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Override
    public void onRightClicked() {
        Bundle bundle = new Bundle();
        // The organization name goes under "alreadyExisting", and PICK_CAR is the request code
        // that onActivityResult matches.
        bundle.putString("alreadyExisting", name);
        toNextActivity(SelectCarActivity.class, bundle, Constant.TASK_IDS.PICK_CAR);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the response arrives; a failure steps it back.
        pageNo++;
        RequestMethod.getInstance().getOrgTruckList(pageNo, organizationCode);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        RequestMethod.getInstance().getOrgTruckList(pageNo, organizationCode);
    }

    @Subscribe
    public void addTruckOrg(HttpEvents.AddTruckOrgEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            // On success the list is fetched again from page 1, so it is replaced with the
            // server's current list.
            initServiceData();
            ToastUtils.showShort(this, "挂靠成功");
        } else {
            ToastUtils.showShort(this, "挂靠失败");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constant.TASK_IDS.PICK_CAR:
                    // The picked car comes back as a serializable extra under "carInfo"; its id
                    // goes into the add request, whose reply arrives in addTruckOrg.
                    MyCarInfo info = (MyCarInfo) data
                            .getSerializableExtra("carInfo");
                    showLoadingDialog(null);
                    RequestMethod.getInstance().addTruckOrg(info.getId(), organizationCode);
                    break;
            }
        }
    }
}
