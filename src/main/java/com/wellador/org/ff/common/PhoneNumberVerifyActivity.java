/*
 * Lets the user request a verification code for a mobile number and then submit the number and
 * code for checking. Once a check succeeds the screen closes with RESULT_OK. The click handlers
 * start the requests through VerifyCodeTask and RequestMethod, and the results come back as events
 * to the two @Subscribe methods. After a code request succeeds, a 60-second countdown disables the
 * code button and shows the seconds left. The type and whether the number can be edited come from
 * intent extras, and they are read before the views are set up.
 */
package com.wellador.org.ff.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellador.myxutls.VerifyCode.VerifyCodeTask;
import com.wellador.myxutls.VerifyCode.model.VerifyCodeTaskEntity;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发送验证码页面
 */
public class PhoneNumberVerifyActivity extends TitleActivity {
    @ViewInject(R.id.et_mobile_num)
    EditText etMobileNum;

    @ViewInject(R.id.et_verify_code)
    EditText etVerifyCode;

    @ViewInject(R.id.btn_verify_code)
    Button btnVerifyCode;

    /**
     * Trimmed code as last read by infoIsValid; the verification request sends this value.
     */
    String verifyCode;

    /**
     * Forwarded unchanged to both the code request and the verification request; it stays 0 when
     * the intent has no extras.
     */
    int type;

    // 是否允许修改手机号
    boolean mobileNumEditable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes true for the base class's regToEvent flag.
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_mobile_number_verify);
        // Injection must follow setContentView so the @ViewInject fields resolve against the
        // inflated layout; initView reads them next.
        x.view().inject(this);
        // initData must run before initView, because initView applies mobileNumEditable to the
        // field.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle getters return 0 and false for absent keys, so extras without
            // "mobile_editable" make the number field read-only, overriding the default true.
            type = getIntent().getExtras().getInt("type");
            mobileNumEditable = getIntent().getExtras().getBoolean("mobile_editable");
        }
    }

    @Subscribe
    public void onPhoneNumVerifyEvent(HttpEvents.PhoneNumVerifyEvent event) {
        // An invalid event leaves the screen open and does nothing.
        if (event.isValid()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe
    public void onGetVerifyCode(ApiEvents.GetVerifyCodeEvent event) {
        if (event.isValid()) {
            btnVerifyCode.setEnabled(false);
            // 60 000 ms in 1 000 ms ticks: the button counts down the remaining seconds, and
            // onFinish restores it.
            new XCountdownTimer(60 * 1000L, 1000L).start();
        }
    }

    @Event({R.id.btn_next_step, R.id.btn_verify_code})
    private void clickEvents(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // infoIsValid also stores the trimmed code in verifyCode, which the request reads.
                // The request sends the number in the field, the one the code was sent to.
                if (infoIsValid(true)) {
                    RequestMethod.getInstance().
                            verifyPhoneNumber(getMobile(), verifyCode, type);
                }
                break;
            case R.id.btn_verify_code:
                // Sends a code to the trimmed field content without checking its format; the
                // outcome arrives as GetVerifyCodeEvent.
                new VerifyCodeTask.Builder().setEntity(new VerifyCodeTaskEntity(
                        getMobile(), type)).build().execute();
                break;
        }
    }

    class XCountdownTimer extends CountDownTimer {

        public XCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59 400 ms left shows "59".
            btnVerifyCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setText(getString(R.string.get_verify_code));
        }
    }

    private boolean infoIsValid(boolean showDialog) {
        // Assigned before validation, so verifyCode holds the field's content even when the check
        // fails.
        verifyCode = getInputVerifyCode();
        // The mobile format is checked first, and a blank code then fails the whole check.
        return mobileIsValid(showDialog) && !StringUtil.isBlank(verifyCode);
    }

    private String getInputVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    private boolean mobileIsValid(boolean showDialog) {
        return StringUtil.isMobile(getMobile());
    }

    private String getMobile() {
        return etMobileNum.getText().toString().trim();
    }

    private void initView() {
        setTitle("手机号校验");
        // false disables the field, so a prefilled number cannot be changed.
        etMobileNum.setEnabled(mobileNumEditable);
        // Prefills only for a logged-in user with loaded user info; otherwise the field keeps its
        // layout content.
        if (App.getInstance().isUserLogined() && App.getInstance().getUserInfo() != null) {
            etMobileNum.setText(App.getInstance().getUserInfo().getMobile());
        }
    }

}
