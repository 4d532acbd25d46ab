/*
 * Confirms a submitted withdrawal by showing the receiving account and amount taken from the
 * "receiveAccount" and "fee" extras. The title's left button and the OK button both finish with
 * RESULT_OK, which WithdrawActivity passes on so the wallet screen reloads.
 */
package com.wellador.org.ff.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawApplyResultActivity extends TitleActivity {
    @ViewInject(R.id.tv_account)
    TextView tvAccount;
    @ViewInject(R.id.tv_withdraw_apply_success_amount)
    TextView tvWithdrawAmount;
    String receiveAccount;
    String fee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply_result);
        x.view().inject(this);
        initIntentData();
        initView();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        receiveAccount = bundle.getString("receiveAccount");
        fee = bundle.getString("fee");
    }

    @Override
    public void onLeftClicked() {
        back2LastActivity(Activity.RESULT_OK,null);
    }

    private void initView() {
        setTitle(getString(R.string.withdraw_apply_success));
        tvAccount.setText(receiveAccount);
        tvWithdrawAmount.setText(fee);
    }

    @Event(R.id.btn_withdraw_apply_success_ok)
    private void onViewClickedEvent(View view){
        switch (view.getId()){
            case R.id.btn_withdraw_apply_success_ok:
                back2LastActivity(Activity.RESULT_OK,null);
                break;
        }
    }
}
