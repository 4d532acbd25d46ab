/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

/** Posts one status-bar notification (replaced by each new message) that opens the app's launcher activity. */
public class EaseNotifier {
    private static final String CHANNEL = "ease_chat";
    private static final int NOTIFY_ID = 341;
    private final Context context;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    /**
     * Unlike EaseUI's notifier, this stub only posts the notification; it does not vibrate or play
     * a ringtone.
     */
    public void onNewMsg(EMMessage message) {
        if (context == null || message == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
        String sender = user != null && user.getNickname() != null ? user.getNickname() : message.getFrom();
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(sender + ": " + EaseCommonUtils.getMessageDigest(message, context))
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(NOTIFY_ID, builder.build());
    }
}
