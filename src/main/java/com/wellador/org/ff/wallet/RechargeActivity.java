/*
 * Takes a recharge amount and limits it as typed to at most two decimals, with no leading zero
 * unless a dot follows. It then validates the amount and asks the server for payment info through
 * RequestMethod. The reply arrives as an event: its "info" string yields the out_trade_no order
 * code, and both are handed to OmaPayActivity. When a launched screen returns RESULT_OK, this
 * screen closes with RESULT_OK as well.
 */
package com.wellador.org.ff.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.wallet.alipay.OmaPayActivity;

import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends TitleActivity {

    /**
     * Request code for the OmaPayActivity launch. onActivityResult does not check it, because it
     * switches on the result code only.
     */
    private static final int REQUEST_CODE = 0;

    @ViewInject(R.id.et_recharge_money)
    EditText moneyEt;
    @ViewInject(R.id.btn_next_step)
    Button nextStepBtn;

    /**
     * Set only on a valid next-step click; sendPayInfoToService reads it for price, total_fee and
     * the body text.
     */
    private double money = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);

        initView();
        initEvents();
    }

    private void initView() {
        setTitle(getString(R.string.recharge));
    }

    private void initEvents() {
        moneyEt.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 删除“.”后面超过2位后的数据
            if (s.toString().contains(".")) {
                // Counts the characters after the dot. For "1.234" that is 5 - 1 - 1 = 3, so the
                // text is cut to subSequence(0, 4), which gives "1.23".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    // setText inside onTextChanged makes the watcher run again on the new text,
                    // which now passes these checks; the cursor is moved to the end because
                    // setText resets it.
                    moneyEt.setText(s);
                    moneyEt.setSelection(s.length());
                }
            }
            // 如果"."在起始位置,则起始位置自动补0
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                moneyEt.setText(s);
                moneyEt.setSelection(2);
            }

            // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    moneyEt.setText(s.subSequence(0, 1));
                    moneyEt.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Event(R.id.btn_next_step)
    private void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                String temp = moneyEt.getText().toString();
                if (dataIsQualified(temp)) {
                    // Parses the trimmed text, so Double.valueOf turns "12.5" into 12.5 for the
                    // request fields.
                    money = Double.valueOf(moneyEt.getText().toString().trim());
                    showLoadingDialog("");
                    sendPayInfoToService();
                }
                break;
        }
    }

    private boolean dataIsQualified(String money) {
        boolean isQualified = false;
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(RechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
        } else if (DataUtils.compare(money, "0.01") < 0) {
            Toast.makeText(RechargeActivity.this, "最小金额不低于0.01", Toast.LENGTH_SHORT).show();
        } else
            isQualified = true;
        return isQualified;
    }

    private void sendPayInfoToService() {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("feeType", Constant.PAY_TYPE.RECHARGE);
        infoMap.put("price", money);
        // With quantity 1, price and total_fee carry the same amount.
        infoMap.put("quantity", 1);
        infoMap.put("total_fee", money);
        infoMap.put("subject", "恒远-充值测试");

        // The double is printed in Java's default form, so an entry of 100 appears as 100.0 in the
        // body.
        infoMap.put("body", App.getInstance().getUserInfo().getName() + "充值" + money + "元");
        showLoadingDialog("加载中...");
        RequestMethod.getInstance().getPayInfoFromService(infoMap);
    }

    @Subscribe
    public void sendPayInfoToServiceEvent(HttpEvents.GetWalletPayInfotEvent<?> event) {
        hideLoadingDialog();
        nextStepBtn.setClickable(true);
        // The loading dialog is hidden and the button re-enabled before checking validity, so both
        // happen on success and on failure.
        if (event.isValid()) {
            JSONObject temp = (JSONObject) event.getData();
            if (temp != null) {
                String info = temp.getString("info");
                // No payment screen opens when the event carries null data or an empty info
                // string, and no message is shown either.
                if (!DataUtils.isNull(info)) {
                    Bundle data = new Bundle();
                    data.putString("orderCode", getOrderCode(info, "out_trade_no"));
                    // Same double-to-string form as the body: an amount of 100 is passed as
                    // "100.0".
                    data.putString("amount", money + "");
                    data.putString("feeType", "充值");
                    data.putString("payInfo", info);
                    toNextActivity(OmaPayActivity.class, data, REQUEST_CODE);
                }
            }
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    // 取出 key="value" 形式中 key 对应的值
    private String getOrderCode(String str, String target) {
        // For info a=1&out_trade_no="AB12"&x, start is 4 and the value begins at 4 + 12 + 2 = 18,
        // past the = and opening quote. The next quote is at 22, so the result is AB12.
        int start = str.indexOf(target);
        int end = str.indexOf('"', target.length() + start + 2);
        return str.substring(start + target.length() + 2, end);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from any launched screen closes this one with RESULT_OK; other result
        // codes leave it open.
        switch (resultCode) {
            case RESULT_OK:
                back2LastActivity(RESULT_OK, null);
                break;
        }
    }
}
