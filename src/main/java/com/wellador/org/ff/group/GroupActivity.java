/*
 * Opens the group screen layout and sets its title; initData is empty, so nothing else is loaded
 * or set up here.
 */
package com.wellador.org.ff.group;

import android.os.Bundle;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.x;

public class GroupActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.group));
    }

    private void initData() {

    }
}
