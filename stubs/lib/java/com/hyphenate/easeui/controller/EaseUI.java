/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    /** Gives the nick name and avatar shown for a user (or group) id. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();
    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier = new EaseNotifier(null);

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Also initialises the chat client (the app never calls EMClient.init itself). */
    public synchronized boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        notifier = new EaseNotifier(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
