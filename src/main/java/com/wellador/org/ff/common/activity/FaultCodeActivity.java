/*
 * Shows the fault codes for one car. Car id and brand come from the intent extras, and the codes
 * are requested when the id is non-empty. When a FaultCodeEvent arrives, its data replaces
 * mFaultCodeReq and the count and list are refreshed. Tapping a row opens the detail screen with
 * that row's fault id.
 */
package com.wellador.org.ff.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Adapter.FaultCodeAdapter;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.toolbox.mycar.bean.FaultCodeReqInfo;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_fault_code)
public class FaultCodeActivity extends TitleActivity {
    /**
     * Extra keys that callers use to pass the car id and brand.
     */
    public static final String CAR_ID = "CARID";
    public static final String CAR_BRAND = "CARBRAND";

    @ViewInject(R.id.lv_fault_code)
    ListView lvFaultCode;

    @ViewInject(R.id.tv_car_brand)
    TextView tvCarBrand;

    @ViewInject(R.id.tv_fault_code_num)
    TextView tvFaultCodeNum;

    private String carId;
    private String carBrand;

    /**
     * Placeholder until the server reply arrives. initView builds the adapter from its fault list.
     */
    private FaultCodeReqInfo mFaultCodeReq = new FaultCodeReqInfo();

    FaultCodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // @ContentView supplies the layout during injection, and the annotated views must be
        // filled before initView uses them.
        x.view().inject(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            carId = getIntent().getStringExtra(CAR_ID);
            carBrand = getIntent().getStringExtra(CAR_BRAND);
        }

        // The request is sent only for a non-empty id. Otherwise the list keeps its initial
        // contents.
        if (!StringUtil.isNull(carId)) {
            RequestMethod.getInstance().getCarFaultCode(carId);
        }
    }

    private void initView() {
        setTitle("故障码");
        mAdapter = new FaultCodeAdapter(this, mFaultCodeReq.getFaultList());
        lvFaultCode.setAdapter(mAdapter);
        tvCarBrand.setText(carBrand);

        lvFaultCode.setOnItemClickListener(new OnItemCilciEvent());


    }

    private void updateUI() {
        tvFaultCodeNum.setText("" + mFaultCodeReq.getFaultCount());
        // The adapter is switched to the list held by the new reply, so row positions match
        // mFaultCodeReq.
        mAdapter.setDataList(mFaultCodeReq.getFaultList());
    }

    @Subscribe
    public void getFaultCodeEvent(HttpEvents.FaultCodeEvent<FaultCodeReqInfo> event) {
        if (event.isValid()) {
            FaultCodeReqInfo tempInfo = event.getData();
            // A valid event without data leaves the screen as it was.
            if (tempInfo != null) {
                mFaultCodeReq = tempInfo;
                updateUI();
            }
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    class OnItemCilciEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle b = new Bundle();
            // Position i indexes the same list the adapter shows, so the id passed on belongs to
            // the tapped row.
            b.putString(FaultCodeDetialActivity.FAULT_ID, mFaultCodeReq.getFaultList().get(i).getId());
            toNextActivity(FaultCodeDetialActivity.class, b);
        }
    }
}
