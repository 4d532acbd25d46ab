/*
 * Shows the wallet balance and the latest transaction records, and leads to the recharge, withdraw
 * and payment-management screens. onCreate binds the views first, then initServiceData shows a
 * loading dialog and calls onRefresh, which asks RequestMethod for page 1. The reply arrives later
 * as a GetTradeRecordsListEvent, and getTradeRecordsListEvent fills the header amount, the
 * havePayPwd flag and the records list shared with the adapter. isEmptyData, set by that handler,
 * blocks the manage and withdraw actions after a failed load. A RESULT_OK from a child screen
 * starts a fresh load.
 */
package com.wellador.org.ff.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.wallet.adapter.TransationRecordAdapter;
import com.wellador.org.ff.wallet.bean.WalletInfo;
import com.wellador.org.ff.wallet.bean.WalletTransationRecord;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class WalletActivity extends TitleActivity implements IXListViewRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    XListView recordsLv;
    View headerView;
    private TransationRecordAdapter recordsAdp;
    /**
     * Only onRefresh writes this, and it always sets it to 1.
     */
    private int pageNo = 1; //页码
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and is
     * never reassigned.
     */
    private List<WalletTransationRecord> records = new ArrayList<>();
    /**
     * Stays -1 until the first successful response.
     */
    int havePayPwd = -1;
    Button rechargeBtn;
    Button withdrawBtn;
    TextView walletAmountTv;
    WalletInfo wallet;
    TextView tvPrompt;
    String amount;
    /**
     * Set to true by a failed response and back to false by a successful one.
     */
    boolean isEmptyData = false;
    /**
     * onActivityResult ignores the request code and reacts only to the result code.
     */
    private static final int REQUEST_CODE = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_wallet);
        // initView must run before initServiceData and initEvents, because both of them use
        // recordsLv and the header views.
        initData();
        initView();
        initServiceData();
        initEvents();
    }

    private void initData() {

    }

    private void initEvents() {
        // A pull gesture on the list calls onRefresh on this activity.
        recordsLv.setPullRefreshEnable(this);
        recordsLv.setOnItemClickListener(this);
        recordsLv.NotRefreshAtBegin();
    }

    @Override
    public void onRightClicked() {
        if(isEmptyData){
            ToastUtils.showShort(this,"网络请求失败,请刷新界面");
            return;
        }
        Bundle bundle = new Bundle();
        // Any value other than 0 counts as having a pay password. For example, 1 gives true, 0
        // gives false, and the initial -1 also gives true.
        bundle.putBoolean("havePayPwd",havePayPwd != 0);
        toNextActivity(PayManagerActivity.class,bundle);
    }

    private void initView() {
        setTitle(getString(R.string.wallet));
        setRight(getString(R.string.manage));
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        recordsAdp = new TransationRecordAdapter(records, this);
        recordsLv = (XListView) findViewById(R.id.lv_wallet_records);
        recordsLv.setAdapter(recordsAdp);
        headerView = getLayoutInflater().inflate(R.layout.view_wallet_header, null);
        initHeaderView(headerView);
        // The header is not selectable, so a tap on it never reaches onItemClick; record
        // positions are offset by getHeaderViewsCount (see onItemClick).
        recordsLv.addHeaderView(headerView, null, false);
    }

    private void initServiceData() {
        // getTradeRecordsListEvent hides this dialog on both success and failure.
        showLoadingDialog(null);
        onRefresh();
    }

    @Subscribe
    public void getTradeRecordsListEvent(HttpEvents.GetTradeRecordsListEvent<?> event) {
        hideLoadingDialog();
        // The pull-to-refresh spinner is stopped whatever the outcome.
        recordsLv.stopRefresh();
        if (event.isValid()) {
            isEmptyData = false;
            tvPrompt.setVisibility(View.GONE);
            JSONObject tempJson = (JSONObject) event.getData();
            if (tempJson != null) {
                // A null or empty amount is shown as "0.0". The same string is later passed to
                // WithdrawActivity as the balance.
                amount = DataUtils.isNull(tempJson.getString("amount")) ? "0.0" :tempJson.getString("amount");
                walletAmountTv.setText(amount);
                havePayPwd = tempJson.getInteger("havePayPwd");
                String streams = tempJson.getString("streams");
                List<WalletTransationRecord> tempList = null;
                // A null or empty "streams" value gives an empty list, so the clear and addAll
                // below leave the list empty instead of parsing nothing.
                if (DataUtils.isNull(streams))
                    tempList = new ArrayList<>();
                else
                    tempList = JSONObject.parseArray(streams, WalletTransationRecord.class);
                // Records are replaced, not appended, which matches pageNo always being 1.
                records.clear();
                records.addAll(tempList);
                recordsAdp.notifyDataSetChanged();
            }
        } else {
            // On failure the previous records and amount stay on screen, and the prompt view and
            // the server message are shown.
            isEmptyData = true;
            tvPrompt.setVisibility(View.VISIBLE);
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_wallet_recharge:
                // Recharge is allowed even after a failed load because it needs no data from the
                // response.
                toNextActivity(RechargeActivity.class, REQUEST_CODE);
                break;
            case R.id.btn_wallet_withdraw:
                // Withdraw needs the balance from a successful load, so a failed load blocks it
                // with a toast.
                if(isEmptyData){
                    ToastUtils.showShort(this,"网络请求失败,请刷新界面");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("amount", amount);
                toNextActivity(WithdrawActivity.class, bundle,REQUEST_CODE);
                break;
        }
    }

    private void initHeaderView(View headerView) {
        // These views are looked up on the inflated header, not on the activity, because the
        // header is not part of the activity layout.
        rechargeBtn = (Button) headerView.findViewById(R.id.btn_wallet_recharge);
        withdrawBtn = (Button) headerView.findViewById(R.id.btn_wallet_withdraw);
        walletAmountTv = (TextView) headerView.findViewById(R.id.tv_wallet_amount);
        rechargeBtn.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        RequestMethod.getInstance().getTradeRecordsList(pageNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the header rows. With one header, list position 1 maps to records index 0.
        int validPos = position - recordsLv.getHeaderViewsCount();
        Bundle data = new Bundle();
        data.putSerializable("transation",records.get(validPos));

    }
    //页面返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, from either recharge or withdraw, reloads the balance and records. Any
        // other result leaves the screen as it is.
        switch (resultCode){
            case Activity.RESULT_OK:
                initServiceData();
                break;
            default:
                break;
        }
    }
}
