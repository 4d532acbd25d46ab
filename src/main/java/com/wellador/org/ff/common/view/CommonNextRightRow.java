/*
 * Navigation-style row with a title, content text, an optional required marker, an optional right
 * arrow and optional dividers, configured from XML attributes. init reads the attributes before
 * initView binds and applies them. The arrow is kept as a field so isRight can show or hide it
 * later, next to setters for the content text, color and visibility.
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

public class CommonNextRightRow extends RelativeLayout {
    TextView tvTitle, tvContent, tvMust;
    View viewUpLine, viewDownLine;
    ImageView rightIcon;

    private String title, content;
    private boolean upLine, downLine, must, isRight;

    private View rowView;


    public CommonNextRightRow(Context context) {
        super(context);
        init(null);
    }

    public CommonNextRightRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_next_right_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonNextRightRow);
        title = ta.getString(R.styleable.CommonNextRightRow_nextRightRow0Title);
        content = ta.getString(R.styleable.CommonNextRightRow_nextRightRow1Content);
        upLine = ta.getBoolean(R.styleable.CommonNextRightRow_nextRightRow4UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonNextRightRow_nextRightRow5DownLine, false);
        must = ta.getBoolean(R.styleable.CommonNextRightRow_nextRightRow2Must, false);
        // The arrow defaults to hidden, unlike CommonNextRow, which always shows its arrow.
        isRight = ta.getBoolean(R.styleable.CommonNextRightRow_nextRightRow3IsRight, false);
        ta.recycle();
        initView();
    }


    private void initView() {
        tvTitle = (TextView) rowView.findViewById(R.id.tv_row_name);
        tvContent = (TextView) rowView.findViewById(R.id.tv_row_hint);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);
        tvMust = (TextView) rowView.findViewById(R.id.tv_must_next);
        rightIcon = (ImageView) rowView.findViewById(R.id.imgv_right);

        tvTitle.setText(title);
        tvContent.setText(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);
        tvMust.setVisibility(must ? View.VISIBLE : View.GONE);
        // The image is set in every case and visibility decides whether it appears, so toggling
        // isRight later needs no image reload.
        rightIcon.setImageResource(R.mipmap.enter);
        rightIcon.setVisibility(isRight ? View.VISIBLE : View.GONE);

    }

    public void setContentText(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * Sets the arrow rather than querying it: true shows it, false uses GONE so it takes no space.
     */
    public void isRight(boolean right) {
        rightIcon.setVisibility(right ? View.VISIBLE : View.GONE);
    }
    
    public void setContentTextColor(int color){
        tvContent.setTextColor(color);
    }
    /**
     * Takes a View visibility constant directly: INVISIBLE keeps the space, GONE collapses it.
     */
    public void setContentTextVisible(int visibility){
        tvContent.setVisibility(visibility);
    }

}
