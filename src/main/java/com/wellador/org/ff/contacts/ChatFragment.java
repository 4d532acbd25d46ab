/*
 * Extends the EaseUI chat screen with car-service features. Extra input-menu items open screens
 * for fault codes, repair plans, repair and maintenance requests and places, and their activity
 * results become custom text messages sent to toChatUsername. Each custom message carries a
 * ChatUtil attribute key, holding MsgEntity JSON or a boolean flag for fault codes, and
 * onMessageBubbleClick tests the same keys to open the matching detail screen. Repair and
 * maintenance requests take a round trip: onActivityResult posts them through RequestMethod, and
 * the EventBus handlers, registered only between onStart and onStop, send the message once the
 * server id arrives. The title bar's right button opens group or friend management, whose results
 * can delete the conversation and finish the host activity.
 */
package com.wellador.org.ff.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.wellador.myxutls.bean.FaultCodeInfo;
import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.BasicActivity;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.activity.FaultCodeActivity;
import com.wellador.org.ff.common.activity.MapShowActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.group.GroupManagerActivity;
import com.wellador.org.ff.group.bean.GroupDetail;
import com.wellador.org.ff.repair.MaintainBillActivity;
import com.wellador.org.ff.repair.MaintainRequestActivity;
import com.wellador.org.ff.repair.MakeMaintainRequestActivity;
import com.wellador.org.ff.repair.MakeRepairProjectActivity;
import com.wellador.org.ff.repair.MakeRepairRequestActivity;
import com.wellador.org.ff.repair.RepairBillActivity;
import com.wellador.org.ff.repair.RepairProjectActivity;
import com.wellador.org.ff.repair.RepairRequestActivity;
import com.wellador.org.ff.repair.bean.MaintainBillEntity;
import com.wellador.org.ff.repair.bean.MaintainRequestEntity;
import com.wellador.org.ff.repair.bean.MaintainRequestResponse;
import com.wellador.org.ff.repair.bean.MsgEntity;
import com.wellador.org.ff.repair.bean.RepairBillEntity;
import com.wellador.org.ff.repair.bean.RepairProjectEntity;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;
import com.wellador.org.ff.repair.bean.RepairRequestResponse;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ChatFragment extends EaseChatFragment implements View.OnClickListener, EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Returned through the EaseChatFragmentHelper interface that onCreateView registers, so the
     * base chat fragment gets a CustomChatRowProvider built on this fragment's context.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider(getContext());
    }

    /**
     * Ids passed to registerExtendMenuItem in onActivityCreated and switched on in
     * onExtendMenuItemClick; they must stay distinct from each other and from the plain id 2 used
     * for the picture item.
     */
    private static final int ITEM_MALFUNCTION_CODE = 11; //菜单项:故障码
    private static final int ITEM_REPAIR_PROJECT = 12;   //菜单项：维修工单
    private static final int ITEM_REPAIR_REQUEST = 13;   //菜单项：维修请求
    private static final int ITEM_MAINTAIN_REQUEST = 14; //菜单项：保养请求
    private static final int ITEM_LOCATION = 15; //菜单项：位置
    private static final int ITEM_RED_PACKET = 16; //菜单项：红包
    private static final int ITEM_REMOTE_ASSITANCE = 17; //菜单项：远程协助

    /**
     * Root view returned by super.onCreateView; getTitle searches it for the title bar and returns
     * null until it is set.
     */
    View view;
    /**
     * Filled only when the arguments carry chatType 2 (group chat); in a single chat it stays
     * null.
     */
    GroupDetail group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the chat layout; the view is kept here so getTitle can find the
        // title bar later.
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Registers this fragment as the EaseChatFragmentHelper, so the base class calls the
        // helper overrides below: custom rows, menu items, bubble clicks and avatar clicks.
        setChatFragmentListener(this);
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // The group detail is read as soon as arguments are attached. chatType 1 means single chat
        // and 2 means group chat, the same values initTitleView and onClick test.
        super.setArguments(args);
        if (args != null) {
            // getInt returns 0 when the key is missing, which matches neither chat type, so group
            // stays null.
            int chatType = args.getInt("chatType");
            if (chatType == 2) {
                group = (GroupDetail) args.getSerializable("group");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //自定义扩展menu item
        inputMenu.registerExtendMenuItem(getString(R.string.fault_info),R.mipmap.big_default_info_icon, ITEM_MALFUNCTION_CODE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(getString(R.string.repair_project),R.mipmap.big_write_plan_icon, ITEM_REPAIR_PROJECT, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(getString(R.string.repair_request),R.mipmap.big_repair_request_icon, ITEM_REPAIR_REQUEST, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(getString(R.string.maintain_request),R.mipmap.big_maintenance_request_icon, ITEM_MAINTAIN_REQUEST, extendMenuItemClickListener);
        // The picture item uses the bare id 2 instead of a named constant; onExtendMenuItemClick
        // has no case for it and returns false.
        inputMenu.registerExtendMenuItem(getString(R.string.attach_picture), R.drawable.ease_chat_image_selector, 2, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(getString(R.string.location),R.mipmap.location_icon, ITEM_LOCATION, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(getString(R.string.red_packet),R.mipmap.red_packet_icon, ITEM_RED_PACKET, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(getString(R.string.remote_assitance),R.mipmap.remote_assistance_icon, ITEM_REMOTE_ASSITANCE, extendMenuItemClickListener);
        // Called after the menu setup, by which time onCreateView has set view, so getTitle can
        // find the bar.
        initTitleView();
    }

    private void initTitleView() {
        EaseTitleBar titleBar = getTitle();
        if(titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.orange));
            // Right-side clicks go to onClick below, which acts only when the clicked id is
            // R.id.right_layout.
            titleBar.setRightLayoutClickListener(this);
            titleBar.setLeftImageResource(R.drawable.ic_arrow_back_white);
            // getArguments is read without a null check, so the fragment must have arguments by
            // now. chatType 1 shows the friend icon and 2 the groups icon; any other value leaves
            // the layout's default image.
            if (getArguments().getInt("chatType") == 1) {
                //单聊
                titleBar.setRightImageResource(R.mipmap.friend_info_icon);
            } else if (getArguments().getInt("chatType") == 2) {
                //群聊
                titleBar.setRightImageResource(R.mipmap.groups_icon);
            }
        }
    }

    private EaseTitleBar getTitle() {
        // Null before onCreateView has run or when the layout has no R.id.title_bar; initTitleView
        // checks for this before styling.
        return view == null? null : (EaseTitleBar)view.findViewById(R.id.title_bar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the @Subscribe handlers get request results only
        // while the fragment is started. An event posted after onStop is not delivered to this
        // fragment.
        EventBus.getDefault().register(this);
        // Request code 1 ties the outcome to the @PermissionGrant(1) and @PermissionDenied(1)
        // methods through ChatFragment$$PermissionProxy. Because this runs in onStart, the request
        // is made each time the fragment starts.
        MPermissions.requestPermissions(this,1,
                Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * In a group chat, the chat's "userId" argument is passed on as "groupId" and the group screen
     * is opened with code 130; its result codes 10002 and 10003 (deleted, left) close the chat. In a
     * single chat the detail screen is opened with code 304; its result codes 10006 and 10001 are
     * handled in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_layout) {
            if (getArguments().getInt("chatType") == 2) {
                //群聊
                Bundle data = new Bundle();
                // Stored as a Serializable although the value is a String; the group screen has to
                // read it under the key groupId.
                data.putSerializable("groupId",getArguments().getString("userId"));
                startActivityForResult(new Intent(getContext(), GroupManagerActivity.class).putExtras(data), 130);
            } else if (getArguments().getInt("chatType") == 1) {
                //单聊
                Intent it = new Intent(getContext(), ChatDetailActivity.class);
                it.putExtra("userId", fragmentArgs.getString("userId"));
                startActivityForResult(it, Constant.TASK_IDS.VIEW_CHAT_DETAIL);
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击
        if(!username.equals(EMClient.getInstance().getCurrentUser())) {
            // The logged-in user's own avatar does nothing; other avatars open UserDetailActivity
            // with the username under emchat_id. The cast requires the host activity to be a
            // BasicActivity.
            Bundle data = new Bundle();
            data.putString("emchat_id", username);
            ((BasicActivity) getActivity()).toNextActivity(UserDetailActivity.class, data);
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // The tests run in a fixed order: fault code, repair project, repair request, repair bill,
        // maintain request, maintain bill, location. The first match wins, so a message carrying
        // several custom keys opens the screen of its earliest branch. The result is returned to
        // EaseChatFragment.
        boolean handled =false;
        if(ChatUtil.msgIsFaultCode(message)) {
            String faultInfoStr = message.getStringAttribute("bundle", null);
            FaultCodeInfo info = JSONObject.parseObject(faultInfoStr, FaultCodeInfo.class);
            Bundle data = new Bundle();
            // The car's id and brand, set in sendMalfunctionCodeMessage, pick the fault codes shown.
            data.putString(FaultCodeActivity.CAR_ID, message.getStringAttribute(FaultCodeActivity.CAR_ID, null));
            data.putString(FaultCodeActivity.CAR_BRAND, message.getStringAttribute(FaultCodeActivity.CAR_BRAND, null));
            ((BasicActivity) getActivity()).toNextActivity(FaultCodeActivity.class, data);
            handled =true;
        } else if(ChatUtil.msgIsRepairProject(message)) {
            String repairProjectStr = message.getStringAttribute("bundle", null);
            Bundle data = new Bundle();
            // The whole RepairProjectEntity travels as JSON under "bundle" (see
            // sendRepairProjectMessage), so the screen can be opened from the message alone.
            RepairProjectEntity repairProject = JSONObject.parseObject(repairProjectStr, RepairProjectEntity.class);
            data.putSerializable(RepairProjectEntity.TAG,repairProject);
            ((BasicActivity) getActivity()).toNextActivity(RepairProjectActivity.class, data);
            handled =true;
        } else if(ChatUtil.msgIsRepairRequest(message)) {
            // The literal key equals ChatUtil.MAEA_REPAIR_REQUEST, the key msgIsRepairRequest
            // tested. Only the MsgEntity id is passed on, as repair_id.
            String repairRequestStr = message.getStringAttribute("repairRequest", null);
            Bundle data = new Bundle();
            MsgEntity repairRequest = JSONObject.parseObject(repairRequestStr, MsgEntity.class);
            data.putString("repair_id", repairRequest.getProjectId());
            // msgIsRece is true when the other party sent the message and false when this side
            // sent it, so the opened screen knows which side is viewing it.
            data.putBoolean("msgIsRece", message.direct() == EMMessage.Direct.RECEIVE);
            Intent it = new Intent(getContext(), RepairRequestActivity.class);
            it.putExtras(data);
            // A result under VIEW_REPAIR_REQUEST comes back to onActivityResult. There it becomes
            // an operation message with status 1 or 2, or, on SEND_REPAIR_BILL_SUCCESS, a repair
            // bill message.
            startActivityForResult(it,Constant.TASK_IDS.VIEW_REPAIR_REQUEST);
            handled =true;
        } else if(ChatUtil.msgIsRepairBill(message)) {
            String repairBillStr = message.getStringAttribute("repairBill", null);

            Bundle data = new Bundle();
            MsgEntity repairBill = JSONObject.parseObject(repairBillStr, MsgEntity.class);
            // Bills reuse the MsgEntity layout: projectId holds the repair id set by
            // sendRepairBillMessage.
            data.putString("repair_id", repairBill.getProjectId());
            data.putBoolean("msgIsRece", message.direct() == EMMessage.Direct.RECEIVE);
            Intent it = new Intent(getContext(), RepairBillActivity.class);
            it.putExtras(data);
            startActivityForResult(it,Constant.TASK_IDS.VIEW_REPAIR_BILL);
        } else if(ChatUtil.msgIsMaintainRequest(message)) {
            String maintainRequestStr = message.getStringAttribute("maintainRequest", null);
            Bundle data = new Bundle();
            MsgEntity maintainRequest = JSONObject.parseObject(maintainRequestStr, MsgEntity.class);
            data.putString("maintain_id", maintainRequest.getProjectId());
            data.putBoolean("msgIsRece", message.direct() == EMMessage.Direct.RECEIVE);
            Intent it = new Intent(getContext(), MaintainRequestActivity.class);
            it.putExtras(data);
            // The result comes back as code 148: RESULT_OK, 100011 or 10009.
            startActivityForResult(it,Constant.TASK_IDS.VIEW_MAINTAIN_REQUEST);
        } else if(ChatUtil.msgIsMaintainBill(message)) {
            String maintainBillStr = message.getStringAttribute("maintainBill", null);
            Bundle data = new Bundle();
            MsgEntity maintainBill = JSONObject.parseObject(maintainBillStr, MsgEntity.class);
            // maintain_id comes from the maintainId that sendMaintainBillMessage stored as
            // projectId.
            data.putString("maintain_id", maintainBill.getProjectId());
            data.putBoolean("msgIsRece", message.direct() == EMMessage.Direct.RECEIVE);
            Intent it = new Intent(getContext(), MaintainBillActivity.class);
            it.putExtras(data);
            startActivityForResult(it,147);
        } else if(msgIsLocation(message)) {
            // The cast holds because msgIsLocation checked that the SDK type is LOCATION.
            // Latitude, longitude and address go to MapShowActivity, which is opened without
            // waiting for a result.
            EMLocationMessageBody messageBody = (EMLocationMessageBody)message.getBody();
            Intent intent = new Intent(getContext(), MapShowActivity.class);
            intent.putExtra("latitude", messageBody.getLatitude());
            intent.putExtra("longitude", messageBody.getLongitude());
            intent.putExtra("address", messageBody.getAddress());
            startActivity(intent);
        }
        return handled;
    }

    private boolean msgIsLocation(@NonNull EMMessage message) {
        // Unlike the ChatUtil tests, a location is recognised by the SDK message type, not by a
        // custom attribute.
        return message.getType() == EMMessage.Type.LOCATION;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_LOCATION:
                //选取位置
                Intent it = new Intent(getContext(), ChoosePlaceActivity.class);
                startActivityForResult(it, 1);
                break;
            case ITEM_MALFUNCTION_CODE:
                it = new Intent(getContext(), SelectCarActivity.class);
                startActivityForResult(it,Constant.TASK_IDS.SELECT_CAR);
                break;
            case ITEM_REPAIR_PROJECT:
                it = new Intent(getContext(), MakeRepairProjectActivity.class);
                startActivityForResult(it,Constant.TASK_IDS.MAKE_REPAIR_PROJECT);
                break;
            case ITEM_REPAIR_REQUEST:
                it = new Intent(getContext(), MakeRepairRequestActivity.class);
                // The chat partner's id and the chat type go to the request form. The finished
                // entity comes back under MAKE_REPAIR_REQUEST and is posted to the server before
                // any message is sent.
                it.putExtra("matec_emchat_id", toChatUsername);
                it.putExtra("chatType", chatType);
                startActivityForResult(it,Constant.TASK_IDS.MAKE_REPAIR_REQUEST);
                break;
            case ITEM_MAINTAIN_REQUEST:
                it = new Intent(getContext(), MakeMaintainRequestActivity.class);
                it.putExtra("matec_emchat_id", toChatUsername);
                it.putExtra("chatType", chatType);
                startActivityForResult(it,Constant.TASK_IDS.MAKE_MAINTAIN_REQUEST);
                break;
            default:
                break;
        }
        // Returns false for every id, whether or not a case handled it.
        return false;
    }

    /**
     * The boolean flag under MAEA_MALFUNCTION_FLAG is what msgIsFaultCode tests to recognise this
     * message; the car's id and brand go with it for FaultCodeActivity. car must be non-null.
     */
    private void sendMalfunctionCodeMessage(MyCarInfo car, String content, String desc) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setAttribute(ChatUtil.MAEA_MALFUNCTION_FLAG, true);
        message.setAttribute("faultInfo", desc);
        message.setAttribute("plateNum", car.getPlateNumber());
        message.setAttribute(FaultCodeActivity.CAR_ID, car.getId());
        message.setAttribute(FaultCodeActivity.CAR_BRAND, car.getBrandName());
        // Sent to toChatUsername through the base class's sendMessage, like every custom message
        // in this class.
        sendMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class sees every result too. The checks below are separate
        // ifs, each matching one pair of request code and result code, and no two pairs are the
        // same.
        super.onActivityResult(requestCode, resultCode, data);
        // The car chosen in SelectCarActivity becomes a fault-code message whose text is the
        // prefix "故障:" plus the plate number. For example, plate ABC123 gives "故障:ABC123".
        if (requestCode == Constant.TASK_IDS.SELECT_CAR && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            MyCarInfo car = (MyCarInfo) data.getExtras().getSerializable("carInfo");
            sendMalfunctionCodeMessage(car,"故障:" + car.getPlateNumber(),"故障短路");
        }
        // A finished repair plan is sent at once, because its message needs no id from the server.
        if (requestCode == Constant.TASK_IDS.MAKE_REPAIR_PROJECT && resultCode == Activity.RESULT_OK && data != null) {
            RepairProjectEntity repairProject = (RepairProjectEntity)data.getSerializableExtra(RepairProjectEntity.TAG);
            sendRepairProjectMessage(repairProject);
        }
        // Nothing is sent here. makeRepairRequest posts the request, and onMakeRepairRequestEvent
        // sends the message after copying the returned repair id into the entity.
        if (requestCode == Constant.TASK_IDS.MAKE_REPAIR_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            RepairRequestEntity repairRequest = (RepairRequestEntity) data.getSerializableExtra(RepairRequestEntity.TAG);
            RequestMethod.getInstance().makeRepairRequest(repairRequest);
        }
        if (requestCode == Constant.TASK_IDS.VIEW_REPAIR_REQUEST && resultCode == Activity.RESULT_OK) {
            EMMessage msg = EMMessage.createTxtSendMessage("请求操作",toChatUsername);
            // An operation message carries only an int status under MAEA_OPERATION_REPAIR_REQUEST:
            // 1 for RESULT_OK, and 2 for CANCEL_REPAIR below. msgIsRepairRequestOperation counts
            // any value other than -1 as an operation.
            msg.setAttribute(ChatUtil.MAEA_OPERATION_REPAIR_REQUEST, 1);
            sendMessage(msg);
        }
        if (requestCode == Constant.TASK_IDS.VIEW_REPAIR_REQUEST && resultCode == Constant.CANCEL_REPAIR) {
            EMMessage msg = EMMessage.createTxtSendMessage("请求操作",toChatUsername);
            msg.setAttribute(ChatUtil.MAEA_OPERATION_REPAIR_REQUEST, 2);
            sendMessage(msg);
        }
        // Same status scheme for maintenance requests: 1 on RESULT_OK, 2 on 100011.
        if (requestCode == Constant.TASK_IDS.VIEW_MAINTAIN_REQUEST && resultCode == Activity.RESULT_OK) {
            EMMessage msg = EMMessage.createTxtSendMessage("请求操作",toChatUsername);
            msg.setAttribute(ChatUtil.MAEA_OPERATION_MAINTAIN_REQUEST, 1);
            sendMessage(msg);
        }
        if (requestCode == Constant.TASK_IDS.VIEW_MAINTAIN_REQUEST && resultCode == Constant.CANCEL_MAINTIAN) {
            EMMessage msg = EMMessage.createTxtSendMessage("请求操作",toChatUsername);
            msg.setAttribute(ChatUtil.MAEA_OPERATION_MAINTAIN_REQUEST, 2);
            sendMessage(msg);
        }
        // A third result of the same request screen: a bill was made, and its summary goes out as
        // a repair bill message.
        if (requestCode == Constant.TASK_IDS.VIEW_REPAIR_REQUEST && resultCode == Constant.SEND_REPAIR_BILL_SUCCESS && data != null) {
            final RepairBillEntity repairBill = (RepairBillEntity) data.getSerializableExtra(RepairBillEntity.TAG);
            sendRepairBillMessage(repairBill);
        }
        // Same pattern for maintenance: a bill made from the maintain request screen is sent as a
        // maintain bill message.
        if (requestCode == Constant.TASK_IDS.VIEW_MAINTAIN_REQUEST && resultCode == Constant.MAKE_MAINTAIN_BILL_SUCCESS && data != null) {
            final MaintainBillEntity maintainBill = (MaintainBillEntity) data.getSerializableExtra(MaintainBillEntity.TAG);
            sendMaintainBillMessage(maintainBill);
        }
        // As with repair requests, the message waits for onMakeMaintainRequestEvent and the
        // server's maintain id.
        if (requestCode == Constant.TASK_IDS.MAKE_MAINTAIN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            MaintainRequestEntity maintainRequest = (MaintainRequestEntity) data.getSerializableExtra(MaintainRequestEntity.TAG);
            RequestMethod.getInstance().makeMaintainRequest(maintainRequest);
        }
        if (requestCode == Constant.TASK_IDS.VIEW_CHAT_DETAIL && resultCode == Constant.CLEAR_CHAT_HISTORY) {
            // Passing true also removes the stored messages, and refresh then clears the visible
            // list, while the chat stays open.
            EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
            messageList.refresh();
        }
        if (requestCode == Constant.TASK_IDS.VIEW_CHAT_DETAIL && resultCode == Constant.DELETE_FRIEND_SUCCESS) {
            // Clears the conversation as above and then finishes the host activity without setting
            // a result.
            EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
            messageList.refresh();
            getActivity().finish();
        }
        // The group was deleted or left: the conversation goes and the code is passed on (GroupsTActivity 130).
        if (requestCode == 130 && (resultCode == Constant.DELETE_GROUP_SUCCESS || resultCode == Constant.EXIT_GROUP_SUCCESS)) {
            EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
            // The host activity's caller receives the same result code that the group screen
            // returned.
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    /**
     * Called through EventBus after makeRepairRequest. The event's bundle holds the
     * RepairRequestEntity that was sent; the response's repair id is copied into it before the
     * message is built, because the message carries only that id and the request text. Events that
     * are not valid are dropped without sending.
     */
    @Subscribe
    public void onMakeRepairRequestEvent(HttpEvents.MakeRepairRequestEvent<RepairRequestResponse> event) {
        if(event.isValid()) {
            RepairRequestResponse requestResponse = event.getData();
            RepairRequestEntity repairRequestEntity = (RepairRequestEntity)event.getBundle();
            repairRequestEntity.setId(requestResponse.getRepairId());
            sendRepairRequestMessage(repairRequestEntity);
        }
    }

    /**
     * The maintenance counterpart: the response's maintain id goes into the posted entity, which
     * is then sent as a maintain request message. Events that are not valid are ignored.
     */
    @Subscribe
    public void onMakeMaintainRequestEvent(HttpEvents.MakeMaintainRequestEvent<MaintainRequestResponse> event) {
        if(event.isValid()) {
            MaintainRequestResponse requestResponse = event.getData();
            MaintainRequestEntity maintainRequestEntity = (MaintainRequestEntity)event.getBundle();
            maintainRequestEntity.setId(requestResponse.getMaintainId());
            sendMaintainRequestMessage(maintainRequestEntity);
        }
    }

    /**
     * The visible text is the localized label. The payload is a MsgEntity with projectId set to
     * the request id and desc set to the request text, stored as JSON under MAEA_REPAIR_REQUEST,
     * which onMessageBubbleClick parses back for repair_id.
     */
    private void sendRepairRequestMessage(RepairRequestEntity repairRequest) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.repair_request), toChatUsername);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setProjectId(repairRequest.getId());
        msgEntity.setDesc(repairRequest.getMsg());
        message.setAttribute(ChatUtil.MAEA_REPAIR_REQUEST, JSONObject.toJSONString(msgEntity));
        sendMessage(message);
    }

    /**
     * For bills, projectId is the repair id and desc is the plate number; the receiver's bubble
     * opens RepairBillActivity with that id.
     */
    private void sendRepairBillMessage(RepairBillEntity repairBill) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.repair_bill), toChatUsername);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setProjectId(repairBill.getRepairId());
        msgEntity.setDesc(repairBill.getPlateNo());
        message.setAttribute(ChatUtil.MAEA_REPAIR_BILL, JSONObject.toJSONString(msgEntity));
        sendMessage(message);
    }

    /**
     * Same layout for maintenance bills: projectId is the maintain id and desc is the plate
     * number.
     */
    private void sendMaintainBillMessage(MaintainBillEntity maintainBill) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.maintain_bill), toChatUsername);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setProjectId(maintainBill.getMaintainId());
        msgEntity.setDesc(maintainBill.getPlateNo());
        message.setAttribute(ChatUtil.MAEA_MAINTAIN_BILL, JSONObject.toJSONString(msgEntity));
        sendMessage(message);
    }

    /**
     * Called only from onMakeMaintainRequestEvent, after the server id has been set on the entity.
     */
    private void sendMaintainRequestMessage(MaintainRequestEntity maintainRequest) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.maintain_request), toChatUsername);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setProjectId(maintainRequest.getId());
        msgEntity.setDesc(maintainRequest.getMsg());
        message.setAttribute(ChatUtil.MAEA_MAINTAIN_REQUEST, JSONObject.toJSONString(msgEntity));
        sendMessage(message);
    }

    /**
     * Here projectId holds the arriving time and desc the plan. The full entity also goes under
     * "bundle", and that copy is what onMessageBubbleClick parses to rebuild the repair plan.
     */
    private void sendRepairProjectMessage(RepairProjectEntity repairProject) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.repair_project), toChatUsername);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setProjectId(repairProject.getArrivingTime());
        msgEntity.setDesc(repairProject.getPlan());
        message.setAttribute(ChatUtil.MAEA_REPAIR_PROJECT, JSONObject.toJSONString(msgEntity));
        message.setAttribute("bundle", JSONObject.toJSONString(repairProject));
        sendMessage(message);
    }

    /**
     * Names the custom message kinds by direction, sent and received, plus one kind for operation
     * statuses.
     */
    enum MSG_TYPES {
        MESSAGE_TYPE_SENT_FAULT_CODE,
        MESSAGE_TYPE_RECV_FAULT_CODE,
        MESSAGE_TYPE_SENT_REPAIR_PROJECT,
        MESSAGE_TYPE_RECV_REPAIR_PROJECT,
        MESSAGE_TYPE_RECV_REPAIR_REQUEST,
        MESSAGE_TYPE_SENT_REPAIR_REQUEST,
        MESSAGE_TYPE_OPER_STATUS,
        MESSAGE_TYPE_SENT_REPAIR_BILL,
        MESSAGE_TYPE_RECV_REPAIR_BILL,
        MESSAGE_TYPE_RECV_MAINTAIN_REQUEST,
        MESSAGE_TYPE_SEND_MAINTAIN_REQUEST,
        MESSAGE_TYPE_SENT_MAINTAIN_BILL,
        MESSAGE_TYPE_RECV_MAINTAIN_BILL
    }

    /**
     * MPermissions has to see the result so that it can call permissionHas2 or permissionNone2
     * through the proxy; the base class is then given the same result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //接收申请结果，用MPermissions工具类接收
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a one-button notice saying the permission is blocked and should be enabled in
     * settings; its button dismisses it.
     */
    private void dialog() {
        final NormalDialogOne dialogOne = new NormalDialogOne(getActivity());
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOne.dismiss();
            }
        });
    }

    //申请被拒绝的方法，用@PermissionDenied(x)标注，x=申请请求值
    @PermissionDenied(1)
    public void permissionNone2() {
        // Reached through ChatFragment$$PermissionProxy.denied when RECORD_AUDIO, asked for in
        // onStart, is refused.
        dialog();
    }

    //申请通过的方法，用@PermissionGrant(x)标注，x=申请请求值
    @PermissionGrant(1)
    public void permissionHas2() {
    }
}
