/*
 * A popup window with three option rows whose click handling comes from the caller. The layout is
 * inflated into the BasePopupWindow with the given width and height and an alpha animation.
 * initViews caches the rows, and each setter attaches a listener to one row; initEvents adds
 * nothing.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;

public class MessagePop extends BasePopupWindow {
    private LinearLayout llGropChat,llAddFriend,llScan2Code;
    public MessagePop(Context context, int w, int h) {
        super(LayoutInflater.from(context).inflate(R.layout.view_pop_message, null), w, h);
        setAnimationStyle(R.style.Popup_Animation_Alpha);
    }
    @Override
    public void initViews() {
         llGropChat= (LinearLayout) findViewById(R.id.ll_grop_chat);
         llAddFriend= (LinearLayout) findViewById(R.id.ll_add_friend);
         llScan2Code= (LinearLayout) findViewById(R.id.ll_scan_2code);
    }

    @Override
    public void initEvents() {
    }

    /**
     * These setters need initViews to have run first, or the row fields are still null.
     */
    public void setGropChatButton(View.OnClickListener listener){
        llGropChat.setOnClickListener(listener);
    }
    public void setAddFriendButton(View.OnClickListener listener){
        llAddFriend.setOnClickListener(listener);
    }
    public void setScan2CodeButton(View.OnClickListener listener){
        llScan2Code.setOnClickListener(listener);
    }

    public void cancel() {
        dismiss();
    }
}
