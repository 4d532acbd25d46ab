/*
 * Lets the user tick several entries from a list of strings and returns the chosen ones. The
 * intent supplies the title, a maximum selection count and the entries, which are wrapped as
 * unselected ChekcBoxItemInfo items for SelectedMoreAdapter. The right title button returns the
 * adapter's selection as an Integer list under RESULT_CODE with RESULT_OK. The left button returns
 * RESULT_CANCELED with no data.
 */
package com.wellador.org.ff.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.activity.adapter.SelectedMoreAdapter;
import com.wellador.org.ff.common.activity.bean.ChekcBoxItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：多选
 * 注： 结果 ArrayList<Integer>
 */
@ContentView(R.layout.activity_common_item_select_single)
public class SelectMoreActivity extends TitleActivity {

    public static final String RESULT_CODE = "RESULTCODE";
    public static final String TITLE = "TITLE";
    public static final String DATA = "DATA";
    /**
     * Extras key for the selection limit passed to the adapter; it reads as 0 when absent.
     */
    public static final String MAX_SELECT = "MAX_SELECT";
    @ViewInject(R.id.lv_select_item)
    private ListView lvSelectItem;

    @ViewInject(R.id.ll_item_special_container)
    private LinearLayout llSpecial;

    private SelectedMoreAdapter adapter;

    private List<ChekcBoxItemInfo> dataList;

    private String title;

    private int maxSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initIntentData();
        initView();
    }

    private void initIntentData(){
        if(getIntent()!=null){
            title = getIntent().getStringExtra(TITLE);
            maxSelect = getIntent().getIntExtra(MAX_SELECT,0);
            List<String> list = getIntent().getStringArrayListExtra(DATA);
            if(list != null){
                dataList = getSelectData(list);
            }
        }
    }

    @Override
    public void onRightClicked() {
        super.onRightClicked();
        Intent i = new Intent();
        Bundle b = new Bundle();
        // The cast requires getSelectItem to return an ArrayList at runtime; any other List type
        // throws ClassCastException.
        b.putIntegerArrayList(RESULT_CODE, (ArrayList<Integer>) adapter.getSelectItem());
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Overrides the left button without calling super, so only the cancel result is set before
     * finishing.
     */
    @Override
    public void onLeftClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initView(){
        setTitle(title);
        setRight("确定");
        // This screen shares the single-select layout, so that layout's special-entry container is
        // hidden here.
        llSpecial.setVisibility(View.GONE);
        if(dataList!=null){
            adapter = new SelectedMoreAdapter(dataList,this,maxSelect);
            lvSelectItem.setAdapter(adapter);
        }
    }

    /**
     * Keeps the input order, so item n in the adapter matches string n from DATA; duplicate
     * strings become separate items.
     */
    private List<ChekcBoxItemInfo> getSelectData(List<String> list){
        List<ChekcBoxItemInfo> tempList = new ArrayList<>();
        for(String s: list){
            ChekcBoxItemInfo mInfo = new ChekcBoxItemInfo();
            mInfo.setSelected(false);
            mInfo.setItemName(s);
            tempList.add(mInfo);
        }

        return tempList;
    }
}
