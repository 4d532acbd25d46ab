/*
 * A bottom sheet that asks the user to log out or cancel. onCreate sets the layout, routes both
 * buttons to this dialog's onClick and widens the sheet through UIUtil.setWidthToMatchParent. A
 * logout click closes the sheet and then passes the stored context to App.getInstance().logout.
 */
package com.wellador.org.ff.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.UIUtil;

public class LogoutBottomDialog extends BottomSheetDialog implements View.OnClickListener {
    Context mContext;
    public LogoutBottomDialog(@NonNull Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Both constructors record mContext, which the logout click uses.
     */
    public LogoutBottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.btn_logout_cancel).setOnClickListener(this);
        findViewById(R.id.btn_logout_logout).setOnClickListener(this);
        UIUtil.setWidthToMatchParent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_logout_logout:
                dismiss();
                // The stored context is cast to Activity here, so it must be an Activity or this
                // click throws ClassCastException.
                App.getInstance().logout((Activity) mContext);
                break;
            case R.id.btn_logout_cancel:
                dismiss();
                break;
            default:break;
        }
    }
}
