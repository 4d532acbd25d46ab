/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one conversation (looked up again by id on each refresh, so a deleted conversation shows empty).
 * View types: 0 sent, 1 received (default rows), 2 + provider type for custom rows.
 */
public class EaseMessageAdapter extends BaseAdapter {
    private static final int BASE_TYPES = 2;
    private final Context context;
    private final String conversationId;
    private final EMConversation.EMConversationType type;
    private final EaseCustomChatRowProvider provider;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private List<EMMessage> messages = new ArrayList<>();

    public EaseMessageAdapter(Context context, String conversationId, EMConversation.EMConversationType type,
                              EaseCustomChatRowProvider provider) {
        this.context = context;
        this.conversationId = conversationId;
        this.type = type;
        this.provider = provider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId, type, true);
        messages = c == null ? new ArrayList<EMMessage>() : c.getAllMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BASE_TYPES + (provider == null ? 0 : provider.getCustomChatRowTypeCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        int custom = provider == null ? -1 : provider.getCustomChatRowType(message);
        if (custom > 0) return BASE_TYPES + custom;
        return message.direct() == EMMessage.Direct.SEND ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
        if (row == null && getItemViewType(position) >= BASE_TYPES) row = provider.getCustomChatRow(message, position, this);
        // Non-custom rows are typed only by direction, and every body type is drawn as a text row
        // here; EaseUI's adapter gives image, location, voice and other bodies their own view
        // types and row classes.
        if (row == null) row = new EaseChatRowText(context, message, position, this);
        row.setUpView(message, position, itemClickListener);
        return row;
    }
}
