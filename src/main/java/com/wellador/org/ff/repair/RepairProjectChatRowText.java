/*
 * Draws a repair plan message as a chat card. The text of the MsgEntity under "repairProject" is
 * shown as the detail line.
 */
package com.wellador.org.ff.repair;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.wellador.org.ff.repair.bean.MsgEntity;

/**
 * A repair plan in the chat (attribute "repairProject": MsgEntity {arriving time, plan text}).
 */
public class RepairProjectChatRowText extends OrderChatRowText {

    public RepairProjectChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected String getCardTitle() {
        return "维修方案";
    }

    @Override
    protected String getCardDesc() {
        MsgEntity e = readMsgEntity("repairProject");
        // Shown without a prefix. A null entity or a null or empty desc hides the detail line.
        return e == null ? null : e.getDesc();
    }
}
