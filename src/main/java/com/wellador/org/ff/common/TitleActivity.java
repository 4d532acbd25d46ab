/*
 * Base activity that finds the shared header bar in whatever content a subclass sets, wraps its
 * left button, title and right button in a TitleViewHolder, and routes their clicks to
 * onLeftClicked and onRightClicked. The holder is built in onContentChanged, so a subclass must
 * call setContentView before setTitle, setLeft, setRight or the lock methods, which use the holder
 * without a null check. By default the left button finishes the activity. The right button gets
 * this activity as its listener only when setRight is called. Permission results go to
 * MPermissions before reaching the superclass.
 */
package com.wellador.org.ff.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.zhy.m.permission.MPermissions;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TitleActivity extends BasicActivity implements OnInitHeaderTitle, View.OnClickListener {

    private View headerTitleView;
    protected TitleViewHolder titleViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean regToEvent) {
        super.onCreate(savedInstanceState, regToEvent);
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The lookup repeats on each content change until a header is found; after that, later
        // setContentView calls keep the first holder.
        if (headerTitleView == null) {
            headerTitleView = findViewById(R.id.view_header_title);
            initHeaderTitleView();
        }
    }

    private void initHeaderTitleView() {
        // A layout without the header leaves titleViewHolder null.
        if (headerTitleView != null) {
            titleViewHolder = new TitleViewHolder(headerTitleView);
            titleViewHolder.leftBtn.setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (titleViewHolder != null
                && StringUtil.isBlank(titleViewHolder.rightBtn.getText().toString())
                && titleViewHolder.rightBtn.getBackground() == null) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    public void onRightClicked() {

    }

    @Override
    public void setTitle(String title) {
        // Makes the title visible even if the layout starts it hidden.
        if (titleViewHolder.titleTv.getVisibility() != View.VISIBLE) {
            titleViewHolder.titleTv.setVisibility(View.VISIBLE);
        }
        titleViewHolder.titleTv.setText(title);
    }

    @Override
    public void setLeft(String text) {

    }

    @Override
    public void setLeft(int imgRes) {
        // With imgRes 0 the listener is removed, so the left button no longer finishes the
        // activity; setBackgroundResource(0) also clears its background.
        if(imgRes == 0){
            titleViewHolder.leftBtn.setOnClickListener(null);
        }
        titleViewHolder.leftBtn.setBackgroundResource(imgRes);
    }

    @Override
    public void setRight(String text) {
        // Text mode clears the background image, and setRight(int) clears the text, so the right
        // button shows one or the other.
        titleViewHolder.rightBtn.setBackgroundResource(0);
        titleViewHolder.rightBtn.setText(text);
        titleViewHolder.rightBtn.setOnClickListener(this);
    }

    @Override
    public void setRight(int imgRes) {
        titleViewHolder.rightBtn.setText(null);
        titleViewHolder.rightBtn.setBackgroundResource(imgRes);
        titleViewHolder.rightBtn.setOnClickListener(this);
    }

    @Override
    public void lockRight(boolean lockRight) {
        // The flag is inverted: true disables the button.
        titleViewHolder.rightBtn.setEnabled(!lockRight);
    }

    @Override
    public void lockLeft(boolean lockLeft) {
        titleViewHolder.leftBtn.setEnabled(!lockLeft);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.btn_header_title_left:
                onLeftClicked();
                break;
            case R.id.btn_header_title_right:
                onRightClicked();
                break;
        }
    }

    protected class TitleViewHolder {
        @ViewInject(R.id.btn_header_title_left)
        public TextView leftBtn;

        @ViewInject(R.id.tv_header_title)
        public TextView titleTv;

        @ViewInject(R.id.btn_header_title_right)
        public TextView rightBtn;

        public TitleViewHolder(View view) {
            // Resolves the fields inside the given header view, not the whole activity.
            x.view().inject(this, view);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
}
