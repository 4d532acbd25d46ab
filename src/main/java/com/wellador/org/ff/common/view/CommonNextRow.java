/*
 * Row with a title, content text, an always-shown right arrow, a required marker and optional
 * dividers, configured from XML attributes. init reads the attributes, and initView binds and
 * applies them. Afterwards the content text can be replaced, read back, or shown black or grey
 * through setContent.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;

public class CommonNextRow extends RelativeLayout {
    TextView tvTitle, tvContent, tvMust;
    View viewUpLine, viewDownLine;

    private String title, content;
    private boolean upLine, downLine, must;

    private View rowView;


    public CommonNextRow(Context context) {
        super(context);
        init(null);
    }

    public CommonNextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_next_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonNextRow);
        title = ta.getString(R.styleable.CommonNextRow_nextRow0Title);
        content = ta.getString(R.styleable.CommonNextRow_nextRow1Content);
        upLine = ta.getBoolean(R.styleable.CommonNextRow_nextRow3UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonNextRow_nextRow4DownLine, false);
        // must defaults to false, so the required marker is hidden unless the attribute is set.
        must = ta.getBoolean(R.styleable.CommonNextRow_nextRow2Must, false);
        ta.recycle();
        initView();
    }


    private void initView() {
        tvTitle = (TextView) rowView.findViewById(R.id.tv_row_name);
        tvContent = (TextView) rowView.findViewById(R.id.tv_row_hint);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);
        tvMust = (TextView) rowView.findViewById(R.id.tv_must_next);
        // Kept local because nothing changes the arrow after construction.
        ImageView rightIcon = (ImageView) rowView.findViewById(R.id.imgv_right);

        tvTitle.setText(title);
        tvContent.setText(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);
        tvMust.setVisibility(must ? View.VISIBLE : View.GONE);
        rightIcon.setImageResource(R.mipmap.enter);

    }

    public void setContentText(CharSequence content) {
        tvContent.setText(content);
    }

    public void setContent(CharSequence content, boolean isEnable) {
        tvContent.setText(content);
        // isEnable only picks the text color, normal_black when true and normal_gery when false,
        // and the enabled state stays as it was.
        tvContent.setTextColor(isEnable ? getResources().getColor(R.color.normal_black) : getResources().getColor(R.color.normal_gery));
    }

    public void setContentText(CharSequence content, boolean enable) {
        tvContent.setText(content);
        // Here the flag sets the enabled state of this row view itself instead of the text color,
        // so the two overloads with a boolean differ in effect.
        setEnabled(enable);
    }

    public String getContentText() {
        // Returns the shown text as a String; when null was set, TextView holds an empty string,
        // so this returns "" rather than null.
        return tvContent.getText().toString();
    }
}
