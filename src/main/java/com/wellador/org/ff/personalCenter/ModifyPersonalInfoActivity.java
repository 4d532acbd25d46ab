/*
 * Edits one text value in one of three modes chosen by the FLAG extra: a user field, a friend's
 * remark name, or a group name. initData reads that mode's extras and initView puts the starting
 * content into the field. The title bar's save action trims and validates the text, then acts by
 * mode. The user-field and remark modes send a request and wait for a ModifyUserInfoEvent, which
 * returns the saved text under RESULT. The group-name mode returns the text at once under
 * "content" without any request.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.Zz;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ModifyPersonalInfoActivity extends TitleActivity {
    @ViewInject(R.id.et_content)
    EditText etContent;

    /**
     * 标识，区分修改备注和修改个人信息
     */
    @ViewInject(R.id.imgv_clear_content)
    private int flag;
    /**
     * 修改个人信息
     */
    public static final int ModifyPerson = 1;
    /**
     * 修改备注姓名
     */
    public static final int ModifyRemarkName = 2;
    /**
     * 修改和创建群组名
     */
    public static final int GroupName = 3;
    /**
     * 修改个人信息的键名
     */
    String paramName;
    /**
     * 修改前数据
     */
    String content;
    /**
     * friendId
     */
    String friendId;
    /**
     * 正则
     */
    String validationRegex;

    public static final String USER_PARAM = "user_param";
    public static final String CONTENT = "content";
    public static final String ZZ = "zz";
    public static final String RESULT = "results";
    public static final String FLAG = "flag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_modify_my_information);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initData() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            // A missing FLAG yields 0, which matches no mode. No extras are then read, and save
            // does nothing past validation.
            flag = getIntent().getExtras().getInt(FLAG, 0);
            switch (flag) {
                case ModifyPerson:
                    paramName = getIntent().getExtras().getString(USER_PARAM);
                    content = getIntent().getExtras().getString(CONTENT);
                    validationRegex = getIntent().getExtras().getString(ZZ);
                    break;
                case ModifyRemarkName:
                    // This mode reads the literal "friendId" key rather than a constant.
                    friendId = getIntent().getExtras().getString("friendId");
                    break;
                case GroupName:
                    // The literal "content" is the same key as CONTENT.
                    content = getIntent().getExtras().getString("content");
                    break;
            }
        }
    }

    @Event(R.id.imgv_clear_content)
    private void setOnclickEvent() {
        etContent.setText("");
    }

    private void initView() {
        setTitle(getString(R.string.modify_info));
        setRight(getString(R.string.save));
        etContent.setText(content);
        // Places the cursor at the end so the user can append; for example, after a 12-character
        // email the cursor sits at position 12. The call is skipped for null or empty content.
        if (!TextUtils.isEmpty(content))
            etContent.setSelection(content.length());
    }

    @Subscribe
    public void onModifyUserInfoEvent(HttpEvents.ModifyUserInfoEvent event) {
        // The loading dialog shown before the request is closed for both outcomes.
        hideLoadingDialog();
        ToastUtils.showShort(this, event.getMsg());
        if (event.isValid()) {
            // 个人信息修改成功后，保存修改的后的个人信息，然后退出回调
            Bundle b = new Bundle();
            // content holds the trimmed text stored in onRightClicked, so the caller receives
            // exactly what was sent.
            b.putString(RESULT, content);
            back2LastActivity(RESULT_OK, b);
        }
    }

    @Override
    public void onRightClicked() {
        // Stored into content first, because infoIsValid and the request both read this field
        // rather than the view.
        content = etContent.getText().toString().trim();
        if (infoIsValid(true)) {
            switch (flag) {
                case ModifyPerson:
                    // The request is sent when no regex was passed, or when Zz.zzEmail returns
                    // true for the text; otherwise the email format error is shown.
                    if (StringUtil.isNull(validationRegex) || Zz.zzEmail(content)) {
                        showLoadingDialog(null);
                        Map<String, Object> params = new HashMap<>();
                        // The map key is the parameter name passed by the caller, such as "email"
                        // from AccountSecurityActivity.
                        params.put(paramName, content);
                        RequestMethod.getInstance().modifyUserInfo(params);
                    } else {
                        etContent.setError("请输入正确的邮箱格式");
                    }
                    break;
                case ModifyRemarkName:
                    showLoadingDialog(null);
                    RequestMethod.getInstance().modifyRemarkName(friendId, content);
                    break;
                case GroupName:
                    // Reads the view again without trimming, so any surrounding spaces are kept in
                    // the returned name.
                    String orgName=etContent.getText().toString();
                    if (TextUtils.isEmpty(orgName)) {
                        ToastUtils.showShort(this,"请填写群组织名");
                    }else {
                        Bundle bundle=new Bundle();
                        bundle.putString("content",orgName);
                        back2LastActivity(RESULT_OK,bundle);
                    }
                    break;
            }
        }
    }

    // 判断信息是否有效
    private boolean infoIsValid(boolean showError) {
        boolean isValid = true;
        // Rejects null, empty or blank content; showError decides whether the field error appears.
        if (StringUtil.isBlank(content)) {
            isValid = false;
            if (showError)
                etContent.setError("请输入有效信息");
        }
        return isValid;
    }
}
