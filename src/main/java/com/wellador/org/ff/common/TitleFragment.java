/*
 * Fragment version of the header bar base. Once the host activity is created, it looks up the
 * header inside the fragment's own view, wraps it in a TitleViewHolder and sends clicks on both
 * side buttons to onLeftClicked and onRightClicked. Unlike the activity version, both listeners
 * are attached at once, and onStart removes the right one again while that button has neither text
 * nor a background. The setters switch the buttons between text and image and, like setTitle, need
 * the holder, so they work only from onActivityCreated on. The default left action finishes the
 * host activity.
 */
package com.wellador.org.ff.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.zhy.m.permission.MPermissions;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TitleFragment extends BaseFragment implements OnInitHeaderTitle, View.OnClickListener {

    private View headerTitleView;
    protected TitleViewHolder titleViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean regToEvent) {
        super.onCreate(savedInstanceState, regToEvent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup repeats until a header is found; after that, the first holder is kept.
        if (headerTitleView == null) {
            // Needs the view returned by onCreateView; getView() is null otherwise.
            headerTitleView = getView().findViewById(R.id.view_header_title);
            initHeaderTitleView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty right button loses its listener, so tapping its area does not call
        // onRightClicked; the setRight methods of this class do not attach it again.
        if(titleViewHolder != null
                && StringUtil.isBlank(titleViewHolder.rightBtn.getText().toString())
                && titleViewHolder.rightBtn.getBackground() == null){
            titleViewHolder.rightBtn.setOnClickListener(null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initHeaderTitleView() {
        // A fragment layout without the header leaves titleViewHolder null.
        if (headerTitleView != null) {
            titleViewHolder = new TitleViewHolder(headerTitleView);
            titleViewHolder.leftBtn.setOnClickListener(this);
            titleViewHolder.rightBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onLeftClicked() {
        // getActivity() is non-null only while the fragment is attached.
        getActivity().finish();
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
    public void setTitle(int titleRes) {
        if (titleViewHolder.titleTv.getVisibility() != View.VISIBLE) {
            titleViewHolder.titleTv.setVisibility(View.VISIBLE);
        }
        titleViewHolder.titleTv.setText(titleRes);
    }

    @Override
    public void setLeft(String text) {
        // Text and image modes exclude each other: setting text clears the background, and setting
        // an image clears the text.
        titleViewHolder.leftBtn.setBackgroundResource(0);
        titleViewHolder.leftBtn.setText(text);
    }

    @Override
    public void setLeft(int imgRes) {
        titleViewHolder.leftBtn.setText(null);
        titleViewHolder.leftBtn.setBackgroundResource(imgRes);
    }

    @Override
    public void setRight(String text) {
        titleViewHolder.rightBtn.setBackgroundResource(0);
        titleViewHolder.rightBtn.setText(text);
    }

    @Override
    public void setRight(int imgRes) {
        titleViewHolder.rightBtn.setText(null);
        titleViewHolder.rightBtn.setBackgroundResource(imgRes);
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

    public View getTitle(){
        // null before onActivityCreated or when the layout has no header.
        return headerTitleView;
    }

    public class TitleViewHolder {
        @ViewInject(R.id.btn_header_title_left)
        public TextView leftBtn;

        @ViewInject(R.id.tv_header_title)
        public TextView titleTv;

        @ViewInject(R.id.btn_header_title_right)
        public TextView rightBtn;

        public TitleViewHolder(View view) {
            // Resolves the fields inside the header view only.
            x.view().inject(this, view);
        }
    }


}
