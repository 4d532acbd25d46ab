/*
 * Draws a repair bill message as a chat card. It reads the MsgEntity JSON under "repairBill" and
 * shows its text after a plate-number prefix.
 */
package com.wellador.org.ff.repair;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.wellador.org.ff.repair.bean.MsgEntity;

/**
 * A repair bill in the chat (attribute "repairBill": MsgEntity {repair id, plate number}).
 */
public class RepairBillChatRowText extends OrderChatRowText {

    public RepairBillChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected String getCardTitle() {
        return "维修账单";
    }

    @Override
    protected String getCardDesc() {
        MsgEntity e = readMsgEntity("repairBill");
        // A missing or unreadable attribute, or a null desc, gives null, so the card hides the
        // line instead of showing the prefix alone.
        return e == null || e.getDesc() == null ? null : "车牌号：" + e.getDesc();
    }
}
