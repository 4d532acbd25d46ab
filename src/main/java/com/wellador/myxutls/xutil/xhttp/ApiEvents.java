/*
 * Turns a task ID from ApiContant.TASK_IDS into a new event object whose class names the kind of
 * request it belongs to. The nested event classes add no members to HttpEvent. Their generic
 * arguments are erased at runtime, so the subclass itself is the only thing that tells one event
 * from another.
 */
package com.wellador.myxutls.xutil.xhttp;

import com.wellador.myxutls.bean.BaseInfo;
import com.wellador.myxutls.bean.MatecDetialInfo;
import com.wellador.myxutls.bean.MatecInfo;
import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.deviceRegister.model.DeviceAccessInfo;
import com.wellador.myxutls.userLogin.model.UserAccessInfo;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.CreateShopImageUploadAccessInfo;
import com.wellador.myxutls.xutil.ImageUploadAccessInfo;

import java.util.List;

public class ApiEvents {

    /**
     * Returns a fresh instance on every call. NO_ID yields null, so callers must check for it. IDs
     * with no case, such as CHECK_VIN, ADD_CAR, GET_SHOP_INFO, UPDATE_POOSITION, GET_NEAR_STORE or
     * IMAGE_UPLOAD, fall to the default and get a plain HttpEvent<Object>.
     */
    public static HttpEvent<?> getEventViaTask(int TASK_ID) {

        // Declared as a raw type so each case can assign a subclass with a different type
        // argument; the method's HttpEvent<?> return type accepts all of them.
        HttpEvent evt;

        // Case labels must be compile-time constants, which the interface fields in
        // ApiContant.TASK_IDS are; two IDs with the same value would make this switch fail to
        // compile.
        switch (TASK_ID) {

            case ApiContant.TASK_IDS.USER_LOGIN:
                evt = new UserLoginEvent<UserAccessInfo>();
                break;

            // ImageUpLoadEvent fixes its parent to HttpEvent<XImageUpload> whatever its own type
            // argument is.
            case ApiContant.TASK_IDS.IMG_UPLOAD:
                evt = new ImageUpLoadEvent<XImageUpload>();
                break;

            case ApiContant.TASK_IDS.EQUIPMENT_REGISTER:
                evt = new EquipmentRegisiterEvent<DeviceAccessInfo>();
                break;

            case ApiContant.TASK_IDS.USER_REGISTER:
                evt = new UserRegisterEvent<Object>();
                break;

            case ApiContant.TASK_IDS.GET_VERIFY_CODE:
                evt = new GetVerifyCodeEvent<Object>();
                break;

            case ApiContant.TASK_IDS.GET_USER_INFO:
                evt = new GetUserInfoEvent<UserInfo>();
                break;

            case ApiContant.TASK_IDS.REAL_NAME_VERIFY:
                evt = new RealNameVerifyEvent<ImageUploadAccessInfo>();
                break;

            case ApiContant.TASK_IDS.DATA_DIR_SYN:
                evt = new DataDirSynEvent<DataDictionaryInfo>();
                break;

            case ApiContant.TASK_IDS.GET_MY_CAR_LIST:
                evt = new GetMyCarListEvent<List<MyCarInfo>>();
                break;

            case ApiContant.TASK_IDS.CREATE_SHOP:
                evt = new CreateShopEvent<CreateShopImageUploadAccessInfo>();
                break;

            case ApiContant.TASK_IDS.GET_MY_CAR_DETIAL:
                evt = new GetMyCarDetialEvent<MyCarInfo>();
                break;

            case ApiContant.TASK_IDS.MAINTIAN_INITIALIZE:
                evt = new MaintianInitEvent<BaseInfo>();
                break;

            case ApiContant.TASK_IDS.GET_MAINTIAN_INIT_LIST:
                evt = new GetMaintianInitListEvent<List<BaseInfo>>();
                break;

            case ApiContant.TASK_IDS.SEARCH_FRIEND:
                evt = new SearchFriendEvent<UserDetialSearchInfo>();
                break;

            case ApiContant.TASK_IDS.APPLY_FRIEND:
                evt = new ApplyFriendEvent<Object>();
                break;

            case ApiContant.TASK_IDS.GET_NEAR_MATEC:
                evt = new GetNearMatecList<List<MatecInfo>>();
                break;

            case ApiContant.TASK_IDS.GET_NEAR_MATEC_DETIAL:
                evt = new GetNearMatecDetial<MatecDetialInfo>();
                break;

            case ApiContant.TASK_IDS.EDIT_SHOP:
                evt = new EditShopEvent<Object>();
                break;

            // NO_ID is listed explicitly so it returns null rather than reaching the default,
            // which would create an HttpEvent<Object>.
            case ApiContant.TASK_IDS.NO_ID:
                evt = null;
                break;

            default:
                evt = new HttpEvent<Object>();
                break;

        }

        return evt;
    }

    /**
     * Not created by getEventViaTask for any ID; an instance can only come from constructing it
     * directly.
     */
    public static class ImageCutEvent<T> extends HttpEvent<T> {
    }

    /**定义获取验证码事件**/
    public static class GetVerifyCodeEvent<T> extends HttpEvent<T> {
    }

    /**定义用户注册事件**/
    public static class UserRegisterEvent<T> extends HttpEvent<T> {
    }

    /**定义用户登录事件**/
    public static class UserLoginEvent<T> extends HttpEvent<T> {
    }

    /**定义用户图片上传事件**/
    public static class ImageUpLoadEvent<T> extends HttpEvent<XImageUpload> {
    }

    /**定义设备注册事件**/
    public static class EquipmentRegisiterEvent<T> extends HttpEvent<T> {
    }

    /**定义选择信息同步的事件**/
    public static class DataDirSynEvent<T> extends HttpEvent<T> {
    }

    /**定义获取用户信息的事件**/
    public static class GetUserInfoEvent<T> extends HttpEvent<T> {
    }

    /**定义实名认证的事件**/
    public static class RealNameVerifyEvent<T> extends HttpEvent<T> {
    }

    /**定义校验CDT序列号的事件**/
    public class VerifyCDTSeriesEvent<T> extends HttpEvent<T> {
    }

    /**定义我的车辆列表事件**/
    public static class GetMyCarListEvent<T> extends HttpEvent<T> {
    }

    /**
     * Like every nested event here, this class body is empty and inherits all behaviour from
     * HttpEvent.
     */
    public static class GetMyCarDetialEvent<T> extends HttpEvent<T> {
    }

    public static class MaintianInitEvent<T> extends HttpEvent<T> {
    }

    public static class CreateShopEvent<T> extends HttpEvent<T> {
    }

    public static class GetMaintianInitListEvent<T> extends  HttpEvent<T> {
    }

    public static class SearchFriendEvent<T> extends HttpEvent<T> {
    }

    public static class ApplyFriendEvent<T> extends HttpEvent<T> {
    }

    /**
     * Created for GET_NEAR_MATEC with a List<MatecInfo> type argument, while GetNearMatecDetial
     * below is created for GET_NEAR_MATEC_DETIAL with MatecDetialInfo.
     */
    public static class GetNearMatecList<T> extends HttpEvent<T> {
    }

    public static class GetNearMatecDetial<T> extends HttpEvent<T> {
    }

    public static class EditShopEvent<T> extends HttpEvent<T> {
    }
}
