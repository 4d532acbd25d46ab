/*
 * A single password-entry screen whose job is chosen by its extras. With a "pwd" extra it checks
 * the new entry against it and sends a change request. With task VERIFY_OLD_PAY_PWD it sends the
 * entry to the server for checking. In any other case it returns the entry to the caller as the
 * "pwd" extra. Server replies arrive as events: on success they finish the screen with RESULT_OK,
 * on failure they show the message and keep the screen open.
 */
package com.wellador.org.ff.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetPwdActivity extends TitleActivity {

    @ViewInject(R.id.tv_tip)
    TextView tvTip;
    @ViewInject(R.id.pswView)
    GridPasswordView gpwPwd;

    /**
     * title, tip and previousPwd stay null and taskId stays 0 when the intent has no extras.
     */
    String title;
    String tip;
    int taskId;
    String previousPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        setContentView(R.layout.activity_set_pwd);
        x.view().inject(this);

        // Must run before initView, which reads title and tip and whose listener reads previousPwd
        // and taskId.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            tip = getIntent().getExtras().getString("tip");
            //任务id，以便上一个Activity中接收onActivityResult时区分这次交互的是哪个步骤
            taskId = getIntent().getExtras().getInt("task");
            //上一步输入的密码，用于再次输入时确认
            previousPwd = getIntent().getExtras().getString("pwd");
        }
    }

    private void initView() {
        setTitle(title);
        tvTip.setText(tip);
        gpwPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The presence of previousPwd is checked first, so a confirmation step always
                // compares entries and never looks at taskId.
                if(previousPwd!=null) {
                    if(previousPwd.equals(psw)){
                        // Runs only after the equality check, so the new password goes to the
                        // server only when both entries match.
                        changePwd(psw);
                    }else{
                        ToastUtils.showShort(SetPwdActivity.this,"两次密码输入不一致");
                    }
                }else{
                    // Only the old-password step goes to the server here; every other step returns
                    // the entry to the caller at once.
                    if(taskId==Constant.TASK_IDS.VERIFY_OLD_PAY_PWD)
                        verifyOldPwd(psw);
                    else{
                        Intent it = new Intent();
                        Bundle data = new Bundle();
                        // PayManagerActivity reads this "pwd" extra and forwards it to the next
                        // confirmation screen.
                        data.putString("pwd", psw);
                        it.putExtras(data);
                        SetPwdActivity.this.setResult(RESULT_OK, it);
                        finish();
                    }
                }

            }
        });
    }

    @Subscribe
    public void onVerifyOldPayPwdEvent(HttpEvents.VerifyOldPayPwdEvent event){
        if(event.isValid()){
            // The result carries no data; the caller only needs RESULT_OK to start the next step.
            setResult(RESULT_OK);
            finish();
        }else{
            ToastUtils.showShort(this,event.getMsg());
        }
    }

    @Subscribe
    public void onChangePayPwdEvent(HttpEvents.ChangePayPwdEvent event){
        if(event.isValid()){
            ToastUtils.showShort(this,getString(R.string.change_pwd_success));
            // RESULT_OK here is what marks the password as set or changed in PayManagerActivity.
            setResult(RESULT_OK);
            finish();
        }else{
            ToastUtils.showShort(this,event.getMsg());
        }
    }

    private void verifyOldPwd(String psw){
        RequestMethod.getInstance().verifyOldPayPwd(psw);

    }

    private void changePwd(String psw){
        // Sends the first entry and the matching confirmation; the reply comes back as
        // ChangePayPwdEvent.
        RequestMethod.getInstance().changePayPwd(previousPwd,psw);
    }
}
