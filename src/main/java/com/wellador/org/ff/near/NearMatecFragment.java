/*
 * Lists service engineers near a location, page by page, inside a pager that reports visibility
 * through setUserVisibleHint. A caller gives the location through setBDLocation, and flushData
 * sends RequestMethod.getMatecList for the current page only while loaded is false and a location
 * is set. Replies come back through EventBus to getMatecList, which is subscribed only between
 * onStart and onStop, and are appended to dataList. Pull-to-refresh and load-more reset or advance
 * pageNo, clear loaded, and call flushData again. Tapping a row opens NearMatecDetialActivity with
 * that engineer's id and distance.
 */
package com.wellador.org.ff.near;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.wellador.myxutls.bean.MatecInfo;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.near.adapter.NearMatecAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 附近服务工程师
 */
public class NearMatecFragment extends Fragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        // Binds lvMatec from the inflated view, so the list is usable only after onCreateView.
        x.view().inject(this, view);
        return view;
    }

    @ViewInject(R.id.xlv_listview)
    XListView lvMatec;

    /**
     * A load guard. It is set after a page arrives with data and cleared
     * before each load. flushData only requests while it is false, so repeated visibility
     * callbacks do not refetch.
     */
    private boolean loaded;

    @Override
    public void onStart() {
        super.onStart();
        // Replies are delivered to getMatecList only while this fragment is registered, so one
        // that arrives after onStop is never handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, after onCreateView has injected lvMatec and while
        // getActivity() returns the host.
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // flushData only sends a request and touches no views, so it can run from this callback
        // even before the views exist.
        super.setUserVisibleHint(isVisibleToUser);
        //将fragment和viewpager绑定，当该Fragment对用户可见时系统会回调此方法，所以该方法会调用多次。
        if (isVisibleToUser)
            flushData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The adapter starts with the same list object as dataList.
        adapter = new NearMatecAdapter(dataList, getActivity());
        lvMatec.setAdapter(adapter);
        lvMatec.setOnItemClickListener(new OnItemCilckEvent());
        lvMatec.setPullRefreshEnable(this);
        lvMatec.setPullLoadEnable(this);
        // This activity-independent setup also makes this fragment the listener for both pull
        // gestures.
        lvMatec.NotRefreshAtBegin();
    }


    /**
     * Stays null until setBDLocation is called, and no request is sent before then.
     */
    private BDLocation bdLocation;

    /**
     * Only stores the location; the caller must call flushData afterwards to load with it.
     */
    public void setBDLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    /**
     * 刷新数据
     */
    public void flushData() {
        // Longitude is passed before latitude, after the page number.
        if (!loaded && bdLocation != null)
            RequestMethod.getInstance().getMatecList(pageNo,bdLocation.getLongitude(), bdLocation.getLatitude());
    }


    List<MatecInfo> dataList = new ArrayList<>();

    NearMatecAdapter adapter;

    /**
     * Starts at 1 and is reset to 1 by onRefresh.
     */
    private int pageNo = 1;

    @Subscribe
    public void getMatecList(ApiEvents.GetNearMatecList<List<MatecInfo>> event) {
        // Both indicators are stopped because one handler answers a refresh, a load-more and a
        // visibility load.
        lvMatec.stopLoadMore();
        lvMatec.stopRefresh();
        if (event.isValid()) {
            List<MatecInfo> list = event.getData();
            if (list != null) {
                // Pages are appended in arrival order. Null or failed data leaves loaded false,
                // so the next visibility callback tries again.
                dataList.addAll(list);
                // The current field is passed because onRefresh may have replaced the list the
                // adapter was built with.
                adapter.setData(dataList);
                loaded = true;
            }
        } else
            ToastUtils.showShort(getContext(), event.getMsg());
    }

    class OnItemCilckEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row is read from the list's adapter, which counts the header and still holds
            // the rows shown while a refresh is pending.
            String matecId = ((MatecInfo) adapterView.getItemAtPosition(i)).getUserId();
            // Read from the same adapter position as the id just above.
            double distance = ((MatecInfo) adapterView.getItemAtPosition(i)).getDistance();
            Intent intent = new Intent(getActivity(), NearMatecDetialActivity.class);
            Bundle b = new Bundle();
            // The detail screen receives the engineer id under "matecId" and the distance under
            // "distance".
            b.putString("matecId", matecId);
            b.putDouble("distance", distance);
            intent.putExtras(b);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // The guard is cleared so flushData will send; e.g. with pageNo at 1 this asks for page 2,
        // and without a location the page still advances though nothing is sent.
        pageNo++;
        loaded = false;
        flushData();
    }

    @Override
    public void onRefresh() {
        // A new list replaces dataList, so the adapter shows the old rows until the page-1 reply
        // passes it the new one.
        dataList = new ArrayList<>();
        loaded = false;
        pageNo = 1;
        flushData();
    }
}
