/*
 * Collects a maintenance appointment request and hands it back to the calling screen. Owner name
 * and mobile are prefilled from the logged-in user, and the chat target comes from the launching
 * intent. Car, address and time arrive from other screens or pickers and are written straight into
 * the shared maintainRequest entity. On confirm, infoIsValid checks the form in a fixed order
 * while copying typed values into that same entity, and only a fully valid entity is returned with
 * RESULT_OK. Choosing an address first requests fine location permission through MPermissions with
 * request code 1.
 */
package com.wellador.org.ff.repair;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.DateUtils;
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
import com.wellador.org.ff.repair.bean.MaintainRequestEntity;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 保养预约
 */
public class MakeMaintainRequestActivity extends TitleActivity {
    @ViewInject(R.id.view_car)
    CommonNextRow viewRepairCar;//预约车辆
    @ViewInject(R.id.view_car_model)
    CommonInputRow viewCarModel;//车型
    @ViewInject(R.id.view_vin)
    CommonInputRow viewVin;//vin

    @ViewInject(R.id.view_appointment_address)
    CommonNextRow viewAddress;//服务地址
    @ViewInject(R.id.view_car_owner_name)
    CommonInputRow viewOwnerName;//车主姓名
    @ViewInject(R.id.view_car_owner_mobile)
    CommonInputRow viewMobile;//手机号
    @ViewInject(R.id.view_appointment_time)
    CommonNextRow viewAppointmentTime;//预约时间

    @ViewInject(R.id.et_leave_words)
    EditText etLeaveWords;//留言
    @ViewInject(R.id.tv_font_count)
    TextView tvFontTv; //字数统计

