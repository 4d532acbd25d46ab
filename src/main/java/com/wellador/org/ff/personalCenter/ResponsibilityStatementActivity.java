/*
 * Shows the responsibility statement screen: it inflates its layout, runs xUtils view injection
 * and sets the title from a string resource, with no other behavior.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.x;

public class ResponsibilityStatementActivity extends TitleActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reponsibility_statement);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.responsibility_statement));
    }
}
