package com.wellador.org.ff.contacts;

import com.hyphenate.chat.EMMessage;

/**
 * Classifies chat messages by their custom attributes. An attribute that is absent reads as null,
 * false or -1 (the int operation statuses), so plain messages match none of these tests.
 */
public class ChatUtil {
    public static boolean msgIsMaintainRequest(EMMessage message) {
        return message.getStringAttribute(ChatUtil.MAEA_MAINTAIN_REQUEST, null) != null;
    }

    public static boolean msgIsRepairBill(EMMessage message) {
        return message.getStringAttribute(ChatUtil.MAEA_REPAIR_BILL, null) != null;
    }

    public static boolean msgIsRepairRequestOperation(EMMessage message) {
        return message.getIntAttribute(ChatUtil.MAEA_OPERATION_REPAIR_REQUEST, -1) != -1;
    }

    public static boolean msgIsMaintainRequestOperation(EMMessage message) {
        return message.getIntAttribute(ChatUtil.MAEA_OPERATION_MAINTAIN_REQUEST, -1) != -1;
    }

    public static boolean msgIsRepairRequest(EMMessage message) {
        return message.getStringAttribute(ChatUtil.MAEA_REPAIR_REQUEST, null) != null;
    }

    /**
     * Unlike the others, this reads a boolean flag, which defaults to false when the attribute is
     * absent.
     */
    public static boolean msgIsFaultCode(EMMessage message) {
        return message.getBooleanAttribute(ChatUtil.MAEA_MALFUNCTION_FLAG, false);
    }

    public static boolean msgIsRepairProject(EMMessage message) {
        return message.getStringAttribute(ChatUtil.MAEA_REPAIR_PROJECT, null) != null;
    }

    public static boolean msgIsMaintainBill(EMMessage message) {
        return message.getStringAttribute(ChatUtil.MAEA_MAINTAIN_BILL, null) != null;
    }

    //message attribute keys
    public static final String MAEA_MALFUNCTION_FLAG = "em_is_malfunction_id"; //Maea malfunction flag
    public static final String MAEA_REPAIR_PROJECT = "repairProject"; //Maea repair_project_key
    public static final String MAEA_REPAIR_REQUEST = "repairRequest"; //Maea repair_request_key
    public static final String MAEA_OPERATION_REPAIR_REQUEST = "operation_repair_request"; //Maea operate repair request
    public static final String MAEA_REPAIR_BILL = "repairBill"; //Maea repair bill
    public static final String MAEA_MAINTAIN_REQUEST = "maintainRequest"; //Maea maintain request
    public static final String MAEA_MAINTAIN_BILL = "maintainBill"; //Maea maintain bill
    public static final String MAEA_OPERATION_MAINTAIN_REQUEST = "operation_maintain_request"; //Maea operate maintain request
}
