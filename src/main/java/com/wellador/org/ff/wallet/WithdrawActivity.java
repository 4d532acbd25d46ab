/*
 * Collects a withdrawal amount and account, checks them against the balance passed in from the
 * wallet screen, and submits the request through RequestMethod. xUtils injects the views before
 * anything uses them and binds the button click through the @Event annotation. The server reply
 * comes back as an ApplyCashWithdrawalEvent. On success the result screen opens, and when it
 * returns RESULT_OK this screen also finishes with RESULT_OK, so the wallet reloads.
 */
package com.wellador.org.ff.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CashierInputFilter;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawActivity extends TitleActivity {


    @ViewInject(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @ViewInject(R.id.et_account)
    EditText etAccount;
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_withdraw);
        // Injection must come before initView, which sets filters on etWithdrawMoney.
        x.view().inject(this);
        initIntentData();
        initView();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // The balance arrives as a string, and "0.0" is used when the extra is missing.
        amount = intent.getExtras().getString("amount", "0.0");
    }

    private void initView() {
        setTitle(getString(R.string.withdraw));
        InputFilter[] filters = {new CashierInputFilter()};
        etWithdrawMoney.setFilters(filters);
    }

    @Event(R.id.btn_next_step)
    private void onViewClickedEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // The loading dialog is hidden in getApplyCashWithdrawalStateEvent once the reply
                // arrives.
                if (dataIsQualified()) {
                    showLoadingDialog("");
                    RequestMethod.getInstance()
                            .applyCashWithdrawal(etWithdrawMoney.getText().toString(), etAccount.getText().toString(), "张三");
                }
                break;
        }
    }

    @Subscribe
    public void getApplyCashWithdrawalStateEvent(HttpEvents.ApplyCashWithdrawalEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            Bundle bundle = new Bundle();
            bundle.putString("receiveAccount", etAccount.getText().toString());
            // The typed amount is passed under the key "fee", which the result screen shows as the
            // withdrawn amount.
            bundle.putString("fee", etWithdrawMoney.getText().toString());
            toNextActivity(WithdrawApplyResultActivity.class, bundle,REQUESTCODE_NEXT_ACTIVITY);
        } else
            ToastUtils.showShort(this, event.getMsg());
    }

    private boolean dataIsQualified() {
        boolean qualified = false;
        // Checks run in order: account not empty, amount not empty, amount greater than "0", then
        // the balance against the amount. The first failure shows its error, and true is returned
        // only if all four pass.
        if (!WidgetHelper.editTextIsEmpty(etAccount, "请输入支付宝账户") && !WidgetHelper.editTextIsEmpty(etWithdrawMoney, "请输入提现金额"))
            if (DataUtils.compare(etWithdrawMoney.getText().toString(), "0") <= 0)
                UIUtil.showEditTextError(etWithdrawMoney, "请输入有效的金额!");
            else if (DataUtils.compare(amount, etWithdrawMoney.getText().toString()) < 0)
                UIUtil.showEditTextError(etWithdrawMoney, "您的余额不足!");
            else
                qualified = true;
        return qualified;
    }
    private static final int REQUESTCODE_NEXT_ACTIVITY = 291;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result screen's RESULT_OK on to the wallet screen.
        if(resultCode==Activity.RESULT_OK)
            back2LastActivity(Activity.RESULT_OK,null);
    }
}
