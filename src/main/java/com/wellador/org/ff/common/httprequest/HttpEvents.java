/*
 * Turns a numeric task ID into a new event object whose class identifies the server call it
 * belongs to. Callers pass the ID to getEventViaTask, which builds a fresh instance on each call,
 * so requests never share an event object. None of the nested classes declares a field or method
 * of its own. Each is an HttpEvent subclass, and its runtime type alone sets one task's event
 * apart from another's. Task IDs come from two constant tables, ApiContant.TASK_IDS and
 * Constant.TASK_IDS, and any ID the switch does not list gets a plain HttpEvent.
 */
package com.wellador.org.ff.common.httprequest;

import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.myxutls.xutil.xhttp.HttpEvent;
import com.wellador.org.ff.common.Constant;

/**
 * 根据 taskId 获取对应的 HttpEvent
 */
public class HttpEvents {

    /**
     * Reads nothing but taskID and keeps no state of its own. Labels from both constant tables sit
     * in one switch, so every value must be a compile-time constant and no two may be equal, or
     * the class will not compile. Example: Constant.TASK_IDS.DELETE_SHOP yields a new
     * DeleteShopEvent, while an ID that has no case here falls through to the default.
     */
    public static HttpEvent<?> getEventViaTask(int taskID) {
        switch (taskID) {
            // 获取服务商信息
            case ApiContant.TASK_IDS.GET_SHOP_INFO:
                // The type argument is left to inference and the caller sees only HttpEvent<?>, so
                // nothing here checks what the payload holds.
                return new GetShopInfoEvent<>();
            // 验证手机号
            case Constant.TASK_IDS.VERIFY_PHONE_NUM:
                // Events such as this one extend the raw HttpEvent, so they are built without a
                // diamond; callers still receive them as HttpEvent<?>.
                return new PhoneNumVerifyEvent();
            // 验证原支付密码
            case Constant.TASK_IDS.VERIFY_OLD_PAY_PWD:
                return new VerifyOldPayPwdEvent();
            // 修改支付密码
            case Constant.TASK_IDS.CHANGE_PAY_PWD:
                return new ChangePayPwdEvent();
            // 修改个人信息
            case Constant.TASK_IDS.MODIFY_USER_INFO:
                return new ModifyUserInfoEvent();
            // 删除店铺
            case Constant.TASK_IDS.DELETE_SHOP:
                return new DeleteShopEvent();
            case Constant.TASK_IDS.AGREE_TO_BECOME_FRIEND:
                // Accepting a friend request gets its own type, distinct from the application-list
                // and friend-list events just below.
                return new AgreeBecomeFriendEvent<>();
            // 获取申请好友列表
            case Constant.TASK_IDS.GET_APPLY_FRIENDS:
                return new GetApplyFriendsEvent<>();
            // 获取好友列表
            case Constant.TASK_IDS.GET_FRIENDS:
                return new GetFriendsEvent<>();
            // 删除好友
            case Constant.TASK_IDS.DELETE_FRIEND:
                return new DeleteFriendEvent<>();
            // 加入黑名单
            case Constant.TASK_IDS.ADD_FRIEND_TO_BLACKLIST:
                return new AddFriend2BlacklistEvent<>();
            // 移除黑名单
            case Constant.TASK_IDS.REMOVE_FRIEND_FROM_BLACKLIST:
                return new RemoveFriendFromBlacklistEvent<>();
            // 创建群组
            case Constant.TASK_IDS.CREATE_GROUP:
                return new CreateGroupEvent<>();
            // 获取群组列表
            case Constant.TASK_IDS.GET_GROUPS:
                return new GetGroupsEvent<>();
            // 获取群组信息
            case Constant.TASK_IDS.GET_GROUP:
                return new GetGroupEvent<>();
            // 申请入群
            case Constant.TASK_IDS.JOIN_GROUP:
                return new JoinGroupEvent<>();
            case Constant.TASK_IDS.VERIFY_MECHANIC:
                return new VerifyMechanicEvent<>();
            // 解散群组
            case Constant.TASK_IDS.DELETE_GROUP:
                return new DeleteGroupEvent<>();
            // 退出群组
            case Constant.TASK_IDS.EXIT_GROUP:
                return new ExitGroupEvent<>();
            // 入群
            case Constant.TASK_IDS.ADD_GROUP_MEMBER:
                return new AddGroupMemberEvent<>();
            // 查询群成员
            case Constant.TASK_IDS.GET_GROUP_MEMBERS:
                return new GetGroupMembersEvent<>();
            // Repair and maintenance tasks map to parallel but separate classes (make request,
            // accept request, make bill), so the two flows never share an event type.
            case Constant.TASK_IDS.MAKE_REPAIR_REQUEST:
                return new MakeRepairRequestEvent<>();
            case Constant.TASK_IDS.MAKE_MAINTAIN_REQUEST:
                return new MakeMaintainRequestEvent<>();
            case Constant.TASK_IDS.ACCEPT_REPAIR_REQUEST:
                return new AcceptRepairRequestEvent<>();
            case Constant.TASK_IDS.MAKE_REPAIR_BILL:
                return new MakeRepairBillEvent<>();
            case Constant.TASK_IDS.ACCEPT_MAINTAIN_REQUEST:
                return new AcceptMaintainRequestEvent<>();
            // 获取交易流水列表
            case Constant.TASK_IDS.GET_WALLET_TRADE_RECORDS_LIST:
                return new GetTradeRecordsListEvent<>();
            // 获取钱包付款信息
            case Constant.TASK_IDS.GET_WALLET_PAY_INFO:
                return new GetWalletPayInfotEvent<>();
            case Constant.TASK_IDS.MAKE_MAINTAIN_BILL:
                return new MakeMaintainBillEvent<>();
            case Constant.TASK_IDS.GET_REPAIR_REQUEST:
                return new GetRepairRequestEvent<>();
            case Constant.TASK_IDS.GET_MAINTAIN_REQUEST:
                return new GetMaintainRequestEvent<>();
            // 获取个人信息
            case Constant.TASK_IDS.GET_USER_INFO_BY_EMCHAT_ID:
                // Another user's info: its own type, so the handlers of the logged-in user's
                // ApiEvents.GetUserInfoEvent don't take it for their own.
                return new GetUserInfoByEmchatIdEvent<>();
            // 询问群组信息
            case Constant.TASK_IDS.GET_GROUP_BY_EMCHAT_ID:
                // Shares GetGroupEvent with GET_GROUP, so events from the two tasks have the same
                // class and nothing in the type tells which ID produced them.
                return new GetGroupEvent<>();
            // 邀请用户入群
            case Constant.TASK_IDS.INVITE_USERS_TO_GROUP:
                return new InviteUsers2GroupEvent<>();
            // 移除用户
            case Constant.TASK_IDS.REMOVE_USER_FROM_GROUP:
                return new RemoveUserFromGroupEvent<>();
            // 服务商订单详情
            case Constant.TASK_IDS.GET_MAINTAIN_BILL_INFO:
                return new GetMaintainBillInfoEvent<>();
            case Constant.TASK_IDS.GET_REPAIR_BILL_INFO:
                return new GetRepairBillInfoEvent<>();
            // 获取店铺信息列表
            case Constant.TASK_IDS.GET_STORE_DETIAL:
                return new GetNearStoreDetialEvent<>();
            case Constant.TASK_IDS.GET_REPAIR_ORDERLIST:
                return new GetRepairOrderListEvent<>();
            case Constant.TASK_IDS.GET_MAINTAIN_ORDERLIST:
                return new GetMaintainOrderListEvent<>();
            case Constant.TASK_IDS.VERIFY_PASSWORLD:
                return new VerifyPassworldEvent<>();
            case Constant.TASK_IDS.MODIFY_PSD:
                return new ModifyPsdEvent<>();
            case Constant.TASK_IDS.VERIFY_PLANT_NUMBER:
                return new VerifyPlantNumberEvent<>();
            case Constant.TASK_IDS.ADD_CAR:
                return new AddCarEvent<>();
            // 认证车队
            case Constant.TASK_IDS.VERIFY_CDT:
                return new VerofyCDTEvent<>();
            case Constant.TASK_IDS.BIND_CDT:
                return new BindCDTEvent<>();
            case Constant.TASK_IDS.UNBIND_CDT:
                return new UnBindCDTEvent<>();
            //查询身份
            case Constant.TASK_IDS.FIND_IDENTITY_INFO:
                return new FindIdentityEvent<>();
            case Constant.TASK_IDS.IDENTITY_STATUS:
                return new IdentityStatusEvent<>();
            case Constant.TASK_IDS.GET_NEAR_MATEC_EVALUATION:
                return new GetMatecEvaluationEvent<>();
            case Constant.TASK_IDS.FAULT_CODE_LIST:
                return new FaultCodeEvent<>();
            case Constant.TASK_IDS.FAULT_CODE:
                return new FaultCodeDetialEvent<>();
            case Constant.TASK_IDS.MAINTIAN_ITEM_LIST:
                return new GetMaintianInitListEvent<>();
            case Constant.TASK_IDS.MAINTIAN_ITEM_DETIAL:
                return new GetMaintianInitDetialEvent<>();
            case Constant.TASK_IDS.CANCEL_REPAIR:
                return new CancelRepair<>();
            case Constant.TASK_IDS.CANCEL_MAINTIAN:
                return new CancelMaintian<>();
            case Constant.TASK_IDS.APPLY_CASH_WITHDRAWAL:
                // From here on several tasks map to raw-typed events again: cash withdrawal, the
                // favourite toggle, first evaluation, adding and removing trucks, and setting or
                // cancelling a group manager. The list lookups keep a type parameter.
                return new ApplyCashWithdrawalEvent();
            case Constant.TASK_IDS.GET_MY_FAV_LIST:
                return new GetMyFavListEvent<>();
            case Constant.TASK_IDS.COLLECTION_OR_CANCEL:
                return new CollectionOrCancelEvent();
            case Constant.TASK_IDS.USER_FIRST_EVALUATE:
                return new UserFirstEvaluateEvent();
            case Constant.TASK_IDS.ADD_TRUCK_ORG:
                return new AddTruckOrgEvent();
            case Constant.TASK_IDS.REMOVE_TRUCK_ORG:
                return new RemoveTrukOrgEvent();
            case Constant.TASK_IDS.GET_ORG_TRUCK_LIST:
                return new GetOrgTruckListEvent<>();
            case Constant.TASK_IDS.UPDATE_ORG:
                return new UpdateOrgEvent<>();
            case Constant.TASK_IDS.SET_GROUP_MANAGER:
                return new SetGroupManagerEvent();
            case Constant.TASK_IDS.CANCEL_GROUP_MANAGER:
                return new CancelGroupManaerEvent();
            case Constant.TASK_IDS.GET_ORG_TRUCK_MAINTAIN:
                return new GetOrgTruckMaintainListEvent<>();
            case Constant.TASK_IDS.GET_ORG_TRUCK_REPAIR:
                return new GetOrgTruckRepairListEvent<>();
            case Constant.TASK_IDS.GET_GROUP_MATEC_REPAIR_LIST:
                return new GetGroupMatecRepairListEvent<>();
            case Constant.TASK_IDS.GET_GROUP_MATEC_MAINTAIN_LIST:
                return new GetGroupMatecMaintainListEvent<>();
            case Constant.TASK_IDS.COMPLAINT:
                return new ComplaintEvent<>();
            // 查询合作商
            case ApiContant.TASK_IDS.GET_NEAR_STORE:
                // GET_NEAR_STORE comes from ApiContant.TASK_IDS, like GET_SHOP_INFO at the top, so
                // both tables' values must stay distinct within this switch.
                return new GetNaerStoreEvent<>();
            default:
                // Fallback for any unlisted ID. It returns a bare HttpEvent whose class matches
                // none of the nested subclasses, so by type it cannot be told apart from another
                // unknown task's event.
                return new HttpEvent<>();
        }
    }


