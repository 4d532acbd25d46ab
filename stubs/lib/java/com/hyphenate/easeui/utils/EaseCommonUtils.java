/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.wellador.org.ff.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EaseCommonUtils {
    /** One line describing the message: its text, or a label for a picture or a location. */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return context.getString(R.string.ease_picture);
            case LOCATION:
                String address = ((EMLocationMessageBody) message.getBody()).getAddress();
                return context.getString(R.string.ease_location) + (address == null ? "" : address);
            default:
                return "";
        }
    }

    /** The id of the conversation a received message belongs to: the group for group chats, else the sender. */
    public static String getConversationId(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
    }

    /** "HH:mm" for today, else "MM-dd HH:mm". */
    public static String formatTime(long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
