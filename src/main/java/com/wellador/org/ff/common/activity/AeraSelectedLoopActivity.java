/*
 * Lists the child areas of the parent code passed in the intent and lets the user pick one. A
 * picked code that still has sub-areas opens another instance of this screen one level down; a
 * picked leaf code is sent to the server through modifyUserInfo instead. The reply arrives later
 * as a ModifyUserInfoEvent, which writes the code into the cached user info and closes the screen
 * with that code as its result. A nested instance's OK result is passed straight up through
 * onActivityResult, so the whole chain of screens closes at once. pCode carries the picked code
 * from the click to the event.
 */
package com.wellador.org.ff.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.db.bean.Aera;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Adapter.ItemSelectedSingleAdapter;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_common_item_select_single)
public class AeraSelectedLoopActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra keys; PARENT_CODE is read here and also written when this screen opens itself
     * one level down.
     */
    public static final String PARENT_CODE = "PARENTCODE";
    public static final String RESULT_CODE = "RESULTCODE";
    public static final String RESULT_NAME = "RESULTNAME";
    public static final String SPECIAL_DATA = "SPECIALDATA";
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
    /**
     * Not read from the intent in this class, so it stays false and showSpecialItem hides the
     * special row.
     */
    private boolean specialData;
    private String parentCode;// 用于区分区域的上下级关系
    /**
     * Set in onItemClick and read later by onModifyUserInfoEvent and lastActivity, which run only
     * after the server replies.
     */
    private String pCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // Processes the ContentView, ViewInject and Event annotations; it must run before initView
        // and the listener setup, which use the injected view fields.
        x.view().inject(this);
        initIntentData();
        initView();
        lvSelectItem.setOnItemClickListener(this);
    }

    private void initIntentData() {
        Bundle b = getIntent().getExtras();
        parentCode = b.getString(PARENT_CODE);
        // Without a parent code the list stays the empty list from the field, and initView sets no
        // adapter.
        if (parentCode != null) {
            dataList = AeraDao.getIntent().getAeraByPcode(parentCode);
        }
    }

    private void initView() {
        setTitle("地区选择");
        showSpecialItem();
        // An adapter is attached only when DataUtils.isNull reports data, so an empty level shows
        // an empty list.
        if (!DataUtils.isNull(dataList)) {
            adapter = new ItemSelectedSingleAdapter(dataList, this);
            lvSelectItem.setAdapter(adapter);
        }
    }

    private void showSpecialItem() {
        if (!specialData) {
            llSpecialItemContainer.setVisibility(View.GONE);
        } else {
            tvSpecialName.setText("[位置]");
        }
    }

    @Event(value = {R.id.ll_item_special})
    private void onClickEvent(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used as an index into a fresh getDataByPcode query, which relies
        // on that list having the same order as the names loaded by getAeraByPcode.
        List<Aera> mList = AeraDao.getIntent().getDataByPcode(parentCode);
        if (mList != null) {
            Aera mInfo = mList.get(position);
            pCode = mInfo.getCode();
            String name = mInfo.getName();
            // codes ending in "0000" have sub-areas to choose from
            if (pCode.substring(2, 6).equals("0000")) {
                loopActivity(pCode);
            } else {
                // For a final choice the screen does not close here; it waits for
                // onModifyUserInfoEvent.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("areaCode", pCode);
                RequestMethod.getInstance().modifyUserInfo(params);
            }
        }
    }

    private void loopActivity(String pCode) {
        Bundle b = new Bundle();
        b.putString(PARENT_CODE, pCode);
        // Request code 1 matches the first case in onActivityResult, which passes the nested
        // screen's result on.
        toNextActivity(AeraSelectedLoopActivity.class, b, 1);
    }

    private void lastActivity() {
        Intent intent = new Intent();
        // Only RESULT_CODE is filled in; RESULT_NAME is not set by this screen.
        intent.putExtra(RESULT_CODE, pCode);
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
        // Only OK results are handled, so backing out of a nested screen leaves this one open on
        // its own level.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The nested screen's intent is forwarded unchanged, so the code picked at the
                    // deepest level reaches the first caller.
                    finishActivitys(data);
                    break;
                case Constant.TASK_IDS.PICK_CAR:
                    back2LastActivity(Constant.PICK_CAR_SUCCESS, data.getExtras());
                    break;
            }
        }
    }

    /**
     * 修改个人信息返回
     *
     * @param event
     */
    @Subscribe
    public void onModifyUserInfoEvent(HttpEvents.ModifyUserInfoEvent event) {
        // On success the picked code is stored in the cached user info before the screen closes;
        // on failure only a toast is shown and the screen stays open, so the user can pick again.
        if (event.isValid()) {
            UserInfo mUser = App.getInstance().getUserInfo();
            mUser.setAreaCode(pCode);
            App.getInstance().setUserInfo(mUser);
            lastActivity();
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }
}
