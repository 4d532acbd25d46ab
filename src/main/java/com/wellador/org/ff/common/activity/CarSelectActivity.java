/*
 * Top level of a car picker: lists brand names from BrandTopDao and, when the local table is
 * empty, starts a data-dictionary sync and fills the list once the DataDirSynEvent reply arrives.
 * A picked brand opens CarSelectedLoopActivity for its series when BrandSeriesDao reports children
 * and isLoop allows another level; otherwise its code and name are returned as the result. OK
 * results from nested screens come back through onActivityResult and are passed on unchanged, so
 * the whole chain closes at once. The special row, shown only when SPECIAL_DATA is true, opens
 * SelectCarActivity instead.
 */
package com.wellador.org.ff.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.db.BrandSeriesDao;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.bean.BrandTop;
import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Adapter.ItemSelectedSingleAdapter;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_common_item_select_single)
public class CarSelectActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    public static final String RESULT_CODE = "RESULTCODE";
    public static final String RESULT_NAME = "RESULTNAME";
    public static final String SPECIAL_DATA = "SPECIALDATA";
    /**
     * Depth limit passed by the caller: 0 means no limit, otherwise a picked code keeps opening
     * deeper levels only while it is shorter than twice this value.
     */
    public static final String LOOP_TIMES = "LOOPTIMES";
    @ViewInject(R.id.ll_item_special)
    LinearLayout llSpecialItem;
    @ViewInject(R.id.tv_selected_special)
    TextView tvSpecialName;
    @ViewInject(R.id.lv_select_item)
    ListView lvSelectItem;
    @ViewInject(R.id.ll_item_special_container)
    LinearLayout llSpecialItemContainer;

    private List<String> dataList = new ArrayList<>();
    private ItemSelectedSingleAdapter adapter;
    private boolean specialData;
    private int loopTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        // initIntentData already loads the brands and may start a sync, so it has to run after
        // injection and before the click listener is attached.
        initIntentData();
        initView();
        lvSelectItem.setOnItemClickListener(this);
    }

    private void initIntentData() {
        Bundle b = getIntent().getExtras();
        specialData = b.getBoolean(SPECIAL_DATA);
        loopTimes = b.getInt(LOOP_TIMES, 0);
        setData();
        upDataUI();
    }

    private void setData() {
        dataList = BrandTopDao.getIntent().getAllCarNameCh();
    }

    private void upDataUI() {
        // When no brands are stored locally, a sync is requested and DataDirSynEvent calls this
        // method again with the refreshed table.
        if (!DataUtils.isNull(dataList)) {
            adapter = new ItemSelectedSingleAdapter(dataList, this);
            lvSelectItem.setAdapter(adapter);
        } else {
            synData();
        }
    }

    private void initView() {
        setTitle("车辆选择");
        showSpecialItem();
    }

    private void showSpecialItem() {
        if (!specialData) {
            llSpecialItemContainer.setVisibility(View.GONE);
        } else {
            tvSpecialName.setText("我的车辆");
        }
    }

    private void synData() {
        showLoadingDialog("加载车辆数据....");
        // Requests the "brandTop" part of the data dictionary; the reply arrives as
        // DataDirSynEvent.
        RequestMethod.getInstance().DataDirSyn("", "brandTop");
    }

    @Subscribe
    public void DataDirSynEvent(ApiEvents.DataDirSynEvent<DataDictionaryInfo> event) {
        // The loading dialog is hidden on both success and failure.
        hideLoadingDialog();
        if (event.isValid()) {
            DataDictionaryInfo mDataInfo = event.getData();
            if (mDataInfo != null) {
                // Received brands are saved first and then read back through setData, so the list
                // always shows what is in the local table; if it is still empty, upDataUI requests
                // another sync.
                BrandTopDao.getIntent().saveDataDir(mDataInfo.getBrandTop());
            }
            setData();
            upDataUI();
        } else {
            Toast.makeText(CarSelectActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Event(value = {R.id.ll_item_special})
    private void onClickEvent(View v) {
        // The car chosen there comes back under PICK_CAR and is forwarded by onActivityResult
        // through back2LastActivity.
        toNextActivity(SelectCarActivity.class, Constant.TASK_IDS.PICK_CAR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes a fresh getAllDataDir query, which relies on its order
        // matching the names from getAllCarNameCh.
        List<BrandTop> mList = BrandTopDao.getIntent().getAllDataDir();
        if (mList != null) {
            BrandTop mInfo = mList.get(position);
            String pCode = mInfo.getCode();
            String name = mInfo.getNameCh();

            // A new level opens only if the brand has series and isLoop allows it; otherwise the
            // brand itself is the result.
            if (BrandSeriesDao.getIntent().isHasNext(pCode) && isLoop(pCode)) {
                loopActivity(pCode);
            } else {
                lastActivity(pCode, name);
            }
        }

    }

    /**
     * 根据传入的循环次数判断
     *
     * @return 返回真orjia
     */
    private boolean isLoop(String pCode) {
        // Example: with loopTimes 0 this is always true; with loopTimes 2 the limit is 4, so a
        // code of length 2 keeps going and a code of length 4 stops.
        return loopTimes == 0 || pCode.length() < getLoopTimes();
    }

    /**
     * 根据传入的循环次数获取筛选条件的长度
     */
    private int getLoopTimes() {
        return loopTimes * 2;
    }

    private void loopActivity(String pCode) {
        Bundle b = new Bundle();
        // The key matches CarSelectedLoopActivity.PARENT_CODE; SPECIAL_DATA is not passed, so
        // nested screens read false and hide the special row.
        b.putString("PARENTCODE", pCode);
        // The same loopTimes goes down to every level, so each level checks against the same
        // length limit.
        b.putInt(LOOP_TIMES, loopTimes);
        toNextActivity(CarSelectedLoopActivity.class, b, 1);
    }

    private void lastActivity(String code, String name) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_CODE, code);
        intent.putExtra(RESULT_NAME, name);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishActivitys(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; request code 1 is the nested series screen and its intent
        // is forwarded unchanged to this screen's caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finishActivitys(data);
                    break;
                case Constant.TASK_IDS.PICK_CAR:
                    back2LastActivity(Constant.PICK_CAR_SUCCESS, data.getExtras());
                    break;
            }
        }
    }
}
