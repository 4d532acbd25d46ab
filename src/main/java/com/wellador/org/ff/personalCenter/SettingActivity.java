/*
 * Settings menu screen. After xUtils injection binds the clicks, a tap on a row opens account
 * security, feedback, about-app or the responsibility statement. The logout button instead opens
 * UIUtil's bottom logout dialog. x.view().inject must run in onCreate, because it is what attaches
 * onViewsClicked to those views.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.UIUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SettingActivity extends TitleActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_real_name_verify_status)
    TextView vertify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.setting));
    }

    /**
     * The annotation binds these five view ids to this private method. An id added here needs a
     * matching case below, or tapping it does nothing.
     */
    @Event(value = {R.id.ll_account_security, R.id.ll_feedback, R.id.ll_about_app, R.id.ll_responsibility_statement, R.id.btn_logout})
    private void onViewsClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_account_security:
                toNextActivity(AccountSecurityActivity.class);
                break;
            case R.id.ll_feedback:
                toNextActivity(FeedbackActivity.class);
                break;
            case R.id.ll_about_app:
                toNextActivity(AboutAppActivity.class);
                break;
            case R.id.ll_responsibility_statement:
                toNextActivity(ResponsibilityStatementActivity.class);
                break;
            case R.id.btn_logout:
                // The dialog handles logout itself; this screen takes no further action.
                UIUtil.showBottomLogoutDialog(this);
                break;
        }
    }
}
