/*
 * Lets the user pick a place on a map and returns its address and coordinates to the caller. On
 * start it asks for one location fix. The first fix centres the map and reverse-geocodes that
 * point, and lifting a finger off the map geocodes whatever lies under the screen centre. Each
 * successful geocode rebuilds the list with the looked-up point first and nearby POIs after it,
 * and makes that point the current selection in mCurentInfo. Tapping a row replaces the selection,
 * and the confirm button returns it. A search screen started with request code 1 can send back
 * coordinates that re-centre the map the same way.
 */
package com.wellador.org.ff.common.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.activity.adapter.PlaceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlaceActivity extends TitleActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private RelativeLayout rlSearch;
    private ImageView mSelectImg;

    LocationClient mLocationClient = null;
    MyBDLocationListner mListner = null;
    BitmapDescriptor mCurrentMarker = null;

    /**
     * True until the first location fix arrives. Only that fix moves the camera and starts a
     * geocode, so later fixes update the location dot and stored coordinates without pulling the
     * map away from where the user dragged it.
     */
    boolean isFirstLoc = true;

    /**
     * Latest coordinates, set by a location fix or by the search screen's result. They are handed
     * to the search screen as its starting point.
     */
    double mLantitude;
    double mLongtitude;

    ListView mListView;
    List<PoiInfo> mInfoList;
    PoiInfo mCurentInfo;

    /**
     * Point that turnBack returns to. It starts as the map's initial centre and is then
     * overwritten by every location fix and every search result.
     */
    LatLng mLoactionLatLng;

    PlaceListAdapter mAdapter;

    /**
     * Screen pixel of the map centre, captured once the window has focus. While it is still null,
     * map touches trigger no geocode.
     */
    Point mCenterPoint = null;

    GeoCoder mGeoCoder = null;

    /**
     * These constants hold the same literal keys that onRightClicked writes into the result
     * bundle.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        initView();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        setTitle("我的位置");
        setRight("确定");
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(new SearchEvent());
        mMapView = (MapView) findViewById(R.id.chooseplace_bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory
                .zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMapTouchListener(touchListener);


        if (mMapView != null) {
            int count = mMapView.getChildCount();
            if (count > 1) {
                mMapView.removeViewAt(1);
            }
        }

        mInfoList = new ArrayList<>();
        mLoactionLatLng = mBaiduMap.getMapStatus().target;
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        mListner = new MyBDLocationListner();
        mLocationClient.registerLocationListener(mListner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the map's own coordinate system, so fixes can be turned into
        // LatLng and shown without conversion.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(GeoListener);

        mListView = (ListView) findViewById(R.id.lv_loaction);
        mListView.setOnItemClickListener(itemClickListener);

        // The adapter wraps mInfoList itself, so the geocode listener refills that same list in
        // place and only needs notifyDataSetChanged.
        mAdapter = new PlaceListAdapter(getLayoutInflater(), mInfoList);
        mListView.setAdapter(mAdapter);

        // Starts as a detached placeholder, so the first row tap has a view whose tick it can
        // clear before pointing at the tapped row's tick.
        mSelectImg = new ImageView(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The map's centre in screen pixels is read once the window has focus. The touch
            // listener converts this pixel back to a LatLng after each drag.
            mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        }
    }

    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // Acts once per gesture, on finger lift. For example, after a drag the pixel at
            // mCenterPoint maps to a new LatLng, and its reverse geocode refreshes the list for
            // the spot now under the centre.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mCenterPoint != null) {
                    LatLng tempLatLng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    System.out.println("----" + mCenterPoint.x);
                    System.out.println("----" + tempLatLng.latitude);
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(tempLatLng));
                }
            }
        }
    };

    /**
     * Animates back to mLoactionLatLng, clears overlays and geocodes that point. The list and
     * mCurentInfo are rebuilt for it when the reverse-geocode result arrives.
     */
    public void turnBack() {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.animateMapStatus(u);

        mBaiduMap.clear();

        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(mLoactionLatLng));
    }


    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes that arrive without data or without a map are dropped.
            if (bdLocation == null || mMapView == null) {
                return;
            }
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();

            mBaiduMap.setMyLocationData(locationData);
            // NORMAL mode with direction display on and a null marker bitmap.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            mBaiduMap.setMyLocationConfigeration(configuration);

            mLantitude = bdLocation.getLatitude();
            mLongtitude = bdLocation.getLongitude();

            LatLng latLng = new LatLng(mLantitude, mLongtitude);
            // Every fix overwrites the return point, but only the first one moves the camera.
            mLoactionLatLng = new LatLng(mLantitude, mLongtitude);
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(u);

                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        }
    }

    OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null or failed result leaves the list and selection unchanged. On success, row 0
            // is a synthetic entry holding the looked-up address and location, followed by any
            // POIs the result carries.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                mCurentInfo = new PoiInfo();
                mCurentInfo.address = reverseGeoCodeResult.getAddress();
                mCurentInfo.location = reverseGeoCodeResult.getLocation();
                mCurentInfo.name = "[位置]";
                mInfoList.clear();
                mInfoList.add(mCurentInfo);
                if (reverseGeoCodeResult.getPoiList() != null) {
                    mInfoList.addAll(reverseGeoCodeResult.getPoiList());
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Marks the tapped row in the adapter and removes map overlays before moving the
            // camera to the row's location.
            mAdapter.setNotifyTip(i);
            mBaiduMap.clear();
            PoiInfo info = (PoiInfo) mAdapter.getItem(i);
            LatLng la = info.location;
            // The chosen POI's fields are copied into a new mCurentInfo, so the confirm button
            // returns whichever row was tapped last and entry 0 keeps the looked-up point.
            mCurentInfo = new PoiInfo();
            mCurentInfo.address = info.address;
            mCurentInfo.location = info.location;

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(la);
            mBaiduMap.animateMapStatus(u);

            // Clears the tick on the previously chosen row's image, then takes the tick image from
            // the tapped row's view and sets it.
            mSelectImg.setBackgroundResource(R.color.transparent);
            mSelectImg = (ImageView) view.findViewById(R.id.img_placeSelected);
            mSelectImg.setBackgroundResource(R.mipmap.orange_tick);

        }
    };

    class SearchEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The keys are spelled "lantitude" and "longtitude", and the search screen must read
            // them under those names. Request code 1 matches the check in onActivityResult.
            Bundle mBundle = new Bundle();
            mBundle.putDouble("lantitude", mLantitude);
            mBundle.putDouble("longtitude", mLongtitude);
            toNextActivity(SearchActivity.class, mBundle, 1);
        }
    }


    @Override
    public void onRightClicked() {
        // With no selection yet (no successful geocode and no tapped row), the screen closes
        // without setting a result. The caller then receives the platform default,
        // RESULT_CANCELED.
        if (mCurentInfo != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("address", mCurentInfo.address);
            mBundle.putDouble("latitude", mCurentInfo.location.latitude);
            mBundle.putDouble("longitude", mCurentInfo.location.longitude);
            Intent intent = new Intent();
            intent.putExtras(mBundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the geocoder and the map together with the activity.
        mLocationClient.stop();
        mGeoCoder.destroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 from the search screen is handled. Its coordinates
        // become the return point, and turnBack moves and geocodes there.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            mLantitude = mBundle.getDouble("latitude");
            mLongtitude = mBundle.getDouble("longitude");
            mLoactionLatLng = new LatLng(mLantitude, mLongtitude);
            turnBack();
        }
    }
}
