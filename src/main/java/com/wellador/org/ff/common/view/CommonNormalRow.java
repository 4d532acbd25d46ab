/*
 * A reusable row that shows a title and a content text, with optional dividers above and below.
 * Both constructors run init, which inflates the row layout into this RelativeLayout, reads four
 * XML attributes and passes them to initView to fill the child views. After that, only the content
 * text can change, through the public setters.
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

/**
 * 通用没有图片的listview 单元
 */
public class CommonNormalRow extends RelativeLayout {

    private View rowView;
    TextView tvTitle;
    TextView tvContent;
    private String title;
    private String content;

    private boolean upLine;
    private boolean downLine;
    View viewUpLine;
    View viewDownLine;

    public CommonNormalRow(Context context) {
        super(context);
        init(null);
    }

    public CommonNormalRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with attachToRoot false and then calling addView keeps the layout params of
        // the row layout's root while still placing it inside this view.
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_normal_row, this, false);
        addView(rowView);

        // With null attrs, as from the one-argument constructor, every value falls back to its
        // default: both texts are null and both dividers end up GONE.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonNormal);
        title = ta.getString(R.styleable.CommonNormal_normalRow0Title);
        content = ta.getString(R.styleable.CommonNormal_normalRow1Content);
        upLine = ta.getBoolean(R.styleable.CommonNormal_normalRow2UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonNormal_normalRow3DownLine, false);
        ta.recycle();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) rowView.findViewById(R.id.tv_row_name);
        tvContent = (TextView) rowView.findViewById(R.id.tv_row_content);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);
        tvTitle.setText(title);
        tvContent.setText(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);
    }

    /** 设置右边文字内容*/
    public void setContentText(CharSequence text) {
        tvContent.setText(text);
    }

    /**
     * @param color use getResource().getColor(res)
     */
    public void setContentTextColor(int color) {
        tvContent.setTextColor(color);
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE, and affects only the content text,
     * not the title.
     */
    public void setContentTextVisible(int visible) {
        tvContent.setVisibility(visible);
    }
}
