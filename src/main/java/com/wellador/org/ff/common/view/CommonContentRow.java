/*
 * Compound row that inflates an icon-and-text layout into itself and fills it from XML attributes:
 * an icon resource, a text, and flags for a top and a bottom divider. init reads the attributes
 * before initView looks up the child views and applies them. After construction only the text can
 * be changed, through setContent.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;

public class CommonContentRow extends LinearLayout {
    ImageView imgvIcon;
    TextView tvContent;
    View viewUpLine, viewDownLine;

    private int icon;
    private String content;
    private boolean upLine, downLine;

    private View rowView;

    public CommonContentRow(Context context) {
        super(context);
        init(null);
    }

    public CommonContentRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflated without attaching and then added by hand, so the row layout becomes the single
        // child of this LinearLayout.
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_commom_content_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonContentRow);
        // Without the attribute, or with the one-argument constructor where attrs is null, the
        // icon falls back to the launcher drawable and both dividers stay hidden.
        icon = ta.getResourceId(R.styleable.CommonContentRow_contentRow0Icon, R.drawable.ic_launcher);
        content = ta.getString(R.styleable.CommonContentRow_contentRow1Text);
        upLine = ta.getBoolean(R.styleable.CommonContentRow_contentRow2UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonContentRow_contentRow3DownLine, false);
        ta.recycle();
        initView();
    }


    private void initView() {
        imgvIcon = (ImageView) rowView.findViewById(R.id.imgv_row_icon);
        tvContent = (TextView) rowView.findViewById(R.id.tv_row_content);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);

        imgvIcon.setBackgroundResource(icon);
        tvContent.setText(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);

    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

}
