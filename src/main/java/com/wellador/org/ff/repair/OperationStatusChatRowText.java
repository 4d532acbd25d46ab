/*
 * Renders a chat message as a one-line status notice about a repair or maintenance request.
 * onSetUpView reads the int attributes operation_repair_request and operation_maintain_request.
 * Status 1 shows an agreement and status 2 a cancelled order, each worded by whether the message
 * was received or sent. If both attributes are present, the maintenance text is set last and wins.
 * An absent attribute or any other status leaves the text untouched.
 */
package com.wellador.org.ff.repair;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.wellador.org.ff.R;

public class OperationStatusChatRowText extends EaseChatRow{
    TextView descView;
    View contentView;
    public OperationStatusChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.view_msg_operation_status,this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.bubble);
        descView = (TextView) contentView.findViewById(R.id.tv_operation_status);
    }

    @Override
    public void onSetUpView() {

        int status = -1;
        // -1 is the default for a missing attribute, so a stored value of -1 is treated as absent.
        if(message.getIntAttribute("operation_repair_request", -1)!=-1){
            status = message.getIntAttribute("operation_repair_request", -1);
            if (status==1){
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    descView.setText("对方已同意您的维修请求");
                }else{
                    descView.setText("你同意对方的维修请求");
                }
            }else if (status==2){
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    descView.setText("对方取消了订单");
                }else{
                    descView.setText("您取消了订单");
                }
            }
        }

        if(message.getIntAttribute("operation_maintain_request", -1)!=-1){
            status = message.getIntAttribute("operation_maintain_request", -1);
            if (status==1){
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    descView.setText("对方已同意您的保养请求");
                }else{
                    descView.setText("你同意对方的保养请求");
                }
            }else if (status==2){
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    descView.setText("对方取消了订单");
                }else{
                    descView.setText("您取消了订单");
                }
            }
        }


    }

    @Override
    protected void onUpdateView() {
        // Any update refreshes the whole adapter, not only this row.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onBubbleClick() {

    }

    public View getContentView(){
        return contentView;
    }
}
