/*
 * Shows the car details read from a verified CDT and binds that CDT to a car. It receives CDTInfo
 * and an optional MyCarInfo through the intent. With no car, it first opens SelectCarActivity to
 * create one; otherwise it binds straight away. bindCar compares brand names and asks for
 * confirmation when they differ, then sends bindCDT with the car id and the CDT id. On success the
 * BindCDTEvent handler finishes with RESULT_OK, which BoundCDTActivity passes on to its own
 * caller.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogTwo;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.wellador.org.ff.toolbox.mycar.bean.CDTInfo;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_cdt_qr_message)
public class CDTQRMessageActivity extends TitleActivity {

    /**
     * Opens SelectCarActivity when no car was passed; the new car comes back under "carInfo".
     */
    private static final int REQUEST_CREATE_CAR = 1;

    @ViewInject(R.id.tv_car_brand)
    TextView tvCarBrand;
    @ViewInject(R.id.tv_car_vin)
    TextView tvCarVin;
    @ViewInject(R.id.tv_car_model)
    TextView tvCarModel;
    @ViewInject(R.id.tv_engine_model)
    TextView tvCarEngineModel;

    @ViewInject(R.id.btn_bound_car)
    Button btnBoundCar;

    /**
     * Verified CDT data from the CDT_MESSAGE extra; shown by showUI and supplies the CDT id and
     * brand for binding.
     */
    private CDTInfo mCDTInfo;
    /**
     * Target car from the CAR_INFO extra. Null means a car must be created first; it is replaced
     * by the created car on return.
     */
    private MyCarInfo mCarInfo;

    /**
     * CAR_INFO holds the same string as BoundCDTActivity.CAR_INFO, which puts both extras.
     */
    public static final String CDT_MESSAGE = "cdt_message";
    public static final String CAR_INFO = "car_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        x.view().inject(this);
        // Intent data is read after injection because showUI writes into the injected TextViews.
        initIntentData();
        initView();
    }

     /*
     *-----------------------------------------   ACTIVITY 生命周期  -----------------------------------------
     */
    private void initIntentData() {
        if (getIntent() != null) {
            this.mCarInfo = (MyCarInfo)getIntent().getSerializableExtra(CAR_INFO);
            this.mCDTInfo = (CDTInfo)getIntent().getSerializableExtra(CDT_MESSAGE);
            showUI();
        }
    }

    private void showUI() {
        // With no CDTInfo extra, the text views keep their layout defaults.
        if (mCDTInfo != null) {
            tvCarBrand.setText(StringUtil.getString(mCDTInfo.getBrandName()));
            tvCarVin.setText(StringUtil.getString(mCDTInfo.getVin()));
            tvCarModel.setText(StringUtil.getString(mCDTInfo.getModel()));
            tvCarEngineModel.setText(StringUtil.getString(mCDTInfo.getEngineNumber()));
        }
    }

    private void initView() {
        setTitle("车辆信息");
    }


    /*
     *-----------------------------------------   控件点击事件  -----------------------------------------
     */
    @Event({R.id.btn_bound_car})
    private void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_bound_car:
                if (mCarInfo == null) {//新建车辆界面
                    toNextActivity(SelectCarActivity.class, REQUEST_CREATE_CAR);
                } else {//绑定车辆接口
                    bindCar();
                }
                break;
        }
    }
     /*
     *-----------------------------------------   Event 接受事件 方法  -----------------------------------------
     */

    @Subscribe
    public void bindCDTEvent(HttpEvents.BindCDTEvent<?> event) {
        // Closes the dialog opened in bindCar on either outcome.
        hideLoadingDialog();
        if (event.isValid()) {
            // The caller, BoundCDTActivity, finishes in turn when it sees RESULT_OK for its
            // request code 2.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showShort(CDTQRMessageActivity.this, event.getMsg());
        }
    }


     /*
     *-----------------------------------------   ActivityResult   -----------------------------------------
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_CAR://新建车辆
                    // The created car replaces mCarInfo only when the result carries one. bindCar
                    // runs either way and reads mCarInfo's brand and id.
                    MyCarInfo mInfo = (MyCarInfo)data.getSerializableExtra("carInfo");
                    if (mInfo != null) {
                        mCarInfo = mInfo;
                    }
                    bindCar();
                    break;
            }
        }
    }

        /*
     *-----------------------------------------   私有方法  -----------------------------------------
     */

    private void bindCar() {
        // Exact String.equals match. For example, car brand "A" with CDT brand "B" opens the
        // confirmation dialog, while equal names send bindCDT at once.
        if (!mCarInfo.getBrandName().equals(mCDTInfo.getBrandName())){
            final NormalDialogTwo dialogTwo = new NormalDialogTwo(this);
            dialogTwo.setTitle("警告");
            dialogTwo.setMessage("当前车辆信息与CDT读取车辆信息不符合，绑定后将被覆盖成CDT读取信息！");
            dialogTwo.setCanceledOnTouchOutside(true);
            dialogTwo.setCancelBtn("取消绑定",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTwo.dismiss();
                }
            });
            dialogTwo.setSureBtn("继续绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog("绑定中....");
                    // Sent only after confirmation; cancelling or touching outside leaves the car
                    // unbound.
                    RequestMethod.getInstance().bindCDT(mCarInfo.getId(),mCDTInfo.getCdtId());
                    dialogTwo.dismiss();
                }
            });
        } else {
            // Brands match, so the same request goes out without a prompt; bindCDTEvent closes the
            // loading dialog.
            showLoadingDialog("绑定中....");
            RequestMethod.getInstance().bindCDT(mCarInfo.getId(), mCDTInfo.getCdtId());
        }
    }
}
