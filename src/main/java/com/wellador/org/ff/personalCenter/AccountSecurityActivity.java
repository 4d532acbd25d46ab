/*
 * Shows the signed-in user's account name, mobile number and email from App's user info, and
 * routes each row to an edit flow. The mobile row opens BundleMobileActivity and the email row
 * opens ModifyPersonalInfoActivity with an email regex. Both return through onActivityResult with
 * request codes 1 and 2. The password row asks for the current password in a dialog and sends it
 * for checking. ChangePwdActivity opens only when the verification event comes back valid.
 */
package com.wellador.org.ff.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.InputDialog;
import com.wellador.org.ff.login.ChangePwdActivity;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AccountSecurityActivity extends TitleActivity {
    @ViewInject(R.id.tv_account)
    TextView tvAccount;
    @ViewInject(R.id.ll_mobile_number)
    View viewMobileNumber;
    @ViewInject(R.id.tv_mobile_number)
    TextView tvMoblieNumber;
    @ViewInject(R.id.tv_mail)
    TextView tvMail;
    @ViewInject(R.id.ll_pwd)
    View viewPwd;
    InputDialog dialog;
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_account_security);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.account_and_security));
        setView();
    }

    /**
     * Re-reads the user info on every call, so it shows values that other screens saved into App.
     * StringUtil.getString wraps every field before display.
     */
    private void setView() {
        mUserInfo = App.getInstance().getUserInfo();
        tvAccount.setText(StringUtil.getString(mUserInfo.getUsername()));
        tvMoblieNumber.setText(StringUtil.getString(mUserInfo.getMobile()));
        tvMail.setText(StringUtil.getString(mUserInfo.getEmail()));
    }

    @Event({R.id.ll_mobile_number, R.id.ll_mail, R.id.ll_pwd})
    private void onClickEvent(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.ll_mobile_number:
                // Request code 1 must match the first case in onActivityResult.
                toNextActivity(BundleMobileActivity.class, 1);
                break;
            case R.id.ll_mail:
                b.putString(ModifyPersonalInfoActivity.CONTENT, StringUtil.getString(mUserInfo.getEmail()));
                b.putString(ModifyPersonalInfoActivity.USER_PARAM, "email");
                b.putString(ModifyPersonalInfoActivity.ZZ, "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$");
                // ModifyPerson makes the edit screen use the "email" key, the current email as its
                // starting text, and the regex above.
                b.putInt(ModifyPersonalInfoActivity.FLAG, ModifyPersonalInfoActivity.ModifyPerson);
                toNextActivity(ModifyPersonalInfoActivity.class, b, 2);
                break;
            case R.id.ll_pwd:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        dialog = new InputDialog(this);
        dialog.setTitle("验证密码");
        dialog.setMessage("安全起见，请输入原始密码");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read before the dialog is dismissed and set to null; reversing
                // these lines would dereference null.
                RequestMethod.getInstance().verifyPassword(dialog.getInputMessage());
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    @Subscribe
    public void verifyPassWorld(HttpEvents.VerifyPassworldEvent event) {
        if (event.isValid())
            toNextActivity(ChangePwdActivity.class);
        else
            ToastUtils.showShort(this, event.getMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so the screen keeps what it showed.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 1:
                    // BundleMobileActivity has already saved the new number into App, so
                    // refreshing the views is enough.
                    setView();
                    break;
                case 2:
                    // ModifyPersonalInfoActivity puts the saved value under RESULT. It is written
                    // into the user info and pushed back to App before the screen is redrawn.
                    String email = data.getStringExtra(ModifyPersonalInfoActivity.RESULT);
                    mUserInfo.setEmail(StringUtil.getString(email));
                    App.getInstance().setUserInfo(mUserInfo);
                    setView();
                    break;
            }
    }
}
