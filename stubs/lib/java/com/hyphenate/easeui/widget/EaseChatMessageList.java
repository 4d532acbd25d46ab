/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/** The messages of one conversation, oldest first, in a ListView. */
public class EaseChatMessageList extends FrameLayout {
    public interface MessageListItemClickListener {
        /** @return true when handled; otherwise the row's own onBubbleClick runs */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    protected final ListView listView;
    protected EaseMessageAdapter messageAdapter;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        messageAdapter = new EaseMessageAdapter(getContext(), toChatUsername, chatType == EaseConstant.CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, customChatRowProvider);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    /** Re-reads the conversation. */
    public void refresh() {
        if (messageAdapter != null) messageAdapter.refresh();
    }

    public void refreshSelectLast() {
        refresh();
        if (messageAdapter != null && messageAdapter.getCount() > 0) listView.setSelection(messageAdapter.getCount() - 1);
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
        if (messageAdapter != null) messageAdapter.setItemClickListener(listener);
    }
}
