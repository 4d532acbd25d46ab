/*
 * Collects a CDT serial number, either typed or scanned as a QR code, and verifies it with the
 * server. Scanning first requests camera and storage permissions; on grant CaptureActivity opens,
 * and its result fills the input field. A valid verification passes the CDTInfo and the incoming
 * MyCarInfo to CDTQRMessageActivity with request code 2. When that screen returns RESULT_OK, this
 * one finishes with RESULT_OK too.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.qrscan.CaptureActivity;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.toolbox.mycar.bean.CDTInfo;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Documentation：
 * 绑定CDT Activity:
 */
@ContentView(R.layout.activity_add_car_step_2)
public class BoundCDTActivity extends TitleActivity {

    // 相机权限请求与二维码扫描共用的请求码
    private static final int REQUEST_CAPTURE = 1;

    @ViewInject(R.id.btn_QR_scan)
    Button btnQRScane;
    @ViewInject(R.id.btn_next_step)
    Button btnNext;
    @ViewInject(R.id.et_addcar_cdt_series)
    EditText etCDTseries;

    /**
     * The car passed in under CAR_INFO. It may be null and is forwarded unchanged;
     * CDTQRMessageActivity opens car creation when it is null.
     */
    private MyCarInfo mCarInfo;

    /**
     * Same key string, "car_info", as CDTQRMessageActivity.CAR_INFO, so the forwarded car is found
     * there.
     */
    public static final String CAR_INFO = "car_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        // Must run before any view access, since the @ViewInject fields are null until injection.
        x.view().inject(this);
        initIntentData();
        initView();
    }

     /*
     *-----------------------------------------   ACTIVITY 生命周期  -----------------------------------------
     */
    private void initIntentData() {
         this.mCarInfo = (MyCarInfo)getIntent().getSerializableExtra(CAR_INFO);//车辆信息
    }

    private void initView() {
        setTitle(getResources().getString(R.string.add_car));
    }

     /*
     *-----------------------------------------   控件点击事件  -----------------------------------------
     */
    @Event({R.id.btn_next_step, R.id.btn_QR_scan})
    private void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_next_step:
                if (!WidgetHelper.editTextIsEmpty(etCDTseries, "请输入CDT序列号")) {
                    // The loading dialog opened here is closed in verufyCDTseriesEvent, whatever
                    // the outcome.
                    showLoadingDialog("验证CDT...");
                    RequestMethod.getInstance().verifyCDTSeries(WidgetHelper.getEditTextContent(etCDTseries));
                }
                break;
            case R.id.btn_QR_scan:
                // REQUEST_CAPTURE doubles as the permission code; the proxy maps code 1 to
                // permissionHas or permissionNone.
                MPermissions.requestPermissions(BoundCDTActivity.this, REQUEST_CAPTURE, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }
    private void dialog(){
        final NormalDialogOne dialogOne = new NormalDialogOne(this);
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOne.dismiss();
            }
        });
    }
    @PermissionDenied(REQUEST_CAPTURE)
    public void permissionNone(){//无此权限时
        dialog();
    }
    @PermissionGrant(REQUEST_CAPTURE)
    public void permissionHas(){
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing CaptureActivity in the
        // task instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putInt("FromActivity", 2);// CDTactivity 绑定CDT
        intent.putExtras(b);
        // The scanned serial comes back under "message" with REQUEST_CAPTURE.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

     /*
     *-----------------------------------------   Event 接受事件 方法  -----------------------------------------
     */

    @Subscribe
    public void verufyCDTseriesEvent(HttpEvents.VerofyCDTEvent<CDTInfo> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            CDTInfo mInfo = event.getData();
            // A valid response without data does nothing further.
            if (mInfo != null) {
                Bundle b = new Bundle();
                b.putSerializable(CDTQRMessageActivity.CDT_MESSAGE, mInfo);
                b.putSerializable(CAR_INFO, mCarInfo);
                // Request code 2 is handled in onActivityResult, which closes this screen once
                // binding succeeds.
                toNextActivity(CDTQRMessageActivity.class, b, 2);
            }
        } else {
            ToastUtils.showShort(BoundCDTActivity.this, event.getMsg());
        }
    }

     /*
     *-----------------------------------------   activity result   -----------------------------------------
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled scan or binding, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE://二维码扫描
                    String cdtSeriesNumber = data.getStringExtra("message");//获取返回CDtNumber
                    // A scan only fills the field; the user still taps next to verify the serial.
                    etCDTseries.setText(cdtSeriesNumber);
                    break;
                case 2://绑定CDT
                    // Passes the binding success on to this screen's caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
