/*
 * Shows a payment screen for an order given in the launching intent and pays it through the Alipay
 * SDK. onCreate injects the views, then reads the fee type, amount, order code and payment string
 * from the extras and displays them. A tap on the confirm button goes through doPay to toAliPay,
 * which runs the blocking SDK call on a new thread and posts the raw result string to mHandler.
 * The handler parses it with PayResult and shows a toast; on success it opens the result screen,
 * and a RESULT_OK from that screen closes this one with RESULT_OK too.
 */
package com.wellador.org.ff.wallet.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.view.CommonPaySection;
import com.wellador.org.ff.wallet.RechargeResultActivity;
import com.wellador.org.ff.wallet.bean.PayResult;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_oma_pay)
public class OmaPayActivity extends TitleActivity {
    // 支付宝
    private static final int SDK_PAY_FLAG = 1;

    private static final int REQUEST_CODE = 0x00;

    /**
     * Keys for the intent extras; each is read with getString, so callers must store these values
     * as strings.
     */
    public static final String FEE_TYPE="feeType";
    public static final String AMOUNT="amount";
    public static final String ORDER_CODE="orderCode";
    public static final String PAY_INFO="payInfo";

    @ViewInject(R.id.tv_pay_money)
    TextView amountTv;

    @ViewInject(R.id.tv_fee_type)
    TextView feeTypeTv;

    @ViewInject(R.id.btn_paySure)
    Button payBtn;

    @ViewInject(R.id.view_pay_ali)
    CommonPaySection paySection;

    @ViewInject(R.id.tv_pay_code)
    TextView payCodeTv;

    private String amount;

    private String feeType;
    private String orderCode;
    /**
     * Order string handed unchanged to PayTask.pay; it is set only from the PAY_INFO extra, so it
     * stays null when the intent carries no extras.
     */
    private String payInfo;
    // 支付方式 1支付宝
    private int payWay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: amountTv and the other view fields stay null until it runs,
        // and initView and initData use them.
        x.view().inject(this);
        initView();
        initEvents();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.payTitle));
        paySection.setSelect(true);
    }

    private void initEvents() {
    }

    private void initData() {
        if (getIntent() == null) {
            return;
        }
        Bundle datas = getIntent().getExtras();
        if (datas == null) {
            return;
        }

        feeType=datas.getString(FEE_TYPE);
        amount=datas.getString(AMOUNT);

        orderCode=datas.getString(ORDER_CODE);
        payInfo=datas.getString(PAY_INFO);

        // Cuts the amount to at most two decimals without rounding: for "12.3456" the dot is at
        // index 2 and the length is 7, so 7-1-2=4>2 and substring(0,5) gives "12.34"; "12.3" is
        // left as it is.
        if (amount.contains(".")){
            if(amount.length()-1-amount.indexOf(".")>2){
                amount=amount.substring(0,amount.indexOf(".")+3);
            }
        }

        amountTv.setText("￥"+amount);
        feeTypeTv.setText(feeType);

        payCodeTv.setText(orderCode);
    }

    @Event({R.id.view_pay_ali, R.id.btn_paySure})
    private void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.view_pay_ali: //支付宝选择块
                paySection.setSelect(true);
                // payWay is the only value doPay reads; 1 is the one case it handles, so any other
                // value makes the confirm tap do nothing.
                payWay = 1;
                break;


            case R.id.btn_paySure:
                doPay();
                break;
        }

    }



    private void doPay() {
        switch (payWay) {
            case 1:
                toAliPay();
                break;
        }
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void toAliPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OmaPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler was built without a Looper argument, so it is bound to the thread
                // that created the activity; the result is therefore handled there, where views
                // may be touched.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    payBtn.setClickable(true);

                    // PayResult splits the raw string from PayTask.pay so the status code can be
                    // read from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OmaPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Bundle data = new Bundle();
                        data.putInt("payWay", 1);
                        // This is the truncated amount string shown on screen, not the raw extra.
                        data.putString("money", amount);
                        // The result screen's answer comes back through onActivityResult below.
                        toNextActivity(RechargeResultActivity.class, data, REQUEST_CODE);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OmaPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的其他错误
                            Toast.makeText(OmaPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Only RESULT_OK from the result screen is acted on, whatever the request code; other
            // result codes leave this screen open.
            case RESULT_OK:
                back2LastActivity(RESULT_OK, null);
                break;
        }
    }
}
