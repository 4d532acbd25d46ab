/*
 * Edits one maintenance item in a form backed by a MaintianInitializeInfo. The item holds a name,
 * km, engine-hour and PTO-hour values, a date, a reminder interval for each, and a specification
 * with a count. initData picks the starting item: fetched from the server by id, passed in
 * serialized by the bill screen, or new for the given truck; showUI copies it into the rows. On
 * save, checkMessage writes the rows back into the item and validates it. The FROM extra then
 * decides whether the item goes back to the caller or to the server, whose reply arrives in
 * maintianInitialize.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.wellador.myxutls.bean.BaseInfo;
import com.wellador.myxutls.bean.MaintianInitializeInfo;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;

import de.greenrobot.event.Subscribe;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_maintian_detial)
public class MaintianItemConfigurationActivity extends TitleActivity {
    /**
     * Extra keys shared with the screens that open this one; the literal strings match those used
     * by MaintianInitializeActivity and MaintianMessageListActivity.
     */
    public static final String MAINTIAN_ITEM_ID = "MAINTIAN_ITEM_ID";
    public static final String TRUCK_ID = "TRUCKID";
    public static final String FROM = "FROM";
    public static final String MAINTIAN_ITEM = "maintian";
    /**
     * Result code set, with the edited item under data, when the screen was opened from the bill
     * screen.
     */
    public static final int CHANGE_SUCCESS = 0x12;
    @ViewInject(R.id.row_maintian_item_name)
    CommonInputRow rowMaintianName;
    @ViewInject(R.id.row_maintian_kilo)
    CommonInputRow rowMaintianKilo;
    @ViewInject(R.id.row_maintian_hint_kilo)
    CommonInputRow rowMaintianHintKilo;
    @ViewInject(R.id.row_maintian_time)
    CommonNextRow rowMaintianTime;
    @ViewInject(R.id.row_maintian_hint_time)
    CommonInputRow rowMaintianHintTime;
    @ViewInject(R.id.row_maintian_engine)
    CommonInputRow rowMaintianEngine;
    @ViewInject(R.id.row_maintian_hint_engine)
    CommonInputRow rowMaintianHintEngine;
    @ViewInject(R.id.row_maintian_pto)
    CommonInputRow rowMaintianPTO;
    @ViewInject(R.id.row_maintian_hint_pto)
    CommonInputRow rowMaintianHintPTO;
    @ViewInject(R.id.row_maintian_cosmetics)
    CommonInputRow rowMaintianCosmetics;
    @ViewInject(R.id.row_maintian_cosmetics_num)
    CommonInputRow rowMaintianCosmeticsNum;
    @ViewInject(R.id.btn_ok)
    Button btnSave;

    /**
     * The item being edited. The picker writes the date here directly; checkMessage copies every
     * other field in from the rows on save.
     */
    private MaintianInitializeInfo maintianInitializeInfo;
    String trucId;
    String id;
    /**
     * Caller id from the FROM extra, -1 when absent; it selects where a saved item goes.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            trucId = getIntent().getStringExtra(TRUCK_ID);
            id = getIntent().getStringExtra(MAINTIAN_ITEM_ID);
            from = getIntent().getIntExtra(FROM, -1);
            // A non-empty item id wins over FROM: the item is loaded from the server, and the form
            // is filled only when maintianItemDetial arrives.
            if (!StringUtil.isNull(id)) {
                RequestMethod.getInstance().getMaintianItemDetial(id);
                showLoadingDialog(null);
            } else if (from == Constant.ACTIVITY_ID.MAKEMAINTAINBILLACTIVITY) {
                // The bill screen passes the whole item, so no request is needed and the form is
                // filled at once.
                maintianInitializeInfo = (MaintianInitializeInfo) getIntent().getSerializableExtra(MAINTIAN_ITEM);
                showUI();
            } else {
                // Otherwise a blank item is started for this truck and the form stays empty.
                maintianInitializeInfo = new MaintianInitializeInfo();
                maintianInitializeInfo.setTruckId(trucId);
            }
        }
    }

    private void initView() {
        setTitle("添加保养项目");
        // These rows get a number keyboard because checkMessage parses their text as numbers. The
        // name and specification rows stay free text.
        rowMaintianKilo.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianHintKilo.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianHintTime.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianEngine.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianHintEngine.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianPTO.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianHintPTO.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowMaintianCosmeticsNum.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void showUI() {
        if (maintianInitializeInfo != null) {
            // A zero or null field counts as unset and leaves its row blank, so an item with
            // workKm 0 shows an empty km row rather than 0.
            if (maintianInitializeInfo.getName() != null)
                rowMaintianName.setEditContent(maintianInitializeInfo.getName(), false);
            if (maintianInitializeInfo.getWorkKm() != 0) {
                rowMaintianKilo.setEditContent(maintianInitializeInfo.getWorkKm() + "");
            }
            if (maintianInitializeInfo.getIntervalKm() != 0) {
                rowMaintianHintKilo.setEditContent(maintianInitializeInfo.getIntervalKm() + "");
            }
            if (maintianInitializeInfo.getDate() != 0) {
                rowMaintianTime.setContentText(DateUtils.formatDateCh(maintianInitializeInfo.getDate()));
            }
            if (maintianInitializeInfo.getIntervalMonth() != 0) {
                rowMaintianHintTime.setEditContent(maintianInitializeInfo.getIntervalMonth() + "");
            }
            if (maintianInitializeInfo.getWorkHour() != 0) {
                rowMaintianEngine.setEditContent(maintianInitializeInfo.getWorkHour() + "");
            }
            if (maintianInitializeInfo.getIntervalHour() != 0) {
                rowMaintianHintEngine.setEditContent(maintianInitializeInfo.getIntervalHour() + "");
            }
            if (maintianInitializeInfo.getPtoHour() != 0) {
                rowMaintianPTO.setEditContent(maintianInitializeInfo.getPtoHour() + "");
            }
            if (maintianInitializeInfo.getIntervalPto() != 0) {
                rowMaintianHintPTO.setEditContent(maintianInitializeInfo.getIntervalPto() + "");
            }
            if (maintianInitializeInfo.getSpecification() != null) {
                rowMaintianCosmetics.setEditContent(maintianInitializeInfo.getSpecification());
            }
            if (maintianInitializeInfo.getCount() != 0) {
                rowMaintianCosmeticsNum.setEditContent(maintianInitializeInfo.getCount() + "");
            }
        } else {
            // A missing item, as after a failed detail fetch, is replaced by a blank one for this
            // truck so the form can still be saved.
            maintianInitializeInfo = new MaintianInitializeInfo();
            maintianInitializeInfo.setTruckId(trucId);
        }
    }

    @Event(value = {R.id.row_maintian_time, R.id.btn_ok})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.row_maintian_time:
                // Dates are limited to 2000-01-01 through the end of this year. The picked date is kept only
                // in the item, as a timestamp, and a date of 0 means none was chosen.
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                picker.setRangeStart(2000, 1, 1);//开始范围
                picker.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), 12, 31);//结束范围
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The row only shows the text; checkMessage never reads it back, so the
                        // stored timestamp is what counts.
                        rowMaintianTime.setContentText(year + " 年 " + month + " 月 " + day + " 日 ");
                        long timestemp = DateUtils.string2timestamp(year, month, day);
                        maintianInitializeInfo.setDate(timestemp);
                    }
                });
                picker.show();
                break;
            case R.id.btn_ok:
                // checkMessage both validates and fills the item, so the item is current in every
                // branch below.
                if (checkMessage()) {
                    // From the paged list, the item goes back as RESULT_OK with data, which that
                    // screen forwards to its own caller.
                    if (from == Constant.ACTIVITY_ID.MAINTIANINITIALIZEACTIVITY) {   //从第一场景来添加
                        Intent intent = new Intent();
                        intent.putExtra("data", maintianInitializeInfo);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (from == Constant.ACTIVITY_ID.MAKEMAINTAINBILLACTIVITY) {  //从修改详情
                        Intent intent = new Intent();
                        intent.putExtra("data", maintianInitializeInfo);
                        setResult(CHANGE_SUCCESS, intent);
                        finish();
                    } else {
                        // TODO: MaintianMessageListActivity 返回数据处理
                        RequestMethod.getInstance().maintianInitialize(maintianInitializeInfo);
                        showLoadingDialog(null);
                    }
                }
                break;
        }
    }

    private boolean checkMessage() {
        // The name is required. It is checked first, and nothing is written to the item when it is
        // empty.
        if (StringUtil.isNull(rowMaintianName.getEditContent())) {
            Toast.makeText(this, "请填写保养项目名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        maintianInitializeInfo.setName(rowMaintianName.getEditContent());

        // Empty numeric rows become 0, matching showUI's rule that 0 means unset. Readings and
        // count parse as double and intervals as int, so 5000 in the interval km row becomes the
        // int 5000.
        maintianInitializeInfo.setWorkKm(Double.parseDouble(rowMaintianKilo.getEditContent().equals("") ? "0" : rowMaintianKilo.getEditContent()));
        maintianInitializeInfo.setIntervalKm(Integer.valueOf(rowMaintianHintKilo.getEditContent().equals("") ? "0" : rowMaintianHintKilo.getEditContent()));
        maintianInitializeInfo.setIntervalMonth(Integer.valueOf(rowMaintianHintTime.getEditContent().equals("") ? "0" : rowMaintianHintTime.getEditContent()));
        maintianInitializeInfo.setWorkHour(Double.parseDouble(rowMaintianEngine.getEditContent().equals("") ? "0" : rowMaintianEngine.getEditContent()));
        maintianInitializeInfo.setIntervalHour(Integer.valueOf(rowMaintianHintEngine.getEditContent().equals("") ? "0" : rowMaintianHintEngine.getEditContent()));
        maintianInitializeInfo.setPtoHour(Double.parseDouble(rowMaintianPTO.getEditContent().equals("") ? "0" : rowMaintianPTO.getEditContent()));
        maintianInitializeInfo.setIntervalPto(Integer.valueOf(rowMaintianHintPTO.getEditContent().equals("") ? "0" : rowMaintianHintPTO.getEditContent()));
        maintianInitializeInfo.setSpecification(rowMaintianCosmetics.getEditContent());
        maintianInitializeInfo.setCount(Double.parseDouble(rowMaintianCosmeticsNum.getEditContent().equals("") ? "0" : rowMaintianCosmeticsNum.getEditContent()));
        // At least one pair must be complete: km with its interval, a picked date with its month
        // interval, engine hours with theirs, or PTO hours with theirs. For example, km 5000 with
        // every interval empty is rejected, and adding interval km 10000 passes. The item has
        // already been updated above even when this returns false.
        if ((StringUtil.isNull(rowMaintianKilo.getEditContent()) || StringUtil.isNull(rowMaintianHintKilo.getEditContent())) &&
                (maintianInitializeInfo.getDate() == 0 || StringUtil.isNull(rowMaintianHintTime.getEditContent())) &&
                (StringUtil.isNull(rowMaintianEngine.getEditContent()) || StringUtil.isNull(rowMaintianHintEngine.getEditContent())) &&
                (StringUtil.isNull(rowMaintianPTO.getEditContent()) || StringUtil.isNull(rowMaintianHintPTO.getEditContent()))) {
            Toast.makeText(this, "至少配置一项保养项", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The truck id comes from whichever item initData set up, or is reattached in
        // maintianItemDetial; without it the item is refused.
        if (StringUtil.isNull(maintianInitializeInfo.getTruckId())) {
            Toast.makeText(this, "车辆信息错误，请重新选择车辆", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    @Subscribe
    public void maintianInitialize(ApiEvents.MaintianInitEvent<BaseInfo> event) {
        // On success the caller gets RESULT_OK with no data, which MaintianMessageListActivity
        // answers by reloading. On failure the screen stays open so the user can save again.
        hideLoadingDialog();
        if (event.isValid()) {
            Toast.makeText(this, "保养项初始化成功", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void maintianItemDetial(HttpEvents.GetMaintianInitDetialEvent<MaintianInitializeInfo> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            MaintianInitializeInfo tempInfo = event.getData();
            if (tempInfo != null) {
                // The server copy replaces the item, and the truck id and item id from the intent
                // are set on it again so later checks and saves still carry them.
                maintianInitializeInfo = tempInfo;
                maintianInitializeInfo.setTruckId(trucId);
                maintianInitializeInfo.setId(id);
            }
        }
        // showUI runs even on failure or empty data; with no item set, it then starts a blank one.
        showUI();
    }
}
