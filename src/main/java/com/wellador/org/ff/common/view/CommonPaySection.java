/*
 * A payment option row with an icon, a title, optional top and bottom dividers, and a check mark
 * image that shows whether the option is selected. init inflates the layout into this
 * LinearLayout, reads the icon, text and divider flags from XML, builds image options for
 * XImageLoader and then calls initView to bind everything. The public setters can later replace
 * the icon with a network or local image and switch the check mark.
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

/**
 * 带图标和选中按钮的支付单元
 */
public class CommonPaySection extends LinearLayout {

    private View payView;
    ImageView imgvHead;
    TextView tvTitle;
    private int icon;
    private String title;

    private boolean upLine;
    private boolean downLine;
    View viewUpLine;
    View viewDownLine;
    ImageOptions options;
    ImageView ivBtn;

    public CommonPaySection(Context context) {
        super(context);
        init(null);
    }

    public CommonPaySection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        payView = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_section, this, false);
        addView(payView);

        // This reads the CommonContentRow styleable.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonContentRow);
        // Without an icon attribute the row falls back to the_default_photo_icon, the same
        // resource that the image options below are built with.
        icon = ta.getResourceId(R.styleable.CommonContentRow_contentRow0Icon, R.mipmap.the_default_photo_icon);
        title = ta.getString(R.styleable.CommonContentRow_contentRow1Text);
        upLine = ta.getBoolean(R.styleable.CommonContentRow_contentRow2UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonContentRow_contentRow3DownLine, false);
        ta.recycle();

        // The options are built once per row and reused by both image setters, so they must exist
        // before either setter runs, which init ensures by building them before any caller can
        // reach the row.
        options = XImageLoader.getInstance().initOptions(5,
                R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, true);
        initView();
    }

    private void initView() {
        imgvHead = (ImageView) payView.findViewById(R.id.section_iv);
        tvTitle = (TextView) payView.findViewById(R.id.section_name_tv);
        viewUpLine = payView.findViewById(R.id.view_up_divider);
        viewDownLine = payView.findViewById(R.id.view_down_divider);
        ivBtn = (ImageView) payView.findViewById(R.id.imgv_selectBtn);

        imgvHead.setBackgroundResource(icon);
        tvTitle.setText(title);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);
    }

    /** 设置网络头像*/
    public void setNetHeadIcon(String url) {
        XImageLoader.getInstance().netImage(imgvHead, url, options);
    }

    /** 设置SD头像*/
    public void setSDHeadIcon(Uri uri) {
        XImageLoader.getInstance().SDImage(imgvHead, uri, options);
    }

    /**
     * Selection is shown only by swapping the background of ivBtn between the orange and grey
     * check box images; the view keeps no selected state of its own, so callers must track it.
     */
    public void setSelect(boolean isSelect){
        if(isSelect){
            ivBtn.setBackgroundResource(R.mipmap.circle_check_box_orange);
        }else {
            ivBtn.setBackgroundResource(R.mipmap.circle_check_box_grey);
        }
    }
}
