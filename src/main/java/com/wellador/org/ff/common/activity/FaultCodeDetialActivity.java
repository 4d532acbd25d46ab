/*
 * Shows the details of one fault code. It reads a fault id from the intent's extras and asks the
 * shared RequestMethod instance for that fault's details. When a valid result event reaches the
 * subscribed handler, it keeps the record in mFaultCodeInfo and fills the hint, code and
 * explanation views. The views are filled later, when the event arrives, not during onCreate.
 */
package com.wellador.org.ff.common.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.FaultCodeInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：故障码详情
 */
@ContentView(R.layout.activity_falut_detial)
public class FaultCodeDetialActivity extends TitleActivity {

    /**
     * Extras key under which the caller passes the fault id string.
     */
    public static final String FAULT_ID = "FAULTID";

    String faultId;

    private FaultCodeInfo mFaultCodeInfo;

    @ViewInject(R.id.imgv_fault_hint)
    ImageView imgvFaultHint;

    @ViewInject(R.id.tv_fault_hint)
    TextView tvFaultHint;

    @ViewInject(R.id.tv_fault_code)
    TextView tvFaultCode;

    @ViewInject(R.id.tv_null)
    TextView tvFaultImgvNull;

    @ViewInject(R.id.tv_fault_actually_value)
    TextView tvFaultActuallyValue;

    @ViewInject(R.id.tv_fault_trualy_value)
    TextView tvFaultTrualyValue;

    @ViewInject(R.id.tv_fault_translate)
    TextView tvFaultTranslate;

    @ViewInject(R.id.tv_fault_reason)
    TextView tvFaultReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initData(){
        if(getIntent() != null && getIntent().getExtras() != null){
            faultId = getIntent().getExtras().getString(FAULT_ID);
        }

        // With no extras, or an id that StringUtil.isNull rejects, no request is sent and the
        // views keep their layout defaults.
        if(!StringUtil.isNull(faultId)){
            RequestMethod.getInstance().getFaultCodeDetial(faultId);
        }
    }

    private void updateUI(){
        // A state of 1 shows as a current fault; any other value shows as a historical one.
        tvFaultHint.setText(mFaultCodeInfo.getState() == 1 ? "当前故障" : "历史故障");
        // Module and code are joined by one space; for example, module "ECU" and code "P0301"
        // display as "ECU P0301".
        tvFaultCode.setText(mFaultCodeInfo.getModule() + " " + mFaultCodeInfo.getFaultCode());
        tvFaultTranslate.setText(mFaultCodeInfo.getReason());
    }

    private void initView(){
        setTitle("故障码详情");
    }

    @Subscribe
    public void getFaultCodeDetial(HttpEvents.FaultCodeDetialEvent<FaultCodeInfo> event) {
        // Invalid events and events without data are ignored, so any record already shown stays on
        // screen.
        if (event.isValid()) {
            FaultCodeInfo mInfo = event.getData();
            if (mInfo != null) {
                mFaultCodeInfo = mInfo;
                updateUI();
            }
        }
    }
}
