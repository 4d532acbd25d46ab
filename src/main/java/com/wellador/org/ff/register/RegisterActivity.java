/*
 * Collects a mobile number, password, verification code and name for account registration, and
 * hands the number and password back to the calling screen once the server accepts them. Clicks
 * are routed through onViewsClicked: the code button validates the number and starts a
 * VerifyCodeTask, while the register button validates every field and starts a UserRegisterTask
 * carrying an AES-encrypted password. Both tasks report back later as ApiEvents, handled by the
 * @Subscribe methods. Those handlers rely on the mobile and pwd fields captured during validation.
 * A countdown timer keeps the code button disabled until the resend period ends.
 */
package com.wellador.org.ff.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.VerifyCode.VerifyCodeTask;
import com.wellador.myxutls.VerifyCode.model.VerifyCodeTaskEntity;
import com.wellador.myxutls.userRegister.UserRegisterTask;
import com.wellador.myxutls.userRegister.model.UserRegisterTaskEntity;
import com.wellador.myxutls.xutil.AESUtil;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册页面
 */
public class RegisterActivity extends TitleActivity {

    @ViewInject(R.id.et_mobile_num)
    EditText etMobileNum;
    @ViewInject(R.id.et_pwd)
    EditText etPwd;
    @ViewInject(R.id.tv_agree_rule)
    TextView tvAgreeRule;
    /**
     * Filled by infoIsValid from the trimmed password box; register encrypts it, while
     * onRegistered returns it unencrypted to the caller.
     */
    String pwd;
    /**
     * Passed to the toggle helper as the current state; starts false and is flipped after each
     * toggle.
     */
    private boolean showPwd;
    private static final int MOBILE_NUMBER_LENGTH = 11;//手机号码长度
    @ViewInject(R.id.btn_verify_code)
    Button btnVerifyCode;
    @ViewInject(R.id.et_verify_code)
    EditText etVerifyCode;
    /**
     * Filled by infoIsValid with the trimmed code box text and sent unchanged by register.
     */
    String verifyCode;
    /**
     * Rewritten by mobileIsValid on every call, so it always holds the box text from the most
     * recent check.
     */
    String mobile;
    @ViewInject(R.id.btn_register)
    Button btnRegister;
    @ViewInject(R.id.et_name)
    EditText etName;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_register);
        // Binds the @ViewInject fields and the @Event handler; must run after setContentView and
        // before initView touches tvAgreeRule.
        x.view().inject(this);

        initView();
    }

    @Subscribe
    public void onRegistered(ApiEvents.UserRegisterEvent event) {
        hideLoadingDialog();
        Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        if (event.isValid()) {//注册成功后，将手机号码和密码回传给上一页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("password", pwd);
            intent.putExtras(bundle);
            // The caller receives RESULT_OK with "mobile" and "password" extras; on failure the
            // screen stays open for another attempt.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        setTitle("注册");
        initAgreeRules();
    }

    @Subscribe
    public void onGetVerifyCode(ApiEvents.GetVerifyCodeEvent event) {
        ToastUtils.showShort(this, event.getMsg());
        if (event.isValid()) {
            btnVerifyCode.setEnabled(false);
            new XCountdownTimer(Constant.VERIFY_CODE_VALID_DURATION, 1000).start();
        }
    }

    @Event({R.id.imgv_hide_show_pwd, R.id.btn_verify_code, R.id.btn_register})
    private void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_hide_show_pwd:
                UIUtil.togglePwdTextVisibility(etPwd, showPwd);
                showPwd = !showPwd;
                break;
            case R.id.btn_verify_code:

                // mobileIsValid also refreshes the mobile field, so the number sent is exactly the
                // one just checked.
                if (mobileIsValid(true)) {
                    getVerifyCode(mobile);
                }
                break;
            case R.id.btn_register:
                // infoIsValid loads pwd, verifyCode, name and mobile, which register() then reads,
                // so it must run first.
                if (infoIsValid(true)) {
                    showLoadingDialog(null);
                    register();
                }

                break;
        }
    }

    private void getVerifyCode(String mobile) {
        VerifyCodeTaskEntity entity = new VerifyCodeTaskEntity(mobile);
        new VerifyCodeTask.Builder().setEntity(entity)
                .build()
                .execute();
    }

    private void register() {
        UserRegisterTaskEntity entity = new UserRegisterTaskEntity();
        entity.setMobile(mobile);
        entity.setPwd(AESUtil.getInstance().encrypt(pwd));
        entity.setVerifyCode(verifyCode);
        entity.setName(name);
        new UserRegisterTask.Builder().setEntity(entity)
                .build()
                .execute();
    }

    /**
     * @return 注册信息是否合法
     */
    private boolean infoIsValid(boolean showTip) {
        pwd = etPwd.getText().toString().trim();
        verifyCode = etVerifyCode.getText().toString().trim();
        name = etName.getText().toString().trim();
        if (mobileIsValid(showTip)) {
            if (StringUtil.isBlank(pwd) || pwd.length() < 6) {
                if (showTip) {
                    etPwd.setError("请输入密码，最少6位数");
                }
            } else if (StringUtil.isBlank(verifyCode)) {
                if (showTip) {
                    etVerifyCode.setError(getString(R.string.please_input_verify_code));
                }
            } else if (StringUtil.isBlank(name)) {
                if (showTip) {
                    etName.setError(getString(R.string.please_input_name));
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 验证手机号码是否合法
     */
    private boolean mobileIsValid(boolean showTip) {
        mobile = etMobileNum.getText().toString().trim();
        boolean result;
        if (mobile.isEmpty() || mobile.length() != MOBILE_NUMBER_LENGTH) {

            if (showTip) {
                etMobileNum.setError(getString(R.string.please_input_mobile));
            }
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 初始化同意规则部分的UI
     */
    private void initAgreeRules() {
        String rule = getString(R.string.register_accept_rules);
        SpannableString spannableString = new SpannableString(rule);
        // Colours the text from the first "《" to the end in opaque blue.
        int start = rule.indexOf("《");
        spannableString.setSpan(new ForegroundColorSpan(0xff0000ff), start, rule.length(), 0);
        tvAgreeRule.setText(spannableString);
        // This movement method consumes every touch on the rule text and shows a toast only when
        // the finger lifts, so no link is followed.
        tvAgreeRule.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Toast.makeText(RegisterActivity.this, "功能尚未完善", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * 点击"获取验证码"后进行倒计时功能实现
     */
    class XCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    从开始调用start()到倒计时完成并onFinish()的毫秒数
         * @param countDownInterval 接收onTick(long)回调的间隔
         */
        public XCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //millisUntilFinished距离倒计时结束剩余的毫秒数
            btnVerifyCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the button and its label so another code can be requested.
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setText(getString(R.string.get_verify_code));
        }

    }
}
