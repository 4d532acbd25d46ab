/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;

/** Title bar: a left button (id left_layout), a centred title and a right button (id right_layout, shown once it has an image). */
public class EaseTitleBar extends RelativeLayout {
    protected View leftLayout;
    protected View rightLayout;
    protected ImageView leftImage;
    protected ImageView rightImage;
    protected TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        leftImage = (ImageView) findViewById(R.id.ease_left_image);
        rightImage = (ImageView) findViewById(R.id.ease_right_image);
        titleView = (TextView) findViewById(R.id.ease_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightLayout.setVisibility(VISIBLE);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }
}
