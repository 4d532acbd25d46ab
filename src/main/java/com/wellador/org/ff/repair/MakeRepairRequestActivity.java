/*
 * Builds a RepairRequestEntity that holds a car, an appointment address and the owner's contact,
 * and returns it to the caller as a serializable extra. The entity starts with the logged-in
 * user's name and mobile, plus the chat peer or group taken from the launch intent. The car and
 * address are filled from the results of SelectCarActivity and ChoosePlaceActivity, and
 * ChoosePlaceActivity opens only after the location permission is granted under request code 1. On
 * confirm, infoIsValid copies the typed fields into the entity in a fixed order and stops at the
 * first failure with a toast.
 */
package com.wellador.org.ff.repair;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.Zz;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MakeRepairRequestActivity extends TitleActivity {

    @ViewInject(R.id.view_repair_car)
    CommonNextRow viewRepairCar;
    @ViewInject(R.id.view_car_model)
    CommonInputRow viewCarModel;
    @ViewInject(R.id.view_vin)
    CommonInputRow viewVin;
    @ViewInject(R.id.view_appointment_address)
    CommonNextRow viewAddress;
    @ViewInject(R.id.view_car_owner_name)
    CommonInputRow viewOwnerName;
    @ViewInject(R.id.view_car_owner_mobile)
    CommonInputRow viewMobile;
    @ViewInject(R.id.et_leave_words)
    EditText etLeaveWords;
    @ViewInject(R.id.tv_font_count)
    TextView tvFontTv;

    RepairRequestEntity repairRequest = new RepairRequestEntity();
    /**
     * Read from the launch intent. With chatType 1 it is stored as the peer's chat id, and with 2
     * as the group id. A missing chatType defaults to -1, so neither is set.
     */
    String matecEmchatId;
    int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_repair_request);

        x.view().inject(this);
        initData();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.repair_request));
        etLeaveWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length after each edit, so 37 characters give "37/200". The count
                // includes spaces that infoIsValid later trims away.
                tvFontTv.setText(s.length() + "/200");
            }
        });
        updateOwnerInfoUI();
    }

    private void initData() {
        // Both the login flag and the user info must be present. A logged-in user whose info is
        // null leaves the name and mobile unset.
        if (App.getInstance().isUserLogined() && App.getInstance().getUserInfo() != null) {
            repairRequest.setMobile(App.getInstance().getUserInfo().getMobile());
            repairRequest.setName(App.getInstance().getUserInfo().getName());
        }
        if (getIntent() != null) {
            matecEmchatId = getIntent().getStringExtra("matec_emchat_id");
            chatType = getIntent().getIntExtra("chatType", -1);
            if (chatType == 1) {
                repairRequest.setMatecEmchatId(matecEmchatId);
            } else if (chatType == 2) {
                repairRequest.setGroupId(matecEmchatId);

            }
        }
    }

    @Event({R.id.btn_confirm, R.id.view_repair_car, R.id.view_appointment_address})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.view_repair_car:
                toNextActivity(SelectCarActivity.class, Constant.TASK_IDS.SELECT_CAR);
                break;
            case R.id.view_appointment_address:

                // The request code 1 must match @PermissionGrant(1), @PermissionDenied(1) and the
                // proxy's case 1. The address picker opens only from permissionHas.
                MPermissions.requestPermissions(this, 1, Manifest.permission.ACCESS_FINE_LOCATION);

                break;
            case R.id.btn_confirm:
                if (infoIsValid(true)) {
                    Bundle data = new Bundle();
                    data.putSerializable(RepairRequestEntity.TAG, repairRequest);
                    back2LastActivity(RESULT_OK, data);
                }
                break;
        }
    }


    //选择地址权限
    @PermissionDenied(1)
    public void permissionNone() {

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

    @PermissionGrant(1)
    public void permissionHas() {

        toNextActivity(ChoosePlaceActivity.class, Constant.TASK_IDS.PICK_ADDRESS);

    }

    private boolean infoIsValid(boolean hint) {
        boolean isValid = false;
        // The car is checked first. truckId is set only by updateEntityCar, so a car must be
        // picked through SelectCarActivity even if the model and VIN were typed by hand.
        if (repairRequest.getTruckId() == null) {
            if (hint) {
                ToastUtils.showShort(this, R.string.please_select_repair_car);
            }
            return isValid;
        }
        String carModel = viewCarModel.getEditContent();
        // The typed model replaces the one copied from the selected car, even when the field is
        // empty.
        repairRequest.setTruckModel(carModel);

        String vin = viewVin.getEditContent();
        // A blank VIN skips the zzVin check, but it is still written on the next step. A cleared
        // field therefore replaces the selected car's VIN.
        if (!StringUtil.isBlank(vin)) {
            if (!Zz.zzVin(vin)) {
                if (hint) {
                    ToastUtils.showShort(this, getString(R.string.please_input_valid_vin));
                }
                return isValid;
            }
        }
        repairRequest.setVin(vin);
        // The address is set only by the PICK_ADDRESS result, so a cancelled picker keeps failing
        // here.
        if (repairRequest.getAddress() == null) {
            if (hint) {
                ToastUtils.showShort(this, getString(R.string.please_select_appointment_address));
            }
            return isValid;
        }

        String name = viewOwnerName.getEditContent();
        if (StringUtil.isBlank(name)) {
            if (hint) {
                ToastUtils.showShort(this, getString(R.string.please_input_car_owner_name));
            }
            return isValid;
        }

        // The name is stored only after it passes. Unlike the VIN, the mobile has no blank
        // shortcut, so zzMobile runs on every confirm.
        repairRequest.setName(name);
        String mobile = viewMobile.getEditContent();
        if (!Zz.zzMobile(mobile)) {
            if (hint) {
                ToastUtils.showShort(this, getString(R.string.please_input_valid_mobile));
            }
            return isValid;
        }
        repairRequest.setMobile(mobile);
        String leaveWords = etLeaveWords.getText().toString().trim();
        // A blank message leaves any earlier msg on the entity as it was.
        if (!StringUtil.isBlank(leaveWords)) {
            repairRequest.setMsg(leaveWords);
        }

        isValid = true;
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择车
        if (requestCode == Constant.TASK_IDS.SELECT_CAR
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getSerializableExtra("carInfo") != null) {
            MyCarInfo carInfo = (MyCarInfo) data.getSerializableExtra("carInfo");
            updateEntityCar(carInfo);
            updateCarInfoUI(carInfo);
        }

        //选择地址
        if (requestCode == Constant.TASK_IDS.PICK_ADDRESS
                && resultCode == Activity.RESULT_OK
                && data != null) {
            String address = data.getStringExtra("address");
            // Coordinates that are missing from the result default to 0.0, while the address may
            // be null.
            double latitude = data.getDoubleExtra("latitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            repairRequest.setAddress(address);
            repairRequest.setLatitude(latitude);
            repairRequest.setLongitude(longitude);

            viewAddress.setContent(address, true);
        }
    }

    //更新车辆提交信息
    private void updateEntityCar(@NonNull MyCarInfo car) {
        // Copies the car's fields into the entity. infoIsValid later overwrites the model and VIN
        // with the form text that updateCarInfoUI fills from this same car.
        repairRequest.setTruckModel(car.getModel());
        repairRequest.setBrandName(car.getBrandName());
        repairRequest.setTruckModel(car.getModel());
        repairRequest.setTruckId(car.getId());
        repairRequest.setVin(car.getVin());
        repairRequest.setBrandCode(car.getBrandCode());


        repairRequest.setPlateNo(car.getPlateNumber());

    }

    //更新车辆UI
    private void updateCarInfoUI(@NonNull MyCarInfo car) {
        // Prefilling means confirm stores the car's own model and VIN unless the user edits them.
        viewCarModel.setEditContent(car.getModel());

        viewVin.setEditContent(car.getVin());

        viewRepairCar.setContent(car.getBrandName(), true);

    }

    //更新车主信息
    private void updateOwnerInfoUI() {
        // This uses the same condition as initData, so the prefilled fields match what the entity
        // already holds.
        if (App.getInstance().isUserLogined() && App.getInstance().getUserInfo() != null) {
            viewOwnerName.setEditContent(App.getInstance().getUserInfo().getName());
            viewMobile.setEditContent(App.getInstance().getUserInfo().getMobile());

        }
    }


}