    /**
     * Returned for GET_GROUP_MATEC_REPAIR_LIST. Like every subclass below, it has no body of its
     * own, so adding a task means declaring one more empty subclass and a case above that returns
     * it.
     */
    public static class GetGroupMatecRepairListEvent<T> extends HttpEvent<T> {
        // 获取子机构 维修单
    }
    /**
     * Returned for GET_GROUP_MATEC_MAINTAIN_LIST, the maintenance counterpart of the class above.
     */
    public static class GetGroupMatecMaintainListEvent<T> extends HttpEvent<T> {
        // 获取子机构 保养单
    }
    /**
     * Returned for GET_ORG_TRUCK_MAINTAIN.
     */
    public static class GetOrgTruckMaintainListEvent<T> extends HttpEvent<T> {
        // 如果当前为车队 获取车的 保养单
    }

    /**
     * Returned for GET_ORG_TRUCK_REPAIR.
     */
    public static class GetOrgTruckRepairListEvent<T> extends HttpEvent<T> {
        // 如果当前为车队 获取 车辆的维修单
    }

    /**
     * Raw subclass: it extends HttpEvent without a type argument, so any payload it carries is
     * unchecked. Returned for CANCEL_GROUP_MANAGER.
     */
    public static class CancelGroupManaerEvent extends HttpEvent {
        // 取消车队下的服务商管理员
    }

