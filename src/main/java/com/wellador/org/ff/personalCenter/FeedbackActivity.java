/*
 * Collects feedback text on the title bar's submit action. It checks that the text is not empty,
 * then builds a thank-you dialog whose confirm button closes the screen.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.view.NormalDialogOne;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FeedbackActivity extends TitleActivity {
    @ViewInject(R.id.et_feedback_feedback)
    EditText etFeedback;
    @ViewInject(R.id.tv_type_count)
    TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("反馈");
        setRight("提交");
    }

    @Override
    public void onRightClicked() {
        // WidgetHelper.editTextIsEmpty is given the prompt for an empty field. The keyboard is
        // hidden and the dialog built only when it returns false.
        if (!WidgetHelper.editTextIsEmpty(etFeedback, "请输入反馈内容")){
            hideInputMethod();
            final NormalDialogOne dialogOne = new NormalDialogOne(this);
            dialogOne.setTitle("提示");
            dialogOne.setMessage("提交成功，感谢您的反馈信息！");
            dialogOne.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOne.dismiss();
                    // Dismissing before finish closes the dialog along with the activity.
                    finish();
                }
            });
        }
    }

    // 判断信息是否有效
    private boolean infoIsValid(boolean showError) {
        // Returns false only when the trimmed text is empty; showError decides whether the field
        // error is set.
        boolean isValid = true;
        if (getFeedBack().isEmpty()) {
            isValid = false;
            if (showError)
                UIUtil.showEditTextError(etFeedback, "请输入反馈内容");
        }
        return isValid;
    }

    private String getFeedBack() {
        // The text is trimmed, so whitespace-only input counts as empty.
        return etFeedback.getText().toString().trim();
    }
}
