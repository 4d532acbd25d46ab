/*
 * Runs the nearby tab: a tab bar over a pager of two child fragments, technicians first and stores
 * second, both fed by one location fix. Once the activity exists it builds the pages, registers a
 * listener with LocationService and asks for fine location permission. The permission proxy then
 * calls permissionHas, which starts the service and requests a fix, or permissionNone. Each fix is
 * reported to the server and handed to both child fragments, and then the service is stopped.
 * Showing the tab again, or calling flushLocation, repeats the permission request and so fetches a
 * new fix.
 */
package com.wellador.org.ff.near;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleFragment;
import com.wellador.org.ff.common.helper.LocationService;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.near.adapter.NearFragmentAdapter;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NearFragment extends TitleFragment {
    @ViewInject(R.id.tab_item)
    TabLayout tabItem;
    @ViewInject(R.id.viewPager)
    ViewPager fgPage;

    public NearFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_near, container, false);
        x.view().inject(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        initView();
        // The service and listener are created before the permission request because a grant leads
        // to permissionHas, which uses both.
        locationService = new LocationService(getContext());
        locationService.registerListener(locationEvent);

        MPermissions.requestPermissions(this, REQUEST_CODE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void initTitle() {
        setTitle("附近");
        setLeft(null);
    }


    private void initView() {
        matecFragment = new NearMatecFragment();
        storeFragment = new NearStoreFragment();
        fragments.add(matecFragment);
        fragments.add(storeFragment);
        // Titles are matched to pages by index, so their order follows the fragments list.
        String[] titles = new String[]{"附近技师", "附近商家"};
        fgPage.setAdapter(new NearFragmentAdapter(fragments, titles, getFragmentManager(), getContext()));
        tabItem.setupWithViewPager(fgPage);
    }

    NearMatecFragment matecFragment;
    NearStoreFragment storeFragment;
    List<Fragment> fragments = new ArrayList<>();

    LocationService locationService;
    /**
     * Must stay 1, the code that the permission proxy switches on.
     */
    private final int REQUEST_CODE_LOCATION = 1;

    BDLocationEvent locationEvent = new BDLocationEvent();

    class BDLocationEvent implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The location is sent to the server even when it is null; only a non-null fix reaches
            // the child fragments.
            RequestMethod.getInstance().updateLocation(bdLocation);
            if (bdLocation != null) {
                System.out.print("城市信息------------------》 " + bdLocation.getCity());
                matecFragment.setBDLocation(bdLocation);
                storeFragment.setBDLocation(bdLocation);
                // Stopping after the first usable fix gives one fix per request; a new fix needs
                // permissionHas to run again.
                locationService.stop();
            }
        }
    }

    @PermissionDenied(REQUEST_CODE_LOCATION)
    public void permissionNone(){
        // Builds a notice dialog whose only button dismisses it.
        final NormalDialogOne dialogOne = new NormalDialogOne(getActivity());
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOne.dismiss();
            }
        });
    }
    @PermissionGrant(REQUEST_CODE_LOCATION)
    public void permissionHas(){
        // Starting the service and requesting a fix are both needed for onReceiveLocation to fire;
        // the listener is registered again, as onStop removes it.
        locationService.registerListener(locationEvent);
        locationService.start();
        locationService.requestLocation();
    }

    @Override
    public void onStop() {
        // Undone by permissionHas, which registers the listener again before starting the service.
        locationService.unregisterListener(locationEvent);
        locationService.stop();
        super.onStop();
    }

    public void flushLocation() {
        MPermissions.requestPermissions(this, REQUEST_CODE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            flushLocation();
        }
    }

    @Override
    public void lockLeft(boolean lock) {
        // Ignores the argument and always passes true to the base class.
        super.lockLeft(true);
    }
}
