/*
 * Tells the EaseUI chat list which text messages get a custom row and builds that row.
 * getCustomChatRowType maps a text message to a MSG_TYPES ordinal, chosen by what ChatUtil detects
 * and by whether the message was received or sent. getCustomChatRow returns the matching
 * repair-module row view. Non-text messages, and text messages that match no check, get -1 and
 * null.
 */
package com.wellador.org.ff.contacts;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.wellador.org.ff.repair.FaultCodeChatRowText;
import com.wellador.org.ff.repair.MaintainBillChatRowText;
import com.wellador.org.ff.repair.MaintainRequestChatRowText;
import com.wellador.org.ff.repair.OperationStatusChatRowText;
import com.wellador.org.ff.repair.RepairBillChatRowText;
import com.wellador.org.ff.repair.RepairProjectChatRowText;
import com.wellador.org.ff.repair.RepairRequestChatRowText;

/**
 * 实现这个接口用来提供自定义item的展示
 */

public final class CustomChatRowProvider implements EaseCustomChatRowProvider {
    /**
     * Context passed to every row view this provider creates.
     */
    private Context mContext;

    public CustomChatRowProvider(Context context) {
        this.mContext = context;
    }


    @Override
    public int getCustomChatRowTypeCount() {
        //number of custom chat row types defined in ChatFragment.MSG_TYPES
        return ChatFragment.MSG_TYPES.values().length;
    }

    @Override
    public int getCustomChatRowType(EMMessage message) {

        // -1 marks a message with no custom row; it is returned unchanged.
        int type = -1;
        // The checks are independent ifs, so when a message passes several of them the last match
        // wins. For example, an operation-status message becomes OPER_STATUS even if an earlier
        // check also matched. Any direction other than RECEIVE counts as sent.
        if (message.getType() == EMMessage.Type.TXT) {
            if (ChatUtil.msgIsFaultCode(message)) {//故障码
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_RECV_FAULT_CODE.ordinal();
                } else {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_SENT_FAULT_CODE.ordinal();
                }
            }
            if (ChatUtil.msgIsRepairProject(message)) {//维修项目
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_RECV_REPAIR_PROJECT.ordinal();
                } else {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_SENT_REPAIR_PROJECT.ordinal();
                }
            }
            if (ChatUtil.msgIsRepairRequest(message)) {//维修请求
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_RECV_REPAIR_REQUEST.ordinal();
                } else {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_SENT_REPAIR_REQUEST.ordinal();
                }
            }
            if (ChatUtil.msgIsMaintainRequest(message)) {//保养请求
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_RECV_MAINTAIN_REQUEST.ordinal();
                } else {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_SEND_MAINTAIN_REQUEST.ordinal();
                }
            }
            if (ChatUtil.msgIsRepairBill(message)) {//维修单
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_RECV_REPAIR_BILL.ordinal();
                } else {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_SENT_REPAIR_BILL.ordinal();
                }
            }
            if (ChatUtil.msgIsMaintainBill(message)) {//保养单
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_RECV_MAINTAIN_BILL.ordinal();
                } else {
                    type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_SENT_MAINTAIN_BILL.ordinal();
                }
            }
            if (ChatUtil.msgIsRepairRequestOperation(message)
                    || ChatUtil.msgIsMaintainRequestOperation(message)) {//请求状态改变
                type = ChatFragment.MSG_TYPES.MESSAGE_TYPE_OPER_STATUS.ordinal();
            }
        }
        // Matched types are shifted up by one: ordinal 0 is returned as 1, and ordinal 3 as 4.
        if (type >= 0) {
            type += 1;
        }
        return type;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        // Here each check returns at once, so the first match decides the row. The order is not
        // the same as in getCustomChatRowType: maintain requests are checked last here but fourth
        // there. Direction plays no part in choosing the row class, and both kinds of request
        // operation share OperationStatusChatRowText.
        if (message.getType() == EMMessage.Type.TXT) {
            //这里返回自定义的Row，这里只是单纯的文字类型
            //故障码
            if (ChatUtil.msgIsFaultCode(message)) {
                return new FaultCodeChatRowText(mContext, message, position, adapter);
            }
            //维修项目
            if (ChatUtil.msgIsRepairProject(message)) {
                return new RepairProjectChatRowText(mContext, message, position, adapter);
            }
            //维修请求
            if (ChatUtil.msgIsRepairRequest(message)) {
                return new RepairRequestChatRowText(mContext, message, position, adapter);
            }
            //维修单
            if (ChatUtil.msgIsRepairBill(message)) {
                return new RepairBillChatRowText(mContext, message, position, adapter);
            }
            //保养单
            if (ChatUtil.msgIsMaintainBill(message)) {
                return new MaintainBillChatRowText(mContext, message, position, adapter);
            }
            //维修请求状态
            if (ChatUtil.msgIsRepairRequestOperation(message)) {
                return new OperationStatusChatRowText(mContext, message, position, adapter);
            }
            //保养请求状态
            if (ChatUtil.msgIsMaintainRequestOperation(message)) {
                return new OperationStatusChatRowText(mContext, message, position, adapter);
            }
            //保养请求
            if (ChatUtil.msgIsMaintainRequest(message)) {
                return new MaintainRequestChatRowText(mContext, message, position, adapter);
            }

        }
        return null;
    }

}