    /**
     * Captured once at creation, so the date picker's allowed range is measured from when the
     * screen opened, not from when the picker is shown.
     */
    private Calendar now = Calendar.getInstance();
    /**
     * Receives the picked date first and the picked hour and minute afterwards; its millisecond
     * value becomes the appointment time.
     */
    private Calendar planTime = Calendar.getInstance();
    /**
     * Single result object shared by every step: initData, the car and address results and the
     * time picker fill it, and infoIsValid overwrites it with the typed values before it is
     * returned.
     */
    MaintainRequestEntity maintainRequest = new MaintainRequestEntity();
    private String matecEmchatId;//专家EMC Id
    private int chatType;//会话类型
    MyCarInfo car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_maintain_request);
        x.view().inject(this);

        // The entity is prefilled before the views; both initData and initView read the same
        // logged-in user data, so form and entity start out matching.
        initData();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.maintain_request));
        etLeaveWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only displays the count, for example 37 typed characters show "37/200".
                tvFontTv.setText(editable.length() + "/200");
            }
        });

        updateOwnerInfoUI();
    }

    /**
     * 初始化传递过来的数据
     */
    private void initData() {
        // With no logged-in user, name and mobile stay unset until infoIsValid copies the typed
        // values.
        if (App.getInstance().isUserLogined() && App.getInstance().getUserInfo() != null) {
            maintainRequest.setMobile(App.getInstance().getUserInfo().getMobile());
            maintainRequest.setName(App.getInstance().getUserInfo().getName());
        }
        if (getIntent() != null) {
            matecEmchatId = getIntent().getStringExtra("matec_emchat_id");
            // Defaults to -1 when the extra is absent, which matches neither branch, so no chat
            // target is stored.
            chatType = getIntent().getIntExtra("chatType", -1);
            // The same extra is stored as the expert chat id for type 1 and as a group id for type
            // 2.
            if (chatType == 1) {
                maintainRequest.setMatecEmchatId(matecEmchatId);
            } else if (chatType == 2) {
                maintainRequest.setGroupId(matecEmchatId);
            }

        }

        testData();
    }

    private void testData() {
    }

    @Event({R.id.view_car, R.id.view_appointment_address, R.id.btn_confirm, R.id.view_appointment_time})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://确认
                // Validation also writes model, VIN, name, mobile and message into
                // maintainRequest, so the returned bundle carries the current form contents.
                if (infoIsValid(true)) {
                    Bundle data = new Bundle();
                    data.putSerializable(MaintainRequestEntity.TAG, maintainRequest);
                    back2LastActivity(RESULT_OK, data);
                }
                break;
            case R.id.view_appointment_time://预约时间
                showDatePicker();
                break;
            case R.id.view_appointment_address: //服务地址
                // Code 1 must match the @PermissionGrant and @PermissionDenied values and the
                // proxy's switch; the address screen opens only from permissionHas.
                MPermissions.requestPermissions(MakeMaintainRequestActivity.this, 1, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.view_car://预约车辆
                // The chosen car comes back in onActivityResult under SELECT_CAR.
                toNextActivity(SelectCarActivity.class, Constant.TASK_IDS.SELECT_CAR);
                break;
        }
    }

    @PermissionDenied(1)
    public void permissionNone() {
        // Sets up a notice dialog whose single button dismisses it.
        final NormalDialogOne dialogOne = new NormalDialogOne(MakeMaintainRequestActivity.this);
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOne.dismiss();
            }
        });
    }

    @PermissionGrant(1)
    public void permissionHas() {
        // The place comes back in onActivityResult under PICK_ADDRESS as address, latitude and
        // longitude extras.
        toNextActivity(ChoosePlaceActivity.class, Constant.TASK_IDS.PICK_ADDRESS);
    }

    /**
     * 信息不完整时，是否提示信息
     *
     * @param showTip
     */
    private boolean infoIsValid(boolean showTip) {
        // Checks run in this order and stop at the first failure, with at most one toast when
        // showTip is true; values checked before a failure have already been written into
        // maintainRequest. A truck id exists only after a car was picked.
        if (maintainRequest.getTruckId() == null) {
            if (showTip) {
                ToastUtils.showShort(MakeMaintainRequestActivity.this, R.string.please_select_repair_car);
            }
            return false;
        }

        //车型
        String carModel = viewCarModel.getEditContent();
        // The typed model always replaces the one copied from the selected car and is not checked,
        // so it may be empty.
        maintainRequest.setTruckModel(carModel);
        //vin 可空
        String vin = viewVin.getEditContent();
        // A blank VIN is accepted and stored as typed; a non-blank one must pass Zz.zzVin.
        if (!StringUtil.isBlank(vin) && !Zz.zzVin(vin)) {
            if (showTip) {
                ToastUtils.showShort(MakeMaintainRequestActivity.this, getString(R.string.please_input_valid_vin));
            }
            return false;
        }
        maintainRequest.setVin(vin);

        // Only the PICK_ADDRESS result sets the address, so this fails until a place has been
        // chosen.
        if (maintainRequest.getAddress() == null) {
            if (showTip) {
                ToastUtils.showShort(MakeMaintainRequestActivity.this, getString(R.string.please_select_appointment_address));
            }
            return false;
        }

        String name = viewOwnerName.getEditContent();
        if (StringUtil.isBlank(name)) {
            if (showTip) {
                ToastUtils.showShort(MakeMaintainRequestActivity.this, getString(R.string.please_input_car_owner_name));
            }
            return false;
        }
        maintainRequest.setName(name);

        String mobile = viewMobile.getEditContent();
        // No separate blank check here; Zz.zzMobile alone decides.
        if (!Zz.zzMobile(mobile)) {
            if (showTip) {
                ToastUtils.showShort(MakeMaintainRequestActivity.this, getString(R.string.please_input_valid_mobile));
            }
            return false;
        }
        maintainRequest.setMobile(mobile);
        // Only the time picker sets this value; a value not above zero counts as not chosen.
        if (maintainRequest.getAppointmentTime() <= 0) {
            if (showTip) {
                ToastUtils.showShort(MakeMaintainRequestActivity.this, getString(R.string.please_select_appointment_time));
            }
            return false;
        }

        String leaveWords = etLeaveWords.getText().toString().trim();
        // A blank message leaves msg untouched rather than clearing it.
        if (!StringUtil.isBlank(leaveWords)) {
            maintainRequest.setMsg(leaveWords);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The car result is used only with RESULT_OK and a non-null carInfo extra; otherwise the
        // earlier selection stays.
        if (requestCode == Constant.TASK_IDS.SELECT_CAR && resultCode == RESULT_OK && data != null && data.getSerializableExtra("carInfo") != null) {
            //选择车辆返回
            MyCarInfo carInfo = (MyCarInfo) data.getSerializableExtra("carInfo");
            updateEntityCar(carInfo);
            updateCarInfoUI(carInfo);
        }

        if (requestCode == Constant.TASK_IDS.PICK_ADDRESS && resultCode == RESULT_OK && data != null) {
            //选择地址返回
            String address = data.getStringExtra("address");
            // Missing coordinates read as 0.
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            maintainRequest.setAddress(address);
            maintainRequest.setLatitude(latitude);
            maintainRequest.setLongitude(longitude);
            viewAddress.setContentText(address);
        }
    }

    /**
     * 根据所选的车更新实体数据
     *
     * @param car
     */
    private void updateEntityCar(@NonNull MyCarInfo car) {
        maintainRequest.setTruckModel(car.getModel());
        maintainRequest.setBrandName(car.getBrandName());
        maintainRequest.setTruckModel(car.getModel());
        // This id is what infoIsValid checks first.
        maintainRequest.setTruckId(car.getId());
        maintainRequest.setVin(car.getVin());
        maintainRequest.setBrandCode(car.getBrandCode());
        maintainRequest.setPlateNo(car.getPlateNumber());
    }

    private void updateCarInfoUI(@NonNull MyCarInfo car) {
        viewCarModel.setEditContent(car.getModel());
        viewVin.setEditContent(car.getVin());
        // Row text is brand plus plate in brackets, for example brand "X" and plate "Y" give
        // "X(Y)".
        viewRepairCar.setContentText(car.getBrandName() + "(" + car.getPlateNumber() + ")");
    }

    /**
     * 更新车主信息界面显示
     */
    private void updateOwnerInfoUI() {
        if (App.getInstance().isUserLogined() && App.getInstance().getUserInfo() != null) {
            viewOwnerName.setEditContent(App.getInstance().getUserInfo().getName());
            viewMobile.setEditContent(App.getInstance().getUserInfo().getMobile());
        }
    }

    /**
     * 选择日期
     */
    private void showDatePicker() {
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Calendar months are zero-based while the picker takes months from 1, hence the +1; the
        // range runs from the opening day to the same day one year later.
        picker.setRangeStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setRangeEnd(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker returns months from 1, so "3" becomes Calendar month 2. A date alone
                // never sets the appointment time, because the time picker opens next.
                planTime.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
                showTimePicker();
            }
        });
        picker.show();
    }

    /**
     * 选择时间
     */
    private void showTimePicker() {
        TimePicker picker = new TimePicker(this, 0);
        picker.setGravity(Gravity.BOTTOM);
        picker.setTopLineVisible(false);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // The hour goes into the 24-hour field, and seconds are cleared so the stored time
                // lands on a whole minute.
                planTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
                planTime.set(Calendar.MINUTE, Integer.valueOf(minute));
                planTime.set(Calendar.SECOND, 0);
                String time = DateUtils.format24TimeWithoutSecond(planTime.getTimeInMillis());
                viewAppointmentTime.setContentText(time);
                // Only here does the appointment time become positive, which lets infoIsValid pass
                // its time check.
                maintainRequest.setAppointmentTime(planTime.getTimeInMillis());
            }
        });
        picker.show();
    }
}
