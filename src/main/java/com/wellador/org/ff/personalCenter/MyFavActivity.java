/*
 * Lists the user's favourite shops in a pull-to-refresh list, loading them page by page from the
 * server once a location fix is known. Requests go out through RequestMethod, and their results
 * come back as event-bus events to the @Subscribe methods. Those methods append each returned page
 * to dataList, which the adapter shows. Location callbacks copy latitude and longitude into
 * myFavInfoEntity and start a fetch; pulling down reloads from page 1 and pulling up asks for the
 * next page. A long press cancels a favourite after confirmation, and a successful cancel reloads
 * from page 1.
 */
package com.wellador.org.ff.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.helper.LocationService;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogTwo;
import com.wellador.org.ff.company.CompanyActivity;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.personalCenter.adapter.MyFavAdapter;
import com.wellador.org.ff.personalCenter.bean.MyFavInfoEntity;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFavActivity extends TitleActivity implements IXListViewRefreshListener, IXListViewLoadMore {

    @ViewInject(R.id.xlv_listview)
    XListView xlvFav;

    /**
     * Request parameters for the list query, created in intiView; onCreate calls intiView before
     * it registers the location listener, so onReceiveLocation can always write to it.
     */
    MyFavInfoEntity myFavInfoEntity;

    MyFavAdapter adapter;
    /**
     * Backing data shared with the adapter; each response is appended to it, so only onRefresh
     * empties it.
     */
    List<Shop> dataList = new ArrayList<>();

    private int pageNo = 1;

    LocationService locationService;
    BDLocationEvent locationEvent = new BDLocationEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_my_fav);
        x.view().inject(this);
        intiView();
        locationService = new LocationService(this);
        locationService.registerListener(locationEvent);
        locationService.start();
    }

    private void intiView() {
        setTitle(getString(R.string.my_fav));
        showLoadingDialog("加载中。。。");
        adapter = new MyFavAdapter(dataList, this);
        xlvFav.setAdapter(adapter);
        xlvFav.setOnItemClickListener(new OnItemCilckEvent());
        xlvFav.setOnItemLongClickListener(new OnItemLongCilckEvent());
        xlvFav.setPullRefreshEnable(this);
        xlvFav.setPullLoadEnable(this);
        xlvFav.NotRefreshAtBegin();
        if (myFavInfoEntity == null) {
            myFavInfoEntity = MyFavInfoEntity.newInstance();
        }
    }

    private void refreshData() {
        RequestMethod.getInstance().getMyFavInfo(myFavInfoEntity);
    }


    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so after page 1 this asks for page 2.
        pageNo++;
        MyFavInfoEntity.newInstance().setPageNum(pageNo);
        refreshData();
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps the fresh page 1 from being appended after the old rows.
        dataList.clear();
        pageNo = 1;
        MyFavInfoEntity.newInstance().setPageNum(pageNo);
        refreshData();

    }


    @Subscribe
    public void getMyFavInfoDetailEvent(HttpEvents.GetMyFavListEvent<List<Shop>> event) {
        // Both pull indicators are stopped whatever the outcome, since either gesture may have
        // issued the request.
        xlvFav.stopLoadMore();
        xlvFav.stopRefresh();
        hideLoadingDialog();
        if (event.isValid()) {
            List<Shop> list = event.getData();
            if (list != null) {
                dataList.addAll(list);
                adapter.setData(dataList);
            } else {
                // After a refresh a null page leaves dataList empty, so the adapter is told to
                // redraw the now-empty list; on later pages the rows already shown stay as they
                // are.
                if (pageNo == 1) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Subscribe
    public void cancelCollectionEvent(HttpEvents.CollectionOrCancelEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            onRefresh();
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }


    class OnItemCilckEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions count header views, so they are subtracted to index dataList; with one
            // header, position 1 maps to dataList index 0.
            int count = xlvFav.getHeaderViewsCount();
            Shop mInfo = dataList.get(position - count);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // CompanyActivity receives the tapped shop and a flag naming this personal-centre
            // entry point.
            bundle.putInt("flag", Constant.ACTIVITY_FLAG.PERSONALCENTERACTIVITY);
            bundle.putSerializable("company", mInfo);
            intent.putExtras(bundle);
            toNextActivity(CompanyActivity.class, bundle);
        }
    }

    class OnItemLongCilckEvent implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            final NormalDialogTwo normalDialogTwo = new NormalDialogTwo(MyFavActivity.this, "提示", "您确定取消收藏?");
            normalDialogTwo.setSureBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialogTwo.dismiss();
                    showLoadingDialog(null);
                    int count = xlvFav.getHeaderViewsCount();
                    // The position comes from the long press, so it indexes dataList as it stood
                    // then; the server's answer arrives in cancelCollectionEvent.
                    RequestMethod.getInstance().collectionOrCancel(dataList.get(position - count).getId(), 2);
                }
            });
            normalDialogTwo.setCancelBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialogTwo.dismiss();
                }
            });
            // Returning true consumes the long press, so the item click listener does not also
            // open the shop.
            return true;
        }
    }


    class BDLocationEvent implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The location is handed to RequestMethod before the null check, but the list fetch
            // runs only when a location is present, and the query then uses it.
            RequestMethod.getInstance().updateLocation(bdLocation);
            if (bdLocation != null) {
                myFavInfoEntity.setLatitude(bdLocation.getLatitude());
                myFavInfoEntity.setLongitude(bdLocation.getLongitude());
                refreshData();
            }
        }
    }

    @Override
    public void onStop() {

        // Unregistering and stopping here ends location updates, and with them the fetches they
        // trigger, once the screen is no longer visible.
        locationService.unregisterListener(locationEvent); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

}