    /**
     * Raw like the class above and returned for SET_GROUP_MANAGER, so setting and cancelling a
     * manager produce different types.
     */
    public static class SetGroupManagerEvent extends HttpEvent {
        // 设置车队下服务商管理员
    }



    /**
     * Returned for UPDATE_ORG.
     */
    public static class UpdateOrgEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for GET_ORG_TRUCK_LIST.
     */
    public static class GetOrgTruckListEvent<T> extends HttpEvent<T> {
        // 获取车队下的车
    }

    /**
     * Raw subclass returned for REMOVE_TRUCK_ORG; AddTruckOrgEvent below is the raw counterpart
     * for ADD_TRUCK_ORG.
     */
    public static class RemoveTrukOrgEvent  extends HttpEvent{

    }

    public static class AddTruckOrgEvent  extends HttpEvent{

    }
     // 用户评价
     public static class UserFirstEvaluateEvent  extends HttpEvent {

     }

     // 添加/取消收藏事件
     public static class CollectionOrCancelEvent extends HttpEvent {

     }

     // 获取收藏列表
     public static class GetMyFavListEvent<T> extends HttpEvent<T> {

     }

     // 申请提现
     public static class ApplyCashWithdrawalEvent extends HttpEvent{

     }

	/**
	 * 投诉
	 */
	public static class ComplaintEvent<T> extends HttpEvent<T> {

    }
	
	
    /**
     * 认证车队
     */
    public static class VerofyCDTEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for BIND_CDT. UnBindCDTEvent below answers UNBIND_CDT and VerofyCDTEvent above
     * answers VERIFY_CDT, so each of the three steps has its own type.
     */
    public static class BindCDTEvent<T> extends HttpEvent<T> {

    }


