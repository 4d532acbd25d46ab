/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.wellador.org.ff.R;

/**
 * One message row. The constructor calls onInflateView() (inflate into this), finds the optional standard
 * children (timestamp, iv_userhead, tv_userid, bubble) and calls onFindViewById(). Each bind calls
 * setUpView(): fields message/position updated, time, avatar and nick shown, then onSetUpView(); a click on
 * the bubble goes to the list's listener and, when that does not handle it, to onBubbleClick().
 */
public abstract class EaseChatRow extends LinearLayout {
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected final LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        onFindViewById();
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            Object prev = position > 0 && position - 1 < adapter.getCount() ? adapter.getItem(position - 1) : null;
            boolean show = !(prev instanceof EMMessage) || message.getMsgTime() - ((EMMessage) prev).getMsgTime() > TIME_GAP;
            timeStampView.setText(EaseCommonUtils.formatTime(message.getMsgTime()));
            timeStampView.setVisibility(show ? VISIBLE : GONE);
        }
        EaseUserUtils.setUserAvatar(context, message.getFrom(), userAvatarView);
        EaseUserUtils.setUserNick(message.getFrom(), usernickView);
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) onBubbleClick();
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) itemClickListener.onBubbleLongClick(message);
                    return true;
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onUserAvatarClick(message.getFrom());
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) itemClickListener.onUserAvatarLongClick(message.getFrom());
                    return true;
                }
            });
        }
    }

    /** Inflates the row's layout into this view (pick it by message.direct()). */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    /** Shows the message in the views found by onFindViewById. */
    protected abstract void onSetUpView();

    /** Bubble click not handled by the fragment. */
    protected abstract void onBubbleClick();
}
