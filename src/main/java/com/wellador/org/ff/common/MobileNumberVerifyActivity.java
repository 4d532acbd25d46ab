/*
 * Shows the mobile-number check screen: onCreate sets the layout, lets xUtils inject views, and
 * then initView sets the title.
 */
package com.wellador.org.ff.common;

import android.os.Bundle;

import com.wellador.org.ff.R;

import org.xutils.x;

public class MobileNumberVerifyActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verify);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("手机号校验");
    }
}
