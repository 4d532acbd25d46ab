/*
 * One level of a brand-series tree: lists BrandSeriesDao names whose parent is PARENT_CODE and
 * lets the user pick one. A picked entry with children opens another instance of this screen one
 * level down, as long as isLoop allows it; otherwise its code and name are returned as the result.
 * If nothing is stored locally for this level, a "brandSeries" sync is started and DataDirSynEvent
 * reloads the level once the reply is saved. OK results from deeper levels are forwarded through
 * onActivityResult case 1, so the whole chain closes together, and loopTimes is passed unchanged
 * to every level.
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
import com.wellador.myxutls.db.bean.BrandSeries;
import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.myxutls.xutil.StringUtil;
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
public class CarSelectedLoopActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    public static final String RESULT_CODE = "RESULTCODE";
    public static final String RESULT_NAME = "RESULTNAME";
    public static final String SPECIAL_DATA = "SPECIALDATA";
    public static final String LOOP_TIMES = "LOOPTIMES";
    public static final String PARENT_CODE = "PARENTCODE";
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
    private String parentCode;// 用于区分区域的上下级关系
    /**
     * Depth limit from the intent: 0 means no limit, otherwise descending stops once a code is at
     * least twice this long.
     */
    private int loopTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initIntentData();
        initView();
        // Data is loaded only after injection, the intent extras and the title are set up, because
        // setData needs parentCode and updateUI needs the injected list view.
        setData();
        updateUI();
        lvSelectItem.setOnItemClickListener(this);
    }

    private void initIntentData() {
        Bundle b = getIntent().getExtras();
        specialData = b.getBoolean(SPECIAL_DATA);
        parentCode = b.getString(PARENT_CODE);
        loopTimes = b.getInt(LOOP_TIMES, 0);
    }

    private void setData() {
        // A null or blank parentCode leaves dataList as the empty initial list, so updateUI starts
        // a sync.
        if (!StringUtil.isNull(parentCode)) {
            dataList = BrandSeriesDao.getIntent().getBrandSerierByPcode(parentCode);
        }
    }

    private void updateUI() {
        // When the level has no local rows, a sync is requested instead of showing an empty list.
        if (!DataUtils.isNull(dataList)) {
            adapter = new ItemSelectedSingleAdapter(dataList, this);
            lvSelectItem.setAdapter(adapter);
        } else {
            synData();
        }
    }


    private void synData() {
        showLoadingDialog("加载车辆数据....");
        // Requests the "brandSeries" part of the data dictionary; the reply arrives as
        // DataDirSynEvent.
        RequestMethod.getInstance().DataDirSyn("", "brandSeries");
    }

    @Subscribe
    public void DataDirSynEvent(ApiEvents.DataDirSynEvent<DataDictionaryInfo> event) {
        // The loading dialog is hidden on both success and failure.
        hideLoadingDialog();
        if (event.isValid()) {
            DataDictionaryInfo mDataInfo = event.getData();
            if (mDataInfo != null) {
                // The received series rows are saved to the local table before it is queried again
                // for this level.
                BrandSeriesDao.getIntent().saveDataDir(mDataInfo.getBrandSeries());
            }
            // Queries again by parentCode so the freshly saved rows for this level are shown; with
            // none, no further sync is started.
            setData();
            if (!DataUtils.isNull(dataList)) {
                updateUI();
            }
        } else {
            Toast.makeText(CarSelectedLoopActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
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

    @Event(value = {R.id.ll_item_special})
    private void onClickEvent(View v) {
        toNextActivity(SelectCarActivity.class, Constant.TASK_IDS.PICK_CAR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked position indexes a fresh getDataByPcode query, which relies on its order
        // matching the names loaded by getBrandSerierByPcode.
        List<BrandSeries> mList = BrandSeriesDao.getIntent().getDataByPcode(parentCode);
        if (mList != null) {
            BrandSeries mInfo = mList.get(position);
            String pCode = mInfo.getCode();
            String name = mInfo.getName();
            // A deeper level opens only when the picked series has children and the length limit
            // allows it; otherwise the picked entry is the result.
            if (BrandSeriesDao.getIntent().isHasNext(pCode) && isLoop(pCode)) {
                loopActivity(pCode);
            } else {
                lastActivity(pCode, name);
            }
        }
    }

    private void loopActivity(String pCode) {
        Bundle b = new Bundle();
        b.putString(PARENT_CODE, pCode);
        // loopTimes is forwarded unchanged, so the limit is the same at every level and only the
        // picked code's length differs.
        b.putInt(LOOP_TIMES, loopTimes);
        toNextActivity(CarSelectedLoopActivity.class, b, 1);
    }

    private void lastActivity(String code, String name) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_CODE, code);
        intent.putExtra(RESULT_NAME, name);
        setResult(RESULT_OK, intent);
        // Closing here ends this level; the parent level receives RESULT_OK under request code 1
        // and forwards the intent.
        finish();
    }

    private void finishActivitys(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so backing out of a deeper level leaves this level open.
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

    /**
     * 根据传入的循环次数判断
     *
     * @return 返回真orjia
     */
    private boolean isLoop(String pCode) {
        // Example: with loopTimes 3 the limit is 6; a code of length 4 may open another level,
        // while a code of length 6 is returned as the result.
        return loopTimes == 0 || pCode.length() < getLoopTimes();
    }

    /**
     * 根据传入的循环次数获取筛选条件的长度
     */
    private int getLoopTimes() {
        // Turns the level count into a code-length limit, two characters per level, for example 3
        // gives 6.
        return loopTimes * 2;
    }

}
