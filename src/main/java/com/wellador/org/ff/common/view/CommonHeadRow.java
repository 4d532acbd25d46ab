/*
 * Row showing an avatar, a title, a hint text, a fixed right arrow and optional dividers, all
 * configured from XML attributes. init reads the attributes and builds image options once, then
 * initView binds the child views. Afterwards setNetHeadIcon and setSDHeadIcon replace the avatar
 * through XImageLoader using those shared options, and setHintText changes the hint.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;

import org.xutils.image.ImageOptions;

public class CommonHeadRow extends LinearLayout {
    ImageView imgvHead;
    TextView tvTitle, tvContent;
    View viewUpLine, viewDownLine;

    private String title, content;
    private int icon;
    private boolean upLine, downLine;

    private View rowView;

    ImageOptions options;

    public CommonHeadRow(Context context) {
        super(context);
        init(null);
    }

    public CommonHeadRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_head_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonHeadRow);
        // A missing attribute falls back to the default photo icon, the same drawable passed twice
        // to initOptions below.
        icon = ta.getResourceId(R.styleable.CommonHeadRow_headRow2Icon, R.mipmap.the_default_photo_icon);
        title = ta.getString(R.styleable.CommonHeadRow_headRow0Title);
        content = ta.getString(R.styleable.CommonHeadRow_headRow1Hint);
        upLine = ta.getBoolean(R.styleable.CommonHeadRow_headRow3UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonHeadRow_headRow4DownLine, false);
        ta.recycle();

        // Built once and kept in a field so every later avatar load reuses the same options; it
        // exists before the constructor returns, ahead of any call to setNetHeadIcon or
        // setSDHeadIcon.
        options = XImageLoader.getInstance().initOptions(5, R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, true);
        initView();
    }


    private void initView() {
        imgvHead = (ImageView) rowView.findViewById(R.id.imgv_head);
        tvTitle = (TextView) rowView.findViewById(R.id.tv_row_name);
        tvContent = (TextView) rowView.findViewById(R.id.tv_row_hint);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);
        ImageView rightIcon = (ImageView) rowView.findViewById(R.id.imgv_right);

        // The resource icon shows first, and a later network or storage load draws into this same
        // ImageView.
        imgvHead.setImageResource(icon);
        rightIcon.setImageResource(R.mipmap.enter);
        tvTitle.setText(title);
        tvContent.setText(content);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);

    }

    /**
     * imgvHead is assigned in initView during construction, so these loaders can be called any
     * time after the constructor returns.
     */
    public void setNetHeadIcon(String imageUrl) {
        XImageLoader.getInstance().netImage(imgvHead, imageUrl, options);
    }

    public void setSDHeadIcon(Uri uri) {
        XImageLoader.getInstance().SDImage(imgvHead, uri, options);
    }

    public void setHintText(CharSequence hintText) {
        tvContent.setText(hintText);
    }

}
