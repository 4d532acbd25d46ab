/*
 * Collects a repair plan, an arrival time and optional costs into one RepairProjectEntity and
 * returns it to the calling screen as a serializable extra. The entity is filled in stages: the
 * plan comes back from the text-editor screen in onActivityResult, and the arrival time comes from
 * a date picker that chains into a time picker. The equipment flag and the costs are read from the
 * form only when confirm runs infoIsValid. Only a passing check sends the entity back with
 * RESULT_OK; otherwise a toast names the first problem and the screen stays open.
 */
package com.wellador.org.ff.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.org.ff.repair.bean.RepairProjectEntity;

import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MakeRepairProjectActivity extends TitleActivity {

    @ViewInject(R.id.view_arriving_time)
    CommonNextRow viewArrivingTime;
    @ViewInject(R.id.view_repair_project)
    CommonNextRow viewRepairProject;
    @ViewInject(R.id.view_travel_cost)
    CommonInputRow viewTravelCost;
    @ViewInject(R.id.view_working_time_cost)
    CommonInputRow viewWorkingTimeCost;
    @ViewInject(R.id.rg_support_equipment)
    RadioGroup rgSupportEq;
    /**
     * planTime collects the chosen date first and the hour and minute later. now is captured once,
     * when the activity is constructed, and bounds the date picker.
     */
    Calendar planTime = Calendar.getInstance();
    Calendar now = Calendar.getInstance();

    /**
     * Kept for the activity's lifetime and returned whole on confirm, so values set by earlier
     * attempts stay on it.
     */
    RepairProjectEntity repairProject = new RepairProjectEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_repair_project);

        x.view().inject(this);
        initData();
        initView();
    }

    @Event({R.id.btn_confirm, R.id.view_repair_project, R.id.view_arriving_time})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.view_arriving_time:
                showDatePicker();
                break;
            case R.id.view_repair_project:
                Bundle bundle = new Bundle();
                // Edit200WordsActivity gets its title, hint and 200-character limit through this
                // bundle; its text comes back under the "data" extra in onActivityResult.
                bundle.putString("title", "维修方案");
                bundle.putString("hint", "请输入维修方案");
                bundle.putInt("maxLength", 200);
                toNextActivity(Edit200WordsActivity.class, bundle, Constant.TASK_IDS.EDIT_REPAIR_PROJECT);
                break;
            case R.id.btn_confirm:
                if (infoIsValid(true)) {
                    Bundle data = new Bundle();
                    // The entity is sent serialized under RepairProjectEntity.TAG.
                    data.putSerializable(RepairProjectEntity.TAG, repairProject);
                    back2LastActivity(RESULT_OK, data);
                }
                break;
        }
    }

    /**
     * The only required field is the plan, and a cost that is given must be a number. The equipment
     * flag and costs are written to the entity before the plan check, so they stay set even when
     * validation fails. The hint flag only controls whether a toast is shown.
     */
    private boolean infoIsValid(boolean hint) {
        boolean isValid = false;
        //是否携带上门设备
        repairProject.setSupportEquipment(rgSupportEq.getCheckedRadioButtonId() == R.id.rbtn_equipment);
        //交通费
        if (!StringUtil.isBlank(viewTravelCost.getEditContent())) {
            // A blank field leaves any earlier cost on the entity unchanged. A field that is no
            // number, e.g. a lone ".", fails the check like a missing plan.
            try {
                repairProject.setTravellingCost(Double.parseDouble(viewTravelCost.getEditContent()));
            } catch (NumberFormatException e) {
                if (hint) {
                    ToastUtils.showShort(this, getString(R.string.please_input_travel_cost));
                }
                return isValid;
            }
        }
        //工时费
        if (!StringUtil.isBlank(viewWorkingTimeCost.getEditContent())) {
            try {
                repairProject.setWorkingTimeCost(Double.parseDouble(viewWorkingTimeCost.getEditContent()));
            } catch (NumberFormatException e) {
                if (hint) {
                    ToastUtils.showShort(this, getString(R.string.please_input_working_time_cost));
                }
                return isValid;
            }
        }
        // Only the plan is required. The arrival time is never checked, so it may still be unset
        // when the entity is returned.
        if (repairProject.getPlan() == null) {
            if (hint) {
                ToastUtils.showShort(this, getString(R.string.please_input_repair_project));
            }
            return isValid;
        }

        isValid = true;
        return isValid;
    }

    /**
     * 显示日期选择控件
     */
    private void showDatePicker() {

        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Calendar months run 0 to 11 while the picker takes 1 to 12, hence the +1. For example, 5
        // March gives MONTH 2, so the range starts at month 3, day 5.
        picker.setRangeStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));//今天之后的时间
        // The end is the same day one year on, for example 5 March of the following year.
        picker.setRangeEnd(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));//之后一年
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // This undoes the +1 from the range: month "3" becomes Calendar month 2. Only the
                // date is set here, and the time of day waits for the time picker.
                planTime.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
                // Picking a date opens the time picker at once. If that picker is dismissed,
                // planTime holds the new date but the row and the entity keep the previous arrival
                // time.
                showTimePicker();
            }
        });

        picker.show();
    }

    /**
     * 显示时间选择控件
     */
    private void showTimePicker() {


        TimePicker picker = new TimePicker(this, 0);
        picker.setGravity(Gravity.BOTTOM);
        picker.setTopLineVisible(false);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                planTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
                planTime.set(Calendar.MINUTE, Integer.valueOf(minute));
                // Seconds are zeroed so the stored time is exactly the chosen minute.
                planTime.set(Calendar.SECOND, 0);

                String time = DateUtils.format24TimeWithoutSecond(planTime.getTimeInMillis());
                viewArrivingTime.setContentText(time);
                // The entity stores the formatted text, the same string the row shows, not the
                // millisecond value.
                repairProject.setArrivingTime(time);
            }
        });

        picker.show();
    }

    private void initView() {
        setTitle(getString(R.string.make_repair_project));
    }

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed edit replaces the plan, so cancelling the editor keeps the previous
        // one. An empty string still counts as a plan, because infoIsValid tests only for null.
        if (requestCode == Constant.TASK_IDS.EDIT_REPAIR_PROJECT && resultCode == Activity.RESULT_OK) {
            String plan = data.getStringExtra("data");
            viewRepairProject.setContentText(plan);
            repairProject.setPlan(plan);
        }
    }
}
