/*
 * Base fragment whose subclasses opt into EventBus by calling the two-argument onCreate with true;
 * onDestroy undoes that and dismisses any dialog. The navigation helpers build an intent from the
 * host activity and a class, copying optional extras. The loading dialog belongs to a
 * BasicActivity host when there is one; otherwise the fragment keeps its own.
 */
package com.wellador.org.ff.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Root of the app's own fragments: optional EventBus registration until onDestroy, navigation
 * helpers whose results come back to the fragment, and a loading dialog.
 */
public class BaseFragment extends Fragment {

    private boolean registeredToEvent;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The call is virtual, so a subclass that overrides only the two-argument form still gets
        // its registration.
        onCreate(savedInstanceState, false);
    }

    protected void onCreate(Bundle savedInstanceState, boolean regToEvent) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice. registeredToEvent records that this
        // code did the registration, so onDestroy unregisters only what it registered.
        if (regToEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            registeredToEvent = true;
        }
    }

    @Override
    public void onDestroy() {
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

    /**
     * Uses Fragment.startActivityForResult, so the result reaches this fragment's onActivityResult.
     */
    public void toNextActivity(Class<?> cls, Bundle data, int requestCode) {
        startActivityForResult(buildIntent(cls, data), requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle data) {
        Intent intent = new Intent(getActivity(), cls);
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    public void showLoadingDialog(String msg) {
        // With a BasicActivity host the activity's shared dialog is used, and this fragment never
        // creates its own.
        if (getActivity() instanceof BasicActivity) {
            ((BasicActivity) getActivity()).showLoadingDialog(msg);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        // Null or blank text falls back to "加载中..."; other text is trimmed.
        loadingDialog.setMessage(msg == null || msg.trim().isEmpty() ? "加载中..." : msg.trim());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (getActivity() instanceof BasicActivity) {
            ((BasicActivity) getActivity()).hideLoadingDialog();
        }
        // Both the host's dialog and this fragment's own are hidden, since either may be showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
