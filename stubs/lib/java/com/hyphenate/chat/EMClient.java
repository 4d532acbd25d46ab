/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client. There is no IM server: login succeeds for any non-empty user name and password, and the
 * logged-in user is kept in the app's preferences (so it survives a restart, like the SDK's auto-login).
 * Callbacks and listeners are called on the main thread.
 */
public class EMClient {
    /**
     * The stub keeps these error codes on EMClient, while the SDK defines them in
     * com.hyphenate.EMError.
     */
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;

    private static final EMClient INSTANCE = new EMClient();
    private static final String PREFS = "hyphenate_stand_in";
    private static final String KEY_USER = "current_user";

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Called by EaseUI.init: forgets listeners of an earlier start and restores the logged-in user. */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connectionListeners.clear();
        chatManager.reset();
        contactManager.setContactListener(null);
        currentUser = prefs() == null ? null : prefs().getString(KEY_USER, null);
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void setCurrentUser(String user) {
        currentUser = user;
        if (prefs() != null) prefs().edit().putString(KEY_USER, user).apply();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, final EMCallBack callback) {
        final int code;
        final String error;
        if (username == null || username.isEmpty()) {
            code = INVALID_USER_NAME;
            error = "Invalid user name";
        } else if (password == null || password.isEmpty()) {
            code = INVALID_PASSWORD;
            error = "Invalid password";
        } else if (currentUser != null && !currentUser.equals(username)) {
            code = USER_ALREADY_LOGIN;
            error = "User is already login";
        } else {
            code = 0;
            error = null;
            setCurrentUser(username);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    if (callback != null) callback.onError(code, error);
                    return;
                }
                if (callback != null) callback.onSuccess();
                for (EMConnectionListener l : connectionListeners) l.onConnected();
                contactManager.deliverInvitations();
            }
        });
    }

    /**
     * The stub ignores unbindToken and never reports an error, because logout only clears the
     * stored user. The SDK uses the flag to unbind the device's push token and can fail with
     * onError.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        setCurrentUser(null);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
