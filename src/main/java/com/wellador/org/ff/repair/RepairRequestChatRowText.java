/*
 * Draws a repair request message as a chat card. The owner's text from the MsgEntity under
 * "repairRequest" is shown as the detail line.
 */
package com.wellador.org.ff.repair;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.wellador.org.ff.repair.bean.MsgEntity;

/**
 * A repair request in the chat (attribute "repairRequest": MsgEntity {repair id, owner's message}).
 */
public class RepairRequestChatRowText extends OrderChatRowText {

    public RepairRequestChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected String getCardTitle() {
        return "维修请求";
    }

    @Override
    protected String getCardDesc() {
        MsgEntity e = readMsgEntity("repairRequest");
        // Shown as is. A missing or unreadable entity, or a null or empty desc, hides the detail
        // line.
        return e == null ? null : e.getDesc();
    }
}
