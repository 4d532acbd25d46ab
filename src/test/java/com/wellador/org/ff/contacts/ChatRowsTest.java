/*
 * Checks CustomChatRowProvider on real EMMessage objects. Each custom attribute must give its own
 * sent and received row type and its row class; an operation-status int must win over another
 * attribute; and unmatched messages must get -1 and no row. both() sends one text message between
 * a fresh pair of users and returns the sender's copy and the receiver's copy, so both sides are
 * checked. status() builds a status row and reads its text.
 */
package com.wellador.org.ff.contacts;

import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.wellador.org.ff.R;
import com.wellador.org.ff.repair.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.wellador.org.ff.contacts.ChatFragment.MSG_TYPES.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the chat rows rest on: ChatUtil's classification, the provider's row types and rows, the status texts. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    /**
     * Each call to both() takes a new pair of names from this counter, so no conversation from an
     * earlier call gets mixed in; being static, it keeps counting across test instances.
     */
    private static int users;
    private final CustomChatRowProvider provider = new CustomChatRowProvider(RuntimeEnvironment.getApplication());
    /**
     * An empty adapter, passed because getCustomChatRow takes one.
     */
    private final BaseAdapter adapter = new ArrayAdapter<Object>(RuntimeEnvironment.getApplication(), 0, new ArrayList<>());

    /** A text message with one attribute (set as ChatFragment sets it), as its sender keeps it [0] and its receiver gets it [1]. */
    private static EMMessage[] both(String key, Object value) {
        String from = "rows-a" + (++users), to = "rows-b" + users;
        // Logging out first lets the sender log in whoever was logged in before.
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(from, "pw", null);
        EMMessage sent = EMMessage.createTxtSendMessage("请求操作", to);
        // Only Boolean, Integer and String values are set; a value of any other type would be sent
        // with no attribute.
        if (value instanceof Boolean) sent.setAttribute(key, (Boolean) value);
        if (value instanceof Integer) sent.setAttribute(key, (Integer) value);
        if (value instanceof String) sent.setAttribute(key, (String) value);
        EMClient.getInstance().chatManager().sendMessage(sent);
        // Logging in as the receiver makes the last message of its conversation with the sender
        // the received copy.
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(to, "pw", null);
        return new EMMessage[]{sent, EMClient.getInstance().chatManager()
                .getConversation(from, EMConversation.EMConversationType.Chat, false).getLastMessage()};
    }

    @Test
    public void eachKindHasItsRowOnEachSideTheIntStatusWinsAndOtherMessagesKeepTheDefaultRow() {
        // Each entry holds the attribute key, its value, the expected sent and received row types
        // and the row class.
        Object[][] kinds = {{ChatUtil.MAEA_MALFUNCTION_FLAG, true, MESSAGE_TYPE_SENT_FAULT_CODE, MESSAGE_TYPE_RECV_FAULT_CODE, FaultCodeChatRowText.class},
                {"repairProject", "{}", MESSAGE_TYPE_SENT_REPAIR_PROJECT, MESSAGE_TYPE_RECV_REPAIR_PROJECT, RepairProjectChatRowText.class},
                {"repairRequest", "{}", MESSAGE_TYPE_SENT_REPAIR_REQUEST, MESSAGE_TYPE_RECV_REPAIR_REQUEST, RepairRequestChatRowText.class},
                {"repairBill", "{}", MESSAGE_TYPE_SENT_REPAIR_BILL, MESSAGE_TYPE_RECV_REPAIR_BILL, RepairBillChatRowText.class},
                {"maintainRequest", "{}", MESSAGE_TYPE_SEND_MAINTAIN_REQUEST, MESSAGE_TYPE_RECV_MAINTAIN_REQUEST, MaintainRequestChatRowText.class},
                {"maintainBill", "{}", MESSAGE_TYPE_SENT_MAINTAIN_BILL, MESSAGE_TYPE_RECV_MAINTAIN_BILL, MaintainBillChatRowText.class},
                {ChatUtil.MAEA_OPERATION_REPAIR_REQUEST, 1, MESSAGE_TYPE_OPER_STATUS, MESSAGE_TYPE_OPER_STATUS, OperationStatusChatRowText.class},
                {ChatUtil.MAEA_OPERATION_MAINTAIN_REQUEST, 2, MESSAGE_TYPE_OPER_STATUS, MESSAGE_TYPE_OPER_STATUS, OperationStatusChatRowText.class}};
        // 13 custom row types in all.
        assertEquals(13, provider.getCustomChatRowTypeCount());
        for (Object[] k : kinds) {
            EMMessage[] m = both((String) k[0], k[1]);
            // A row type is its MSG_TYPES ordinal plus one; for example MESSAGE_TYPE_OPER_STATUS
            // gives its ordinal + 1 on both sides.
            assertEquals(((ChatFragment.MSG_TYPES) k[2]).ordinal() + 1, provider.getCustomChatRowType(m[0]));
            assertEquals(((ChatFragment.MSG_TYPES) k[3]).ordinal() + 1, provider.getCustomChatRowType(m[1]));
            // The row class is checked on the received copy.
            assertEquals(k[4], provider.getCustomChatRow(m[1], 0, adapter).getClass());
        }
        // This message already carries repairRequest; adding the repair-operation int switches it
        // to the status row type.
        EMMessage request = both("repairRequest", "{}")[0];
        request.setAttribute(ChatUtil.MAEA_OPERATION_REPAIR_REQUEST, 1);
        assertEquals(MESSAGE_TYPE_OPER_STATUS.ordinal() + 1, provider.getCustomChatRowType(request));

        // Even with the fault flag set, a location message gets no custom row.
        EMMessage place = EMMessage.createLocationSendMessage(30.2, 120.1, "杭州", "rows-x");
        place.setAttribute(ChatUtil.MAEA_MALFUNCTION_FLAG, true);
        // An unknown attribute and a fault flag set to false also leave the default row: -1 and
        // null.
        for (EMMessage m : new EMMessage[]{both("other", "x")[1], both(ChatUtil.MAEA_MALFUNCTION_FLAG, false)[1], place}) {
            assertEquals(-1, provider.getCustomChatRowType(m));
            assertNull(provider.getCustomChatRow(m, 0, adapter));
        }
    }

    /**
     * side 0 is the sender's copy and 1 the receiver's; setUpView fills the status text before it
     * is read.
     */
    private String status(String key, int value, int side) {
        EMMessage m = both(key, value)[side];
        EaseChatRow row = provider.getCustomChatRow(m, 0, adapter);
        row.setUpView(m, 0, null);
        return ((TextView) row.findViewById(R.id.tv_operation_status)).getText().toString();
    }

    @Test
    public void theStatusRowSaysWhatHappenedFromEachSidesView() {
        String repair = ChatUtil.MAEA_OPERATION_REPAIR_REQUEST, maintain = ChatUtil.MAEA_OPERATION_MAINTAIN_REQUEST;
        // From the asserted texts, value 1 reads as agreement and 2 as cancellation, worded for
        // whichever side sees the row.
        assertEquals("你同意对方的维修请求", status(repair, 1, 0));
        assertEquals("对方已同意您的维修请求", status(repair, 1, 1));
        assertEquals("对方已同意您的保养请求", status(maintain, 1, 1));
        assertEquals("您取消了订单", status(repair, 2, 0));
        assertEquals("对方取消了订单", status(maintain, 2, 1));
    }
}
