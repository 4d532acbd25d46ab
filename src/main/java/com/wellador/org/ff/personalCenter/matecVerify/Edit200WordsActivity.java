/*
 * Screen for entering one block of free text with a caller-chosen title, hint, starting text and
 * length limit. On confirm it returns the trimmed text under the key data with RESULT_OK. onCreate
 * injects the views before initData reads the launch extras and initView applies them, since
 * initView needs both the widgets and those values. A TextWatcher keeps the counter and the
 * confirm button in step with the text, and the confirm click re-checks the text before finishing.
 */
package com.wellador.org.ff.personalCenter.matecVerify;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Edit200WordsActivity extends TitleActivity {


    @ViewInject(R.id.et_own_tools)
    EditText etTools;
    String tools;

    @ViewInject(R.id.tv_input_count)
    TextView tvInputCount;
    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Defaults to 200 and is replaced by the maxLength extra when the launcher sends one.
     */
    private int max_length = 200;



    /**
     * Extra keys a launcher uses; DATA has the same value as the result key written in
     * clickEvents.
     */
    public static final String TITLE = "title";
    public static final String HINT = "hint";
    public static final String MESSAGE = "message";
    public static final String DATA = "data";
    public static final String MAXLENGTH = "maxLength";

    private String title;
    private String hint;
    private String message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanic_own_tools);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initView() {

        setTitle(title);
        etTools.setHint(hint);
        etTools.setMaxEms(max_length);
        tvInputCount.setText("0/"+max_length);
        // The LengthFilter cuts input at max_length characters as it is typed or pasted.
        etTools.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_length)});
        // With prefilled text the counter shows its length at once, because the watcher is added
        // only afterwards and does not fire for this setText. With no prefill the button starts
        // disabled.
        if (!StringUtil.isNull(message)) {
            etTools.setText(message);
            tvInputCount.setText(message.length() + "/" + max_length);
        } else {
            btnEnable(false);


        }
        etTools.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvInputCount.setText(s.length() + "/" + max_length);
                // Any non-empty text enables the confirm button, even text made only of spaces.
                btnEnable(s.length() != 0);
                tvInputCount.setTextColor(s.length() > max_length ? getResources().getColor(R.color.warn_red) : getResources().getColor(R.color.text_hint));
            }
        });
    }

    @Event(R.id.btn_confirm)
    private void clickEvents(View view) {

        switch (view.getId()) {
            case R.id.btn_confirm:
                if (infoIsValid()) {

                    Bundle data = new Bundle();
                    data.putString("data", tools.trim());
                    back2LastActivity(Activity.RESULT_OK, data);
                }
                break;

        }
    }

    /**
     * Stores the raw text in tools for the click handler. The length check uses the untrimmed
     * text, so 200 characters ending in a space pass and are trimmed only when returned.
     */
    private boolean infoIsValid() {
        tools = etTools.getText().toString();
        return !tools.isEmpty() && tools.length() <= max_length;
    }


    private void initData() {
        // Without extras every field keeps its default: null title, hint and message, and a limit
        // of 200.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getStringExtra(TITLE);
            hint = getIntent().getStringExtra(HINT);
            message = getIntent().getStringExtra(MESSAGE);
            max_length = getIntent().getIntExtra(MAXLENGTH, max_length);
        }
    }

    /**
     * Sets both the enabled flag and the background, so the button looks disabled whenever it is.
     */
    private void btnEnable(boolean status) {

        btnConfirm.setEnabled(status);
        btnConfirm.setBackgroundResource(status ? R.drawable.selected_btn_orange : R.drawable.gray_button_background);
    }

}
