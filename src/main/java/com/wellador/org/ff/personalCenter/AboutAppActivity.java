/*
 * Shows the about screen from its layout with the about title set; it holds no state and handles
 * no input.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.x;

public class AboutAppActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.about_matec_online));
    }
}
