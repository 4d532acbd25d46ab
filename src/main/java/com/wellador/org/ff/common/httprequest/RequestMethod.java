/*
 * Wraps backend calls in one method per endpoint. Most methods copy their arguments into a plain
 * map under the server's field names, pass that map through getParams to add the device, user and
 * language fields, and hand the result, a task id and a URL to XPost or XFileUpLoad. No method
 * returns a reply: results arrive asynchronously. When a method passes a TypeReference and an
 * HttpEvent from HttpEvents.getEventViaTask, the transport knows how to parse the reply and which
 * event to deliver, and listeners match replies by task id. Payment and password calls set the
 * encrypt flag, so the whole params string is AES-encrypted. The state the calls share is the
 * device and user access info, read from App on every getParams call.
 */
package com.wellador.org.ff.common.httprequest;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.wellador.myxutls.bean.FaultCodeInfo;
import com.wellador.myxutls.bean.MaintianInitializeInfo;
import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.bean.XImageComplaintload;
import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.AESUtil;
import com.wellador.myxutls.xutil.LoggerUtil;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.myxutls.xutil.xhttp.HttpEvent;
import com.wellador.myxutls.xutil.xhttp.XFileUpLoad;
import com.wellador.myxutls.xutil.xhttp.XPost;
import com.wellador.myxutls.xutil.xhttp.XResponse;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.contacts.AddFriendNotification;
import com.wellador.org.ff.group.bean.CreateGroupRespEntity;
import com.wellador.org.ff.group.bean.GroupDetail;
import com.wellador.org.ff.group.bean.GroupEntity;
import com.wellador.org.ff.group.bean.GroupMemberList;
import com.wellador.org.ff.group.bean.SimpleGroup;
import com.wellador.org.ff.group.bean.UpdateOrgEntity;
import com.wellador.org.ff.group.bean.UpdateOrgInfo;
import com.wellador.org.ff.near.bean.MatecEvaluationListInfo;
import com.wellador.org.ff.personalCenter.IdentityInfo;
import com.wellador.org.ff.personalCenter.bean.IdentityStatusInfo;
import com.wellador.org.ff.personalCenter.bean.MyFavInfoEntity;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.EvaluateInfoEntity;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.OrderListInfo;
import com.wellador.org.ff.personalCenter.matecVerify.bean.MechanicEntity;
import com.wellador.org.ff.repair.MaintainBillInfo;
import com.wellador.org.ff.repair.RepairBillInfo;
import com.wellador.org.ff.repair.bean.MaintainBillEntity;
import com.wellador.org.ff.repair.bean.MaintainRequest;
import com.wellador.org.ff.repair.bean.MaintainRequestEntity;
import com.wellador.org.ff.repair.bean.MaintainRequestResponse;
import com.wellador.org.ff.repair.bean.RepairBillEntity;
import com.wellador.org.ff.repair.bean.RepairRequest;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;
import com.wellador.org.ff.repair.bean.RepairRequestResponse;
import com.wellador.org.ff.repair.bean.ReqRepairBillInfo;
import com.wellador.org.ff.toolbox.mycar.bean.CDTInfo;
import com.wellador.org.ff.toolbox.mycar.bean.CarBaseInfo;
import com.wellador.org.ff.toolbox.mycar.bean.FaultCodeReqInfo;
import com.wellador.org.ff.toolbox.mycar.bean.MaintianMsgInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no request state of its own. Each request method builds fresh locals, fires its request
 * and returns void, so callers learn the outcome only through what the transport reports under the
 * task id.
 */
public class RequestMethod {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check and
     * hands every caller this same object.
     */
    private static RequestMethod mService = new RequestMethod();

    public static RequestMethod getInstance() {
        return mService;
    }

    /**
     * Plain-text variant used by most endpoints. The params JSON is sent unencrypted.
     */
    private Map<String, Object> getParams(Map<String, Object> params) {
        return getParams(params, false);
    }

    /**
     * Builds the outer request map the server receives: identification fields, then the caller's
     * map serialized as one JSON string under the key params. The caller's map is only read here,
     * so a caller may still use it after the call.
     */
    private Map<String, Object> getParams(Map<String, Object> params, boolean isEncrypt) {
        Map<String, Object> mMap = new HashMap<>();
        // appId is added only when device access info exists. Before that, the key is absent from
        // the envelope rather than present with a null value.
        if (null != App.getInstance().getDeviceAccessInfo()) {
            mMap.put("appId", App.getInstance().getDeviceAccessInfo().getAppId());
        }
        // userId and temKey are added or left out together. While App holds no user access info,
        // the request carries no user identity at all.
        if (null != App.getInstance().getUserAccessInfo()) {
            mMap.put("userId", App.getInstance().getUserAccessInfo().getId());
            mMap.put("temKey", App.getInstance().getUserAccessInfo().getTemKey());
        }
        // Language is fixed to zh for every request, whatever the device settings.
        mMap.put("language", "zh");
        // A null or empty map adds no params key. Calls with no arguments, such as getFriendList
        // or findIdentityInfo, therefore send only the envelope fields.
        if (null != params && !params.isEmpty()) {
            // fastjson converts the map to a JSON object, and toString gives its text. For
            // example, pageNo 2 and pageSize 5 become a string like {"pageNo":2,"pageSize":5},
            // with key order not fixed because the source is a HashMap.
            String p = JSON.toJSON(params).toString();
            // Encryption covers the whole JSON text, not single fields. Password methods that
            // already encrypted individual values end up with those ciphertexts encrypted a second
            // time inside this string.
            if (isEncrypt) {
                p = AESUtil.getInstance().encrypt(p);
            }
            mMap.put("params", p);
        }
        return mMap;
    }

    /**
     * 数据字典版本检测
     */
    public void DataDirSyn(String latestTime, String requestDataType) {
        // Asks for dictionary data tied to latestTime and requestDataType. No TypeReference or
        // event is passed, so the reply is identified only by the DATA_DIR_SYN task id.
        Map<String, Object> params = new HashMap<>();
        params.put("latestTime", latestTime);
        params.put("requestDataType", requestDataType);
        XPost.getInstance().post(ApiContant.TASK_IDS.DATA_DIR_SYN, "https://api.backend.example/service//dictionary/getDictionaryData", getParams(params));
    }


    /**
     * 数据字典版本检测
     */
    public void DataDirSyn(String latestTime) {
        // Shorthand that passes the literal all as requestDataType. Both overloads report under
        // the same task id.
        DataDirSyn(latestTime, "all");
    }

    /**
     * 上传图片
     *
     * @param code     图片标识
     * @param type     type 图片类型。 1.实名认证 （APP传入 3，4） 2.主图 3.车头图 4.进场图 5.图纸 6.头像 7.其他
     */
    public void carHeadUpLoad(String code, int type, String imgId, String imgUrl, File file) {
        // Unlike most uploads here, this passes no TypeReference or event, only the IMG_UPLOAD
        // task id and a single file. imgId and imgUrl are placed in the map alongside code and
        // type.
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        params.put("imgId", imgId);
        params.put("imgUrl", imgUrl);
        XFileUpLoad.getInstance().post(ApiContant.TASK_IDS.IMG_UPLOAD, "https://api.backend.example/service/resource/uploadImg", getParams(params), file);
    }

    /**
     * 上传实名认证图片
     *
     * @param code 图片标识
     * @param type type 图片类型。 1.实名认证 （APP传入 3，4） 2.主图 3.车头图 4.进场图 5.图纸 6.头像 7.其他
     */
    public void realNamePhotoUpload(String code, int type, File... file) {
        // Accepts any number of files through varargs and reports under IMG_UPLOAD. carHeadUpLoad,
        // localePhoto and uploadingPhoto use that same task id, so listeners cannot tell these
        // uploads apart by id alone.
        TypeReference<XResponse<XImageUpload>> typeReference = new TypeReference<XResponse<XImageUpload>>() {
        };
        // The event is constructed directly as an ImageUpLoadEvent instead of being looked up
        // through HttpEvents.getEventViaTask, as the other upload methods here also do.
        HttpEvent<XImageUpload> event = new ApiEvents.ImageUpLoadEvent<>();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        XFileUpLoad.getInstance().post(ApiContant.TASK_IDS.IMG_UPLOAD, "https://api.backend.example/service/resource/uploadImg", getParams(params), typeReference, event,
                file);
    }

    /**
     * 创建门店用到的,上传门店图片
     *
     * @param code 图片标识
     * @param type type 图片类型。 1.实名认证 （APP传入 3，4） 2.主图 3.车头图 4.进场图 5.图纸 6.头像 7.其他
     */
    public void uploadCreateShopImg(int eventId, String code, int type, File file) {
        // The caller supplies the task id, so different shop images can be given different ids and
        // their replies told apart.
        TypeReference<XResponse<XImageUpload>> typeReference = new TypeReference<XResponse<XImageUpload>>() {
        };
        HttpEvent<XImageUpload> event = new ApiEvents.ImageUpLoadEvent<>();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        // With no file, no request is made. An ImageUpLoadEvent marked valid and tagged with
        // eventId is posted straight to EventBus, so a subscriber on eventId is reached on both
        // paths; on this one the event carries no image data from a server reply.
        if (file == null) {
            event.setValid(true);
            event.setTaskID(eventId);
            EventBus.getDefault().post(event);
        } else {
            XFileUpLoad.getInstance().post(eventId, "https://api.backend.example/service/resource/uploadImg", getParams(params), typeReference, event,
                    file);
        }
    }

