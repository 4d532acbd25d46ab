/*
 * Two-text row with a title, content text and optional top and bottom dividers, filled from the
 * CommonNormalGray attributes. init copies the values into fields and recycles the TypedArray,
 * then initView binds the child views and applies them. After construction callers can change the
 * title, content, content color or content visibility.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;

public class CommonNormalGrayRow extends RelativeLayout {

    TextView tvTitle, tvContent;
    View viewUpLine, viewDownLine;

    private String title, content;
    private boolean upLine, downLine;

    private View rowView;


    public CommonNormalGrayRow(Context context) {
        super(context);
        init(null);
    }

    public CommonNormalGrayRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_normal_gray_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonNormalGray);
        title = ta.getString(R.styleable.CommonNormalGray_grayRow2Title);
        content = ta.getString(R.styleable.CommonNormalGray_grayRow3Content);
        upLine = ta.getBoolean(R.styleable.CommonNormalGray_grayRow1UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonNormalGray_grayRow0DownLine, false);
        // Recycled before initView; the values already copied into fields are all initView needs,
        // so the array must not be read after this point.
        ta.recycle();
        initView();
    }


    private void initView() {
        tvTitle = (TextView) rowView.findViewById(R.id.tv_row_name);
        tvContent = (TextView) rowView.findViewById(R.id.tv_row_content);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);

        tvTitle.setText(title);
        // A missing attribute gives a null string, which leaves the TextView empty.
        tvContent.setText(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);

    }

    public void setContentText(CharSequence content) {
        tvContent.setText(content);
    }
    
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
    /**
     * Takes a resolved color int, not a resource id; an R.color id passed here would be read as a
     * color value.
     */
    public void setContentTextColor(int color){
        tvContent.setTextColor(color);
    }
    public void setContentTextVisible(int visibility){
        tvContent.setVisibility(visibility);
    }
}
