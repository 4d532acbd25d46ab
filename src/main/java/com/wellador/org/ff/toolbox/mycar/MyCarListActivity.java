/*
 * Lists the user's cars page by page in a pull-to-refresh XListView. pageNo and myCarList are
 * shared by load-more, refresh and the response handler. Each response appends its page to
 * myCarList and hands the list to the adapter. Tapping a row opens MyCarDetialActivity with that
 * car. The add button opens VerifyPlateNumberActivity, and an OK result from it reloads the list
 * from page one.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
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
public class MyCarListActivity extends TitleActivity implements IXListViewRefreshListener,IXListViewLoadMore,AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_mycar)
    XListView lvMycar;

    /**
     * This request code links the add-car flow to the reload in onActivityResult.
     */
    public static final int CAR_TYPE_REQ = 1 ;

    private MyCarAdapter adapter;

    private int pageNo = 1;
    /**
     * Accumulates every page received since the last refresh, in arrival order, and is the list
     * that onItemClick reads.
     */
    private List<MyCarInfo> myCarList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initView();
        // The first load asks for page 1 explicitly, which matches pageNo's starting value.
        initServiceData();
        initEvent();
    }

    private void initEvent() {
        lvMycar.setPullRefreshEnable(this);
        lvMycar.setPullLoadEnable(this);
        lvMycar.setOnItemClickListener(this);
        lvMycar.NotRefreshAtBegin();
    }

    private void initView() {
        setTitle(AppResourceUtil.getString(this, R.string.my_car));
        setRight(R.drawable.add_icon);
        adapter = new MyCarAdapter(this, myCarList);
        lvMycar.setAdapter(adapter);
    }


    private void initServiceData(){
        showLoadingDialog(null);
        RequestMethod.getInstance().getMyCarList(1);
    }

    @Subscribe
    public  void getMyCarListEvent(ApiEvents.GetMyCarListEvent<List<MyCarInfo>> event ){
        hideLoadingDialog();
        // Both indicators are stopped whichever action caused the response, since the handler
        // cannot tell a refresh from a load-more.
        lvMycar.stopLoadMore();
        lvMycar.stopRefresh();
        if(event.isValid()){
            List<MyCarInfo> tempList = event.getData();
            if(tempList!= null){
                // Pages are appended rather than replaced. Only refresh starts a new empty list.
                myCarList.addAll(tempList);
                adapter.setDataList(myCarList);
            }
        }else{
            // The page asked for did not come, so the next load-more asks for it again.
            pageNo --;
            Toast.makeText(this,event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRightClicked() {
        toNextActivity(VerifyPlateNumberActivity.class,CAR_TYPE_REQ);
    }

    @Override
    public void onLoadMore() {
        // pageNo advances before the request; the handler moves it back when the request fails.
        pageNo ++ ;
        RequestMethod.getInstance().getMyCarList(pageNo);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void refresh(){
        pageNo = 1;
        // This is a new list rather than a cleared one; the adapter is given it at once, so the
        // rows shown are always the ones a tap reads.
        myCarList = new ArrayList<>();
        adapter.setDataList(myCarList);
        RequestMethod.getInstance().getMyCarList(pageNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The list's header row takes position 0, so a tap at position 1 reads index 0 of
        // myCarList.
        b.putSerializable("carInfo", myCarList.get(position - 1));
        toNextActivity(MyCarDetialActivity.class, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CAR_TYPE_REQ:
                    // Once a car has been added, the whole list is reloaded from page one.
                    refresh();
                    break;
                default:
                	break;
            }
        }
    }

}
