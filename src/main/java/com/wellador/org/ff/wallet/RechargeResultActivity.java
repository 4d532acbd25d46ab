/*
 * Shows the recharge success screen with the amount and a payment-method label read from intent
 * extras. The complete button returns RESULT_OK to the screen that opened it.
 */
package com.wellador.org.ff.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RechargeResultActivity extends TitleActivity{

    @ViewInject(R.id.tv_recharge_way)
    private TextView payWayTw;
    @ViewInject(R.id.tv_recharge_amount)
    private TextView moneyTw;

    private String money;
    /**
     * Comes from the "payWay" extra and stays 0 when the extra is absent.
     */
    private int payWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        x.view().inject(this);

        initData();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.recharge_success));
        moneyTw.setText(money+"");
        // Only 1 has a label, 支付宝; any other value, including the default 0, leaves the layout's
        // own text in place.
        switch (payWay){
            case 1:
                payWayTw.setText("支付宝");
                break;
        }
    }

    private void initData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            payWay = getIntent().getExtras().getInt("payWay");
            // Kept as the string the caller passed, so it shows exactly as formatted there, for
            // example "100.0".
            money = getIntent().getExtras().getString("money");
        }
    }

    @Event(value = {R.id.btn_complete})
    private void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                // Returns RESULT_OK, which lets a caller that closes on RESULT_OK finish too.
                back2LastActivity(RESULT_OK,null);
                break;
        }
    }

}
