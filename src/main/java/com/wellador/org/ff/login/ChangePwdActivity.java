/*
 * Lets the logged-in user set a new password, then logs in again with it so the stored access info
 * matches. The confirm button checks both fields, shows a loading dialog and sends modifyPsd.
 * modifyPsdEvent either starts the new login or hides the dialog and shows the server message.
 * onLogined stores the new access info and closes the screen. psd, set by verify2psd, is reused by
 * login, so validation must run before the request.
 */
package com.wellador.org.ff.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.userLogin.UserLoginTask;
import com.wellador.myxutls.userLogin.model.LoginTaskEntity;
import com.wellador.myxutls.userLogin.model.UserAccessInfo;
import com.wellador.myxutls.xutil.AESUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChangePwdActivity extends TitleActivity {

    @ViewInject(R.id.et_pwd)
    EditText etPwd;
    @ViewInject(R.id.imgv_hide_show_pwd1)
    ImageView ivPwd;
    @ViewInject(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @ViewInject(R.id.imgv_hide_show_pwd2)
    ImageView ivConfirmPwd;
    @ViewInject(R.id.tv_account)
    TextView tvAccount;
    private String psd;
    private String psdConfirm;
    /**
     * One flag serves both eye icons; each tap passes the current state to the toggle and then
     * flips it.
     */
    private boolean iseyes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_change_pwd);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.change_pwd));
        // Reads the current user's info, so this screen expects a logged-in user.
        tvAccount.setText(App.getInstance().getUserInfo().getUsername());
        ivPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.togglePwdTextVisibility(etPwd, iseyes);
                iseyes = !iseyes;
            }
        });
        ivConfirmPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.togglePwdTextVisibility(etConfirmPwd, iseyes);
                iseyes = !iseyes;
            }
        });
    }

    @Event(R.id.btn_confirm)
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (verify2psd()) {
                    showLoadingDialog("修改密码中....");
                    // Both values are sent; after validation they are equal.
                    RequestMethod.getInstance().modifyPsd(psd, psdConfirm);
                }
                break;
        }
    }

    /**
     * Trims both inputs and sets an error on the first field that fails. On success psd and psdConfirm
     * keep the values used by the request and the later login.
     */
    private boolean verify2psd() {
        psd = etPwd.getText().toString().trim();
        if (psd.isEmpty()) {
            etPwd.setError(getString(R.string.please_input_pwd));
        } else {
            psdConfirm = etConfirmPwd.getText().toString().trim();
            if (psdConfirm.isEmpty()) {
                etConfirmPwd.setError(getString(R.string.please_input_pwd));
            } else {
                if (psd.equals(psdConfirm)) {
                    return true;
                } else {
                    etConfirmPwd.setError(getString(R.string.pad_not_same));
                }
            }
        }
        return false;
    }

    @Subscribe
    public void modifyPsdEvent(HttpEvents.ModifyPsdEvent<?> event) {
        if (event.isValid()) {

            // The loading dialog stays up during the new login and is hidden in onLogined.
            login();

        } else {
            hideLoadingDialog();
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    private void login() {
        LoginTaskEntity entity = new LoginTaskEntity();
        entity.setUserName(App.getInstance().getUserInfo().getUsername());
        // The password is encrypted with AESUtil before the login task, the same way LoginActivity
        // does it.
        entity.setPwd(AESUtil.getInstance().encrypt(psd));
        new UserLoginTask.Builder().setEntity(entity).build().execute();
    }

    @Subscribe
    public void onLogined(ApiEvents.UserLoginEvent<UserAccessInfo> event) {
        hideLoadingDialog();
        // On success the login state and access info are stored and the HTTP task parameters
        // updated. The chat session of the same account stays open.
        if (event.isValid()) {
            App.getInstance().setUserLogined(true);

            App.getInstance().setUserAccessInfo(event.getData());
            App.getInstance().saveLoginedUserAccessInfo(event.getData());
            App.getInstance().updateHttpTaskEntityParams();
        }
        // The screen closes whether or not the new login succeeded.
        finish();
    }
}
