/*
 * Shows the received repair and maintenance orders for the group code passed in the starting
 * intent, in a single list that supports pull-to-refresh and load-more. Each load is a two-step
 * chain. First a page of maintenance orders is requested, and that reply's handler then requests
 * the same page of repair orders. Only the repair reply stops the list's spinners and redraws the
 * list. Rows from both replies build up in dataList, which is reordered through QuickSort and
 * handed to the adapter. Tapping a row opens a repair or maintenance screen chosen by the row's
 * type and status, and coming back from that screen reloads from page one.
 */
package com.wellador.org.ff.group;

import android.content.Intent;
import android.os.Bundle;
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
import com.wellador.org.ff.personalCenter.maintenanceHistory.QuickSort;
import com.wellador.org.ff.personalCenter.maintenanceHistory.adapter.RepairMaintainAdapter;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.OrderListInfo;
import com.wellador.org.ff.repair.MaintainBillActivity;
import com.wellador.org.ff.repair.MaintainRequestActivity;
import com.wellador.org.ff.repair.RepairRequestActivity;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupMatecReceiveOrderList extends TitleActivity  implements  IXListViewRefreshListener,IXListViewLoadMore, AdapterView.OnItemClickListener{
    /**
     * Page number sent with both requests of a chain; getData resets it to 1 and each load-more
     * raises it by one.
     */
    int pageNo = 1;
    @ViewInject(R.id.tv_null)
    TextView tvNull;
    @ViewInject(R.id.xlv_maintian_item)
    XListView xlvMaintianItem;
    private RepairMaintainAdapter adapter;
    /**
     * Rows gathered across both replies and across loaded pages; getData swaps in a new empty
     * list, and the adapter sees that new object only once flushActivity passes it on.
     */
    private List<OrderListInfo> dataList = new ArrayList<>();
    String groupCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_group_repair_and_maintain_order);
        // Injection has to come before the calls below, since they use the injected list and
        // empty-text views.
        x.view().inject(this);
        getIntentData();
        // initView builds the adapter before initData sends the first request, so flushActivity
        // has an adapter to hand the rows to.
        initView();
        initData();
        initEvent();
    }

    private void getIntentData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // With no extras groupCode stays null, and with extras but no such key it is the empty
            // string; in both cases it is sent to the server as it is.
            groupCode = bundle.getString("grou_code", "");
        }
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

    private void getData(){
        // A full reload uses page 1 and a fresh list, so rows from earlier pages are dropped
        // rather than added to.
        pageNo = 1;
        dataList = new ArrayList<>();
        RequestMethod.getInstance().getGroupMatecMaintainList(pageNo, groupCode);
    }

    // Maintenance orders arrive first; the repair list is requested afterwards.
    @Subscribe
    public void getGroupMatecMaintainEvent(HttpEvents.GetGroupMatecMaintainListEvent<List<OrderListInfo>> event) {
        if (event.isValid()) {
            List<OrderListInfo> list = event.getData();
            if (list != null){
                dataList.addAll(list);
            }
        }
        // This is sent even when the maintenance reply failed, so the chain still goes on to the
        // repair step; the rows of the failed step are simply absent.
        RequestMethod.getInstance().getGroupMatecRepairList(pageNo, groupCode);
    }

    @Subscribe
    public void getGroupMatecRepairEvent(HttpEvents.GetGroupMatecRepairListEvent<List<OrderListInfo>> event) {
        // Both indicators are stopped whatever the outcome, since either a refresh or a load-more
        // may have started this chain.
        xlvMaintianItem.stopLoadMore();
        xlvMaintianItem.stopRefresh();
        if (event.isValid()) {
            List<OrderListInfo> list = event.getData();
            if (list != null){
                dataList.addAll(list);
            }
            flushActivity();
        } else {
            // On failure the list is not redrawn, so any maintenance rows just added wait in
            // dataList unseen.
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    private void initView() {
        setTitle(AppResourceUtil.getString(this, R.string.group_recive_repair_maintain_order));

        adapter = new RepairMaintainAdapter(dataList, this);
        xlvMaintianItem.setAdapter(adapter);

    }

    @Override
    public void onLoadMore() {
        // The next page is added to the rows already held; for example, if page 1 gave 10
        // maintenance and 8 repair rows, page 2's rows join those 18 and all of them are reordered
        // again.
        pageNo ++;
        RequestMethod.getInstance().getGroupMatecMaintainList(pageNo, groupCode);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the list's adapter, which counts the header views and still holds
        // the rows shown while a reload is pending or after it failed.
        OrderListInfo mInfo = (OrderListInfo) parent.getItemAtPosition(position);
        // A type 1 row with a status below 3 opens the repair request screen; type 1 rows with any
        // other status do nothing.
        if (mInfo.getType() == (1)) {
            if (mInfo.getOrderStatus()<3) {
                RepairRequestEntity repairRequestEntity = new RepairRequestEntity();
                repairRequestEntity.setId(mInfo.getId());
                Bundle bundle = new Bundle();
                // msgIsRece is true when the order's responder id equals the signed-in user's id.
                bundle.putBoolean("msgIsRece", mInfo.getResponseId().equals(App.getInstance().getUserInfo().getId()) ? true : false);
                bundle.putString("repair_id", mInfo.getId());
                toNextActivity(RepairRequestActivity.class, bundle,1);
            }
        } else if (mInfo.getType() == (2)) {
            // For type 2, statuses 0 to 2 open the maintenance request screen, every other status
            // except 20 opens the bill, and 20 does nothing; for example, status 5 opens the bill.
            if (mInfo.getOrderStatus() < 3){
                RepairRequestEntity repairRequestEntity = new RepairRequestEntity();
                repairRequestEntity.setId(mInfo.getId());
                Bundle bundle = new Bundle();
                bundle.putBoolean("msgIsRece", mInfo.getResponseId().equals(App.getInstance().getUserInfo().getId()) ? true : false);
                bundle.putString("maintain_id", mInfo.getId());
                toNextActivity(MaintainRequestActivity.class, bundle,1);
            }else if(mInfo.getOrderStatus() != 20 ){
                Bundle bundle = new Bundle();
                // For the bill the flag is inverted: it is true when the responder is someone
                // other than the signed-in user.
                bundle.putBoolean("msgIsRece", mInfo.getResponseId().equals(App.getInstance().getUserInfo().getId()) ?  false : true);
                bundle.putString("maintain_id", mInfo.getId());
                toNextActivity(MaintainBillActivity.class, bundle,1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 1 is used for all three screens opened from a row, and any result for it,
        // cancel included, reloads from page one.
        switch (requestCode) {
            case 1:
                getData();
                break;
            default: break;
        }
    }

    private void flushActivity() {
        // An empty result hides the list and shows the empty-state text view in its place.
        if (dataList == null || dataList.size() == 0) {
            xlvMaintianItem.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
            tvNull.setText("目前没有订单");
        } else {
            quickSort();
            tvNull.setVisibility(View.GONE);
            xlvMaintianItem.setVisibility(View.VISIBLE);
            // After getData this dataList is a different object from the one the adapter was built
            // with, so it is passed again here.
            adapter.setData(dataList);
        }
    }

    public void quickSort() {
        // The copy is needed because dataList is cleared before the reordered rows are added back;
        // the final order is whatever QuickSort.quick returns.
        List<OrderListInfo> tempList = new ArrayList<>();
        tempList.addAll(dataList);
        dataList.clear();
        dataList.addAll(QuickSort.quick(tempList));
    }
}
