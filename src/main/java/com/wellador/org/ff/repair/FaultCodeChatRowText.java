/*
 * Draws a fault-code message as a chat card with a fixed title and a detail line. The detail comes
 * from two plain string attributes, not from MsgEntity JSON as the other order cards use.
 */
package com.wellador.org.ff.repair;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * A car's fault code in the chat (flag "em_is_malfunction_id", with "plateNum" and "faultInfo").
 */
public class FaultCodeChatRowText extends OrderChatRowText {

    public FaultCodeChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected String getCardTitle() {
        return "故障码";
    }

    @Override
    protected String getCardDesc() {
        String plate = message.getStringAttribute("plateNum", null);
        String fault = message.getStringAttribute("faultInfo", null);
        // The newline goes in only when a plate line came first. Plate A and fault B give
        // "车牌号：A\nB", a fault alone gives just B, and neither gives an empty string, which hides
        // the detail line.
        StringBuilder sb = new StringBuilder();
        if (plate != null) {
            sb.append("车牌号：").append(plate);
        }
        if (fault != null) {
            sb.append(sb.length() > 0 ? "\n" : "").append(fault);
        }
        return sb.toString();
    }
}
