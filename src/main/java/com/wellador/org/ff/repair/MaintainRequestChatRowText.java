/*
 * Draws a maintenance request message as a chat card. The text of the MsgEntity under
 * "maintainRequest" is shown as the detail line.
 */
package com.wellador.org.ff.repair;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.wellador.org.ff.repair.bean.MsgEntity;

/**
 * A maintenance request in the chat (attribute "maintainRequest": MsgEntity {maintain id, owner's
 * message}).
 */
public class MaintainRequestChatRowText extends OrderChatRowText {

    public MaintainRequestChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected String getCardTitle() {
        return "保养请求";
    }

    @Override
    protected String getCardDesc() {
        MsgEntity e = readMsgEntity("maintainRequest");
        // The owner's text is shown as is. A missing or unreadable entity, or a null or empty
        // desc, hides the detail line.
        return e == null ? null : e.getDesc();
    }
}
