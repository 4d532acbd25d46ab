/*
 * Lists the user's cars in a paged pull-to-refresh list and returns the tapped car to the caller.
 * Pages are requested through RequestMethod, and getMyCarListEvent handles each reply. It appends
 * the received cars to myCarList, dropping those whose organization name equals the
 * alreadyExisting extra when that extra is present. pageNo tracks the last page asked for:
 * onRefresh resets it to 1 and clears the list, while onLoadMore advances it. Tapping an item
 * finishes the screen with RESULT_OK and the car under carInfo.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.AddCarPop;
import com.wellador.org.ff.toolbox.mycar.adapter.MyCarAdapter;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_car_list)
public class SelectCarActivity extends TitleActivity implements IXListViewRefreshListener, IXListViewLoadMore, AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_mycar)
    XListView lvMycar;
    private MyCarAdapter adapter;
    private List<MyCarInfo> myCarList = new ArrayList<>();
    private int pageNo = 1;
    private MyCarInfo myCarInfo;
    private AddCarPop pop;

    /**
     * Null when the caller passes no such extra, in which case no car is filtered out.
     */
    String alreadyExisting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        getIntentData();
        initView();
        initServiceData();
        initEvent();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            alreadyExisting = bundle.getString("alreadyExisting");
        }
    }

    private void initEvent() {
        lvMycar.setPullRefreshEnable(this);
        lvMycar.setPullLoadEnable(this);
        lvMycar.setOnItemClickListener(this);
        lvMycar.NotRefreshAtBegin();

    }

    private void initView() {
        setTitle(AppResourceUtil.getString(this, R.string.my_car));
        adapter = new MyCarAdapter(this, myCarList);
        lvMycar.setAdapter(adapter);
    }

    private void initServiceData() {
        // The first request uses page 1 directly, which matches the starting value of pageNo.
        RequestMethod.getInstance().getMyCarList(1);
    }

    @Subscribe
    public void getMyCarListEvent(ApiEvents.GetMyCarListEvent<List<MyCarInfo>> event) {
        // Both indicators stop on every reply, success or failure, because the event does not say
        // whether it answers a refresh or a load-more.
        lvMycar.stopLoadMore();
        lvMycar.stopRefresh();
        if (event.isValid()) {
            List<MyCarInfo> tempList = event.getData();
            if (tempList != null){
                if (alreadyExisting != null){
                    tempList = nameFilter(tempList);
                }
                // Each page is appended, not swapped in. A refresh empties the list before asking,
                // so afterwards the list holds page 1 alone, and each later load-more adds its
                // page at the end.
                myCarList.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The page asked for did not come, so the next load-more asks for it again.
            pageNo--;
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 过滤掉组织名与 alreadyExisting 相同的车辆
     */
    private List<MyCarInfo> nameFilter(List<MyCarInfo> list) {
        List<MyCarInfo> temp = new ArrayList<>();
        for (MyCarInfo myCarInfo:list){
            // TextUtils.equals compares the two strings by value and counts two nulls as equal.
            // For example, with alreadyExisting set to A, cars of organization A are dropped while
            // cars of B, or with a null name, are kept.
            if (!TextUtils.equals(myCarInfo.getOrganizationName(),alreadyExisting)){
                temp.add(myCarInfo);
            }
        }
        return temp;
    }

    @Override
    public void onLoadMore() {
        // pageNo moves ahead before the response arrives. If that request fails, the handler moves
        // it back, so the next load-more asks for the same page again.
        pageNo++;
        RequestMethod.getInstance().getMyCarList(pageNo);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing before the request stops the reply for page 1 from being appended to the old
        // rows. The adapter is told at once so the old rows disappear while the request is
        // pending.
        myCarList.clear();
        adapter.notifyDataSetChanged();
        RequestMethod.getInstance().getMyCarList(pageNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The list's first position belongs to its header row, so position 1 maps to index 0 of
        // myCarList.
        b.putSerializable("carInfo", myCarList.get(position - 1));
        // The chosen car goes back to the caller. CarConnectionActivity reads it under the same
        // carInfo key in its request-code-2 branch.
        back2LastActivity(Activity.RESULT_OK, b);
    }

}
