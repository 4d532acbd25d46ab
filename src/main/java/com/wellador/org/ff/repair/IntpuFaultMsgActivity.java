/*
 * Lets the user write or edit a fault description and returns it to the calling screen. An
 * incoming MESSAGE extra pre-fills the box. A text watcher then keeps a "typed/200" counter, its
 * warning colour and the confirm button's enabled state in step with the text. Confirming a
 * non-empty entry sets RESULT_OK with the text under FAULT_MESSAGE and closes the screen.
 */
package com.wellador.org.ff.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 输入故障信息页面
 */
@ContentView(R.layout.activity_input_fault_message)
public class IntpuFaultMsgActivity extends TitleActivity {

    /**
     * Shown in the counter and used as the threshold for the warning colour; typing beyond it is
     * not blocked.
     */
    private int max_length = 200;
    //要回显示的内容
    private String message = "";
    //传入要回显内容的key
    public static final String MESSAGE = "MESSAGE";
    //回传数据的key
    public static final String FAULT_MESSAGE = "FAULTMESSAGE";
    @ViewInject(R.id.et_own_tools)
    EditText etOwnTools;
    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;
    @ViewInject(R.id.tv_input_count)
    TextView tvInputCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initData() {
        // 获取回显示的数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            message = getIntent().getStringExtra(MESSAGE);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        setTitle("撰写故障信息");

        //设置初始化的数据
        if (!StringUtil.isNull(message)) {
            // Set before the watcher is attached, so this fill does not pass through
            // afterTextChanged.
            etOwnTools.setText(message);
            tvInputCount.setText(message.length() + "/" + max_length);
        } else {
            btnEnable(false);
        }
        //监听输入框，更新已输入的字数
        etOwnTools.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvInputCount.setText(s.length() + "/" + max_length);
                // Any text enables confirm; clearing the box disables it again.
                btnEnable(!(s.length() == 0));
                // For example, 201 characters shows "201/200" in warning red, while 200 or fewer
                // uses the hint colour.
                tvInputCount.setTextColor(s.length() > max_length ? getResources().getColor(R.color.warn_red) : getResources().getColor(R.color.text_hint));
            }
        });
    }

    @Event({R.id.btn_confirm})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The result is returned only when editTextIsEmpty reports false for the box.
                boolean isOK = WidgetHelper.editTextIsEmpty(etOwnTools, "请填写故障信息");
                if (!isOK) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FAULT_MESSAGE, WidgetHelper.getEditTextContent(etOwnTools));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 设置确认按钮是否可用，不可用时设置为灰色背景
     *
     * @param enable true 可以使用
     */
    private void btnEnable(boolean enable) {
        // Enabled state and background are set together so the grey look always matches a disabled
        // button.
        btnConfirm.setEnabled(enable);
        btnConfirm.setBackgroundResource(enable ? R.drawable.selected_btn_orange :
                R.drawable.gray_button_background);

    }
}
