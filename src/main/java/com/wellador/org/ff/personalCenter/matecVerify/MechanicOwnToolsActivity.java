/*
 * Screen for typing the mechanic's own tools, returning the trimmed text under the key tools with
 * RESULT_OK. The title, the 200-character limit and the result key are fixed here, unlike in
 * Edit200WordsActivity, and no input filter caps the length. A TextWatcher updates the counter
 * after each edit, and the confirm click validates the text before finishing.
 */
package com.wellador.org.ff.personalCenter.matecVerify;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人工具类型
 */
public class MechanicOwnToolsActivity extends TitleActivity {


    @ViewInject(R.id.et_own_tools)
    EditText etTools;
    String tools;

    @ViewInject(R.id.tv_input_count)
    TextView tvInputCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanic_own_tools);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initView() {

        setTitle(getString(R.string.own_tools));
        etTools.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvInputCount.setText(s.length() + "/200");
                // Text can pass 200 characters, and then the counter turns the warning colour,
                // e.g. 205/200 in red.
                tvInputCount.setTextColor(s.length() > 200 ? getResources().getColor(R.color.warn_red) : getResources().getColor(R.color.text_hint));
            }
        });
    }

    @Event(R.id.btn_confirm)
    private void clickEvents(View view) {

        switch (view.getId()) {
            case R.id.btn_confirm:
                if (infoIsValid()) {

                    Bundle data = new Bundle();
                    data.putString("tools", tools.trim());
                    back2LastActivity(Activity.RESULT_OK, data);
                }
                break;

        }
    }

    /**
     * Empty text or more than 200 characters fails with no message, so the screen simply stays
     * open.
     */
    private boolean infoIsValid() {
        tools = etTools.getText().toString();
        return !tools.isEmpty() && tools.length() <= 200;
    }


    private void initData() {

    }


}
