/*
 * Shows one location on a Baidu map. The address and coordinates come from the intent's extras, a
 * marker is placed at that point, the map is centred there at zoom 18, and the address appears in
 * a text label. One button passes the same coordinates and address to Utils.toMap, and the back
 * button acts like the system back key. The MapView's resume, pause and destroy calls are
 * forwarded from the activity's matching lifecycle methods.
 */
package com.wellador.org.ff.common.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.Utils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MapShowActivity extends TitleActivity {
    private static final int CHAT_PAGE = 0;
    private static final int MAP_SHOW = 1;
    private static final int REQUEST_CODE = 1;
    @ViewInject(R.id.show_mv)
    private MapView showMv;
    @ViewInject(R.id.show_map_back)
    private ImageView map_back;
    @ViewInject(R.id.show_map_chose)
    private ImageView map_chose;
    @ViewInject(R.id.location_name)
    private TextView tv_name;
    @ViewInject(R.id.location_rl)
    private RelativeLayout location_rl;
    private BaiduMap map;
    private double latitude;
    private double longitude;
    private String address;

    /**
     * Extras keys read by initView; callers must put the address and coordinates under these exact
     * strings.
     */
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE= "longitude";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before injection, because injection looks up the annotated
        // views in this layout.
        setContentView(R.layout.activity_map_show);
        x.view().inject(this);
        initView();
    }

    @Event({R.id.show_map_back, R.id.show_map_chose})
    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.show_map_back:
                onBackPressed();
                break;
            case R.id.show_map_chose:
                Utils.toMap(this, latitude, longitude, address);
                break;
            default:
                break;
        }
    }

    private void initView() {
        map = showMv.getMap();
        // Requires extras on the intent; a missing LONGITUDE or LATITUDE reads as 0.0.
        address = getIntent().getExtras().getString(ADDRESS);
        longitude = getIntent().getExtras().getDouble(LONGITUDE);
        latitude = getIntent().getExtras().getDouble(LATITUDE);
        tv_name.setText(address);
        // setMarker also calls setUserMapCenter, so the map is centred only after the marker
        // overlay has been added.
        setMarker();
        Log.i(getClass().getSimpleName(), "dyy" + address);
    }

    private void setMarker() {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_location);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        map.addOverlay(option);
        setUserMapCenter();
    }

    private void setUserMapCenter() {
        LatLng cenpt = new LatLng(latitude, longitude);
        // Centres on the same point as the marker, so the marker appears in the middle of the
        // view.
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        map.setMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView gets each lifecycle step from the activity so it can pause, resume and
        // release its resources with it.
        showMv.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showMv.onPause();
    }
}
