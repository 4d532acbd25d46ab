/*
 * Lists repair and maintenance orders for one status tab, page by page. Every load runs in a fixed
 * order: getData resets pageNo and dataList and asks for repair orders. The repair response
 * appends its rows and asks for maintenance orders with the same page and status. The maintenance
 * response stops the list indicators, then appends, sorts and shows the merged list. Tab changes,
 * pull-to-refresh and a return from a detail screen restart at page 1, while load-more advances
 * pageNo and appends; tapping a row opens a request or bill screen chosen by order type and
 * status.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.personalCenter.maintenanceHistory.adapter.RepairMaintainAdapter;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.OrderListInfo;
import com.wellador.org.ff.repair.MaintainBillActivity;
import com.wellador.org.ff.repair.MaintainRequestActivity;
import com.wellador.org.ff.repair.RepairBillActivity;
import com.wellador.org.ff.repair.RepairRequestActivity;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_repair_maintain_history)
public class RepairMaintainHistoryActivity extends TitleActivity implements IXListViewRefreshListener,
        IXListViewLoadMore, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tab_item)
    TabLayout     tabItem;

    @ViewInject(R.id.xlv_maintian_item)
    XListView     xlvMaintianItem;

    @ViewInject(R.id.tv_null)
    TextView      tvNull;

    private RepairMaintainAdapter adapter;

    /**
     * Parallel to status: a tab's position indexes both arrays, e.g. tab 4 shows the fifth label
     * and requests status code 10.
     */
    String[]      statusName = { "全部", "待接受", "维修中", "待验收", "待评价", "完成", "取消订单" };

    int[]         status     = { 0, 1, 2, 3, 10, 11, 20 };

    /**
     * Taken from the selectStatu intent extra, default 0; a value outside 0 to 6 makes
     * status[selectStatu] throw.
     */
    int           selectStatu;

    int           pageNo     = 1;

    private List<OrderListInfo> dataList   = new ArrayList<OrderListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initIntentData();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        xlvMaintianItem.setPullRefreshEnable(this);
        xlvMaintianItem.setPullLoadEnable(this);
        xlvMaintianItem.setOnItemClickListener(this);
        xlvMaintianItem.NotRefreshAtBegin();
    }

    private void initData() {
        getData();
    }

    private void getData() {
        pageNo = 1;
        // A new list is made rather than clearing the old one, so the list handed to the adapter
        // in initView is not emptied while the two responses are pending.
        dataList = new ArrayList<>();
        // Only repair orders are requested here; the maintenance request is chained from
        // GetRepairOrderListEvent.
        RequestMethod.getInstance().getRepairOrderList(pageNo, status[selectStatu]);
    }

    private void initIntentData() {
        selectStatu = getIntent().getIntExtra("selectStatu", 0);
    }

    private void initView() {
        setTitle(AppResourceUtil.getString(this, R.string.repair_maintain_history));

        for (int i = 0; i < statusName.length; i++) {
            String s = statusName[i];
            // Tabs are added before the selection listener is attached, so pre-selecting the tab
            // from the intent does not fire onTabSelected and start a second load alongside
            // initData's.
            tabItem.addTab(tabItem.newTab().setText(s), selectStatu == i);
        }

        tabItem.addOnTabSelectedListener(new OnTabSelectedEvent());

        adapter = new RepairMaintainAdapter(dataList, this);
        xlvMaintianItem.setAdapter(adapter);
    }

    class OnTabSelectedEvent implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectStatu = tab.getPosition();
            getData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    public void onLoadMore() {
        // dataList is kept, so the next page's rows are appended to those already loaded.
        pageNo += 1;
        RequestMethod.getInstance().getRepairOrderList(pageNo, status[selectStatu]);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = null;
        // The row is read from the list's adapter, which counts the header views and still holds
        // the rows shown while a reload is pending or after it failed.
        OrderListInfo mInfo = (OrderListInfo) parent.getItemAtPosition(position);
        // Type 1 opens repair screens and type 2 maintenance screens; other types do nothing.
        // Status below 3 opens the request screen, status 20 opens nothing, and any other status
        // opens the bill screen.
        if (mInfo.getType() == 1) {
            if (mInfo.getOrderStatus() < 3) {
                RepairRequestEntity repairRequestEntity = new RepairRequestEntity();
                repairRequestEntity.setId(mInfo.getId());
                b = new Bundle();
                // On request screens msgIsRece is true when the id from App's user info equals the
                // row's responseId; bill screens invert the test, e.g. a status 3 row with that
                // matching responseId opens with false.
                b.putBoolean("msgIsRece", App.getInstance().getUserInfo().getId().equals(mInfo.getResponseId()) ? true
                        : false);
                b.putString("repair_id", mInfo.getId());
                // Request code 1 makes onActivityResult reload the list on return.
                toNextActivity(RepairRequestActivity.class, b, 1);
            } else if (mInfo.getOrderStatus() != 20) {
                b = new Bundle();
                b.putBoolean("msgIsRece", App.getInstance().getUserInfo().getId().equals(mInfo.getResponseId()) ? false
                        : true);
                b.putString("repair_id", mInfo.getId());
                toNextActivity(RepairBillActivity.class, b, 1);
            }

        } else if (mInfo.getType() == 2) {
            if (mInfo.getOrderStatus() < 3) {
                RepairRequestEntity repairRequestEntity = new RepairRequestEntity();
                repairRequestEntity.setId(mInfo.getId());
                b = new Bundle();
                b.putBoolean("msgIsRece", App.getInstance().getUserInfo().getId().equals(mInfo.getResponseId()) ? true
                        : false);
                b.putString("maintain_id", mInfo.getId());
                toNextActivity(MaintainRequestActivity.class, b, 1);
            } else if (mInfo.getOrderStatus() != 20) {
                b = new Bundle();
                b.putBoolean("msgIsRece", App.getInstance().getUserInfo().getId().equals(mInfo.getResponseId()) ? false
                        : true);
                b.putString("maintain_id", mInfo.getId());
                toNextActivity(MaintainBillActivity.class, b, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads for any result code, a cancelled return included.
            case 1:
                getData();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void GetRepairOrderListEvent(HttpEvents.GetRepairOrderListEvent<List<OrderListInfo>> event) {
        if (event.isValid()) {
            List<OrderListInfo> list = event.getData();
            if (list != null) {
                dataList.addAll(list);
            }
        }
        // Runs whether the repair call succeeded or not, so a failed repair fetch still lets
        // maintenance rows load and the chain reaches the maintenance handler either way.
        RequestMethod.getInstance().getMaintainOrderList(pageNo, status[selectStatu]);
    }

    @Subscribe
    public void getMaintainOrderListEvent(HttpEvents.GetMaintainOrderListEvent<List<OrderListInfo>> event) {
        // Indicators stop here rather than in the repair handler because this is the last step of
        // each load.
        xlvMaintianItem.stopLoadMore();
        xlvMaintianItem.stopRefresh();
        if (event.isValid()) {
            List<OrderListInfo> list = event.getData();
            if (list != null) {
                dataList.addAll(list);
            }
            flushActivity();
        } else {
            // On failure flushActivity is skipped, so rows appended in this load, repair ones
            // included, are not handed to the adapter.
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    private void flushActivity() {
        if (dataList == null || dataList.size() == 0) {
            xlvMaintianItem.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
            tvNull.setText("目前没有“" + statusName[selectStatu] + "”订单");
            return;
        } else {
            // Sorting is needed because maintenance rows are appended after the repair rows; after
            // a load-more the whole accumulated list is re-sorted, so later pages can interleave
            // with earlier ones.
            quickSort();
            tvNull.setVisibility(View.GONE);
            xlvMaintianItem.setVisibility(View.VISIBLE);
            adapter.setData(dataList);
        }
    }

    public void quickSort() {
        // Sorts a copy and refills dataList, so the same list object is kept and then passed to
        // adapter.setData.
        List<OrderListInfo> tempList = new ArrayList<OrderListInfo>();
        tempList.addAll(dataList);
        dataList.clear();
        dataList.addAll(QuickSort.quick(tempList));
    }
}
