/*
 * Shows stores near a location in a ListView built in code, fetched in one unpaged request. After
 * setBDLocation supplies a location, flushData sends RequestMethod.getStoreList, and the reply
 * arrives through EventBus to getStoreList, which is subscribed only between onStart and onStop.
 * That reply replaces dataList's contents and sets loaded. loaded is never cleared, so later
 * visibility callbacks send nothing. Tapping a row opens CompanyActivity with the tapped Shop.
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
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.company.CompanyActivity;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.near.adapter.NearStoreAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近门店
 */
public class NearStoreFragment extends Fragment  {

    ListView lvStore;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is created in code with no layout file, so there is no header and adapter
        // positions match dataList indexes.
        lvStore = new ListView(getActivity());
        return lvStore;
    }

    /**
     * Set by the first successful reply and never reset, so only one load happens per fragment
     * instance.
     */
    private boolean loaded;

    @Override
    public void onStart() {
        super.onStart();
        // A reply that arrives after onStop is not delivered here, and loaded then stays false
        // until a later visibility callback retries.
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
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //将fragment和viewpager绑定，当该Fragment对用户可见时系统会回调此方法，所以该方法会调用多次。
        if (isVisibleToUser)
            flushData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The adapter shares the dataList object, which getStoreList refills in place.
        adapter = new NearStoreAdapter(dataList,getContext());
        lvStore.setAdapter(adapter);
        lvStore.setOnItemClickListener(new OnItemCilckEvent());
    }


    private BDLocation bdLocation;

    /**
     * Only stores the location; flushData must be called afterwards to request with it.
     */
    public void setBDLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    /**
     * 刷新数据
     */
    public void flushData() {
        // Longitude is passed before latitude.
        if (!loaded && bdLocation != null)
            RequestMethod.getInstance().getStoreList(bdLocation.getLongitude(), bdLocation.getLatitude());
    }


    List<Shop> dataList = new ArrayList<>();

    NearStoreAdapter adapter;


    @Subscribe
    public void getStoreList(HttpEvents.GetNaerStoreEvent<List<Shop>> event) {
        if (event.isValid()) {
            List<Shop> list = event.getData();
            if (list != null) {
                // The shared list is cleared and refilled, so any earlier rows are replaced rather
                // than added to.
                dataList.clear();
                dataList.addAll(list);
                adapter.setData(dataList);
                loaded = true;
            }
        } else
            ToastUtils.showShort(getContext(), event.getMsg());
    }

    class OnItemCilckEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Indexing dataList directly works because this plain ListView has no header row.
            Shop item = dataList.get(i);
            Intent intent = new Intent(getActivity(), CompanyActivity.class);

            Bundle b = new Bundle();
            // The flag under "flag" tells CompanyActivity which screen opened it.
            b.putInt("flag",Constant.ACTIVITY_FLAG.NEARSTOREFRAGMENT);
            // Shop is put into the Bundle as a Serializable under "company".
            b.putSerializable("company", item);
            intent.putExtras(b);
            getActivity().startActivity(intent);

        }
    }

}
