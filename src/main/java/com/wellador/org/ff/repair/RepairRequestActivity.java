/*
 * Shows a repair request fetched by the "repair_id" extra and, when the "msgIsRece" extra is true,
 * lets the receiving side act on it. Depending on the order status, the confirm button either
 * accepts the request on the server or opens the bill editor. The title's right action starts a
 * cancel that first asks for a reason. The accept and cancel answers arrive in subscribed
 * handlers, which close this screen with a result for the caller or show the server's message; the
 * fetch answer only redraws the fields.
 */
package com.wellador.org.ff.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNormalGrayRow;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.org.ff.repair.bean.RepairRequest;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RepairRequestActivity extends TitleActivity {

    @ViewInject(R.id.view_car_brand)
    CommonNormalGrayRow viewCarBrand;
    @ViewInject(R.id.view_car_model)
    CommonNormalGrayRow viewCarModel;
    @ViewInject(R.id.view_car_vin)
    CommonNormalGrayRow viewCarVin;
    @ViewInject(R.id.view_car_owner_name)
    CommonNormalGrayRow viewCarOwnerName;
    @ViewInject(R.id.view_car_owner_mobile)
    CommonNormalGrayRow viewCarOwnerMobile;
    @ViewInject(R.id.view_car_address)
    CommonNormalGrayRow viewCarAddress;

    @ViewInject(R.id.tv_car_owner_leave_words)
    TextView tvLeaveWords;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    String repairId;
    private RepairRequest repairRequest;
    private boolean msgIsRece;

    /**
     * Request code for the cancel-reason editor opened from the title's right action.
     */
    private final int CANCEL_RESION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_repair_request);
        x.view().inject(this);
        initData();
        initView();
        // No loading dialog is shown for this fetch. The answer arrives in
        // onGetRepairRequestEvent.
        if (repairId != null) {
            RequestMethod.getInstance().getRepairRequest(repairId);
        }
    }


    private void initView() {
        setTitle(getString(R.string.repair_request));
        // Before the request loads, the button shows whenever msgIsRece is true. updateBottomUI
        // later hides it for statuses other than REPAIRING and WAITING_FOR_ACCEPTING.
        btnConfirm.setVisibility(msgIsRece ? View.VISIBLE : View.GONE);
        // repairRequest is still null here, so this call and updateUI draw nothing until the fetch
        // answers.
        updateBottomUI();
        updateUI();
    }

    /**
     * Does nothing unless msgIsRece is set and the request has loaded. REPAIRING shows the
     * send-bill text and WAITING_FOR_ACCEPTING shows the accept text, and both add the cancel
     * action on the right of the title.
     */
    private void updateBottomUI() {
        if (msgIsRece && repairRequest != null) {
            if (repairRequest.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.REPAIRING) { //已接单
                btnConfirm.setText(getString(R.string.send_bill));
                setRight("取消订单");
            } else if (repairRequest.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.WAITING_FOR_ACCEPTING) { // 待接单
                btnConfirm.setText(getString(R.string.confirm_accept_order));
                setRight("取消订单");
            } else {
                btnConfirm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRightClicked() {
        super.onRightClicked();
        Bundle b = new Bundle();
        b.putString("title", "取消理由");
        b.putInt("maxLength", 100);
        b.putString("hint", "请填写取消理由");
        toNextActivity(Edit200WordsActivity.class,b,CANCEL_RESION);
    }

    /**
     * Invalid answers are ignored, leaving the fields and the button as they were.
     */
    @Subscribe
    public void onGetRepairRequestEvent(HttpEvents.GetRepairRequestEvent<RepairRequest> event) {
        if (event.isValid()) {
            repairRequest = event.getData();
            updateUI();
            updateBottomUI();
        }
    }

    private void updateUI() {
        if (repairRequest != null) {
            viewCarBrand.setContentText(repairRequest.getBrandName());
            viewCarModel.setContentText(repairRequest.getTruckModel());
            viewCarVin.setContentText(repairRequest.getVin());
            viewCarAddress.setContentText(repairRequest.getAddress());
            viewCarOwnerMobile.setContentText(repairRequest.getMobile());
            viewCarOwnerName.setContentText(repairRequest.getName());
            tvLeaveWords.setText(repairRequest.getMsg());
        }
    }

    private void initData() {
        if (getIntent() != null) {
            repairId = getIntent().getStringExtra("repair_id");
            msgIsRece = getIntent().getBooleanExtra("msgIsRece", false);
        }
    }

    @Event(R.id.btn_confirm)
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // A request that is not yet accepted is accepted on the server. An accepted one
                // opens the bill editor with the whole request under RepairRequest.TAG. A tap before
                // the request has loaded does nothing.
                if (repairRequest == null) {
                    break;
                }
                if (!repairRequest.isAccepted()) {
                    showLoadingDialog(null);
                    RequestMethod.getInstance().acceptRepairRequest(repairRequest.getRepairId());
                } else {
                    Bundle data = new Bundle();
                    data.putSerializable(RepairRequest.TAG, repairRequest);
                    toNextActivity(MakeRepairBillActivity.class, data, Constant.TASK_IDS.MAKE_REPAIR_BILL);
                }
                break;
        }
    }

    /**
     * The server's message is shown either way. On success the screen closes with RESULT_OK for
     * the caller.
     */
    @Subscribe
    public void onAcceptRepairRequestEvent(HttpEvents.AcceptRepairRequestEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            ToastUtils.showShort(this, event.getMsg());
            back2LastActivity(Activity.RESULT_OK, null);
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful bill send is passed on unchanged to the caller, and this screen closes as
        // well.
        if (requestCode == Constant.TASK_IDS.MAKE_REPAIR_BILL && resultCode == Constant.SEND_REPAIR_BILL_SUCCESS) {
            setResult(resultCode, data);
            finish();
        }
        // Only a returned Intent starts the cancel, and its "data" extra is sent as the reason.
        if (requestCode == CANCEL_RESION && data != null) {
            String resaion = data.getStringExtra("data");
            RequestMethod.getInstance().cancelRepair(repairRequest.getRepairId(), resaion);
            showLoadingDialog("取消中....");
        }
    }


    /**
     * A successful cancel closes the screen with Constant.CANCEL_REPAIR as the result code, so the
     * caller can tell it apart from an accept, which returns RESULT_OK.
     */
    @Subscribe
    public void cancelRepair(HttpEvents.CancelRepair event) {
        hideLoadingDialog();
        if (event.isValid()) {
            back2LastActivity(Constant.CANCEL_REPAIR, null);
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }
}
