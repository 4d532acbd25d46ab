/*
 * Lets the user pick one entry from a list of strings passed in the intent and returns the choice
 * to the caller. The extras supply the entries, the title, an optional special entry shown above
 * the list and a hint text for an empty list. Tapping a row returns its position and tapping the
 * special entry returns -1, both under RESULT_FLAG with RESULT_OK, after which the activity
 * finishes.
 */
package com.wellador.org.ff.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Adapter.ItemSelectedSingleAdapter;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.view.NormalDialogOne;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：获取列表中的某一项
 * 注 说明：可以带返回值
 */
@ContentView(R.layout.activity_common_item_select_single)
public class ItemSelectedSingleActivity extends TitleActivity implements AdapterView.OnItemClickListener {


    /**
     * Result extra key holding an int: the zero-based row position, or -1 for the special entry.
     */
    public static final String RESULT_FLAG = "RESULTFLAG";
    public static final String DATA = "DATA";
    public static final String TITLE = "TITLE";
    /**
     * Extras key for the message text that checkData uses when DATA is empty or missing.
     */
    public static final String DATA_NULL_HINT = "DATANULLHINT";

    /**
     * Extras key for the special entry's label; leaving it out hides that entry's whole container.
     */
    public static final String SPECIAL_DATA = "SPECIALDATA";
    @ViewInject(R.id.lv_select_item)
    ListView lvSelectItem;

    @ViewInject(R.id.ll_item_special)
    LinearLayout llSpecialItem;

    @ViewInject(R.id.ll_item_special_container)
    LinearLayout llSpecialItemContainer;


    @ViewInject(R.id.tv_selected_special)
    TextView tvSpecialName;

    private ItemSelectedSingleAdapter adapter;

    private List<String> dataList = new ArrayList<>();

    private String title;

    private String specialData;

    private String nullData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initIntentData();
        initView();
        // The activity itself is the row listener, so a row tap goes through onItemClick into
        // finishActivitys.
        lvSelectItem.setOnItemClickListener(this);
    }

    private void initIntentData() {
        // Requires extras on the intent: every field below is read from this bundle.
        Bundle b = getIntent().getExtras();
        dataList = b.getStringArrayList(DATA);
        title = b.getString(TITLE);
        specialData = b.getString(SPECIAL_DATA);
        nullData = b.getString(DATA_NULL_HINT);
    }

    private void initView() {
        // A missing title is shown as an empty string.
        setTitle(title == null ? "" : title);
        showSpecialItem();

        // An adapter is set only when DataUtils.isNull does not flag the list; otherwise control
        // goes to checkData.
        if(!DataUtils.isNull(dataList)){
            adapter = new ItemSelectedSingleAdapter(dataList,this);
            lvSelectItem.setAdapter(adapter);
        }else{
            checkData();
        }
    }

    private void showSpecialItem() {
        if (specialData == null) {
            llSpecialItemContainer.setVisibility(View.GONE);
        } else {
            tvSpecialName.setText(specialData);
        }
    }

    @Event(R.id.ll_item_special)
    private void onClickEvent(View v) {
        finishActivitys(-1);
    }

    /**
     * The type becomes the RESULT_FLAG int; for example, tapping the third row sends 2 and tapping
     * the special entry sends -1.
     */
    private void finishActivitys(int type) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_FLAG, type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Event(value = R.id.lv_select_item, type = AdapterView.OnItemClickListener.class)
    public void onItemClickEvent(AdapterView<?> parent, View view, int position, long id) {

    }

    private void checkData(){
        if(dataList == null || dataList.size() == 0){
            NormalDialogOne dialogOne = new NormalDialogOne(this);
            dialogOne.setTitle(R.string.hint);
            dialogOne.setMessage(nullData);
            dialogOne.setCanceledOnTouchOutside(true);
            dialogOne.setPositiveButton(R.string.sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOne.dismiss();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        finishActivitys(position);
    }
}
