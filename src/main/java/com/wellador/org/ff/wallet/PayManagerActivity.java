/*
 * Manages a payment password by chaining PhoneNumberVerifyActivity and SetPwdActivity screens
 * through onActivityResult. Each SetPwdActivity launch puts the same task id in the "task" extra
 * and in the request code, so the next screen knows its step and the result handler knows which
 * step just finished. Setting runs phone check, first entry, then confirmation. Changing runs
 * old-password check, new entry, then repeat entry. Forgetting runs phone check, new entry, then
 * repeat entry. havePayPwd blocks change and forget until a password exists, and hides the
 * set-password row once one does.
 */
package com.wellador.org.ff.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.PhoneNumberVerifyActivity;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayManagerActivity extends TitleActivity{

    /**
     * The container hidden by hideSetPwd; clicks are caught on the separate id ll_set_pay_pwd, not
     * on this view.
     */
    @ViewInject(R.id.ll_set_pay_pwd_config)
    LinearLayout llSetPwd;

    /**
     * Read from the "havePayPwd" extra; false when the extras or the key are absent.
     */
    boolean havePayPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_manager);
        x.view().inject(this);

        // Must run before initView, because initView reads havePayPwd to decide whether to hide
        // the set row.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            havePayPwd = getIntent().getExtras().getBoolean("havePayPwd");
        }
    }

    private void initView() {
        setTitle(getString(R.string.manage));
        if(havePayPwd)
            hideSetPwd();
    }

    private void hideSetPwd(){
        llSetPwd.setVisibility(View.GONE);
    }

    /**
     * xUtils wires this method as the click handler for the three listed ids.
     */
    @Event(value = {R.id.ll_set_pay_pwd,R.id.ll_change_pay_pwd,R.id.ll_forget_pay_pwd})
    private void onViewsClicked(View view){
        switch (view.getId()){
            case R.id.ll_set_pay_pwd:
                Bundle data = new Bundle();
                // The same type 4 and locked mobile number are sent in the forget flow below; only
                // the request code tells the two apart when the result comes back.
                data.putInt("type",4);
                data.putBoolean("mobile_editable",false);
                // The request code SET_ORIGINAL_PASSWORD starts the set flow in onActivityResult.
                toNextActivity(PhoneNumberVerifyActivity.class,data, Constant.TASK_IDS.SET_ORIGINAL_PASSWORD);
                break;
            case R.id.ll_change_pay_pwd:
                // Without an existing password the change flow only shows a toast and launches
                // nothing.
                if(!havePayPwd){
                    showToast();
                    return;
                }
                // Reuses the data variable declared in the first case, since all cases of a switch
                // share one scope.
                data = new Bundle();
                data.putString("title",getString(R.string.change_pwd));
                data.putString("tip",getString(R.string.please_input_current_pwd_for_verify));
                // The task extra equals the request code below, so SetPwdActivity checks the old
                // password with the server instead of returning it.
                data.putInt("task",Constant.TASK_IDS.VERIFY_OLD_PAY_PWD);
                toNextActivity(SetPwdActivity.class,data, Constant.TASK_IDS.VERIFY_OLD_PAY_PWD);
                break;
            case R.id.ll_forget_pay_pwd:
                if(!havePayPwd){
                    showToast();
                    return;
                }
                data = new Bundle();
                //手机验证的类型
                data.putInt("type",4);
                //手机号码不可更改
                data.putBoolean("mobile_editable",false);
                // The request code VERIFY_PHONE_NUM sends a successful check on to a SET_PWD entry
                // screen.
                toNextActivity(PhoneNumberVerifyActivity.class,data, Constant.TASK_IDS.VERIFY_PHONE_NUM);
                break;
        }
    }

    private void showToast() {
        ToastUtils.showShort(this,"请先设置支付密码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each case acts only on RESULT_OK; a cancelled or failed step launches nothing, so the
        // chain simply stops there.
        switch (requestCode){
            case Constant.TASK_IDS.SET_ORIGINAL_PASSWORD:
                if(resultCode==RESULT_OK){
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getString(R.string.set_new_pwd));
                    bundle.putString("tip",getString(R.string.set_new_pwd_for_paying));
                    bundle.putInt("task",Constant.TASK_IDS.SET_FIRST_PASSWORD);
                    toNextActivity(SetPwdActivity.class,bundle,Constant.TASK_IDS.SET_FIRST_PASSWORD);
                }
                break;
            case Constant.TASK_IDS.VERIFY_PHONE_NUM:
                if(resultCode==RESULT_OK){
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getString(R.string.set_new_pwd));
                    bundle.putString("tip",getString(R.string.set_new_pwd_for_paying));
                    bundle.putInt("task",Constant.TASK_IDS.SET_PWD);
                    toNextActivity(SetPwdActivity.class,bundle,Constant.TASK_IDS.SET_PWD);
                }
                break;
            case Constant.TASK_IDS.SET_FIRST_PASSWORD:
                if(resultCode==RESULT_OK){
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getString(R.string.set_new_pwd));
                    bundle.putString("tip",getString(R.string.set_pwd_to_confirm));
                    // Forwards the first entry, returned by SetPwdActivity under "pwd", so the
                    // confirmation screen can compare the second entry against it.
                    bundle.putString("pwd",data.getExtras().getString("pwd"));
                    bundle.putInt("task",Constant.TASK_IDS.CONFIRM_PASSWORD);
                    toNextActivity(SetPwdActivity.class,bundle,Constant.TASK_IDS.CONFIRM_PASSWORD);
                }
                break;
            case Constant.TASK_IDS.CONFIRM_PASSWORD:
                if(resultCode==RESULT_OK){
                    // Setting the flag here unlocks change and forget for the rest of this
                    // screen's life without reloading the intent.
                    havePayPwd = true;
                    hideSetPwd();
                }

                break;
            case Constant.TASK_IDS.VERIFY_OLD_PAY_PWD:
                if(resultCode==RESULT_OK){
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getString(R.string.set_new_pwd));
                    bundle.putString("tip",getString(R.string.set_new_pwd_for_paying));
                    bundle.putInt("task",Constant.TASK_IDS.SET_PWD);
                    // A verified old password leads to the same SET_PWD step the forget flow uses
                    // after its phone check.
                    toNextActivity(SetPwdActivity.class,bundle,Constant.TASK_IDS.SET_PWD);
                }
                break;
            case Constant.TASK_IDS.SET_PWD:
                if(resultCode==RESULT_OK){
                    Bundle bundle = new Bundle();
                    bundle.putString("title",getString(R.string.set_new_pwd));
                    bundle.putString("tip",getString(R.string.set_pwd_to_confirm));
                    // As in the first-password case, the new entry is passed on so the
                    // SET_PWD_AGAIN screen can compare the repeat entry.
                    bundle.putString("pwd",data.getExtras().getString("pwd"));
                    bundle.putInt("task",Constant.TASK_IDS.SET_PWD_AGAIN);
                    toNextActivity(SetPwdActivity.class,bundle,Constant.TASK_IDS.SET_PWD_AGAIN);
                }
                break;
        }

    }
}
