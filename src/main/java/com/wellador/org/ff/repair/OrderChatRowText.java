package com.wellador.org.ff.repair;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.wellador.org.ff.R;
import com.wellador.org.ff.repair.bean.MsgEntity;

/**
 * Chat row whose bubble holds a small card: title, one line of detail and "点击查看详情". It uses the
 * standard sent/received row (time, avatar, bubble), so a tap on the card goes to
 * ChatFragment.onMessageBubbleClick, which opens the order.
 */
abstract class OrderChatRowText extends EaseChatRow {

    // Set in onFindViewById, which runs inside the super constructor, so no initialisers here.
    private TextView titleView;
    private TextView descView;

    OrderChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /** Card title, e.g. "维修请求". */
    protected abstract String getCardTitle();

    /** Detail line shown under the title (may be empty). */
    protected abstract String getCardDesc();

    /** The MsgEntity a message carries as JSON under the given attribute, or null. */
    protected MsgEntity readMsgEntity(String attribute) {
        String json = message.getStringAttribute(attribute, null);
        try {
            return json == null ? null : JSON.parseObject(json, MsgEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onInflateView() {
        // The standard chat row (time, avatar, nick, bubble); the card replaces the bubble's content.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
        ViewGroup bubble = (ViewGroup) findViewById(R.id.bubble);
        for (int i = 0; i < bubble.getChildCount(); i++) {
            bubble.getChildAt(i).setVisibility(View.GONE);
        }
        inflater.inflate(R.layout.view_msg_order_card, bubble);
    }

    @Override
    protected void onFindViewById() {
        titleView = (TextView) findViewById(R.id.tv_order_card_title);
        descView = (TextView) findViewById(R.id.tv_order_card_desc);
    }

    @Override
    public void onSetUpView() {
        titleView.setText(getCardTitle());
        String desc = getCardDesc();
        descView.setText(desc == null ? "" : desc);
        descView.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        // Opening the order is ChatFragment.onMessageBubbleClick's job.
    }
}
