/*
 * Signs the user in in two stages: first to the app server through UserLoginTask, then to the chat
 * server through EMClient. The login button, or a successful registration result, calls login.
 * onLogined stores the access info and starts the chat login with the chat credentials the server
 * returned. A successful chat login loads groups and conversations. It then opens MainActivity, or
 * returns RESULT_OK when another screen started this one for a result. The screen also toggles
 * password visibility, opens the forget-password and register screens, and shows the clear icon
 * while the account field has text.
 */
package com.wellador.org.ff.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.wellador.myxutls.userLogin.UserLoginTask;
import com.wellador.myxutls.userLogin.model.LoginTaskEntity;
import com.wellador.myxutls.userLogin.model.UserAccessInfo;
import com.wellador.myxutls.xutil.AESUtil;
import com.wellador.myxutls.xutil.LoggerUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.register.RegisterActivity;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends TitleActivity implements View.OnClickListener, TextWatcher {

    @ViewInject(R.id.et_account)
    EditText etAccount;
    @ViewInject(R.id.imgv_hide_show_pwd)
    ImageView imgvHideOrShowPwd;
    @ViewInject(R.id.btn_register)
    Button btnRegister;
    @ViewInject(R.id.et_pwd)
    EditText etPwd;
    @ViewInject(R.id.btn_login_forget_pwd)
    Button btnForgetPwd;
    @ViewInject(R.id.iv_delete_phone)
    ImageView ivDeletPhone;
    /**
     * Current password visibility state, passed to the toggle and flipped after each tap.
     */
    private boolean iseyes = false;
    private String account;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_login);
        x.view().inject(this);
        initView();
    }

    @Event(R.id.btn_login)
    private void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (infoIsValid(true)) {
                    showLoadingDialog("登录中...");
                    login(account, pwd);
                }
                break;
        }
    }

    /**
     * Fills account and pwd, which login uses next. The account need only be non-empty. The
     * password must be 6 to 32 characters: "12345" fails and "123456" passes. The text is not
     * trimmed.
     */
    private boolean infoIsValid(boolean showError) {
        account = etAccount.getText().toString();
        pwd = etPwd.getText().toString();

        if (account.isEmpty()) {
            return false;
        }

        if (pwd.isEmpty()) {
            return false;
        }

        if (pwd.length() < 6 || pwd.length() > 32) {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs before these ids are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgv_hide_show_pwd:
                UIUtil.togglePwdTextVisibility(etPwd, iseyes);
                iseyes = !iseyes;
                break;
            case R.id.btn_login_forget_pwd:
                toNextActivity(ForgetPwdActivity.class);
                break;
            case R.id.btn_register:
                // Request code 102 matches onActivityResult, which logs in with the credentials
                // registration returns.
                toNextActivity(RegisterActivity.class, 102);
                break;
        }
    }

    private void initView() {
        setTitle(getString(R.string.login));
        btnRegister.setOnClickListener(this);
        btnForgetPwd.setOnClickListener(this);
        imgvHideOrShowPwd.setOnClickListener(this);
        etAccount.addTextChangedListener(this);
    }

    @Subscribe
    public void onLogined(ApiEvents.UserLoginEvent<UserAccessInfo> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            App.getInstance().setUserLogined(true);
            App.getInstance().setUserAccessInfo(event.getData());
            App.getInstance().saveLoginedUserAccessInfo(event.getData());
            App.getInstance().updateHttpTaskEntityParams();
            // An earlier chat session is logged out before the chat login for the newly signed-in
            // account.
            if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().logout(true, null);
            }

            // The chat account and password come from the app server's login answer, not from the
            // fields on screen.
            loginEase(event.getData().getEmchatId(), event.getData().getEmchatPassword());
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void loginEase(String emAccount, String emPwd) {
        EMClient.getInstance().login(emAccount, emPwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

                // Groups and conversations are loaded into the chat client before the next screen
                // needs them.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // getCallingActivity is non-null only when this screen was started for a result;
                // that caller gets RESULT_OK instead of a new MainActivity.
                if (getCallingActivity() == null) {
                    toNextActivity(MainActivity.class);
                } else {
                    setResult(RESULT_OK);
                }
                finish();


            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A chat login failure leaves the app logged out and is told on this screen, which
                // stays open. The loading dialog is already hidden.
                LoggerUtil.i("EMClient login fail--->" + code + "--->" + message);
                App.getInstance().setUserLogined(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration returns the "mobile" and "password" extras; the fields are filled and login
        // starts without another tap.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                account = data.getExtras().getString("mobile");
                pwd = data.getExtras().getString("password");
                etPwd.setText(pwd);
                etAccount.setText(account);
                login(account, pwd);
                showLoadingDialog("登录中......");
            }
        }
    }

    private void login(@NonNull String account, @NonNull String pwd) {
        LoginTaskEntity entity = new LoginTaskEntity();
        entity.setUserName(account);
        entity.setPwd(AESUtil.getInstance().encrypt(pwd));
        new UserLoginTask.Builder().setEntity(entity).build().execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the account field has text.
        if (s.length() == 0) {
            ivDeletPhone.setVisibility(View.GONE);
        } else {
            ivDeletPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
