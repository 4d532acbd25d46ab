/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.wellador.org.ff.R;

import java.util.List;

/** Conversation rows: avatar and name from the user profile provider, last message, its time, unread count. */
public class EaseConversationAdapter extends ArrayAdapter<EMConversation> {
    /** Called after the default binding, to change a row. */
    public interface CustomHolderUpdater {
        void updateHolderUI(ViewHolder holder, EMConversation conversation);
    }

    public static class ViewHolder {
        public TextView name;
        public TextView message;
        public TextView time;
        public TextView unreadLabel;
        public ImageView avatar;
    }

    private CustomHolderUpdater holderUpdater;

    public EaseConversationAdapter(Context context, List<EMConversation> conversations) {
        super(context, 0, conversations);
    }

    public void setCustomHolderUpdater(CustomHolderUpdater updater) {
        holderUpdater = updater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.ease_name);
            holder.message = (TextView) convertView.findViewById(R.id.ease_message);
            holder.time = (TextView) convertView.findViewById(R.id.ease_time);
            holder.unreadLabel = (TextView) convertView.findViewById(R.id.ease_unread);
            holder.avatar = (ImageView) convertView.findViewById(R.id.ease_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation = getItem(position);
        // Every conversation, group chats included, gets its name and avatar from the user profile
        // lookup by id; EaseUI's own adapter shows a group icon and the group's name for group
        // conversations instead.
        EaseUserUtils.setUserNick(conversation.getUserName(), holder.name);
        EaseUserUtils.setUserAvatar(getContext(), conversation.getUserName(), holder.avatar);
        EMMessage last = conversation.getLastMessage();
        holder.message.setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, getContext()));
        holder.time.setText(last == null ? "" : EaseCommonUtils.formatTime(last.getMsgTime()));
        int unread = conversation.getUnreadMsgCount();
        holder.unreadLabel.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.unreadLabel.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (holderUpdater != null) holderUpdater.updateHolderUI(holder, conversation);
        return convertView;
    }
}