    public static class UnBindCDTEvent<T> extends HttpEvent<T> {

    }
    /**
     * 查找身份
     */
    public static class FindIdentityEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for IDENTITY_STATUS, separate from FindIdentityEvent, which answers
     * FIND_IDENTITY_INFO.
     */
    public static class IdentityStatusEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for ApiContant.TASK_IDS.GET_SHOP_INFO, one of the two IDs in the switch taken from
     * that table.
     */
    public static class GetShopInfoEvent<T> extends HttpEvent<T> {
        //获取服务商详情
    }


    /**
     * Raw subclass returned for VERIFY_PHONE_NUM.
     */
    public static class PhoneNumVerifyEvent extends HttpEvent {
        //验证手机号
    }

    /**
     * Raw subclass returned for VERIFY_OLD_PAY_PWD, kept apart from the CHANGE_PAY_PWD event
     * below.
     */
    public static class VerifyOldPayPwdEvent extends HttpEvent {
        //验证原支付密码
    }

    public static class ChangePayPwdEvent extends HttpEvent {
        //修改支付密码
    }

    /**
     * Raw subclass returned for MODIFY_USER_INFO.
     */
    public static class ModifyUserInfoEvent extends HttpEvent {
        //修改用户信息
    }



    /**
     * Raw subclass returned for DELETE_SHOP.
     */
    public static class DeleteShopEvent extends HttpEvent {
        //删除店铺
    }

    /**
     * Returned for AGREE_TO_BECOME_FRIEND.
     */
    public static class AgreeBecomeFriendEvent<T> extends HttpEvent<T> {
        //添加/同意添加好友
    }

    public static class GetFriendsEvent<T> extends HttpEvent<T> {
        //获取好友
    }

    public static class GetApplyFriendsEvent<T> extends HttpEvent<T> {
        //获取欲加为好友的人
    }

    /**
     * Returned only for GET_USER_INFO_BY_EMCHAT_ID.
     */
    public static class GetUserInfoByEmchatIdEvent<T> extends HttpEvent<T> {
    }

    public static class DeleteFriendEvent<T> extends HttpEvent<T> {
        //删除好友
    }

    public static class AddFriend2BlacklistEvent<T> extends HttpEvent<T> {
        //添加好友到黑名单
    }

    public static class RemoveFriendFromBlacklistEvent<T> extends HttpEvent<T> {
        //从黑名单删除好友
    }

    public static class CreateGroupEvent<T> extends HttpEvent<T> {
        //创建群组
    }

    /**
     * Returned for VERIFY_MECHANIC.
     */
    public static class VerifyMechanicEvent<T> extends HttpEvent<T> {
        //验证服务商用户
    }


    public static class DeleteGroupEvent<T> extends HttpEvent<T> {
        //删除群组
    }

