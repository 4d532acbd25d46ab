/*
 * Shows one repair bill fetched by the id in the "repair_id" extra and lets the vehicle side pay
 * for it or evaluate it. onCreate reads the extras and asks the server for the bill. The
 * subscribed response handler stores the bill in repairBillInfo and redraws every field, including
 * the total kept in totalPrice. Tapping pay sends a pay-info request; its response enables the
 * button again and, when the server returns a pay string, opens the payment screen. Coming back
 * with RESULT_OK from the payment or evaluation screen fetches the bill again, so the
 * status-driven buttons and the evaluation block are redrawn from fresh data.
 */
package com.wellador.org.ff.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNormalGrayRow;
import com.wellador.org.ff.common.view.ViewRatingStarSmall;
import com.wellador.org.ff.personalCenter.maintenanceHistory.EvaluateActivity;
import com.wellador.org.ff.wallet.alipay.OmaPayActivity;

import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RepairBillActivity extends TitleActivity {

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
    @ViewInject(R.id.view_appointment_address)
    CommonNormalGrayRow viewAppointmentAddress;
    @ViewInject(R.id.view_travel_cost)
    CommonNormalGrayRow viewTravelCost;
    @ViewInject(R.id.view_equipment_cost)
    CommonNormalGrayRow viewEquipmentCost;
    @ViewInject(R.id.view_working_time_cost)
    CommonNormalGrayRow viewWorkingTimeCost;
    @ViewInject(R.id.view_car_engine_model)
    CommonNormalGrayRow viewCarEngineModel;

    @ViewInject(R.id.view_car_plate_num)
    CommonNormalGrayRow viewCarPlateNum;
    @ViewInject(R.id.view_repair_org)
    CommonNormalGrayRow viewRepairOrg;

    @ViewInject(R.id.tv_use_parts)
    TextView tvUseParts;
    @ViewInject(R.id.tv_repait_project)
    TextView tvRepairProject;
    @ViewInject(R.id.tv_fault_code)
    TextView tvFaultCode;
    @ViewInject(R.id.imge1)
    ImageView imgv1;
    @ViewInject(R.id.imge2)
    ImageView imgv2;
    @ViewInject(R.id.imge3)
    ImageView imgv3;
    @ViewInject(R.id.view_contact_number)
    CommonNormalGrayRow viewContactNum;

    @ViewInject(R.id.view_repair_matec)
    CommonNormalGrayRow viewRepairMatec; //维修技师

    @ViewInject(R.id.view_repair_time)
    CommonNormalGrayRow viewRepairTime;//送达日期

    @ViewInject(R.id.tv_driver_leave_words)
    TextView tvDriverLeaveWords;//车主留言

    @ViewInject(R.id.tv_repair_cost)
    TextView tvRepairCost;//维修费用

    @ViewInject(R.id.btn_pay)
    Button btnPay;//去支付
    /**
     * Pay area, made visible only for the awaiting-payment status and only when isRece is true.
     */
    @ViewInject(R.id.ll_pay)
    View viewPay;
    @ViewInject(R.id.btn_evaluate)
    Button btnEvaluate;//去评价

    @ViewInject(R.id.tv_pay_amount)
    TextView tvPayAmount;//支付金额

    /**
     * Evaluation block, made visible only in the finished-status branch, which also fills the
     * evaluator views that follow.
     */
    @ViewInject(R.id.ll_evaluate)
    LinearLayout llEvaluation;
    @ViewInject(R.id.tv_evaluation)
    TextView tvEvaluation;
    @ViewInject(R.id.imgv_user_head)
    ImageView imgvUserHead;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.star_user_grade)
    ViewRatingStarSmall starUserGrade;
    @ViewInject(R.id.tv_time)
    TextView tvTime;

    /**
     * Sum of part, travel and work cost, worked out again on every redraw of a loaded bill. It is
     * the amount sent in the pay request and passed to the payment screen, and it stays zero until
     * a bill has loaded.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;

    /**
     * Bill id from the "repair_id" extra. When it is null no request is made and the screen stays
     * empty. It is also used to fetch the bill again after a returning screen.
     */
    String repairId;
    RepairBillInfo repairBillInfo;
    /**
     * Comes from the "msgIsRece" extra and is false when the extra is absent. It decides whether
     * the pay area or the evaluate button is shown for their statuses.
     */
    boolean isRece;

    /**
     * Request code for the evaluation screen. The payment screen uses the literal 316, and
     * onActivityResult handles both codes the same way.
     */
    private final int REQ_EVALUATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_repair_bill);
        // Binds the @ViewInject fields and the @Event click handler, so it has to run before
        // initView and updateUI touch any view.
        x.view().inject(this);
        initData();
        initView();
        // repairBillInfo is still null at this point, so this call draws nothing. The real drawing
        // happens when the bill response arrives.
        updateUI();
        if (repairId != null) {
            showLoadingDialog(null);
            // The request is asynchronous. Its answer comes back through onGetRepairBillInfoEvent,
            // which also hides the loading dialog shown here.
            RequestMethod.getInstance().getRepairBillInfo(repairId);
        }
    }

    private void initView() {
        setTitle(getString(R.string.repair_bill));
        viewAppointmentAddress.setTitle("维修地址");
    }

    private void updateUI() {
        updateRepairRequestUI();
    }

    /**
     * On an invalid response only the dialog is hidden, and any bill already on screen stays as it
     * was.
     */
    @Subscribe
    public void onGetRepairBillInfoEvent(HttpEvents.GetRepairBillInfoEvent<RepairBillInfo> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            repairBillInfo = event.getData();
            updateUI();
        }
    }

    @Event({R.id.btn_evaluate, R.id.btn_pay})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluate:
                // The evaluation screen gets the bill's repair id as ORDERID, the fixed order type
                // "10", and the id from getResponseId as userId.
                Bundle b = new Bundle();
                b.putString("ORDERID", repairBillInfo.getRepairId());
                b.putString("orderType", "10");
                b.putString("userId", repairBillInfo.getResponseId());
                toNextActivity(EvaluateActivity.class, b, REQ_EVALUATE);
                break;
            case R.id.btn_pay:
                // The button is disabled until the pay-info response arrives, so repeated taps do
                // not send several requests. sendPayInfoToServiceEvent enables it again whatever
                // the outcome.
                view.setEnabled(false);
                showLoadingDialog(null);
                sendPayInfoToService();
                break;
        }
    }

    /**
     * Builds the pay-info request as a single item with quantity 1. Both price and total_fee are
     * set to totalPrice as a double, the subject is the plate number plus the repair-cost text,
     * and the body is the user's name with the amount. For a total of 200.5, price and total_fee
     * are both 200.5.
     */
    private void sendPayInfoToService() {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("recordId", repairBillInfo.getRepairId());
        infoMap.put("feeType", Constant.PAY_TYPE.REPAIR);
        infoMap.put("price", totalPrice.doubleValue());
        infoMap.put("quantity", 1);
        infoMap.put("total_fee", totalPrice.doubleValue());
        infoMap.put("subject", repairBillInfo.getPlateNo() + getString(R.string.repair_cost));
        infoMap.put("body", App.getInstance().getUserInfo().getName() + "花费" + totalPrice.doubleValue() + "元");
        showLoadingDialog("加载中...");
        RequestMethod.getInstance().getPayInfoFromService(infoMap);
    }

    /**
     * Handles the pay-info response. The payment screen opens only when the data is a JSON object
     * whose "info" value DataUtils.isNull does not reject. That value is passed on as payInfo,
     * together with the bill id as orderCode and the total as text, for example "200.5". An
     * invalid response shows the server's message instead.
     */
    @Subscribe
    public void sendPayInfoToServiceEvent(HttpEvents.GetWalletPayInfotEvent<?> event) {
        hideLoadingDialog();
        btnPay.setEnabled(true);
        if (event.isValid()) {
            JSONObject temp = (JSONObject) event.getData();
            if (temp != null) {
                String info = temp.getString("info");
                if (!DataUtils.isNull(info)) {
                    Bundle data = new Bundle();
                    data.putString("orderCode", repairBillInfo.getId());
                    data.putString("amount", totalPrice.toString());
                    data.putString("feeType", getString(R.string.repair_cost));
                    data.putString("payInfo", info);
                    // onActivityResult matches the request code 316 and fetches the bill again
                    // after a successful payment.
                    toNextActivity(OmaPayActivity.class, data, 316);
                }
            }
        } else {
            ToastUtils.showShort(RepairBillActivity.this, event.getMsg());
        }
    }

    /**
     * Copies the loaded bill into the views and does nothing before a bill has arrived. Null costs
     * are shown as empty text rather than as "null".
     */
    private void updateRepairRequestUI() {
        if (repairBillInfo != null) {
            showPic();
            viewCarBrand.setContentText(repairBillInfo.getBrandName());
            viewCarModel.setContentText(repairBillInfo.getTruckModel());
            viewCarVin.setContentText(repairBillInfo.getVin());
            viewCarOwnerName.setContentText(repairBillInfo.getRequestName());
            viewCarOwnerMobile.setContentText(repairBillInfo.getRequestMobile());
            viewAppointmentAddress.setContentText(repairBillInfo.getAddress());
            viewTravelCost.setContentText(repairBillInfo.getTravelCost()==null?"":(""+repairBillInfo.getTravelCost()));
            viewEquipmentCost.setContentText(repairBillInfo.getPartCost()==null?"":(""+repairBillInfo.getPartCost()));
            viewWorkingTimeCost.setContentText(repairBillInfo.getWorkCost()==null?"":(""+repairBillInfo.getWorkCost()));
            viewCarEngineModel.setContentText(repairBillInfo.getEngineNo());
            viewCarPlateNum.setContentText(repairBillInfo.getPlateNo());
            viewRepairOrg.setContentText(repairBillInfo.getCompany());
            tvUseParts.setText(repairBillInfo.getPart());
            tvRepairProject.setText(repairBillInfo.getPlan());
            tvFaultCode.setText(repairBillInfo.getFault());

            viewContactNum.setContentText(repairBillInfo.getResponseMobile());
            viewRepairMatec.setContentText(repairBillInfo.getResponseName()); //维修技师
            viewContactNum.setContentText(repairBillInfo.getResponseMobile());
            viewRepairTime.setContentText(DateUtils.formatDateCh(repairBillInfo.getSendAccountTime()));
            tvDriverLeaveWords.setText(repairBillInfo.getMsg());
            // Sets how the pay button looks and whether it is enabled, based on the status. The
            // visibility branch below then decides whether the pay area is shown at all.
            updatePayButton(repairBillInfo);
            // a missing cost counts as zero
            BigDecimal partCost = repairBillInfo.getPartCost() == null ? BigDecimal.ZERO
                    : BigDecimal.valueOf(repairBillInfo.getPartCost().doubleValue());
            BigDecimal travelCost = repairBillInfo.getTravelCost() == null ? BigDecimal.ZERO
                    : BigDecimal.valueOf(repairBillInfo.getTravelCost().doubleValue());
            BigDecimal workCost = repairBillInfo.getWorkCost() == null ? BigDecimal.ZERO
                    : BigDecimal.valueOf(repairBillInfo.getWorkCost().doubleValue());
            // Example: part cost 120.5, travel cost null and work cost 80 give 120.5 + 0 + 80.0 =
            // 200.5, shown as "￥200.5" and "总计 ￥200.5". BigDecimal.valueOf works from the double's
            // decimal text, so 80 keeps one decimal place and whole-number totals show as, for
            // example, "200.0". All-null costs show "0".
            totalPrice = partCost.add(travelCost).add(workCost);
            tvPayAmount.setText("￥" + totalPrice);
            tvRepairCost.setText("总计 ￥" + totalPrice);
            // Visibility is only ever set here, per status; 11 takes the evaluate button of 10 away
            // again. Other statuses leave the pay, evaluate and evaluation views as they were.
            if (repairBillInfo.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.WAITING_FOR_CHECKING_AND_ACCEPT) {//等待支付
                viewPay.setVisibility(isRece ? View.VISIBLE : View.GONE);
            } else if (repairBillInfo.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.WAITING_FOR_COMMENT) {//待评价
                btnEvaluate.setVisibility(isRece ? View.VISIBLE : View.GONE);
            } else if (repairBillInfo.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.FINISHED) { // 已完成
                btnEvaluate.setVisibility(View.GONE);
                llEvaluation.setVisibility(View.VISIBLE);
                ImageOptions options = XImageLoader.getInstance().initOptions(0, R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, true);
                XImageLoader.getInstance().netImage(imgvUserHead, StringUtil.getString(repairBillInfo.getEvaluatedHeadImgUrl()), options);
                tvUserName.setText(repairBillInfo.getEvaluatedName());
                tvTime.setText(DateUtils.format24TimeWithoutSecond(repairBillInfo.getEvaluatedTime()));
                tvEvaluation.setText(repairBillInfo.getEvaluatedContent());
                tvUserName.setText(repairBillInfo.getEvaluatedName());
                starUserGrade.setStarNum(repairBillInfo.getAverageScore());
            }
        }
    }


    /**
     * Loads the plan image URLs in order into imgv1, imgv2 and imgv3 and makes each used view
     * visible. Views past the number of URLs keep their layout visibility. Nothing happens when
     * the URL list is null.
     */
    private void showPic() {
        if (repairBillInfo.getPlanImgUrl() != null) {
            List<ImageView> imageViewList = getImageList();
            ImageOptions options = XImageLoader.getInstance().initOptions(0, R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, false);
            for (int i = 0; i < repairBillInfo.getPlanImgUrl().size(); i++) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
                XImageLoader.getInstance().netImage(imageViewList.get(i), repairBillInfo.getPlanImgUrl().get(i), options);
            }
        }
    }

    /**
     * Fixed order of the three image slots used by showPic: entry i of the URL list goes to entry
     * i of this list.
     */
    private List<ImageView> getImageList() {
        List<ImageView> list = new ArrayList<>();
        list.add(imgv1);
        list.add(imgv2);
        list.add(imgv3);
        return list;
    }


    /**
     * Only two statuses change the button. Awaiting comment gives a grey, disabled button with the
     * had_paid text, and awaiting payment gives a red, enabled pay button. Any other status leaves
     * the button as it was.
     */
    private void updatePayButton(@NonNull RepairBillInfo repairBillInfo) {
        if (repairBillInfo.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.WAITING_FOR_COMMENT) { //待评价
            btnPay.setText(getString(R.string.had_paid));
            btnPay.setTextColor(getResources().getColor(R.color.normal_black));
            btnPay.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_color));
            btnPay.setEnabled(false);
        } else if (repairBillInfo.getOrderStatus() == Constant.REPAIR_REQUEST_STATUS.WAITING_FOR_CHECKING_AND_ACCEPT) { //等待支付
            btnPay.setText(getString(R.string.pay_money));
            btnPay.setTextColor(getResources().getColor(R.color.white));
            btnPay.setEnabled(true);
            btnPay.setBackgroundColor(getResources().getColor(R.color.warn_red));
        }
    }

    /**
     * Reads the launch extras. A missing "msgIsRece" counts as false.
     */
    private void initData() {
        if (getIntent() != null) {
            repairId = getIntent().getStringExtra("repair_id");
            isRece = getIntent().getBooleanExtra("msgIsRece", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_EVALUATE:
            // Both the evaluation screen (REQ_EVALUATE) and the payment screen (316) trigger a
            // fresh fetch, but only when they return RESULT_OK. Other request codes and results
            // are ignored.
            case 316:
                if (resultCode == Activity.RESULT_OK) {
                    showLoadingDialog(null);
                    RequestMethod.getInstance().getRepairBillInfo(repairId);
                }
                break;
        }
    }
}
