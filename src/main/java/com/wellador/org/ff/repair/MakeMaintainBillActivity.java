/*
 * Collects the fields of a maintenance bill, shows a running cost total, submits the bill, and
 * then uploads up to three on-site photos. Extras from the intent prefill the vehicle and owner
 * rows, and the logged-in user's name and mobile fill the technician rows. Child screens return
 * through onActivityResult, which writes each result into its row and into maintainBillEntity.
 * These screens are the address picker, fault text, plan and parts editors, maintenance item
 * chooser and photo picker. On confirm, infoIsValid copies the rows into the entity and the bill
 * request is sent. The event-bus reply either starts the photo upload under a returned code or
 * hands the entity back to the caller, and the upload reply does the same.
 */
package com.wellador.org.ff.repair;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.bean.MaintianInitializeInfo;
import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.org.ff.repair.bean.MaintainBillEntity;
import com.wellador.org.ff.repair.bean.MaintainRequest;
import com.wellador.org.ff.repair.bean.ReqRepairBillInfo;
import com.wellador.org.ff.toolbox.mycar.MaintianInitializeActivity;
import com.wellador.org.ff.toolbox.mycar.MaintianItemConfigurationActivity;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MakeMaintainBillActivity extends TitleActivity implements TextWatcher {
    private static String[] permissions = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Codes 1 and 2 also serve as permission request codes and must match the cases handled in the
     * permission proxy.
     */
    private final int REQ_ADDRESS = 1;
    /**
     * Shared by the photo permission request and the fault text screen; they arrive through
     * different callbacks (the permission proxy versus onActivityResult), so they do not clash.
     */
    private final int REQ_FAULT_MESSAGE = 2;
    private final int REQ_REPAIR_PLAN = 3;
    /**
     * Result code for the photo picker, which is opened only after the permissions for code 2 are
     * granted.
     */
    private final int REQUEST_IMAGE = 4;
    private final int REQ_USE_PART = 5;
    /**
     * Used both for adding a new item and for editing an existing one; onActivityResult tells them
     * apart by result code.
     */
    private final int REQ_ADD_MAINTIAN_ITEM = 6;

    @ViewInject(R.id.view_repair_org)
    CommonInputRow viewRepairOrg;
    @ViewInject(R.id.view_repair_matec)
    CommonInputRow viewRepairMatec;
    @ViewInject(R.id.view_contact_number)
    CommonInputRow viewContactNum;
    @ViewInject(R.id.view_fault_code)
    CommonNextRow viewFaultCode;
    @ViewInject(R.id.view_repair_project)
    CommonNextRow viewRepairProject;
    @ViewInject(R.id.view_equipment)
    CommonNextRow viewEquipment;
    @ViewInject(R.id.view_appointment_address)
    CommonNextRow viewAppointmentAddress;
    @ViewInject(R.id.view_travel_cost)
    CommonInputRow viewTravelCost;
    @ViewInject(R.id.view_working_time_cost)
    CommonInputRow viewWorkingTimeCost;
    @ViewInject(R.id.view_equipment_cost)
    CommonInputRow viewEquipmentCost;
    @ViewInject(R.id.tv_repair_cost)
    TextView tvRepairCost;
    @ViewInject(R.id.rl_maintian_item)
    LinearLayout rlMaintianItem;
    @ViewInject(R.id.ll_maintian_item)
    LinearLayout llMaintianItem;
    @ViewInject(R.id.imge1)
    ImageView imgv1;
    @ViewInject(R.id.imge2)
    ImageView imgv2;
    @ViewInject(R.id.imge3)
    ImageView imgv3;
    /**
     * Request read from the intent extras; it stays null when none was given, and then the vehicle
     * rows are not prefilled.
     */
    MaintainRequest maintainRequest;
    /**
     * Accumulates the bill as the user edits: child screen results write into it directly, and
     * infoIsValid overwrites most fields from the rows just before submission.
     */
    MaintainBillEntity maintainBillEntity = new MaintainBillEntity();
    /**
     * Paths last returned by the photo picker; handed back to it on the next pick.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Paths of the shrunk copies produced by ImageHelper, replaced by each success message.
     */
    private List<String> cutList = new ArrayList<>();
    /**
     * Files sent by the photo upload; showPic rebuilds it from at most the first three shrunk
     * paths.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * Chosen maintenance items in display order; a row's position in llMaintianItem equals its
     * index here, which the row click listeners rely on.
     */
    private List<MaintianInitializeInfo> maintianList = new ArrayList<>();
    /**
     * Index of the item last opened for editing, so a changed item returned with CHANGE_SUCCESS
     * replaces the right entry.
     */
    private int selectItem=0;


    @ViewInject(R.id.view_car_brand)
    CommonInputRow viewCarBrand;
    @ViewInject(R.id.view_car_model)
    CommonInputRow viewCarModel;
    @ViewInject(R.id.view_car_plate_num)
    CommonInputRow viewCarPlateNum;
    @ViewInject(R.id.view_car_vin)
    CommonInputRow viewCarVin;
    @ViewInject(R.id.view_car_engine_model)
    CommonInputRow viewCarEngineModel;
    @ViewInject(R.id.view_car_owner_name)
    CommonInputRow viewCarOwnerName;
    @ViewInject(R.id.view_car_owner_mobile)
    CommonInputRow viewCarOwnerMobile;
    @ViewInject(R.id.view_appointment_time)
    CommonNextRow viewAppointmentTime;
    @ViewInject(R.id.tv_driver_leave_words)
    TextView tvDriverLeaveWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_make_maintain_bill);
        // Views must be injected before any method below touches the annotated fields.
        x.view().inject(this);
        // initData must run before updateView, since it sets maintainRequest, which the prefill
        // reads.
        initData();
        initView();
        updateView();
        // Copies the values that have no editable row, so infoIsValid never overwrites them.
        if(maintainRequest!=null) {
            maintainBillEntity.setTruckId(maintainRequest.getTruckId());
            maintainBillEntity.setBrandCode(maintainRequest.getBrandCode());
            maintainBillEntity.setAppointmentTime(maintainRequest.getAppointmentTime());
        }
    }

    private void updateView() {
        updateRepairRequestUI();
        updateMatecInfoUI();
    }

    private void updateMatecInfoUI() {
        // Fills the technician name and contact rows only when a user is logged in and its info is
        // loaded; otherwise they must be typed in, because infoIsValid requires both.
        if (App.getInstance().isUserLogined() && App.getInstance().getUserInfo() != null) {
            viewRepairMatec.setEditContent(App.getInstance().getUserInfo().getName());
            viewContactNum.setEditContent(App.getInstance().getUserInfo().getMobile());
        }
    }

    private void updateRepairRequestUI() {
        if (maintainRequest != null) {
            viewCarBrand.setEditContent(maintainRequest.getBrandName());
            viewCarModel.setEditContent(maintainRequest.getTruckModel());
            viewCarVin.setEditContent(maintainRequest.getVin());
            viewCarOwnerName.setEditContent(maintainRequest.getName());
            viewCarOwnerMobile.setEditContent(maintainRequest.getMobile());
            // The appointment time is shown formatted here, while the raw value goes into the
            // entity in onCreate.
            viewAppointmentTime.setContentText(DateUtils.format24Time(maintainRequest.getAppointmentTime()));
            viewAppointmentAddress.setContentText(maintainRequest.getAddress());
            tvDriverLeaveWords.setText(maintainRequest.getMsg());
            viewCarPlateNum.setEditContent(maintainRequest.getPlateNo());
            viewCarEngineModel.setEditContent(maintainRequest.getEngineNo());
        }
    }

    private void initView() {
        setTitle(getString(R.string.make_maintain_bill));
        // Decimal number keyboards for the three cost fields; all three share this activity as
        // TextWatcher, so any edit recomputes the total.
        viewTravelCost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewWorkingTimeCost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewEquipmentCost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewTravelCost.addEditTextWatcher(this);
        viewEquipmentCost.addEditTextWatcher(this);
        viewWorkingTimeCost.addEditTextWatcher(this);
    }

    @Event({R.id.btn_confirm,
            R.id.view_appointment_address,
            R.id.view_fault_code,
            R.id.view_repair_project,
            R.id.view_equipment,
            R.id.imge1,
            R.id.imge2,
            R.id.imge3,
            R.id.add_maintian_item
    })
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // infoIsValid(true) shows a toast for the first missing field or copies the rows
                // into the entity; the reply arrives in onMakeMaintainBillEvent, which hides the
                // loading dialog.
                if (infoIsValid(true)) {
                    showLoadingDialog(null);
                    RequestMethod.getInstance().makeMaintainBill(maintainBillEntity);
                }
                break;
            case R.id.view_appointment_address:
                // Asks for location permission first; the picker opens in permissionHas, reached
                // through the proxy for code 1.
                MPermissions.requestPermissions(this, REQ_ADDRESS, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.imge1:
            case R.id.imge2:
            case R.id.imge3:
                // Any of the three image slots opens the same picker for all photos once camera
                // and storage permission are granted.
                MPermissions.requestPermissions(this, REQ_FAULT_MESSAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.view_fault_code:
                Bundle b1 = new Bundle();
                // Prefills the fault editor with the text already stored in the entity.
                b1.putString("MESSAGE", StringUtil.getString(maintainBillEntity.getFault()));
                toNextActivity(IntpuFaultMsgActivity.class, b1, REQ_FAULT_MESSAGE);
                break;
            case R.id.view_repair_project:
                Bundle b2 = new Bundle();
                b2.putString("message", StringUtil.getString(maintainBillEntity.getPlan()));
                b2.putString("title", "维修方案");
                b2.putString("hint", "请填写维修方案");
                // The plan and parts editors share one screen, configured by title, hint and a 500
                // character limit, and return their text under the key data.
                b2.putInt("maxLength", 500);
                toNextActivity(Edit200WordsActivity.class, b2, REQ_REPAIR_PLAN);
                break;
            case R.id.view_equipment:
                Bundle b3 = new Bundle();
                b3.putString("message", StringUtil.getString(maintainBillEntity.getPart()));
                b3.putString("title", "使用备件");
                b3.putString("hint", "请填写维修中提供的备件");
                b3.putInt("maxLength", 500);
                toNextActivity(Edit200WordsActivity.class, b3, REQ_USE_PART);
                break;
            case R.id.add_maintian_item:
                Bundle b4 = new Bundle();
                // Passes the truck id from the incoming request to the item chooser.
                b4.putString("truckId",maintainRequest.getTruckId());
                toNextActivity(MaintianInitializeActivity.class, b4, REQ_ADD_MAINTIAN_ITEM);
                break;
        }
    }

    /**
     * Builds a notice that the permission is blocked and must be enabled in settings, with a
     * button that dismisses it.
     */
    private void dialog() {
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

    /**
     * Reached through the proxy when camera or storage permission is refused.
     */
    @PermissionDenied(REQ_FAULT_MESSAGE)
    public void permissionNone2() {
        dialog();
    }

    @PermissionGrant(REQ_FAULT_MESSAGE)
    public void permissionHas2() {
        // Opens the picker with request code REQUEST_IMAGE, a limit of 3 and the previous
        // selection.
        UIUtil.pickPhoto(this, REQUEST_IMAGE, 3, (ArrayList<String>) selectList);
    }

    @PermissionDenied(REQ_ADDRESS)
    public void permissionNone() {
        dialog();
    }

    @PermissionGrant(REQ_ADDRESS)
    public void permissionHas() {
        // Opens the place chooser; its result arrives in onActivityResult under the same code 1.
        toNextActivity(ChoosePlaceActivity.class, REQ_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_ADDRESS:
                // Coordinates default to 0 when the chooser omits them; they are kept only in the
                // entity, while infoIsValid later re-reads the address text from the row.
                if (resultCode == RESULT_OK && data != null) {
                    String tempAddress = data.getStringExtra("address");
                    double templongitude = data.getDoubleExtra("longitude", 0);
                    double templatitude = data.getDoubleExtra("latitude", 0);
                    maintainBillEntity.setAddress(tempAddress);
                    maintainBillEntity.setLongitude(templongitude);
                    maintainBillEntity.setLatitude(templatitude);
                    viewAppointmentAddress.setContentText(tempAddress);
                }
                break;
            case REQ_FAULT_MESSAGE:
                if (resultCode == RESULT_OK && data != null) {
                    String tempFaultMsg = data.getStringExtra("FAULTMESSAGE");
                    viewFaultCode.setContentText(tempFaultMsg);
                    maintainBillEntity.setFault(tempFaultMsg);
                }
                break;

            case REQ_REPAIR_PLAN:
                if (resultCode == RESULT_OK && data != null) {
                    String tempRepairPlan = data.getStringExtra("data");
                    viewRepairProject.setContentText(tempRepairPlan);
                    maintainBillEntity.setPlan(tempRepairPlan);
                }
                break;
            case REQUEST_IMAGE:
                // This case checks only that data is present; a non-empty selection goes to
                // ImageHelper, which reports back through handler with message 112 on success.
                if (data != null) {
                    selectList = data.getStringArrayListExtra("select_result");
                    if (selectList != null && selectList.size() > 0) {
                        ImageHelper.getInstance().imageCutAndSaveLocial(selectList, 112, handler);
                    }
                }
                break;

            case REQ_USE_PART:
                if (resultCode == RESULT_OK && data != null) {
                    String tempPart = data.getStringExtra("data");
                    viewEquipment.setContentText(tempPart);
                    maintainBillEntity.setPart(tempPart);
                }
                break;
            case REQ_ADD_MAINTIAN_ITEM:
                if (data != null) {
                    // RESULT_OK appends a new item and adds one row, while CHANGE_SUCCESS replaces
                    // the entry at selectItem and rebuilds every row.
                    MaintianInitializeInfo mInfo = (MaintianInitializeInfo) data.getSerializableExtra("data");
                    if (resultCode == RESULT_OK) {
                        rlMaintianItem.setVisibility(View.VISIBLE);
                        maintianList.add(mInfo);
                        // The new item's index is its position at the end of the list, e.g. the
                        // third item gets index 2.
                        addItem(mInfo, maintianList.size()-1);
                    }else if(resultCode==MaintianItemConfigurationActivity.CHANGE_SUCCESS){
                        maintianList.set(selectItem,mInfo);
                        flushItem();
                    }
                }
                break;
        }

    }

    private void addItem(MaintianInitializeInfo info, int i) {
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) llMaintianItem.getLayoutParams();
        // Height grows by 45 dp per item, based on the current list size; e.g. three items give
        // 135 dp converted to pixels. The params object is changed in place.
        lp.height=DensityUtil.dip2px(maintianList.size()*45);
        View view= LayoutInflater.from(this).inflate(R.layout.view_common_text_tight,null);
        TextView tv= (TextView) view.findViewById(R.id.tv_row_item_name);
        tv.setText(info.getName());
        // The listener keeps index i, so rows must be rebuilt through flushItem whenever list
        // positions change.
        view.setOnClickListener(new MaintianItemEvent(i));
        llMaintianItem.addView(view);
    }

    /**
     * Clears and re-adds every row so each listener's index again matches maintianList.
     */
    private void flushItem() {
        llMaintianItem.removeAllViews();
        for(int i=0;i<maintianList.size();i++){
            MaintianInitializeInfo mInfo=maintianList.get(i);
            addItem(mInfo,i);
        }
    }
    @Subscribe
    public void onMakeMaintainBillEvent(HttpEvents.MakeMaintainBillEvent<ReqRepairBillInfo> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            ReqRepairBillInfo mInf = event.getData();
            // A non-empty plan image code from the server means photos are expected; fileList is
            // uploaded under that code and the reply lands in localePhotoEvent.
            if ( mInf!= null &&
                    !StringUtil.isNull(mInf.getPlanImgCode())) {
                showLoadingDialog("上传现场照片....");
                RequestMethod.getInstance().localePhoto(mInf.getPlanImgCode(), fileList);
            } else {
                Bundle data = new Bundle();
                // The entity goes back to the caller under MaintainBillEntity.TAG with result
                // MAKE_MAINTAIN_BILL_SUCCESS.
                data.putSerializable(MaintainBillEntity.TAG, maintainBillEntity);
                back2LastActivity(Constant.MAKE_MAINTAIN_BILL_SUCCESS, data);
            }
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Subscribe
    public void localePhotoEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> event) {
        hideLoadingDialog();
        // A failed upload only shows the message; the bill was already accepted, so the activity
        // still returns the entity with the success result.
        if (!event.isValid()) {
            ToastUtils.showShort(this, event.getMsg());
        }
        Bundle data = new Bundle();
        data.putSerializable(MaintainBillEntity.TAG, maintainBillEntity);
        back2LastActivity(Constant.MAKE_MAINTAIN_BILL_SUCCESS, data);
    }

    /**
     * Checks rows in screen order and returns false at the first blank required field; fields
     * checked before that point have already been written into the entity. With showError false it
     * checks without toasts.
     */
    private boolean infoIsValid(boolean showError) {
        String carBrand = viewCarBrand.getEditContent();
        if (StringUtil.isBlank(carBrand)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_car_brand));
            }
            return false;
        } else {
            maintainBillEntity.setBrandName(carBrand);
        }
        String carPlate = viewCarPlateNum.getEditContent();
        if (StringUtil.isBlank(carPlate)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_car_plate_num));
            }
            return false;
        } else {
            maintainBillEntity.setPlateNo(carPlate);
        }
        // Model, VIN and engine number are optional and copied as they are, even when blank.
        String carModel = viewCarModel.getEditContent();
        maintainBillEntity.setTruckModel(carModel);

        String vin = viewCarVin.getEditContent();
        maintainBillEntity.setVin(vin);

        String engineModel = viewCarEngineModel.getEditContent();
        maintainBillEntity.setEngineNo(engineModel);

        String ownerName = viewCarOwnerName.getEditContent();
        if (StringUtil.isBlank(ownerName)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_car_owner_name));
            }
            return false;
        } else {
            maintainBillEntity.setRequestName(ownerName);
        }
        String ownerMobile = viewCarOwnerMobile.getEditContent();
        if (StringUtil.isBlank(ownerMobile)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_car_owner_mobile));
            }
            return false;
        } else {
            maintainBillEntity.setRequestMobile(ownerMobile);
        }
        String repairOrgName = viewRepairOrg.getEditContent();
        if (StringUtil.isBlank(repairOrgName)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_repair_org));
            }
            return false;
        } else {
            maintainBillEntity.setCompany(repairOrgName);
        }

        String repairMatec = viewRepairMatec.getEditContent();
        if (StringUtil.isBlank(repairMatec)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_repair_matec));
            }
            return false;
        } else {
            maintainBillEntity.setResponseName(repairMatec);
        }

        String repairContact = viewContactNum.getEditContent();
        if (StringUtil.isBlank(repairContact)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_contact_number));
            }
            return false;
        } else {
            maintainBillEntity.setResponseMobile(repairContact);
        }

        // Plan, parts and address are taken from the rows' displayed text, overwriting what
        // onActivityResult stored; longitude and latitude stay as set there.
        String repairProject = viewRepairProject.getContentText();
        maintainBillEntity.setPlan(repairProject);

        String repairEquipment = viewEquipment.getContentText();
        maintainBillEntity.setPart(repairEquipment);

        String address = viewAppointmentAddress.getContentText();
        maintainBillEntity.setAddress(address);


        String tcs = viewTravelCost.getEditContent();
        if (StringUtil.isBlank(tcs)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_travel_cost));
            }
            return false;
        } else {
            // The decimal input type and afterTextChanged keep this to a number with at most two
            // decimals.
            double travelCost = Double.valueOf(tcs);
            maintainBillEntity.setTravelCost(travelCost);
        }

        String wts = viewWorkingTimeCost.getEditContent();
        if (StringUtil.isBlank(wts)) {
            if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_working_time_cost));
            }
            return false;
        } else {
            double workingTimeCost = Double.valueOf(wts);
            maintainBillEntity.setWorkCost(workingTimeCost);
        }
        // Parts cost is optional; when blank, the entity keeps whatever part cost it already had.
        String eps = viewEquipmentCost.getEditContent();
        if (!StringUtil.isBlank(eps)) {
                double equipmentCost = Double.valueOf(eps);
                maintainBillEntity.setPartCost(equipmentCost);
        }

        maintainBillEntity.setMaintainItemList(maintianList);
        return true;
    }

    private void initData() {
        if (getIntent() != null) {
            // Reads the request from the extras under MaintainRequest.TAG; a missing extra leaves
            // it null.
            maintainRequest = (MaintainRequest) getIntent().getSerializableExtra(MaintainRequest.TAG);
            // The maintain id is taken from the request extra when there is one.
            if (maintainRequest != null) {
                maintainBillEntity.setMaintainId(maintainRequest.getMaintainId());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Runs for whichever of the three cost fields changed, with s being that field's text. A
        // leading dot clears the field, and extra decimals are cut: e.g. in 12.345 the dot is at
        // 2, so characters from 5 on are deleted, giving 12.34. Editing s makes this method run
        // again on the shortened text.
        if (content.startsWith(".")) {
            s.clear();
        } else if (content.contains(".") && content.substring(content.indexOf(".") + 1).length() > 2) {
            s.delete(content.indexOf(".") + 3, s.length());
        }
        String eps = viewEquipmentCost.getEditContent();
        String wts = viewWorkingTimeCost.getEditContent();
        String tcs = viewTravelCost.getEditContent();
        BigDecimal equipmentCost = BigDecimal.ZERO;
        if (!StringUtil.isBlank(eps)) {
            // BigDecimal.valueOf(double) goes through Double.toString, so 20 becomes 20.0, and a
            // sum keeps the largest scale of its parts.
            equipmentCost = BigDecimal.valueOf(Double.valueOf(eps));
        }
        BigDecimal workingTimeCost = BigDecimal.ZERO;
        if (!StringUtil.isBlank(wts)) {
            workingTimeCost = BigDecimal.valueOf(Double.valueOf(wts));
        }
        BigDecimal travelCost = BigDecimal.ZERO;
        if (!StringUtil.isBlank(tcs)) {
            travelCost = BigDecimal.valueOf(Double.valueOf(tcs));
        }
        // Blank fields count as zero; e.g. work 100.5, travel 20 and blank parts give 100.5 + 0 +
        // 20.0 = 120.5, shown after the yuan sign.
        BigDecimal total = workingTimeCost.add(equipmentCost).add(travelCost);
        tvRepairCost.setText("总计 ￥" + total.toString());
    }

    /**
     * Receives ImageHelper's result on the thread that created the activity; what 112 carries the
     * list of shrunk file paths in obj, and any other what is treated as a failed compression.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 112://图片缩小成功
                    cutList.clear();
                    // cutList now refers to the list in the message, which showPic reads.
                    cutList = (List<String>) msg.obj;
                    showPic();
                    break;
                default:
                    ToastUtils.showShort(MakeMaintainBillActivity.this, "图片压缩失败");
                    break;
            }

        }
    };

    /**
     * Pairs slot i with the i-th shrunk path for the three slots, e.g. two paths fill imgv1 and
     * imgv2 and hide imgv3. fileList is rebuilt from the same paths, so it matches what is shown
     * and is what the upload sends.
     */
    private void showPic() {
        fileList.clear();
        List<ImageView> imgvList = getImageList();
        ImageOptions options = XImageLoader.getInstance().initOptions(0,
                R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, false);
        for (int i = 0; i < 3; i++) {
            if (cutList.size() > i) {
                File file = new File(cutList.get(i));
                fileList.add(file);
                XImageLoader.getInstance().SDImage(imgvList.get(i), cutList.get(i), options);
                imgvList.get(i).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the empty slot's space in the layout.
                imgvList.get(i).setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Fixed order of the three slots, matching cutList indexes in showPic.
     */
    private List<ImageView> getImageList() {
        List<ImageView> list = new ArrayList<>();
        list.add(imgv1);
        list.add(imgv2);
        list.add(imgv3);
        return list;
    }
    /**
     * Click listener for one item row: it remembers its list index, stores it in selectItem, and
     * opens the item screen in edit mode. It passes the item and this activity's id, under the
     * same request code used for adding.
     */
    class MaintianItemEvent implements View.OnClickListener{
        private int item;
        public MaintianItemEvent(int item) {
            this.item=item;
        }

        @Override
        public void onClick(View v) {
            selectItem=item;
            Bundle b=new Bundle();
            b.putSerializable("maintian",maintianList.get(selectItem));
            b.putInt("FROM",Constant.ACTIVITY_ID.MAKEMAINTAINBILLACTIVITY);
            toNextActivity(MaintianItemConfigurationActivity.class,b,REQ_ADD_MAINTIAN_ITEM);
        }
    }
}
