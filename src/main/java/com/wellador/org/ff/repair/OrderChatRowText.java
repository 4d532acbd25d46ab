package com.wellador.org.ff.repair;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

    // Set in onInflateView, which runs inside the super constructor, so no initialisers here.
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

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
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
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setMinimumWidth(dp(180));

        titleView = new TextView(getContext());
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView);

        descView = new TextView(getContext());
        descView.setTextColor(0xFF666666);
        descView.setTextSize(14);
        descView.setPadding(0, dp(4), 0, dp(6));
        card.addView(descView);

        TextView more = new TextView(getContext());
        more.setText("点击查看详情");
        more.setTextColor(0xFFF08300);
        more.setTextSize(12);
        card.addView(more);
        bubble.addView(card);
    }

    @Override
    protected void onFindViewById() {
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
