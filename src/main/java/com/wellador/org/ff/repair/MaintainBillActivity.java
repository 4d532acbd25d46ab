/*
 * Shows one maintenance bill, fetched by the id passed in the intent, and lets the user pay for it
 * or evaluate it. onCreate reads the intent and then requests the bill. The reply arrives as a
 * GetMaintainBillInfoEvent, which stores maintainBillInfo and redraws every section through
 * updateMaintainRequestUI. That redraw also recomputes totalPrice, the amount the pay request
 * later sends. Pay and evaluate each open another screen, and a RESULT_OK from either fetches the
 * same bill again so the status-driven buttons and panels update.
 */
package com.wellador.org.ff.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.bean.MaintianInitializeInfo;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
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

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MaintainBillActivity extends TitleActivity {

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
    @ViewInject(R.id.view_appointment_time)
    CommonNormalGrayRow viewAppointmentTime;
    @ViewInject(R.id.view_repair_matec)
    CommonNormalGrayRow viewRepairMatec;
    @ViewInject(R.id.view_repair_org)
    CommonNormalGrayRow viewRepairOrg;
    @ViewInject(R.id.view_contact_number)
    CommonNormalGrayRow viewContactNum;
    @ViewInject(R.id.tv_driver_leave_words)
    TextView tvDriverLeaveWords;
    @ViewInject(R.id.view_car_plate_num)
    CommonNormalGrayRow viewCarPlateNum;
    @ViewInject(R.id.view_car_engine_model)
    CommonNormalGrayRow viewCarEngineModel;

    @ViewInject(R.id.tv_use_parts)
    TextView tvUseParts;
    @ViewInject(R.id.tv_repait_project)
    TextView tvRepairProject;
    @ViewInject(R.id.tv_fault_code)
    TextView tvFaultCode;
    @ViewInject(R.id.imgv_user_head)
    ImageView imgvUserHead;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.star_user_grade)
    ViewRatingStarSmall starUserGrade;
    @ViewInject(R.id.tv_evaluation)
    TextView tvEvaluation;

    @ViewInject(R.id.view_travel_cost)
    CommonNormalGrayRow viewTravelCost;
    @ViewInject(R.id.view_equipment_cost)
    CommonNormalGrayRow viewEquipmentCost;
    @ViewInject(R.id.view_working_time_cost)
    CommonNormalGrayRow viewWorkingTimeCost;
    @ViewInject(R.id.tv_repair_cost)
    TextView tvRepairCost;
    @ViewInject(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @ViewInject(R.id.ll_maintian_item)
    LinearLayout llMaintianItem;
    @ViewInject(R.id.rl_maintian_item)
    LinearLayout rlMaintianItem;

    @ViewInject(R.id.btn_pay)
    Button btnPay;
    @ViewInject(R.id.ll_pay)
    View viewPay;

    @ViewInject(R.id.ll_evaluate)
    LinearLayout llEvaluation;
    @ViewInject(R.id.btn_evaluate)
    Button btnEvaluate;

    /**
     * Request code for the evaluation screen; onActivityResult treats it like the pay screen's
     * code and fetches the bill again on RESULT_OK.
     */
    private final int REQ_EVALUATE = 1;
    /**
     * Bill id from the intent's "maintain_id" extra; when it is null no fetch is made and the rows
     * stay blank.
     */
    String maintainId;

    @ViewInject(R.id.imge1)
    ImageView imgv1;
    @ViewInject(R.id.imge2)
    ImageView imgv2;
    @ViewInject(R.id.imge3)
    ImageView imgv3;

    /**
     * Last bill received; null until the first valid reply, and updateMaintainRequestUI draws
     * nothing while it is null.
     */
    MaintainBillInfo maintainBillInfo;

    /**
     * Sum of part, travel and work cost, recomputed on each redraw; it is the amount sent to the
     * pay service and handed to the pay screen as text.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;

    /**
     * From the intent's "msgIsRece" extra, defaulting to false; the pay panel and evaluate button
     * are shown for their statuses only when it is true.
     */
    boolean isRece;

    /**
     * The updateUI call here draws nothing because no bill has been fetched yet; the loading
     * dialog shown before the request is hidden in onGetMaintainBillInfoEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_maintain_bill);
        x.view().inject(this);

        initData();
        initView();
        updateUI();

        if (maintainId != null) {
            showLoadingDialog(null);
            RequestMethod.getInstance().getMaintainBillInfo(maintainId);
        }

    }

    private void initView() {
        setTitle(getString(R.string.maintain_bill));
    }


    private void updateUI() {
        updateMaintainRequestUI();
    }

    /**
     * Hides the loading dialog whether or not the reply is valid; an invalid reply leaves the
     * previous bill and screen as they were.
     */
    @Subscribe
    public void onGetMaintainBillInfoEvent(HttpEvents.GetMaintainBillInfoEvent<MaintainBillInfo> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            maintainBillInfo = event.getData();
            updateMaintainRequestUI();
        }
    }

    /**
     * Evaluate passes the bill's id, order type "20" and the responder's id under REQ_EVALUATE.
     * Pay disables its button until the pay reply arrives, so further taps send no more pay
     * requests while one is pending.
     */
    @Event({R.id.btn_evaluate, R.id.btn_pay})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluate:
                Bundle b = new Bundle();
                b.putString("ORDERID", maintainBillInfo.getMaintainId());
                b.putString("orderType", "20");
                b.putString("userId", maintainBillInfo.getResponseId());
                toNextActivity(EvaluateActivity.class, b, REQ_EVALUATE);
                break;
            case R.id.btn_pay:
                view.setEnabled(false);
                showLoadingDialog(null);
                sendPayInfoToService();
                break;
        }
    }

    /**
     * Builds the order for the pay service: one unit priced at totalPrice, with total_fee equal to
     * the price, a subject made of the plate number plus the maintenance-cost label, and a body
     * naming the current user and the amount. For example, a total of 150.5 is sent as price 150.5
     * and total_fee 150.5.
     */
    private void sendPayInfoToService() {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("recordId",
                maintainBillInfo.getMaintainId());
        infoMap.put("feeType", Constant.PAY_TYPE.MAINTAIN);
        infoMap.put("price", totalPrice.doubleValue());
        infoMap.put("quantity", 1);
        infoMap.put("total_fee", totalPrice.doubleValue());
        infoMap.put("subject", maintainBillInfo.getPlateNo() + getString(R.string.maintain_cost));
        infoMap.put("body",
                App.getInstance().getUserInfo().getName() + "花费" + totalPrice.doubleValue() + "元");
        showLoadingDialog("加载中...");
        RequestMethod.getInstance().getPayInfoFromService(infoMap);
    }

    /**
     * Re-enables the pay button on every reply. A valid reply moves on to OmaPayActivity only when
     * its JSON holds a non-empty "info" string. The pay screen receives the bill's getId() as
     * order code, totalPrice as text, and PAY_MAINTAIN_COST, the request code onActivityResult
     * watches.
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
                    data.putString("orderCode", maintainBillInfo.getId());
                    data.putString("amount", totalPrice.toString());
                    data.putString("feeType", getString(R.string.maintain_cost));
                    data.putString("payInfo", info);
                    toNextActivity(OmaPayActivity.class, data, Constant.TASK_IDS.PAY_MAINTAIN_COST);
                }
            }
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once at start, when it does nothing, and again after each fetch. A null cost shows as
     * an empty row rather than the text "null".
     */
    private void updateMaintainRequestUI() {
        if (maintainBillInfo != null) {
            showPic();

            viewCarBrand.setContentText(maintainBillInfo.getBrandName());
            viewCarModel.setContentText(maintainBillInfo.getTruckModel());
            viewCarVin.setContentText(maintainBillInfo.getVin());
            viewCarOwnerName.setContentText(maintainBillInfo.getRequestName());
            viewCarOwnerMobile.setContentText(maintainBillInfo.getRequestMobile());
            viewAppointmentAddress.setContentText(maintainBillInfo.getAddress());

            viewTravelCost.setContentText(maintainBillInfo.getTravelCost() == null ? "" : maintainBillInfo.getTravelCost() + "");
            viewEquipmentCost.setContentText(maintainBillInfo.getPartCost() == null ? "" : maintainBillInfo.getPartCost() + "");
            viewWorkingTimeCost.setContentText(maintainBillInfo.getWorkCost() == null ? "" : maintainBillInfo.getWorkCost() + "");

            viewCarEngineModel.setContentText(maintainBillInfo.getEngineNo());
            viewCarPlateNum.setContentText(maintainBillInfo.getPlateNo());
            viewRepairOrg.setContentText(maintainBillInfo.getCompany());

            tvUseParts.setText(maintainBillInfo.getPart());
            tvRepairProject.setText(maintainBillInfo.getPlan());
            tvFaultCode.setText(maintainBillInfo.getFault());
            viewContactNum.setContentText(maintainBillInfo.getResponseMobile());
            viewRepairMatec.setContentText(maintainBillInfo.getResponseName());
            viewContactNum.setContentText(maintainBillInfo.getResponseMobile());
            viewAppointmentTime.setContentText(DateUtils.format24TimeWithoutSecond(maintainBillInfo.getAppointmentTime()));
            tvDriverLeaveWords.setText(maintainBillInfo.getMsg());

            updatePayButton(maintainBillInfo);

            // 计算总价
            settingTotalPrice();

            // Each branch only shows its own view, and 11 hides the evaluate button of 10. Other
            // status views keep the visibility they already had from the layout or an earlier fetch.
            if (maintainBillInfo.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.WAITING_FOR_CHECKING_AND_ACCEPT) {
                //待支付
                viewPay.setVisibility(isRece ? View.VISIBLE : View.GONE);
            } else if (maintainBillInfo.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.WAITING_FOR_COMMENT) {
                //待评价
                btnEvaluate.setVisibility(isRece ? View.VISIBLE : View.GONE);
            } else if (maintainBillInfo.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.FINISHED) {
                //已评价
                btnEvaluate.setVisibility(View.GONE);
                // For a finished order the evaluation panel shows the evaluator's avatar, with the
                // default head image as placeholder and fallback, along with name, time, text and
                // average score.
                llEvaluation.setVisibility(View.VISIBLE);
                ImageOptions options = XImageLoader.getInstance().initOptions(0, R.mipmap.single_head_portrait_for_list,
                        R.mipmap.single_head_portrait_for_list,
                        true, true);
                XImageLoader.getInstance().netImage(imgvUserHead, StringUtil.getString(maintainBillInfo.getEvaluatedHeadImgUrl()), options);
                tvUserName.setText(maintainBillInfo.getEvaluatedName());
                tvTime.setText(DateUtils.format24TimeWithoutSecond(maintainBillInfo.getEvaluatedTime()));
                tvEvaluation.setText(maintainBillInfo.getEvaluatedContent());
                tvUserName.setText(maintainBillInfo.getEvaluatedName());
                starUserGrade.setStarNum(maintainBillInfo.getAverageScore());
            }
            // A bill with no item list gets a single placeholder row reading "未填写保养项"; an empty
            // list instead shows no rows at zero height.
            if (maintainBillInfo.getMaintainItemList() != null) {
                showMaintianItem(maintainBillInfo.getMaintainItemList());
            } else {
                List<MaintianInitializeInfo> list = new ArrayList<>();
                MaintianInitializeInfo mInfo = new MaintianInitializeInfo();
                mInfo.setName("未填写保养项");
                list.add(mInfo);
                showMaintianItem(list);
            }
        }

    }

    /**
     * Inflates one text row for the item and appends it; the area must be cleared first, as
     * showMaintianItem does, or rows pile up after a refetch.
     */
    private void addItem(MaintianInitializeInfo info) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_text_tight, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_row_item_name);
        tv.setText(info.getName());
        llMaintianItem.addView(view);
    }

    // 根据数量 显示高度
    private void showMaintianItem(List<MaintianInitializeInfo> list) {
        // Sets the item area to 45 dp per row converted to pixels, then rebuilds its rows; for
        // example, three items give dip2px(135). Clearing the old rows first keeps a refetch from
        // doubling them. A null list changes nothing.
        if (list != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llMaintianItem.getLayoutParams();
            lp.height = DensityUtil.dip2px(list.size() * 45);
            llMaintianItem.removeAllViews();
            for (MaintianInitializeInfo mInfo : list) {
                addItem(mInfo);
            }
        }
    }

    /**
     * Loads each plan image URL into imgv1, imgv2 and imgv3 in that order and makes those views
     * visible. Views past the URL count keep their earlier visibility, and a null URL list leaves
     * all three untouched.
     */
    private void showPic() {
        if (maintainBillInfo.getPlanImgUrl() != null) {
            List<ImageView> imageViewList = getImageList();
            ImageOptions options = XImageLoader.getInstance().initOptions(0, R.mipmap.the_default_photo_icon,
                    R.mipmap.the_default_photo_icon,
                    true, false
            );
            for (int i = 0; i < maintainBillInfo.getPlanImgUrl().size(); i++) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
                XImageLoader.getInstance().netImage(imageViewList.get(i), maintainBillInfo.getPlanImgUrl().get(i), options);
            }
        }
    }

    private List<ImageView> getImageList() {
        List<ImageView> list = new ArrayList<>();
        list.add(imgv1);
        list.add(imgv2);
        list.add(imgv3);
        return list;
    }


    // 计算总价
    private void settingTotalPrice() {
        // Each missing cost counts as zero, so a partial bill still yields a total. Example: part
        // 120.5, travel null and work 30.0 add up to 150.5, shown as "￥150.5" and "总计 ￥150.5".
        BigDecimal partCost = maintainBillInfo.getPartCost() == null ? BigDecimal.ZERO : BigDecimal.valueOf(maintainBillInfo.getPartCost());
        BigDecimal travelCost = maintainBillInfo.getTravelCost() == null ? BigDecimal.ZERO : BigDecimal.valueOf(maintainBillInfo.getTravelCost());
        BigDecimal workCost = maintainBillInfo.getWorkCost() == null ? BigDecimal.ZERO : BigDecimal.valueOf(maintainBillInfo.getWorkCost());
        totalPrice = partCost.add(travelCost).add(workCost);
        tvPayAmount.setText("￥" + totalPrice);
        tvRepairCost.setText("总计 ￥" + totalPrice);
    }

    /**
     * Only the two statuses below change the pay button; any other status leaves its text, colours
     * and enabled state as the layout or an earlier fetch set them.
     */
    private void updatePayButton(@NonNull MaintainBillInfo maintainBillInfo) {
        if (maintainBillInfo.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.WAITING_FOR_COMMENT) {
            btnPay.setText(R.string.had_paid);
            btnPay.setTextColor(getResources().getColor(R.color.normal_black));
            btnPay.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_color));
            btnPay.setEnabled(false);
        } else if (maintainBillInfo.getOrderStatus() == Constant.MAINTAIN_REQUEST_STATUS.WAITING_FOR_CHECKING_AND_ACCEPT) {
            btnPay.setText(getString(R.string.pay_money));
            btnPay.setTextColor(getResources().getColor(R.color.white));
            btnPay.setEnabled(true);
            btnPay.setBackgroundColor(getResources().getColor(R.color.warn_red));
        }
    }


    /**
     * Missing extras give a null id, which skips the fetch in onCreate, and an isRece of false.
     */
    private void initData() {
        if (getIntent() != null) {
            maintainId = getIntent().getStringExtra("maintain_id");
            isRece = getIntent().getBooleanExtra("msgIsRece", false);

        }
    }

    /**
     * Both request codes share one branch: after a successful evaluation or payment the bill is
     * fetched again, so the status, buttons and evaluation panel are redrawn. Any other result
     * code leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_EVALUATE:
            case Constant.TASK_IDS.PAY_MAINTAIN_COST:
                if (resultCode == RESULT_OK) {
                    showLoadingDialog(null);
                    RequestMethod.getInstance().getMaintainBillInfo(maintainId);
                }
                break;
        }
    }
}
