/*
 * Lets the user replace the account's mobile number in two steps: request a verification code for
 * the typed number, then submit the number and code. The validation methods copy the text fields
 * into the mobile and verifyCode fields. getInfo builds the request body from those fields, so
 * they hold current values only after validation has run. A valid code response starts a countdown
 * that locks the code button. A valid modify response saves the number into App's user info and
 * returns RESULT_OK to the caller.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.VerifyCode.VerifyCodeTask;
import com.wellador.myxutls.VerifyCode.model.VerifyCodeTaskEntity;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.Zz;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bundle_mobile)
public class BundleMobileActivity extends TitleActivity implements TextWatcher {
    @ViewInject(R.id.tv_now_number)
    TextView tvNowNumber;
    @ViewInject(R.id.et_new_mobile_number)
    EditText etNewMobileNumber;
    @ViewInject(R.id.btn_verify_code)
    Button btnVerifyCode;
    @ViewInject(R.id.et_verify_code)
    EditText etVerifyCode;
    @ViewInject(R.id.btn_confirm_modify)
    Button btnConfirmModify;
    @ViewInject(R.id.imgv_delete_phone)
    ImageView ivDelete;

    /**
     * After trimming, a number must be exactly 11 characters and a code exactly 6.
     */
    private final static int MOBILE_NUMBER_LENGTH = 11;
    private final static int VERIFY_CODE_NUMBER_LENGTH = 6;
    private UserInfo mUserInfo;
    private String mobile;
    private String verifyCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        mUserInfo = App.getInstance().getUserInfo();
        setTitle("修改手机号");
        tvNowNumber.setText("当前手机号：" + StringUtil.getString(mUserInfo.getMobile()));
        // The activity is its own watcher, so the delete icon follows the field's content.
        etNewMobileNumber.addTextChangedListener(this);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNewMobileNumber.setText("");
                etNewMobileNumber.requestFocus();
            }
        });
    }

    @Event({R.id.btn_verify_code, R.id.btn_confirm_modify})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_verify_code:
                // A code is requested only for a number that passes mobileIsValid, using the
                // change-phone verification type.
                if (mobileIsValid(true))
                    new VerifyCodeTask.Builder().setEntity(new VerifyCodeTaskEntity(mobile, Constant.PHONE_NUM_VERIFY_TYPE.CHANGE_PHONE_NUM)).build().execute();
                break;
            case R.id.btn_confirm_modify:
                // Both fields are re-read here, so editing the number after requesting a code
                // submits the edited number.
                if (mobileVerifyIsValid())
                    RequestMethod.getInstance().modifyUserInfo(getInfo());
                break;
        }
    }

    // 手机号是否合法
    private boolean mobileIsValid(boolean showError) {
        // Checks run in order: empty or wrong length first, then the result of Zz.zzMobile.
        // showError only controls whether the field error is shown; the mobile field is updated in
        // every case.
        boolean isValid = false;
        mobile = etNewMobileNumber.getText().toString().trim();
        if (mobile.isEmpty() || mobile.length() != MOBILE_NUMBER_LENGTH) {
            if (showError)
                etNewMobileNumber.setError(getString(R.string.please_input_mobile));
        } else if (!Zz.zzMobile(mobile)) {
            if (showError)
                etNewMobileNumber.setError(getString(R.string.please_input_true_mobile));
        } else {
            isValid = true;
        }
        return isValid;
    }

    // 手机号和验证码是否合法
    private boolean mobileVerifyIsValid() {
        // Only lengths are checked here. The code field is examined only once the number length is
        // right, so at most one error shows.
        boolean isValid = false;
        mobile = etNewMobileNumber.getText().toString().trim();
        if (mobile.isEmpty() || mobile.length() != MOBILE_NUMBER_LENGTH) {
            etNewMobileNumber.setError(getString(R.string.please_input_mobile));
        } else {
            verifyCode = etVerifyCode.getText().toString().trim();
            if (verifyCode.isEmpty() || verifyCode.length() != VERIFY_CODE_NUMBER_LENGTH) {
                etVerifyCode.setError(getString(R.string.please_input_verify_code));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    // http请求请求体
    private Map<String, Object> getInfo() {
        // The "mobile" and "verCode" keys hold the values saved by the last validation.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verCode", verifyCode);
        return map;
    }

    @Subscribe
    public void onGetVerifyCode(ApiEvents.GetVerifyCodeEvent event) {
        // The message is shown for both outcomes; only a valid response starts the countdown.
        ToastUtils.showShort(BundleMobileActivity.this, event.getMsg());
        if (event.isValid()) {
            btnVerifyCode.setEnabled(false);
            // The timer ticks every 1000 ms for Constant.VERIFY_CODE_VALID_DURATION ms.
            new XCountdownTimer(Constant.VERIFY_CODE_VALID_DURATION, 1000).start();
        }
    }

    @Subscribe
    public void modifyMobileNumberEvent(HttpEvents.ModifyUserInfoEvent event) {
        if (event.isValid()) {
            ToastUtils.showShort(this, "手机号修改成功");
            // The submitted number is written into the shared user info, so
            // AccountSecurityActivity shows it after receiving RESULT_OK.
            mUserInfo.setMobile(mobile);
            App.getInstance().setUserInfo(mUserInfo);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Example: clearing the field to zero length hides the icon, and typing one digit shows it
        // again.
        if (charSequence.length() == 0)
            ivDelete.setVisibility(View.GONE);
        else
            ivDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    class XCountdownTimer extends CountDownTimer {
        public XCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left; for example, 59999 ms shows "59".
            btnVerifyCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enabling here lets the user request another code once the countdown ends.
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setText(getString(R.string.get_verify_code));
        }
    }
}