    /**
     * 获取车辆列表
     *
     * @param pageNo 页码
     */
    public void getMyCarList(int pageNo) {
        // Pages hold five trucks. pageNo is forwarded as given, so the caller decides whether
        // numbering starts at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 5);
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_MY_CAR_LIST, "https://api.backend.example/service/truck/getTruckList", getParams(params));
    }

    /**
     * 获取车辆信息
     *
     * @param carId 车辆id
     */
    public void getMyCarDetial(String carId) {
        // The car id is sent under the plain key id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", carId);
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_MY_CAR_DETIAL, "https://api.backend.example/service/truck/getTruckDetail", getParams(params));
    }

    /**
     * 添加保养项目（保养初始化）
     */
    public void maintianInitialize(MaintianInitializeInfo mInfo) {
        // truckId and name are sent unconditionally. The numeric fields that follow are added only
        // when non-zero, so 0 means not set and a real value of 0 is never transmitted.
        Map<String, Object> params = new HashMap<>();
        params.put("truckId", mInfo.getTruckId());
        params.put("name", mInfo.getName());

        // A non-null id marks an existing maintenance item. It also switches the endpoint below
        // from add to modify.
        if (!StringUtil.isNull(mInfo.getId()))
            params.put("id", mInfo.getId());

        if (mInfo.getDate() != 0)
            params.put("date", mInfo.getDate());

        if (mInfo.getWorkHour() != 0)
            params.put("workHour", mInfo.getWorkHour());

        if (mInfo.getPtoHour() != 0)
            params.put("ptoHour", mInfo.getPtoHour());

        if (mInfo.getWorkKm() != 0)
            params.put("workKm", mInfo.getWorkKm());

        if (mInfo.getIntervalMonth() != 0)
            params.put("intervalMonth", mInfo.getIntervalMonth());

        if (mInfo.getIntervalHour() != 0)
            params.put("intervalHour", mInfo.getIntervalHour());

        if (mInfo.getIntervalPto() != 0)
            params.put("intervalPto", mInfo.getIntervalPto());

        if (mInfo.getIntervalKm() != 0)
            params.put("intervalKm", mInfo.getIntervalKm());

        if (mInfo.getCount() != 0)
            params.put("count", mInfo.getCount());

        // specification is sent whatever its value, unlike the numeric fields above.
        params.put("specification", mInfo.getSpecification());
        // Traced example: if StringUtil.isNull reports the id as null, and intervalKm is 5000 with
        // every other number 0, the params are truckId, name, intervalKm and specification, posted
        // to addMaintainInit. The same input with an id also carries id and goes to
        // modifyMaintainInit. Both paths report under MAINTIAN_INITIALIZE.
        XPost.getInstance().post(ApiContant.TASK_IDS.MAINTIAN_INITIALIZE, StringUtil.isNull(mInfo.getId()) ? "https://api.backend.example/service/maintain/addMaintainInit" : "https://api.backend.example/service/maintain/modifyMaintainInit", getParams(params));
    }

    /**
     * 实名认证
     *
     * @param name         姓名
     * @param identityType 身份证类型
     * @param type         实名认证类型
     * @param identity     身份证号
     */
    public void realNameVerify(String name, int type, String identity, int identityType) {
        // The argument order is name, type, identity, identityType, which differs from the doc
        // comment's order. The two int arguments can be swapped without a compile error, so check
        // call sites when editing.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("name", name);
        params.put("identity", identity);
        params.put("identityType", identityType);
        XPost.getInstance().post(ApiContant.TASK_IDS.REAL_NAME_VERIFY, "https://api.backend.example/service/audit/submitIdentity", getParams(params));
    }

    /**
     * 创建商店
     *
     * @param shop 门店信息实体类
     */
    public void createShop(Shop shop) {
        // Copies shop fields into the server's key names. getShopkeeper must return non-null,
        // since its name and phone are read directly. licenceType is filled from getLicenseType.
        Map<String, Object> params = new HashMap<>();
        params.put("shopName", shop.getShopName());
        params.put("bossName", shop.getShopkeeper().getName());
        params.put("bossMobile", shop.getShopkeeper().getPhone());
        params.put("latitude", shop.getLatitude());
        params.put("longitude", shop.getLongitude());
        params.put("address", shop.getAddress());
        params.put("tel", shop.getTel());//座机
        params.put("fax", shop.getFax());
        params.put("haveLicence", shop.getHaveLicence());//营业执照是否存在
        params.put("primaryBusiness", shop.getPrimaryBusiness());//主营业务
        params.put("secondaryBusiness", shop.getSecondaryBusiness());//次要业务
        params.put("summary", shop.getSummary());//门店简介
        params.put("licenceType", shop.getLicenseType());
        params.put("licence", shop.getLicence());//营业执照code
        // Logs the inner parameters as pretty-printed JSON before getParams adds the envelope. The
        // log shows shop data without appId, userId or temKey.
        LoggerUtil.logJson(JSONObject.toJSONString(params, true));
        // Reported under CREATE_SHOP with no event or TypeReference. editShop reuses this task id.
        XPost.getInstance().post(ApiContant.TASK_IDS.CREATE_SHOP, "https://api.backend.example/service/user/openShop", getParams(params));
    }

    /**
     * 获取店铺信息
     */
    public void getMyShopInfo() {
        // No shop id is sent. getParams adds no params key for the empty map, so the request
        // carries only envelope fields such as userId.
        TypeReference<XResponse<Shop>> typeReference = new TypeReference<XResponse<Shop>>() {
        };
        // HttpEvents.getEventViaTask supplies the event for this task id, and the same id goes to
        // post, keeping event and request paired. The methods below that pass an event follow this
        // pattern.
        HttpEvent event = HttpEvents.getEventViaTask(ApiContant.TASK_IDS.GET_SHOP_INFO);
        Map<String, Object> params = new HashMap<>();
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_SHOP_INFO, "https://api.backend.example/service/user/findShopInfo", getParams(params), typeReference, event);
    }

    /**
     * 验证手机号
     */
    public void verifyPhoneNumber(String phoneNum, String verCode, int type) {
        // Like most later methods, this takes its task id from Constant.TASK_IDS rather than
        // ApiContant.TASK_IDS. The reply body type is a wildcard.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.VERIFY_PHONE_NUM);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("verCode", verCode);
        params.put("type", type);
        XPost.getInstance().post(Constant.TASK_IDS.VERIFY_PHONE_NUM, "https://api.backend.example/service/verCode/verifyVerCode", getParams(params), typeReference, event);
    }


    /**
     * 修改支付密码
     */
    public void changePayPwd(String firstPwd, String secondPwd) {
        // Each password is encrypted on its own, then getParams(params, true) encrypts the whole
        // map again. The trailing true passed to post is set by every call here that uses the
        // encrypted envelope.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.CHANGE_PAY_PWD);
        Map<String, Object> params = new HashMap<>();
        params.put("payPassword", AESUtil.getInstance().encrypt(firstPwd));
        params.put("confirmPayPassword", AESUtil.getInstance().encrypt(secondPwd));
        XPost.getInstance().post(Constant.TASK_IDS.CHANGE_PAY_PWD, "https://api.backend.example/service/account/modifyPayPassword", getParams(params, true), typeReference, event, true);
    }

    /**
     * 验证旧支付密码
     */
    public void verifyOldPayPwd(String oldPwd) {
        // Same two-layer encryption as changePayPwd, with only the old password in the map.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.VERIFY_OLD_PAY_PWD);
        Map<String, Object> params = new HashMap<>();
        params.put("payPassword", AESUtil.getInstance().encrypt(oldPwd));
        XPost.getInstance().post(Constant.TASK_IDS.VERIFY_OLD_PAY_PWD, "https://api.backend.example/service/account/verifyPayPassword", getParams(params, true), typeReference, event, true);
    }

    /**
     * 修改个人信息
     *
     * @param userInfo 要修改的用户信息
     */
    public void modifyUserInfo(Map<String, Object> userInfo) {
        // Every entry of the caller's map is copied and forwarded under its own key. userInfo must
        // not be null, because HashMap.putAll throws on a null argument.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MODIFY_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.putAll(userInfo);
        XPost.getInstance().post(Constant.TASK_IDS.MODIFY_USER_INFO, "https://api.backend.example/service/user/modifyUser", getParams(params), typeReference, event);
    }

    /**
     * 好友搜索
     *
     * @param username 用户名
     */
    public void searchFriend(String username) {
        // Searches by username. The reply arrives under SEARCH_FRIEND with no TypeReference or
        // event.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        XPost.getInstance().post(ApiContant.TASK_IDS.SEARCH_FRIEND, "https://api.backend.example/service/chat/findUserDetail", getParams(params));
    }

    /**
     * 好友搜索
     *
     * @param emchatId easemobID
     */
    public void searchFriendByEmchatId(String emchatId) {
        // Same endpoint and task id as searchFriend, but keyed by emchatId, so a listener on
        // SEARCH_FRIEND receives the results of both kinds of lookup.
        Map<String, Object> params = new HashMap<>();
        params.put("emchatId", emchatId);
        XPost.getInstance().post(ApiContant.TASK_IDS.SEARCH_FRIEND, "https://api.backend.example/service/chat/findUserDetail", getParams(params));
    }

    /**
     * 编辑商店
     */
    public void editShop(Shop shop) {
        // Same field mapping as createShop plus supplierId from shop.getId(), which names the shop
        // to change. It posts to editShop under the CREATE_SHOP task id, so edit replies arrive
        // under the same id as create replies.
        Map<String, Object> params = new HashMap<>();
        params.put("supplierId", shop.getId());
        params.put("shopName", shop.getShopName());
        params.put("bossName", shop.getShopkeeper().getName());
        params.put("bossMobile", shop.getShopkeeper().getPhone());
        params.put("latitude", shop.getLatitude());
        params.put("longitude", shop.getLongitude());
        params.put("address", shop.getAddress());
        params.put("tel", shop.getTel());//座机
        params.put("fax", shop.getFax());
        params.put("haveLicence", shop.getHaveLicence());//营业执照是否存在
        params.put("primaryBusiness", shop.getPrimaryBusiness());//主营业务
        params.put("secondaryBusiness", shop.getSecondaryBusiness());//次要业务
        params.put("summary", shop.getSummary());//门店简介
        params.put("licenceType", shop.getLicenseType());
        params.put("licence", shop.getLicence());//营业执照code
        LoggerUtil.logJson(JSONObject.toJSONString(params,true));
        XPost.getInstance().post(ApiContant.TASK_IDS.CREATE_SHOP, "https://api.backend.example/service/user/editShop", getParams(params));
    }


    /**
     * 停用门店
     */
    public void deleteShop(String shopId) {
        // The shop id is sent as supplierId, the key editShop also uses for it.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.DELETE_SHOP);
        Map<String, Object> params = new HashMap<>();
        params.put("supplierId", shopId);
        XPost.getInstance().post(Constant.TASK_IDS.DELETE_SHOP, "https://api.backend.example/service/user/deleteShop", getParams(params), typeReference, event);
    }

    /**
     * 申请成为好友
     */
    public void applyFriend(String friendId) {
        // No TypeReference or event is passed; the reply is identified by APPLY_FRIEND alone.
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        XPost.getInstance().post(ApiContant.TASK_IDS.APPLY_FRIEND, "https://api.backend.example/service/chat/applyFriend", getParams(params));
    }

    /**
     * 同意成为好友
     */
    public void agreeBecomeFriend(String friendId) {
        // Sends the friendId of the requester being accepted. The reply body type is a wildcard.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.AGREE_TO_BECOME_FRIEND);
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        XPost.getInstance().post(Constant.TASK_IDS.AGREE_TO_BECOME_FRIEND, "https://api.backend.example/service/chat/becomeFriend", getParams(params), typeReference, event);
    }

    /**
     * 获取好友申请记录
     */
    public void getApplyFriends() {
        // No arguments beyond the envelope. The reply is parsed as a list of
        // AddFriendNotification.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<AddFriendNotification>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_APPLY_FRIENDS);
        Map<String, Object> params = new HashMap<>();
        XPost.getInstance().post(Constant.TASK_IDS.GET_APPLY_FRIENDS, "https://api.backend.example/service/chat/findPMsgList", getParams(params), typeReference, event);
    }

    /**
     * 获取好友列表
     */
    public void getFriendList() {
        // Like getApplyFriends, sends no params and parses a list, here of Contacts.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<Contacts>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_FRIENDS);
        Map<String, Object> params = new HashMap<>();
        XPost.getInstance().post(Constant.TASK_IDS.GET_FRIENDS, "https://api.backend.example/service/chat/findFriendList", getParams(params), typeReference, event);
    }

    /**
     * 删除好友
     */
    public void deleteFriend(String friendId) {
        // deleteFriend, addFriend2Blacklist and removeFromBlacklist each send only friendId. They
        // differ only in endpoint and task id.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.DELETE_FRIEND);
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        XPost.getInstance().post(Constant.TASK_IDS.DELETE_FRIEND, "https://api.backend.example/service/chat/deleteFriend", getParams(params), typeReference, event);
    }

    /**
     * 将好友加入黑名单
     */
    public void addFriend2Blacklist(String friendId) {
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.ADD_FRIEND_TO_BLACKLIST);
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        XPost.getInstance().post(Constant.TASK_IDS.ADD_FRIEND_TO_BLACKLIST, "https://api.backend.example/service/chat/putIntoBlacklist", getParams(params), typeReference, event);
    }

    /**
     * 将好友移除黑名单
     */
    public void removeFromBlacklist(String friendId) {
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.REMOVE_FRIEND_FROM_BLACKLIST);
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        XPost.getInstance().post(Constant.TASK_IDS.REMOVE_FRIEND_FROM_BLACKLIST, "https://api.backend.example/service/chat/removeBlacklist", getParams(params), typeReference, event);
    }

    /**
     * 创建群组
     */
    public void createGroup(GroupEntity group) {
        // Group name, type, position and address go in as the entity holds them. Members are
        // gathered below as ids only.
        TypeReference<?> typeReference = new TypeReference<XResponse<CreateGroupRespEntity>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.CREATE_GROUP);
        Map<String, Object> params = new HashMap<>();
        params.put("name", group.getName());
        params.put("type", group.getType());
        params.put("latitude", group.getLatitude());
        params.put("longitude", group.getLongitude());
        params.put("address", group.getAddress());
        // memberIds is left out, not sent empty, when the contacts are null or empty, so the
        // request then carries no member list.
        if (group.getContacts() != null && !group.getContacts().isEmpty()) {
            List<String> userIds = new ArrayList<>(group.getContacts().size());
            // Each Contacts adds its friendId in list order, and duplicates are not removed: the
            // same contact listed twice yields its id twice.
            for (Contacts c : group.getContacts()) {
                userIds.add(c.getFriendId());
            }
            params.put("memberIds", userIds);
        }
        XPost.getInstance().post(Constant.TASK_IDS.CREATE_GROUP, "https://api.backend.example/service/org/createOrg", getParams(params), typeReference, event);
    }

    /**
     * 创建群组的时候用到的，上传群组头像图片
     *
     * @param code 图片标识
     * @param file 图片文件
     */
    public void uploadCreateGroupImg(String code, File file) {
        // The type comes from Constant.IMG_UPLOAD_TYPE.GROUP_AVATAR rather than a literal. The
        // reply is reported under UPLOAD_GROUP_AVATAR, not IMG_UPLOAD, so it is not mixed with the
        // other image uploads.
        TypeReference<XResponse<XImageUpload>> typeReference = new TypeReference<XResponse<XImageUpload>>() {
        };
        HttpEvent<XImageUpload> event = new ApiEvents.ImageUpLoadEvent<>();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", Constant.IMG_UPLOAD_TYPE.GROUP_AVATAR);
        XFileUpLoad.getInstance().post(Constant.TASK_IDS.UPLOAD_GROUP_AVATAR, "https://api.backend.example/service/resource/uploadImg", getParams(params), typeReference, event,
                file);
    }

    /**
     * 获取群组列表
     */
    public void getGroups() {
        // Sends no params. The reply is parsed as a list of SimpleGroup.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<SimpleGroup>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_GROUPS);
        Map<String, Object> params = new HashMap<>();
        XPost.getInstance().post(Constant.TASK_IDS.GET_GROUPS, "https://api.backend.example/service/org/getOrgList", getParams(params), typeReference, event);
    }

    /**
     * 获取群组详细信息
     */
    public void getGroupDetail(String groupId) {
        // The group id travels as orgCode. getGroupDetailByEmchatId calls the same endpoint with
        // the key groupId instead.
        TypeReference<?> typeReference = new TypeReference<XResponse<GroupDetail>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_GROUP);
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", groupId);
        XPost.getInstance().post(Constant.TASK_IDS.GET_GROUP, "https://api.backend.example/service/org/findOrgDetail", getParams(params), typeReference, event);
    }

    /**
     * 加入群组
     */
    public void joinGroup(String groupId) {
        // joinGroup, deleteGroup and exitGroup share this shape: one orgCode in, a wildcard reply
        // out, each with its own task id.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.JOIN_GROUP);
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", groupId);
        XPost.getInstance().post(Constant.TASK_IDS.JOIN_GROUP, "https://api.backend.example/service/org/joinOrg", getParams(params), typeReference, event);
    }


    /**
     * 提交技师认证申请
     */
    public void verifyMechanic(MechanicEntity info) {
        // Field names are remapped for the server: skills become major, mainBrands become
        // brandCode and tools become holdTool. The values go out as the entity holds them and are
        // serialized into the params JSON.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.VERIFY_MECHANIC);
        Map<String, Object> params = new HashMap<>();
        params.put("major", info.getSkills());
        params.put("brandCode", info.getMainBrands());
        params.put("holdTool", info.getTools());
        XPost.getInstance().post(Constant.TASK_IDS.VERIFY_MECHANIC, "https://api.backend.example/service/audit/submitMatec", getParams(params), typeReference, event);
    }

    /**
     * 删除群组
     */
    public void deleteGroup(String groupId) {
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.DELETE_GROUP);
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", groupId);
        XPost.getInstance().post(Constant.TASK_IDS.DELETE_GROUP, "https://api.backend.example/service/org/deleteOrg", getParams(params), typeReference, event);
    }

    /**
     * 退出群组
     */
    public void exitGroup(String groupId) {
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.EXIT_GROUP);
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", groupId);
        XPost.getInstance().post(Constant.TASK_IDS.EXIT_GROUP, "https://api.backend.example/service/org/exitOrg", getParams(params), typeReference, event);
    }

    /**
     * 添加群组成员
     */
    public void addGroupMember(String groupId, String memberId) {
        // Adds a single member. inviteUsers2Group posts to the same inviteUser endpoint with a
        // memberIds list instead of one memberId, under a different task id.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.ADD_GROUP_MEMBER);
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", groupId);
        params.put("memberId", memberId);
        XPost.getInstance().post(Constant.TASK_IDS.ADD_GROUP_MEMBER, "https://api.backend.example/service/org/inviteUser", getParams(params), typeReference, event);
    }

    /**
     * 获取群组成员列表
     */
    public void getGroupMembers(String groupId) {
        // Unlike the other group calls here, this one sends the id under groupId, not orgCode.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<GroupMemberList>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_GROUP_MEMBERS);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        XPost.getInstance().post(Constant.TASK_IDS.GET_GROUP_MEMBERS, "https://api.backend.example/service/org/getOrgMemberList", getParams(params), typeReference, event);
    }


    /**
     * 获取交易记录列表
     */
    public void getTradeRecordsList(int pageNo) {
        // Ten records per page. The request uses the encrypted envelope and the trailing true
        // flag, like the payment calls.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_WALLET_TRADE_RECORDS_LIST);
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        XPost.getInstance().post(Constant.TASK_IDS.GET_WALLET_TRADE_RECORDS_LIST, "https://api.backend.example/service/account/findAccountSerialList", getParams(params, true), typeReference, event, true);
    }

    /**
     * 调用支付接口
     */
    public void getPayInfoFromService(Map<String, Object> params) {
        // The caller's map is sent as given, wrapped and encrypted by getParams(params, true). A
        // null or empty map adds no params entry, so in that case there is nothing to encrypt.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_WALLET_PAY_INFO);
        XPost.getInstance().post(Constant.TASK_IDS.GET_WALLET_PAY_INFO, "https://api.backend.example/service/pay/getPayInfo", getParams(params, true), typeReference, event, true);
    }


    /**
     * 更新用户位置信息
     * @param bdLocation 定位结果
     */
    public void updateLocation(BDLocation bdLocation) {
        // Copies coordinates and address parts from the location fix, so bdLocation must be
        // non-null. The request is posted under ApiContant.TASK_IDS.NO_ID with no TypeReference or
        // event.
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", bdLocation.getLatitude());
        params.put("longitude", bdLocation.getLongitude());
        params.put("province", bdLocation.getProvince());
        params.put("city", bdLocation.getCity());
        params.put("district", bdLocation.getDistrict());
        params.put("street", bdLocation.getStreet()); // 获取街道
        XPost.getInstance().post(ApiContant.TASK_IDS.NO_ID, "https://api.backend.example/service/user/updatePosition", getParams(params));
    }

    /**
     * @param pageNum 页数
     */
    public void getMatecList(int pageNum, double longitude, double latitude) {
        // Arguments arrive as longitude then latitude, the opposite of the order they are put into
        // the map. This endpoint pages with pageNum rather than pageNo, five per page.
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("pageNum", pageNum);
        params.put("pageSize", 5);
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_NEAR_MATEC, "https://api.backend.example/service/nearby/matecList", getParams(params));
    }

    /**
     * 申请抢单
     *
     * @param requestEntity 车主为自己车申请抢单，车主为代报他人车辆抢单，车主为组织下车辆代报抢单
     */
    public void makeRepairRequest(RepairRequestEntity requestEntity) {
        TypeReference<?> typeReference = new TypeReference<XResponse<RepairRequestResponse>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MAKE_REPAIR_REQUEST);
        // The request entity is attached to the event with setBundle before sending, so the reply
        // event carries the entity that produced the request.
        event.setBundle(requestEntity);
        Map<String, Object> params = new HashMap<>();
        // Vehicle, position, contact and message fields are copied one to one. matecEmchatId and
        // groupId are forwarded whether or not the entity has them set.
        params.put("brandCode", requestEntity.getBrandCode());
        params.put("brandName", requestEntity.getBrandName());
        params.put("truckId", requestEntity.getTruckId());
        params.put("truckModel", requestEntity.getTruckModel());
        params.put("vin", requestEntity.getVin());
        params.put("latitude", requestEntity.getLatitude());
        params.put("longitude", requestEntity.getLongitude());
        params.put("address", requestEntity.getAddress());
        params.put("name", requestEntity.getName());
        params.put("mobile", requestEntity.getMobile());
        params.put("msg", requestEntity.getMsg());
        params.put("plateNo", requestEntity.getPlateNo());
        params.put("matecEmchatId", requestEntity.getMatecEmchatId());
        params.put("groupId", requestEntity.getGroupId());
        XPost.getInstance().post(Constant.TASK_IDS.MAKE_REPAIR_REQUEST, "https://api.backend.example/service/order/applyRepair", getParams(params), typeReference, event);
    }

    /**
     * 申请抢单(保养)
     */
    public void makeMaintainRequest(MaintainRequestEntity requestEntity) {
        // Mirrors makeRepairRequest with an added appointmentTime, a MaintainRequestResponse reply
        // type and its own task id. The entity is again attached to the event.
        TypeReference<?> typeReference = new TypeReference<XResponse<MaintainRequestResponse>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MAKE_MAINTAIN_REQUEST);
        event.setBundle(requestEntity);
        Map<String, Object> params = new HashMap<>();
        params.put("brandCode", requestEntity.getBrandCode());
        params.put("brandName", requestEntity.getBrandName());
        params.put("truckId", requestEntity.getTruckId());
        params.put("truckModel", requestEntity.getTruckModel());
        params.put("vin", requestEntity.getVin());
        params.put("latitude", requestEntity.getLatitude());
        params.put("longitude", requestEntity.getLongitude());
        params.put("address", requestEntity.getAddress());
        params.put("name", requestEntity.getName());
        params.put("mobile", requestEntity.getMobile());
        params.put("msg", requestEntity.getMsg());
        params.put("plateNo", requestEntity.getPlateNo());
        params.put("matecEmchatId", requestEntity.getMatecEmchatId());
        params.put("appointmentTime",requestEntity.getAppointmentTime());
        params.put("groupId", requestEntity.getGroupId());
        XPost.getInstance().post(Constant.TASK_IDS.MAKE_MAINTAIN_REQUEST, "https://api.backend.example/service/order/applyMaintain", getParams(params), typeReference, event);
    }

    /**
     * 接受抢单
     *
     * @param repairId 救援单id
     */
    public void acceptRepairRequest(String repairId) {
        // Only the repair id is sent. The envelope's userId is the only other identity in the
        // request.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.ACCEPT_REPAIR_REQUEST);
        Map<String, Object> params = new HashMap<>();
        params.put("repairId", repairId);
        XPost.getInstance().post(Constant.TASK_IDS.ACCEPT_REPAIR_REQUEST, "https://api.backend.example/service/order/acceptRepair", getParams(params), typeReference, event);
    }

    /**
     * 接受抢单(保养)
     *
     * @param maintainId 保养单id
     */
    public void acceptMaintainRequest(String maintainId) {
        // Maintenance counterpart of acceptRepairRequest, keyed by maintainId.
        TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.ACCEPT_MAINTAIN_REQUEST);
        Map<String, Object> params = new HashMap<>();
        params.put("maintainId", maintainId);
        XPost.getInstance().post(Constant.TASK_IDS.ACCEPT_MAINTAIN_REQUEST, "https://api.backend.example/service/order/acceptMaintain", getParams(params), typeReference, event);
    }


    /**
     * 根据技师ID获取技师详情
     */
    public void getMatecDetial(String matecId) {
        // Reply identified by GET_NEAR_MATEC_DETIAL only, with no event or TypeReference.
        Map<String, Object> params = new HashMap<>();
        params.put("matecId", matecId);
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_NEAR_MATEC_DETIAL, "https://api.backend.example/service/nearby/matecDetail", getParams(params));
    }

    /**
     * 获取技师评价列表
     *
     * @param matecId 技师id
     * @param pageNo  页码
     */
    public void getMatecEvaluation(String matecId, int pageNo) {
        // Ten evaluations per page. As in getMatecList, this endpoint uses the key pageNum, here
        // filled from the pageNo argument.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<MatecEvaluationListInfo>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_NEAR_MATEC_EVALUATION);
        Map<String, Object> params = new HashMap<>();
        params.put("matecId", matecId);
        params.put("pageNum", pageNo);
        params.put("pageSize", 10);
        XPost.getInstance().post(Constant.TASK_IDS.GET_NEAR_MATEC_EVALUATION, "https://api.backend.example/service/nearby/evaluateList", getParams(params), typeReference, event);
    }

    /**
     * 获取商店列表
     */
    public void getStoreList(double longitude, double latitude) {
        // Always asks for page 1 with a page size of 100, so one call returns at most the first
        // hundred shops. Longitude comes before latitude in the argument list.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<Shop>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(ApiContant.TASK_IDS.GET_NEAR_STORE);
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_NEAR_STORE, "https://api.backend.example/service/nearby/shopList", getParams(params), typeReference, event);
    }

    /**
     * 获取商店详细信息
     */
    public void getStoreDetial(String storId) {
        // The storId argument is sent under the key shopId.
        TypeReference<?> typeReference = new TypeReference<XResponse<Shop>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_STORE_DETIAL);
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", storId);
        XPost.getInstance().post(Constant.TASK_IDS.GET_STORE_DETIAL, "https://api.backend.example/service/nearby/shopDetail", getParams(params), typeReference, event);
    }

    /**
     * 填写维修结算单
     *
     * @param entity 结算单信息
     */
    public void makeRepairBill(RepairBillEntity entity) {
        // Copies each bill field into the map. travelCost, workCost and partCost are passed as the
        // entity holds them, with no arithmetic here, so no total is computed in this method.
        TypeReference<XResponse<ReqRepairBillInfo>> typeReference = new TypeReference<XResponse<ReqRepairBillInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MAKE_REPAIR_BILL);
        Map<String, Object> params = new HashMap<>();
        params.put("truckId", entity.getTruckId());
        params.put("repairId", entity.getRepairId());
        params.put("brandCode", entity.getBrandCode());
        params.put("brandName", entity.getBrandName());
        params.put("plateNo", entity.getPlateNo());
        params.put("truckModel", entity.getTruckModel());
        params.put("vin", entity.getVin());
        params.put("engineNo", entity.getEngineNo());
        params.put("requestName", entity.getRequestName());
        params.put("requestMobile", entity.getRequestMobile());
        params.put("company", entity.getCompany());
        params.put("responseName", entity.getResponseName());
        params.put("responseMobile", entity.getResponseMobile());
        params.put("latitude", entity.getLatitude());
        params.put("longitude", entity.getLongitude());
        params.put("address", entity.getAddress());
        params.put("fault", entity.getFault());
        params.put("plan", entity.getPlan());
        params.put("part", entity.getPart());
        params.put("travelCost", entity.getTravelCost());
        params.put("workCost", entity.getWorkCost());
        params.put("partCost", entity.getPartCost());
        // The reply is parsed as ReqRepairBillInfo; makeMaintainBill uses the same reply type.
        XPost.getInstance().post(Constant.TASK_IDS.MAKE_REPAIR_BILL
                , "https://api.backend.example/service/order/sendRepairAccount", getParams(params), typeReference, event);
    }

    /**
     * 根据救援单ID获取救援单
     *
     * @param id 救援单id
     */
    public void getRepairRequest(String id) {
        // Fetches one repair request by its id. The reply is parsed as RepairRequest.
        TypeReference<?> typeReference = new TypeReference<XResponse<RepairRequest>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_REPAIR_REQUEST);
        Map<String, Object> params = new HashMap<>();
        params.put("repairId", id);
        XPost.getInstance().post(Constant.TASK_IDS.GET_REPAIR_REQUEST
                , "https://api.backend.example/service/order/getRepairApplyById", getParams(params), typeReference, event);
    }

    /**
     * 根据保养单ID获取保养单
     */
    public void getMaintain(String id) {
        // Maintenance counterpart of getRepairRequest, keyed by maintainId and parsed as
        // MaintainRequest.
        TypeReference<?> typeReference = new TypeReference<XResponse<MaintainRequest>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_MAINTAIN_REQUEST);
        Map<String, Object> params = new HashMap<>();
        params.put("maintainId", id);
        XPost.getInstance().post(Constant.TASK_IDS.GET_MAINTAIN_REQUEST
                , "https://api.backend.example/service/order/getMaintainApplyById", getParams(params), typeReference, event);
    }

    /**
     * 根据Emchat_id获取用户信息
     */
    public void getUserInfoByEmchatID(String emChatId) {
        // Looks up a user by chat id. The reply is parsed as UserInfo.
        TypeReference<?> typeReference = new TypeReference<XResponse<UserInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_USER_INFO_BY_EMCHAT_ID);
        Map<String, Object> params = new HashMap<>();
        params.put("emchatId", emChatId);
        XPost.getInstance().post(Constant.TASK_IDS.GET_USER_INFO_BY_EMCHAT_ID,
                "https://api.backend.example/service/user/findUserInfoByEmchatId",
                getParams(params), typeReference, event);
    }

    /**
     * 根据Emchat_id获取群详情
     */
    public void getGroupDetailByEmchatId(String emChatId) {
        // Same findOrgDetail endpoint as getGroupDetail, but the id goes under groupId and the
        // reply under GET_GROUP_BY_EMCHAT_ID, so the two lookups are reported separately.
        TypeReference<?> typeReference = new TypeReference<XResponse<GroupDetail>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_GROUP_BY_EMCHAT_ID);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", emChatId);
        XPost.getInstance().post(Constant.TASK_IDS.GET_GROUP_BY_EMCHAT_ID,
                "https://api.backend.example/service/org/findOrgDetail",
                getParams(params), typeReference, event);
    }

    /**
     * 获取维修订单信息
     * <p>
     * ps:status:非必要属性，为了获取指定订单进行中，已完成，已取消等维修订单列表。
     * 为0时不传该参数。
     *
     * @param pageNo 页面页数
     * @param status 订单状态，0表示不限
     */
    public void getRepairOrderList(int pageNo, int status) {
        // Five orders per page, parsed as a list of OrderListInfo.
        TypeReference<?> typeReference = new TypeReference<XResponse<List<OrderListInfo>>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_REPAIR_ORDERLIST);
        Map<String, Object> params = new HashMap<>();
        // A status of 0 is a wildcard. getRepairOrderList(2, 0) sends only pageNo 2 and pageSize
        // 5, while getRepairOrderList(2, 3) also sends status 3.
        if (status != 0)
            params.put("status", status);

        params.put("pageNo", pageNo);
        params.put("pageSize", 5);
        XPost.getInstance().post(Constant.TASK_IDS.GET_REPAIR_ORDERLIST,
                "https://api.backend.example/service/order/getRepairOrderList",
                getParams(params), typeReference, event);
    }

    /**
     * 获取保养订单信息
     * status:非必要属性，为了获取指定订单进行中，已完成，已取消等保养订单列表。
     * 为0时不传该参数。
     *
     * @param pageNo 页面页数
     * @param status 订单状态，0表示不限
     */
    public void getMaintainOrderList(int pageNo, int status) {
        TypeReference<?> typeReference = new TypeReference<XResponse<List<OrderListInfo>>>() {
        };
        // Same shape and reply type as getRepairOrderList, against the maintenance order list.
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_MAINTAIN_ORDERLIST);
        Map<String, Object> params = new HashMap<>();
        // Same rule as the repair list: a status of 0 leaves the key out.
        if (status != 0)
            params.put("status", status);

        params.put("pageNo", pageNo);
        params.put("pageSize", 5);
        XPost.getInstance().post(Constant.TASK_IDS.GET_MAINTAIN_ORDERLIST,
                "https://api.backend.example/service/order/getMaintainOrderList",
                getParams(params), typeReference, event);
    }

    /**
     * 邀请用户加入群组
     */
    public void inviteUsers2Group(String groupId, @NonNull List<Contacts> contacts) {
        // An empty list returns without any request or event, so nothing arrives under
        // INVITE_USERS_TO_GROUP. contacts must not be null, since isEmpty is called on it.
        if (!contacts.isEmpty()) {
            TypeReference<?> typeReference = new TypeReference<XResponse<?>>() {
            };
            HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.INVITE_USERS_TO_GROUP);
            Map<String, Object> params = new HashMap<>();
            // Member ids come from each contact's friendId in list order. The id list is logged as
            // JSON before sending.
            List<String> userIds = new ArrayList<>(contacts.size());
            for (Contacts c : contacts) {
                userIds.add(c.getFriendId());
            }
            params.put("orgCode", groupId);
            params.put("memberIds", userIds);
            LoggerUtil.i(JSONObject.toJSONString(userIds));
            XPost.getInstance().post(Constant.TASK_IDS.INVITE_USERS_TO_GROUP, "https://api.backend.example/service/org/inviteUser"
                    , getParams(params), typeReference, event);
        }
    }

    /**
     * 修改备注名
     *
     * @param friendId 好友id
     * @param remark   备注名
     */
    public void modifyRemarkName(String friendId, String remark) {
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        // Uses MODIFY_USER_INFO, the task id of modifyUserInfo, so a remark change and a profile
        // change reply under the same id.
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MODIFY_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("noteName", remark);
        XPost.getInstance().post(Constant.TASK_IDS.MODIFY_USER_INFO, "https://api.backend.example/service/chat/editNoteName"
                , getParams(params), typeReference, event);
    }

    /**
     * 将用户移除群组
     * 只能由群主，或者管理员执行此操作
     *
     * @param userId 被移除的成员id
     */
    public void removeFromGroup(String userId, String orgCode) {
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.REMOVE_USER_FROM_GROUP);
        Map<String, Object> params = new HashMap<>();
        // memberId names the member to remove and orgCode names the group.
        params.put("memberId", userId);
        params.put("orgCode", orgCode);
        XPost.getInstance().post(Constant.TASK_IDS.REMOVE_USER_FROM_GROUP, "https://api.backend.example/service/org/deleteUser",
                getParams(params), typeReference, event);
    }

    /**
     * 验证密码
     *
     * @param pwd 密码
     */
    public void verifyPassword(String pwd) {
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        // Same two-layer encryption as the payment password calls: the password field is
        // encrypted, then the whole params string.
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.VERIFY_PASSWORLD);
        Map<String, Object> params = new HashMap<>();
        params.put("password", AESUtil.getInstance().encrypt(pwd));
        XPost.getInstance().post(Constant.TASK_IDS.VERIFY_PASSWORLD, "https://api.backend.example/service/user/verifyPassword",
                getParams(params, true), typeReference, event, true);
    }

    /**
     * 修改密码
     *
     * @param pwd        新密码
     * @param pwdConfirm 确认密码
     */
    public void modifyPsd(String pwd, String pwdConfirm) {
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        // The new password and its confirmation are each encrypted separately before the map is
        // encrypted again as a whole.
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MODIFY_PSD);
        Map<String, Object> params = new HashMap<>();
        params.put("password", AESUtil.getInstance().encrypt(pwd));
        params.put("confirmPassword", AESUtil.getInstance().encrypt(pwdConfirm));
        XPost.getInstance().post(Constant.TASK_IDS.MODIFY_PSD, "https://api.backend.example/service/user/modifyPassword",
                getParams(params, true), typeReference, event, true);
    }

    /**
     * 发送保养账单
     *
     * @param entity 账单信息
     */
    public void makeMaintainBill(MaintainBillEntity entity) {
        TypeReference<?> typeReference = new TypeReference<XResponse<ReqRepairBillInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MAKE_MAINTAIN_BILL);
        // Field for field like makeRepairBill, but keyed by maintainId and adding appointmentTime
        // and maintainItemList. The list is serialized with the rest of the map into the params
        // JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("truckId", entity.getTruckId());
        params.put("maintainId", entity.getMaintainId());
        params.put("brandCode", entity.getBrandCode());
        params.put("brandName", entity.getBrandName());
        params.put("plateNo", entity.getPlateNo());
        params.put("truckModel", entity.getTruckModel());
        params.put("vin", entity.getVin());
        params.put("engineNo", entity.getEngineNo());
        params.put("requestName", entity.getRequestName());
        params.put("requestMobile", entity.getRequestMobile());
        params.put("company", entity.getCompany());
        params.put("responseName", entity.getResponseName());
        params.put("responseMobile", entity.getResponseMobile());
        params.put("latitude", entity.getLatitude());
        params.put("longitude", entity.getLongitude());
        params.put("address", entity.getAddress());
        params.put("fault", entity.getFault());
        params.put("plan", entity.getPlan());
        params.put("part", entity.getPart());
        params.put("travelCost", entity.getTravelCost());
        params.put("workCost", entity.getWorkCost());
        params.put("partCost", entity.getPartCost());
        params.put("appointmentTime", entity.getAppointmentTime());
        params.put("maintainItemList", entity.getMaintainItemList());
        XPost.getInstance().post(Constant.TASK_IDS.MAKE_MAINTAIN_BILL
                , "https://api.backend.example/service/order/sendMaintainAccount", getParams(params), typeReference, event);
    }

    /**
     * 获取保养单账单数据
     *
     * @param id 保养单id
     */
    public void getMaintainBillInfo(String id) {
        // Reads a maintenance bill by id. The reply is parsed as MaintainBillInfo.
        TypeReference<XResponse<MaintainBillInfo>> typeReference = new TypeReference<XResponse<MaintainBillInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_MAINTAIN_BILL_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("maintainId", id);
        XPost.getInstance().post(Constant.TASK_IDS.GET_MAINTAIN_BILL_INFO,
                "https://api.backend.example/service/order/getMaintainAccountById", getParams(params), typeReference, event);
    }
    /**
     * 获取救援单账单数据
     *
     * @param id 救援单id
     */
    public void getRepairBillInfo(String id) {
        // Repair counterpart of getMaintainBillInfo, keyed by repairId and parsed as
        // RepairBillInfo.
        TypeReference<XResponse<RepairBillInfo>> typeReference = new TypeReference<XResponse<RepairBillInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_REPAIR_BILL_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("repairId", id);
        XPost.getInstance().post(Constant.TASK_IDS.GET_REPAIR_BILL_INFO,
                "https://api.backend.example/service/order/getRepairAccountById", getParams(params), typeReference, event);
    }

    /**
     * 验证车牌号是否存在
     *
     * @param type 1：电子车牌 2：车牌号 也就是说，这是验证电子车牌以及车牌号的。
     * @param plateNumber 车牌号
     */
    public void verifyPlantNumber(String type,String plateNumber) {
        // type is a String, for example "1" or "2" as listed in the doc comment, so it goes out as
        // a JSON string rather than a number. The reply is parsed as CarBaseInfo.
        TypeReference<XResponse<CarBaseInfo>> typeReference = new TypeReference<XResponse<CarBaseInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.VERIFY_PLANT_NUMBER);
        Map<String, Object> params = new HashMap<>();
		params.put("type", type);
        params.put("plateNumber", plateNumber);
        XPost.getInstance().post(Constant.TASK_IDS.VERIFY_PLANT_NUMBER, "https://api.backend.example/service/truck/verifyPlateNo",
                getParams(params), typeReference, event);
    }

    /**
	 * 添加车辆
	 * 
	 * @param carInfo
	 *            车辆信息
	 */
	public void addCar(CarBaseInfo carInfo) {
		TypeReference<XResponse<XImageUpload>> typeReference = new TypeReference<XResponse<XImageUpload>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.ADD_CAR);
		Map<String, Object> params = new HashMap<>();
		// When isFlag is true, only the truck id is sent under truckId. Otherwise the four keys
		// type, plateNumber, brandCode and model are sent instead.
		if (carInfo.isFlag()) {
			params.put("truckId", carInfo.getId());
		} else {
			params.put("type", carInfo.getType());// 车牌类型
			params.put("plateNumber", carInfo.getPlateNumber());// 车牌号
			params.put("brandCode", carInfo.getBrandCode());// 品牌code
			params.put("model", carInfo.getModel());// 车型

		}
		XPost.getInstance().post(Constant.TASK_IDS.ADD_CAR, "https://api.backend.example/service/truck/addTruck",
				getParams(params), typeReference, event);
	}
    /**
     * 验证CDT购买系列号
     *
     * @param serialNo 系列号
     */
    public void verifyCDTSeries(String serialNo) {
        // The serialNo argument is sent as serialNumber. The reply is parsed as CDTInfo.
        TypeReference<XResponse<CDTInfo>> typeReference = new TypeReference<XResponse<CDTInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.VERIFY_CDT);
        Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", serialNo);
        XPost.getInstance().post(Constant.TASK_IDS.VERIFY_CDT, "https://api.backend.example/service/truck/verifyCDTSerialNo",
                getParams(params), typeReference, event);
    }


    /**
     * 绑定CDT到车辆
     * @param truckId 车辆id
     * @param cdtSeries CDT id
     */
    public void bindCDT(String truckId,String cdtSeries){
        // The CDT id goes under cdtId, although the argument is named cdtSeries.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.BIND_CDT);
        Map<String, Object> params = new HashMap<>();
        params.put("truckId",truckId);
        params.put("cdtId",cdtSeries);
        XPost.getInstance().post(Constant.TASK_IDS.BIND_CDT,"https://api.backend.example/service/truck/bindCDT",getParams(params),typeReference,event);
    }


    /**
     * 从车辆解绑CDT
     * @param truckId 车辆id
     */
    public void unBindCDT(String truckId){
        // The request names only the truck; no CDT id is sent.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.UNBIND_CDT);
        Map<String, Object> params = new HashMap<>();
        params.put("truckId",truckId);
        XPost.getInstance().post(Constant.TASK_IDS.UNBIND_CDT,"https://api.backend.example/service/truck/unbindCDT",getParams(params),typeReference,event);
    }

    /**
     * 查询认证信息
     */
    public void findIdentityInfo(){
        // No params. The reply is parsed as IdentityInfo.
        TypeReference<XResponse<IdentityInfo>> typeReference = new TypeReference<XResponse<IdentityInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.FIND_IDENTITY_INFO);
        Map<String,Object> params = new HashMap<>();
        XPost.getInstance().post(Constant.TASK_IDS.FIND_IDENTITY_INFO,"https://api.backend.example/service/user/findIdentityInfo",
                getParams(params),typeReference,event);
    }

    /**
     *  查询认证状态
     */
    public void findIdentityStatus(){
        // No params. The reply is parsed as IdentityStatusInfo.
        TypeReference<XResponse<IdentityStatusInfo>> typeReference = new TypeReference<XResponse<IdentityStatusInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.IDENTITY_STATUS);
        Map<String,Object> params = new HashMap<>();
        XPost.getInstance().post(Constant.TASK_IDS.IDENTITY_STATUS,"https://api.backend.example/service/user/findIdentityStatus",
                getParams(params),typeReference,event);
    }

    /**
     * 获取车辆故障代码列表
     */
    public void getCarFaultCode(String carId){
        // Page 1 with size 100 is fixed, so fault codes beyond the first hundred cannot be reached
        // through this method.
        TypeReference<XResponse<FaultCodeReqInfo>> typeReference = new TypeReference<XResponse<FaultCodeReqInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.FAULT_CODE_LIST);
        Map<String,Object> params = new HashMap<>();
        params.put("truckId",carId);
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        XPost.getInstance().post(Constant.TASK_IDS.FAULT_CODE_LIST,"https://api.backend.example/service/fault/getFaultList",
                getParams(params),typeReference,event);
    }

    /**
     * 获取故障代码详细信息
     */
    public void getFaultCodeDetial(String faultId){
        // faultId selects the single fault code to describe. The reply is parsed as FaultCodeInfo.
        TypeReference<XResponse<FaultCodeInfo>> typeReference = new TypeReference<XResponse<FaultCodeInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.FAULT_CODE);
        Map<String,Object> params = new HashMap<>();
        params.put("faultId",faultId);
        XPost.getInstance().post(Constant.TASK_IDS.FAULT_CODE,"https://api.backend.example/service/fault/getFaultDetail",
                getParams(params),typeReference,event);
    }

    /**
     * 申请提现
     */
    public void applyCashWithdrawal(String money,String withdrawal,String name){
        // The amount stays the String it was given and goes out as a JSON string. The encrypted
        // envelope and the trailing true flag match the other payment calls.
        TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.APPLY_CASH_WITHDRAWAL);
        Map<String,Object> params = new HashMap<>();
        params.put("fee", money);
        params.put("receiveAccount", withdrawal);
        params.put("receiveAccountName", name);
        XPost.getInstance().post(Constant.TASK_IDS.APPLY_CASH_WITHDRAWAL,"https://api.backend.example/service/pay/applyTransfer",
                getParams(params, true), typeReference, event, true);
    }

    /**
     * 获取该车辆详细代保养信息
     *
     * @param carId 车辆id
     */
    public void getMaintainInitList(String carId) {
        // Convenience form that loads page 1.
        getMaintianInitList(carId, 1);
    }

    /**
     * 获取该车辆详细代保养信息
     *
     * @param carId  车辆id
     * @param pageNo 页码
     */
    public void getMaintianInitList(String carId, int pageNo) {
        // Fifteen items per page, more than the five used by the order lists. The reply is parsed
        // as MaintianMsgInfo.
        TypeReference<XResponse<MaintianMsgInfo>> typeReference = new TypeReference<XResponse<MaintianMsgInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MAINTIAN_ITEM_LIST);
        Map<String, Object> params = new HashMap<>();
        params.put("truckId", carId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 15);
        XPost.getInstance().post(Constant.TASK_IDS.MAINTIAN_ITEM_LIST, "https://api.backend.example/service/maintain/getMaintainInitList",
                getParams(params), typeReference, event);
    }

    /**
     * 获取该项保养详细信息
     *
     * @param id 保养项目id
     */
    public void getMaintianItemDetial(String id) {
        // The reply is parsed into MaintianInitializeInfo, the same type maintianInitialize
        // accepts.
        TypeReference<XResponse<MaintianInitializeInfo>> typeReference = new TypeReference<XResponse<MaintianInitializeInfo>>() {
        };
        HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.MAINTIAN_ITEM_DETIAL);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        XPost.getInstance().post(Constant.TASK_IDS.MAINTIAN_ITEM_DETIAL, "https://api.backend.example/service/maintain/getMaintainInit",
                getParams(params), typeReference, event);
    }

	/**
	 * 获取收藏信息
	 * 
	 * @param reqInfo 查询条件
	 */
	public void getMyFavInfo(MyFavInfoEntity reqInfo) {
		TypeReference<XResponse<List<Shop>>> typeReference = new TypeReference<XResponse<List<Shop>>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_MY_FAV_LIST);
		Map<String, Object> params = new HashMap<>();

		// Position and paging come from reqInfo, with pageSize chosen by the caller rather than
		// fixed here.
		params.put("longitude", reqInfo.getLongitude());
		params.put("latitude", reqInfo.getLatitude());
		params.put("pageNum", reqInfo.getPageNum());
		params.put("pageSize", reqInfo.getPageSize());
		// The user id is read without the null check getParams applies, so this call expects user
		// access info to be present. The same id also appears as the envelope's userId.
		params.put("userId", App.getInstance().getUserAccessInfo().getId());

		XPost.getInstance().post(Constant.TASK_IDS.GET_MY_FAV_LIST,
				"https://api.backend.example/service/user/collectionList", getParams(params), typeReference, event);
	}
	/**
	 * 收藏或取消
	 * 
	 * @param id
	 *            被收藏对象id
	 * @param type
	 *            收藏类型
	 */
	public void collectionOrCancel(String id, int type) {
		TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.COLLECTION_OR_CANCEL);
		Map<String, Object> params = new HashMap<>();

		// id is sent under collectedId, and type goes alongside it.
		params.put("collectedId", id);
		params.put("type", type);
		params.put("collectedId", id);
		params.put("type", type);

		XPost.getInstance().post(Constant.TASK_IDS.COLLECTION_OR_CANCEL,
				"https://api.backend.example/service/user/dealCollection", getParams(params), typeReference, event);
	}
	/**
	 * 发现页图片
	 * 
	 * @param code
	 *            eg:随机
	 * @param files
	 *            eg：图片路径
	 */

	public void localePhoto(String code, List<File> files) {
		// Sends the whole list as one upload with type 7 under IMG_UPLOAD. Here files is a List
		// rather than varargs.
		TypeReference<XResponse<XImageUpload>> typeReference = new TypeReference<XResponse<XImageUpload>>() {
		};
		HttpEvent<XImageUpload> event = new ApiEvents.ImageUpLoadEvent<>();
		Map<String, Object> params = new HashMap<>();
		params.put("code", code);
		params.put("type", 7); // 其他
		XFileUpLoad.getInstance().post(ApiContant.TASK_IDS.IMG_UPLOAD,
				"https://api.backend.example/service/resource/uploadImg", getParams(params), typeReference, event, files);
	}
	/**
	 * 取消救援订单
	 * 
	 * @param repairId
	 *            订单Id
	 * @param content
	 *            原因
	 */
	public void cancelRepair(String repairId, String content) {
		// A raw TypeReference is used, and the reply body type is a wildcard. The cancellation
		// reason is sent as content.
		TypeReference typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.CANCEL_REPAIR);
		Map<String, Object> params = new HashMap<>();
		params.put("repairId", repairId);
		params.put("content", content);
		XPost.getInstance().post(Constant.TASK_IDS.CANCEL_REPAIR, "https://api.backend.example/service/order/cancelRepairOrder",
				getParams(params), typeReference, event);
	}
	/**
	 * 取消保养订单
	 * 
	 * @param maintainId
	 *            订单Id
	 * @param content
	 *            原因
	 */
	public void cancelMaintain(String maintainId, String content) {
		// Maintenance counterpart of cancelRepair, keyed by maintainId.
		TypeReference typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.CANCEL_MAINTIAN);
		Map<String, Object> params = new HashMap<>();
		params.put("maintainId", maintainId);
		params.put("content", content);
		XPost.getInstance().post(Constant.TASK_IDS.CANCEL_MAINTIAN,
				"https://api.backend.example/service/order/cancelMaintainOrder", getParams(params), typeReference, event);
	}
	/**
	 * 投诉商家
	 * 
	 * @param beComplainedId
	 *            被投诉id
	 * @param reason
	 *            投诉原因
	 * @param type
	 *            投诉类型
	 */
	public void complaint(String beComplainedId, String reason, int type) {
		// Only text fields are sent; no image travels with this request. The reply is parsed as
		// XImageComplaintload.
		TypeReference<XResponse<XImageComplaintload>> typeReference = new TypeReference<XResponse<XImageComplaintload>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.COMPLAINT);
		Map<String, Object> params = new HashMap<>();
		params.put("beComplainedId", beComplainedId);
		params.put("reason", reason);
		params.put("type", type);
		XPost.getInstance().post(Constant.TASK_IDS.COMPLAINT, "https://api.backend.example/service/complain/addComplain",
				getParams(params), typeReference, event);
	}
	
	/**
	 * 图片上传
	 * 
	 * @param code
	 *            唯一标示
	 * @param files
	 *            文件
	 */
	public void uploadingPhoto(String code, List<File> files) {
		// Same upload path and task id as localePhoto, but with type 8 and a raw TypeReference.
		TypeReference typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent<XImageUpload> event = new ApiEvents.ImageUpLoadEvent<>();
		Map<String, Object> params = new HashMap<>();
		params.put("code", code);
		params.put("type", 8);
		XFileUpLoad.getInstance().post(ApiContant.TASK_IDS.IMG_UPLOAD,
				"https://api.backend.example/service/resource/uploadImg", getParams(params), typeReference, event, files);
	}
	/**
	 * 首次评价(车主)
	 * 
	 * @param entity
	 *            评价信息
	 */
	public void userFirstEvaluate(EvaluateInfoEntity entity) {
		// The efficiency value is read from getEfficienc. Each rating and the content are
		// forwarded with orderId and orderType.
		TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.USER_FIRST_EVALUATE);
		Map<String, Object> params = new HashMap<>();
		params.put("useredId", entity.getUseredId());
		params.put("orderId", entity.getOrderId());
		params.put("profession", entity.getProfession()); // 专业能力
		params.put("attitude", entity.getAttitude());// 服务态度
		params.put("efficiency", entity.getEfficienc());// 效率
		params.put("content", entity.getContent()); // 内容
		params.put("orderType", entity.getOrderType()); // 订单类型

		// Sent through the post method of XFileUpLoad with no file argument, like the truck and
		// organization calls that follow.
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.USER_FIRST_EVALUATE,
				"https://api.backend.example/service/user/evaluateFirst", getParams(params), typeReference, event);
	}
	/**
	 * 添加车主车辆到车队
	 * 
	 * @param id
	 *            车辆id
	 * @param organizationCode
	 *            车队编号
	 */
	public void addTruckOrg(String id, String organizationCode) {
		// The truck id goes under id and the fleet under organizationCode, not the orgCode key the
		// group calls use.
		TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.ADD_TRUCK_ORG);
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("organizationCode", organizationCode);
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.ADD_TRUCK_ORG,
				"https://api.backend.example/service/truck/addTruckOrg", getParams(params), typeReference, event);
	}

	/**
	 * 将车辆移除车队
	 * 
	 * @param id
	 *            车辆id
	 */
	public void removeTruckOrg(String id) {
		// Only the truck id is sent.
		TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.REMOVE_TRUCK_ORG);
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.REMOVE_TRUCK_ORG,
				"https://api.backend.example/service/truck/removeTruckOrg", getParams(params), typeReference, event);
	}

	/**
	 * 获取车队车辆列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param organizationCode
	 *            组织code
	 */
	public void getOrgTruckList(int pageNo, String organizationCode) {
		// Five trucks per page, parsed as a list of MyCarInfo.
		TypeReference<XResponse<List<MyCarInfo>>> typeReference = new TypeReference<XResponse<List<MyCarInfo>>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_ORG_TRUCK_LIST);
		Map<String, Object> params = new HashMap<>();
		params.put("pageNo", pageNo);
		params.put("pageSize", 5);
		params.put("organizationCode", organizationCode);
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.GET_ORG_TRUCK_LIST,
				"https://api.backend.example/service/truck/getOrgTruckList", getParams(params), typeReference, event);
	}

	/**
	 * 修改组织信息
	 * 
	 * @param updateOrgEntity
	 *            修改信息
	 */
	public void updateOrg(UpdateOrgEntity updateOrgEntity) {
		// orgCode picks the organization. name and type are sent as the entity holds them, and the
		// reply is parsed as UpdateOrgInfo.
		TypeReference<XResponse<UpdateOrgInfo>> typeReference = new TypeReference<XResponse<UpdateOrgInfo>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.UPDATE_ORG);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", updateOrgEntity.getOrgCode());
		params.put("name", updateOrgEntity.getName());
		params.put("type", updateOrgEntity.getType());
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.UPDATE_ORG,
				"https://api.backend.example/service/org/updateOrg", getParams(params), typeReference, event);
	}

	/**
	 * 设置管理员
	 * 
	 * @param orgCode
	 *            组织Code
	 * @param memberId
	 *            人员id
	 */
	public void setGroupManager(String orgCode, String memberId) {
		// setGroupManager and cancelGroupManager send the same two keys and differ only in
		// endpoint and task id.
		TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.SET_GROUP_MANAGER);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", orgCode);
		params.put("memberId", memberId);
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.SET_GROUP_MANAGER,
				"https://api.backend.example/service/org/setManager", getParams(params), typeReference, event);
	}

	/**
	 * 取消管理员
	 * 
	 * @param orgCode
	 *            组织Code
	 * @param memberId
	 *            人员id
	 */
	public void cancelGroupManager(String orgCode, String memberId) {
		TypeReference<XResponse<?>> typeReference = new TypeReference<XResponse<?>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.CANCEL_GROUP_MANAGER);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", orgCode);
		params.put("memberId", memberId);
		XFileUpLoad.getInstance().post(Constant.TASK_IDS.CANCEL_GROUP_MANAGER,
				"https://api.backend.example/service/org/cancelManager", getParams(params), typeReference, event);
	}

	/**
	 * 获取车队车辆保养订单列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param orgCode
	 *            组织编号
	 */
	public void getOrgTruckMaintainList(int pageNo, String orgCode) {
		// This and the three methods below share one shape: orgCode, pageNo and five per page,
		// parsed as OrderListInfo. None has the status filter of getMaintainOrderList.
		TypeReference<?> typeReference = new TypeReference<XResponse<List<OrderListInfo>>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_ORG_TRUCK_MAINTAIN);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", orgCode);
		params.put("pageNo", pageNo);
		params.put("pageSize", 5);
		XPost.getInstance().post(Constant.TASK_IDS.GET_ORG_TRUCK_MAINTAIN,
				"https://api.backend.example/service/order/getOrgTruckMaintainOrderList",
				getParams(params), typeReference, event);
	}

	/**
	 * 获取车队车辆维修订单列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param orgCode
	 *            组织编号
	 */
	public void getOrgTruckRepairList(int pageNo, String orgCode) {
		// Repair-order counterpart of getOrgTruckMaintainList.
		TypeReference<?> typeReference = new TypeReference<XResponse<List<OrderListInfo>>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_ORG_TRUCK_REPAIR);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", orgCode);
		params.put("pageNo", pageNo);
		params.put("pageSize", 5);
		XPost.getInstance().post(Constant.TASK_IDS.GET_ORG_TRUCK_REPAIR,
				"https://api.backend.example/service/order/getOrgTruckRepairOrderList",
				getParams(params), typeReference, event);
	}

	/**
	 * 获取组织技师保养订单列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param orgCode
	 *            组织编号
	 */
	public void getGroupMatecMaintainList(int pageNo, String orgCode) {
		// Lists maintenance orders handled by the organization's technicians.
		TypeReference<?> typeReference = new TypeReference<XResponse<List<OrderListInfo>>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_GROUP_MATEC_MAINTAIN_LIST);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", orgCode);
		params.put("pageNo", pageNo);
		params.put("pageSize", 5);
		XPost.getInstance().post(Constant.TASK_IDS.GET_GROUP_MATEC_MAINTAIN_LIST,
				"https://api.backend.example/service/order/getOrgMatecMaintainOrderList",
				getParams(params), typeReference, event);
	}

	/**
	 * 获取组织技师救援订单列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param orgCode
	 *            组织编号
	 */
	public void getGroupMatecRepairList(int pageNo, String orgCode) {
		// Repair counterpart of getGroupMatecMaintainList, with the same keys and paging.
		TypeReference<?> typeReference = new TypeReference<XResponse<List<OrderListInfo>>>() {
		};
		HttpEvent event = HttpEvents.getEventViaTask(Constant.TASK_IDS.GET_GROUP_MATEC_REPAIR_LIST);
		Map<String, Object> params = new HashMap<>();
		params.put("orgCode", orgCode);
		params.put("pageNo", pageNo);
		params.put("pageSize", 5);
		XPost.getInstance().post(Constant.TASK_IDS.GET_GROUP_MATEC_REPAIR_LIST,
				"https://api.backend.example/service/order/getOrgMatecRepairOrderList",
				getParams(params), typeReference, event);
	}
}
