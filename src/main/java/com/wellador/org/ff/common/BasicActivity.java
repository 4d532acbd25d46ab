package com.wellador.org.ff.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

/**
 * Root of every screen: optional EventBus registration for the activity's lifetime, navigation
 * helpers and one shared loading dialog.
 */
public class BasicActivity extends AppCompatActivity {

    private boolean registeredToEvent;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Virtual call, so a subclass that overrides only the two-argument form still runs.
        onCreate(savedInstanceState, false);
    }

    /**
     * @param regToEvent true registers this activity on EventBus until onDestroy. The class must
     *                   then have at least one public @Subscribe method.
     */
    protected void onCreate(Bundle savedInstanceState, boolean regToEvent) {
        super.onCreate(savedInstanceState);
        if (regToEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            registeredToEvent = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (registeredToEvent) {
            EventBus.getDefault().unregister(this);
            registeredToEvent = false;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void toNextActivity(Class<?> cls) {
        toNextActivity(cls, null);
    }

    public void toNextActivity(Class<?> cls, Bundle data) {
        startActivity(buildIntent(cls, data));
    }

    public void toNextActivity(Class<?> cls, int requestCode) {
        toNextActivity(cls, null, requestCode);
    }

    public void toNextActivity(Class<?> cls, Bundle data, int requestCode) {
        startActivityForResult(buildIntent(cls, data), requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle data) {
        Intent intent = new Intent(this, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    /**
     * Sets the result (the bundle's entries become Intent extras) and closes this screen.
     */
    protected void back2LastActivity(int resultCode, Bundle data) {
        if (data == null) {
            setResult(resultCode);
        } else {
            setResult(resultCode, new Intent().putExtras(data));
        }
        finish();
    }

    /**
     * Shows the modal loading dialog; null shows a default text. Repeated calls reuse one dialog.
     */
    public void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BasicActivity.this);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.setMessage(msg == null || msg.trim().isEmpty() ? "加载中..." : msg.trim());
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Hides the loading dialog; safe from any thread and when nothing is shown.
     */
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    protected void hideInputMethod() {
        UIUtil.hideInputMethod(this);
    }
}
