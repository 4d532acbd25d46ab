/*
 * Labelled text-input row that reads its label, hint, divider flags, required marker and input
 * type from XML attributes and exposes the EditText through small wrappers. init loads the
 * attributes, then initView binds the views and wires the delete icon to clear the field. Callers
 * read the trimmed text, replace it, toggle editability, attach watchers, show errors, or check
 * emptiness through WidgetHelper.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.org.ff.R;

public class CommonInputRow extends LinearLayout {
    TextView titleName, tvMust;
    EditText hintContent;
    ImageView imgvDel;
    View viewUpLine, viewDownLine;

    private String name, content;
    private boolean upLine, downLine, must;
    private int inputType;

    private View rowView;


    public CommonInputRow(Context context) {
        super(context);
        init(null);
    }

    public CommonInputRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_input_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonInputRow);
        // All the boolean attributes default to false, so without them the required marker and
        // both dividers are hidden.
        must = ta.getBoolean(R.styleable.CommonInputRow_inputRow4Must, false);
        name = ta.getString(R.styleable.CommonInputRow_inputRow1Name);
        content = ta.getString(R.styleable.CommonInputRow_inputRow2Hint);
        upLine = ta.getBoolean(R.styleable.CommonInputRow_inputRow3UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonInputRow_inputRow6DownLine, false);
        // The raw value goes straight to setInputType.
        inputType = ta.getInt(R.styleable.CommonInputRow_inputRow0InputType, InputType.TYPE_CLASS_TEXT);
        ta.recycle();
        initView();
    }


    private void initView() {
        titleName = (TextView) rowView.findViewById(R.id.tv_item_name);
        hintContent = (EditText) rowView.findViewById(R.id.et_content);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);
        tvMust = (TextView) rowView.findViewById(R.id.tv_must);
        imgvDel = (ImageView) rowView.findViewById(R.id.imgv_del);

        titleName.setText(name);
        hintContent.setHint(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);
        tvMust.setVisibility(must ? View.VISIBLE : View.GONE);
        // With no attribute the field uses TYPE_CLASS_TEXT, a plain text input; setInputType below
        // can replace it later.
        hintContent.setInputType(inputType);
        imgvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text, so the hint set above shows again once the field is empty.
                hintContent.setText("");
            }
        });
    }

    public String getEditContent() {
        // Trimmed, so "  ab " returns "ab" and input made only of spaces returns an empty string.
        return hintContent.getText().toString().trim();
    }

    public void setEditContent(CharSequence content) {
        hintContent.setText(content);
    }

    public void setEditContent(CharSequence content, boolean enable) {
        hintContent.setText(content);
        setOnClickAble(enable);
    }

    /**
     * Disables typing in the field and turns off clickability on the delete icon, which keeps taps
     * from reaching its clear listener.
     */
    public void setOnClickAble(boolean enable) {
        hintContent.setClickable(enable);
        hintContent.setEnabled(enable);
        imgvDel.setClickable(enable);
    }

    /**
     * Overrides the type read from XML and only affects the EditText.
     */
    public void setInputType(int inputType) {
        hintContent.setInputType(inputType);
    }

    public void addEditTextWatcher(TextWatcher textWatcher) {
        hintContent.addTextChangedListener(textWatcher);
    }

    /**
     * Both emptiness checks are delegated to WidgetHelper, and this overload also hands it the
     * hint string.
     */
    public boolean isEmpty(String hint) {
        return WidgetHelper.editTextIsEmpty(hintContent,hint);
    }
    public void setError(String error){
        hintContent.setError(error);
    }

    public boolean isEmpty(){
        return WidgetHelper.editTextIsEmpty(hintContent);
    }
}
