/*
 * Chains three event-bus requests: send the code, verify it, then change the password. Each
 * request first sets its waiting flag, and the matching Subscribe handler clears that flag before
 * it acts, so modifyPassword is only sent after a successful verify. The validation methods store
 * the trimmed inputs in fields, which the later handlers reuse. The countdown disables the code
 * button until it runs out, and onDestroy cancels it.
 */
package com.wellador.org.ff.login;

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
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码: the user proves the mobile with a verify code (type CHANGE_PWD, 60 s countdown as on the
 * register page), then sets a new password. Steps: verCode/verifyVerCode {mobile, verCode, type 2},
 * then user/modifyPassword with the new password twice, which the server applies to the mobile this
 * device has just verified. LoginActivity opens it for no result: the user then logs in there.
 */
public class ForgetPwdActivity extends TitleActivity {

    /**
     * Only the trimmed length is checked, not whether every character is a digit.
     */
    private static final int MOBILE_NUMBER_LENGTH = 11;
    private static final int PWD_MIN_LENGTH = 6;

    @ViewInject(R.id.et_mobile_num)
    EditText etMobileNum;
    @ViewInject(R.id.et_verify_code)
    EditText etVerifyCode;
    @ViewInject(R.id.btn_verify_code)
    Button btnVerifyCode;
    @ViewInject(R.id.et_pwd)
    EditText etPwd;
    @ViewInject(R.id.et_pwd_confirm)
    EditText etPwdConfirm;

    private String mobile;
    private String verifyCode;
    /**
     * Set by infoIsValid at click time; onPhoneNumVerifyEvent sends this value, even if the field
     * was edited while waiting.
     */
    private String pwd;
    /**
     * The current state is passed to the toggle before it flips, so both fields always match.
     */
    private boolean showPwd;
    /** Which reply this screen waits for, so replies to other screens' requests are ignored. */
    private boolean waitingCode, waitingVerify, waitingModify;
    /**
     * Created only after a code was sent; cancelled in onDestroy so no tick touches the button of
     * a destroyed screen.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_forget_pwd);
        x.view().inject(this);
        setTitle("找回密码");
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Event({R.id.btn_verify_code, R.id.imgv_hide_show_pwd, R.id.btn_reset_pwd})
    private void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code:
                if (mobileIsValid()) {
                    // Set before the request runs, so its reply is recognised however soon it
                    // arrives.
                    waitingCode = true;
                    new VerifyCodeTask.Builder()
                            .setEntity(new VerifyCodeTaskEntity(mobile, Constant.PHONE_NUM_VERIFY_TYPE.CHANGE_PWD))
                            .build()
                            .execute();
                }
                break;
            case R.id.imgv_hide_show_pwd:
                UIUtil.togglePwdTextVisibility(etPwd, showPwd);
                UIUtil.togglePwdTextVisibility(etPwdConfirm, showPwd);
                showPwd = !showPwd;
                break;
            case R.id.btn_reset_pwd:
                if (infoIsValid()) {
                    // The dialog stays open through both requests, until a failed verify or the
                    // modify reply hides it.
                    showLoadingDialog(null);
                    waitingVerify = true;
                    RequestMethod.getInstance().verifyPhoneNumber(mobile, verifyCode,
                            Constant.PHONE_NUM_VERIFY_TYPE.CHANGE_PWD);
                }
                break;
        }
    }

    private boolean mobileIsValid() {
        mobile = etMobileNum.getText().toString().trim();
        // Exactly 11 characters; a 10-digit number shows the error and stops the request.
        if (mobile.length() != MOBILE_NUMBER_LENGTH) {
            etMobileNum.setError(getString(R.string.please_input_mobile));
            return false;
        }
        return true;
    }

    private boolean infoIsValid() {
        if (!mobileIsValid()) {
            return false;
        }
        verifyCode = etVerifyCode.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        // Checks run in order (code, length, match), and only the first failing field shows an
        // error.
        if (StringUtil.isBlank(verifyCode)) {
            etVerifyCode.setError(getString(R.string.please_input_verify_code));
        } else if (pwd.length() < PWD_MIN_LENGTH) {
            // Length is counted after trimming, so "  abc12 " counts 5 and is rejected.
            etPwd.setError("请输入密码，最少6位数");
        } else if (!pwd.equals(pwdConfirm)) {
            etPwdConfirm.setError("两次密码输入不一致");
        } else {
            return true;
        }
        return false;
    }

    @Subscribe
    public void onGetVerifyCode(ApiEvents.GetVerifyCodeEvent event) {
        if (!waitingCode) {
            return;
        }
        // Cleared first, so a duplicate reply is ignored.
        waitingCode = false;
        ToastUtils.showShort(this, event.getMsg());
        if (event.isValid()) {
            // The button stays disabled until onFinish, so no second code can be asked for during
            // the countdown.
            btnVerifyCode.setEnabled(false);
            countDownTimer = new CountDownTimer(Constant.VERIFY_CODE_VALID_DURATION, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 59500 ms shows "59".
                    btnVerifyCode.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    btnVerifyCode.setEnabled(true);
                    btnVerifyCode.setText(getString(R.string.get_verify_code));
                }
            }.start();
        }
    }

    @Subscribe
    public void onPhoneNumVerifyEvent(HttpEvents.PhoneNumVerifyEvent event) {
        if (!waitingVerify) {
            return;
        }
        waitingVerify = false;
        if (event.isValid()) {
            waitingModify = true;
            // The new password goes as both arguments, since infoIsValid already checked that the
            // two fields match.
            RequestMethod.getInstance().modifyPsd(pwd, pwd);
        } else {
            hideLoadingDialog();
            // Falls back to a fixed text when the server sends no message.
            ToastUtils.showShort(this, event.getMsg() == null ? "验证码错误" : event.getMsg());
        }
    }

    @Subscribe
    public void onModifyPsdEvent(HttpEvents.ModifyPsdEvent<?> event) {
        if (!waitingModify) {
            return;
        }
        waitingModify = false;
        hideLoadingDialog();
        if (event.isValid()) {
            ToastUtils.showShort(this, "密码已重置，请使用新密码登录");
            // On success the screen closes back to the login page; on failure it stays open so the
            // user can try again.
            finish();
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }
}
