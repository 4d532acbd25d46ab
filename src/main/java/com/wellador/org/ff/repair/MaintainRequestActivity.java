/*
 * Shows a maintenance request for the id in the intent and, when the "msgIsRece" extra is true,
 * lets the user accept it, turn it into a bill, or cancel it. onCreate fetches the request, and
 * the reply arrives as a GetMaintainRequestEvent that stores maintainRequest and redraws the rows.
 * The confirm button's action follows the order status. Accepting sends a request whose success
 * calls back2LastActivity with RESULT_OK. Sending the bill opens MakeMaintainBillActivity, whose
 * success result is passed back to the caller. Cancelling first collects a reason, then sends a
 * cancel request.
 */
package com.wellador.org.ff.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNormalGrayRow;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.org.ff.repair.bean.MaintainRequest;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MaintainRequestActivity extends TitleActivity {

    MaintainRequest maintainRequest;
    String maintainRequestId;

    /**
     * From the intent's "msgIsRece" extra, defaulting to false; false keeps the confirm button
     * hidden and skips updateConfirmButtonUI, so setRight is never called either.
     */
    private boolean msgIsRece;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;
    @ViewInject(R.id.view_car_brand)
    CommonNormalGrayRow viewCarBrand;
    @ViewInject(R.id.view_car_model)
    CommonNormalGrayRow viewCarModel;
    @ViewInject(R.id.view_car_vin)
    CommonNormalGrayRow viewCarVin;
    @ViewInject(R.id.view_car_address)
    CommonNormalGrayRow viewCarAddress;
    @ViewInject(R.id.view_car_owner_name)
    CommonNormalGrayRow viewCarOwnerName;
    @ViewInject(R.id.view_car_owner_mobile)
    CommonNormalGrayRow viewCarOwnerMobile;
    @ViewInject(R.id.view_appointment_time)
    CommonNormalGrayRow viewAppointmentTime;
    @ViewInject(R.id.tv_car_owner_leave_words)
    TextView tvLeaveWords;

    /**
     * Request code for the reason editor opened by onRightClicked.
     */
    private final int CANCEL_RESION = 1;//取消理由

    /**
     * No loading dialog goes with this fetch, and a null id means no fetch at all, so the rows
     * stay blank.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_maintain_request);
        x.view().inject(this);

        initData();
        initView();

        if (maintainRequestId != null) {
            RequestMethod.getInstance().getMaintain(maintainRequestId);
        }

    }

    /**
     * Sets the confirm button's visibility before any request has loaded; the updateUI call here
     * draws nothing yet.
     */
    private void initView() {
        String title = getString(R.string.maintain_request);
        setTitle(title);
        if (msgIsRece == true) {
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        updateUI();
    }

    /**
     * Waiting-for-accept and repairing each relabel the confirm button and call setRight("取消订单");
     * any other status hides the button. Nothing changes before a request has loaded.
     */
    public void updateConfirmButtonUI() {
        if (maintainRequest != null) {
            if (maintainRequest.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.WAITING_FOR_ACCEPTING) {
                // 未确认
                btnConfirm.setText(getString(R.string.confirm_accept_order));
                setRight("取消订单");
            } else if (maintainRequest.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.REPAIRING) {
                btnConfirm.setText(getString(R.string.send_bill));
                setRight("取消订单");
            } else {
                btnConfirm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An invalid reply is dropped without a message, so the rows stay blank or keep their earlier
     * values.
     */
    @Subscribe
    public void onGetMaintainRequestEvent(HttpEvents.GetMaintainRequestEvent<MaintainRequest> event) {
        if (event.isValid()) {
            maintainRequest = event.getData();
            updateUI();
        }
    }

    private void updateUI() {
        if (maintainRequest != null) {
            if (msgIsRece == true) {
                updateConfirmButtonUI();
            }

            viewCarBrand.setContentText(maintainRequest.getBrandName());
            viewCarModel.setContentText(maintainRequest.getTruckModel());
            viewCarVin.setContentText(maintainRequest.getVin());
            viewCarAddress.setContentText(maintainRequest.getAddress());
            viewCarOwnerMobile.setContentText(maintainRequest.getMobile());
            viewCarOwnerName.setContentText(maintainRequest.getName());
            viewAppointmentTime.setContentText(DateUtils.format24Time(maintainRequest.getAppointmentTime()));
            tvLeaveWords.setText(maintainRequest.getMsg());
        }
    }

    private void initData() {
        if (getIntent() != null) {
            maintainRequestId = getIntent().getStringExtra("maintain_id");
            msgIsRece = getIntent().getBooleanExtra("msgIsRece", false);
        }
    }


    @Event({R.id.btn_confirm})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Statuses other than 1 and 2 do nothing here, nor does a tap before the request
                // has loaded.
                if (maintainRequest == null) {
                    break;
                }
                if (maintainRequest.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.WAITING_FOR_ACCEPTING) {
                    showLoadingDialog(null);
                    RequestMethod.getInstance().acceptMaintainRequest(maintainRequest.getMaintainId());
                } else if (maintainRequest.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.REPAIRING) {
                    // Passes the whole request, serialized under MaintainRequest.TAG, with
                    // MAKE_MAINTAIN_BILL as the request code that onActivityResult watches.
                    Bundle data = new Bundle();
                    data.putSerializable(MaintainRequest.TAG, maintainRequest);
                    toNextActivity(MakeMaintainBillActivity.class, data, Constant.TASK_IDS.MAKE_MAINTAIN_BILL);
                }
                break;
        }
    }

    /**
     * On success this calls back2LastActivity with RESULT_OK and no data. On failure it stays open
     * and shows a fixed failure message rather than the server's.
     */
    @Subscribe
    public void onAcceptMaintainRequestEvent(HttpEvents.AcceptMaintainRequestEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            ToastUtils.showShort(this, getString(R.string.accept_request_successfully));
            back2LastActivity(RESULT_OK, null);
        } else {
            ToastUtils.showShort(this, getString(R.string.accept_request_fail));
        }
    }

    /**
     * A bill-screen result other than MAKE_MAINTAIN_BILL_SUCCESS is ignored. For the reason editor
     * only the presence of data is checked, not resultCode, and the reason is read from its "data"
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.TASK_IDS.MAKE_MAINTAIN_BILL) {
            if (resultCode == Constant.MAKE_MAINTAIN_BILL_SUCCESS) {
                setResult(resultCode, data);
                finish();
            }
        }
        if (requestCode == CANCEL_RESION) {
            if (data != null) {
                String resaion = data.getStringExtra("data");
                RequestMethod.getInstance().cancelMaintain(maintainRequest.getMaintainId(), resaion);
                showLoadingDialog("取消中....");
            }
        }
    }

    /**
     * Opens the reason editor with the title "取消理由", maxLength 100 and a hint; onActivityResult
     * handles its reply under CANCEL_RESION.
     */
    @Override
    public void onRightClicked() {
        super.onRightClicked();
        //取消理由
        Bundle b = new Bundle();
        b.putString("title", "取消理由");
        b.putInt("maxLength", 100);
        b.putString("hint", "请填写取消理由");
        toNextActivity(Edit200WordsActivity.class, b, CANCEL_RESION);
    }

    /**
     * Success calls back2LastActivity with Constant.CANCEL_MAINTIAN as the result code. Failure
     * shows the server's message and stays on this screen.
     */
    @Subscribe
    public void cancelMaintian(HttpEvents.CancelMaintian event) {
        hideLoadingDialog();
        if (event.isValid()) {
            back2LastActivity(Constant.CANCEL_MAINTIAN, null);
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }
}