    public static class ExitGroupEvent<T> extends HttpEvent<T> {
        //退出群组
    }

    public static class AddGroupMemberEvent<T> extends HttpEvent<T> {
        //添加群成员
    }

    public static class GetGroupMembersEvent<T> extends HttpEvent<T> {
        //查看群成员
    }


    /**
     * Returned for ApiContant.TASK_IDS.GET_NEAR_STORE.
     */
    public static class GetNaerStoreEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for GET_STORE_DETIAL.
     */
    public static class GetNearStoreDetialEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for MAKE_MAINTAIN_REQUEST.
     */
    public static class MakeMaintainRequestEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for MAKE_REPAIR_REQUEST.
     */
    public static class MakeRepairRequestEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for MAKE_REPAIR_BILL; MakeMaintainBillEvent further down answers
     * MAKE_MAINTAIN_BILL.
     */
    public static class MakeRepairBillEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for GET_REPAIR_REQUEST.
     */
    public static class GetRepairRequestEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for GET_MAINTAIN_REQUEST.
     */
    public static class GetMaintainRequestEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for GET_REPAIR_ORDERLIST.
     */
    public static class GetRepairOrderListEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for GET_MAINTAIN_ORDERLIST.
     */
    public static class GetMaintainOrderListEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for INVITE_USERS_TO_GROUP.
     */
    public static class InviteUsers2GroupEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for REMOVE_USER_FROM_GROUP.
     */
    public static class RemoveUserFromGroupEvent<T> extends HttpEvent<T> {

    }

    //验证用户密码
    public static class VerifyPassworldEvent<T> extends HttpEvent<T> {

    }

    //修改密码
    public static class ModifyPsdEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for VERIFY_PLANT_NUMBER.
     */
    public static class VerifyPlantNumberEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for ADD_CAR.
     */
    public static class AddCarEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for MAKE_MAINTAIN_BILL.
     */
    public static class MakeMaintainBillEvent<T> extends HttpEvent<T> {

    }


    // 获取钱包付款信息

    public static class GetWalletPayInfotEvent<T> extends HttpEvent<T> {

    }


    // 请求 获取交易流水列表

    public static class GetTradeRecordsListEvent<T> extends HttpEvent<T> {

    }


    // 接受派单
    public static class AcceptRepairRequestEvent<T> extends HttpEvent<T> {

    }

    // 接受 机构 保养 派单
    public static class AcceptMaintainRequestEvent<T> extends HttpEvent<T> {

    }


    // 申请入群
    public static class JoinGroupEvent<T> extends HttpEvent<T> {

    }


    // 获取群信息
    public static class GetGroupEvent<T> extends HttpEvent<T> {

    }

    // 获取群组列表
    public static class GetGroupsEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for GET_MAINTAIN_BILL_INFO.
     */
    public static class GetMaintainBillInfoEvent<T> extends HttpEvent<T> {

    }

    /**
     * Returned for GET_REPAIR_BILL_INFO.
     */
    public static class GetRepairBillInfoEvent<T> extends HttpEvent<T> {

    }
    /**
     * Returned for GET_NEAR_MATEC_EVALUATION.
     */
    public static class GetMatecEvaluationEvent<T> extends HttpEvent<T> {

    }


    /**
     * Returned for FAULT_CODE_LIST, while FAULT_CODE maps to the detail class below.
     */
    public static class FaultCodeEvent<T> extends HttpEvent<T> {
        //故障码
    }


    /**
     * Returned for FAULT_CODE.
     */
    public static class FaultCodeDetialEvent<T> extends HttpEvent<T> {
        //故障码详情
    }


    /**
     * Returned for MAINTIAN_ITEM_LIST.
     */
    public static class GetMaintianInitListEvent<T> extends HttpEvent<T> {
        //获取保养清单
    }


    /**
     * Returned for MAINTIAN_ITEM_DETIAL.
     */
    public static class GetMaintianInitDetialEvent<T> extends HttpEvent<T> {
        //获取保养清单详情
    }

    /**
     * Named without the Event suffix, but like the rest it is an empty HttpEvent subclass.
     * Returned for CANCEL_REPAIR.
     */
    public static class CancelRepair<T> extends HttpEvent<T> {
        //取消维修
    }


    /**
     * Returned for CANCEL_MAINTIAN, the maintenance counterpart of CancelRepair.
     */
    public static class CancelMaintian<T> extends HttpEvent<T> {
        //取消保养
    }

}
