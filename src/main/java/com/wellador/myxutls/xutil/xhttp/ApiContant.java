/*
 * Central constants for the HTTP layer: a server base address, the result flags a response can
 * carry, endpoint URLs built from that base, and integer task IDs. A task ID is the shared key
 * that ties one kind of request together across the package. ApiService passes it with its URL to
 * XPost, ApiEvents turns it into an event class, and ApiParseTypes turns it into the JSON type a
 * response is parsed into. ApiHttpEngine reads RESULT_FLAG to decide whether a parsed response
 * succeeded.
 */
package com.wellador.myxutls.xutil.xhttp;

/**
 * 定义api接口及api返回字段
 */
public class ApiContant {

    /**
     * Every URLS entry is this prefix joined directly to a path with no separator added, so it
     * ends with a slash; changing it moves all endpoints at once.
     */
    public static final String SERVER_BASE_URL = "https://www.service.example/OnlineService/";

    /**返回消息判断**/
    public interface RESULT_FLAG {
        /**
         * Matched against XResponse.getFlag() in ApiHttpEngine.responseIsValid. There only SUCCESS
         * (1) and SUCCESS_WITHOUT_RESULT (0) count as valid; ERROR, FAIL, both login flags and any
         * unlisted value are rejected.
         */
        public static final int ERROR                   = -1;
        public static final int SUCCESS_WITHOUT_RESULT  =  0;
        public static final int SUCCESS                 =  1;
        public static final int FAIL                    =  2;
        public static final int LOGIN_OTHER_PLACE       =  3;
        public static final int LOGIN_FAIL              =  4;
    }

    /**URLS**/
    public interface URLS {
        /**
         * Each URL is a compile-time constant expression; for example USER_LOGIN is
         * SERVER_BASE_URL followed by "user/login". Java inlines such values into the classes that
         * read them, so callers must be recompiled after the base or a path changes.
         */
        public static final String GET_VERIFY_CODE          = SERVER_BASE_URL + "verCode/sendVerCode";
        public static final String USER_REGISTER            = SERVER_BASE_URL + "/user/register";
        public static final String USER_LOGIN               = SERVER_BASE_URL + "user/login";
        public static final String EQUIPMENT_REGISITER      = SERVER_BASE_URL + "equipment/register";
        public static final String CHECK_VIN                = SERVER_BASE_URL + "truck/isTruckExist";
        public static final String ADD_CAR                  = SERVER_BASE_URL + "truck/addTruck";
        public static final String IMG_UPLOAD               = SERVER_BASE_URL + "resource/uploadImg";
        public static final String DATA_DIR_SYN             = SERVER_BASE_URL + "/dictionary/getDictionaryData";
        public static final String GET_USER_INFO            = SERVER_BASE_URL + "user/getUserById";
        public static final String REAL_NAME_VERIFY         = SERVER_BASE_URL + "audit/submitIdentity";
        public static final String FIND_IDENTITY_INFO       = SERVER_BASE_URL + "user/findIdentityInfo";
        public static final String VERIFY_CDT_SERIAL        = SERVER_BASE_URL + "truck/verifyCDTSerialNo";
        public static final String BIND_CDT                 = SERVER_BASE_URL + "truck/bindCDT";
        public static final String UNBIND_CDT               = SERVER_BASE_URL + "truck/unbindCDT";
        public static final String MODIFY_USER_INFO         = SERVER_BASE_URL + "user/modifyUser";
        public static final String VERIFY_PHONE_NUM         = SERVER_BASE_URL + "verCode/verifyVerCode";
        public static final String VERIFY_OLD_PAY_PWD       = SERVER_BASE_URL + "account/verifyPayPassword";
        public static final String CHANGE_PAY_PWD           = SERVER_BASE_URL + "account/modifyPayPassword";
        public static final String GET_MY_CAR_LIST          = SERVER_BASE_URL + "truck/getTruckList";
        public static final String GET_MY_CAR_DETIAL        = SERVER_BASE_URL + "truck/getTruckDetail";         //得到我的车辆详情
        public static final String CREATE_SHOP              = SERVER_BASE_URL + "user/openShop";                //提交开店资料
        public static final String GET_SHOP_INFO            = SERVER_BASE_URL + "user/findShopInfo";            //获取店铺详情
        public static final String MAINTIAN_INITIALIZE      = SERVER_BASE_URL + "maintain/addMaintainInit";     //开始诊断
        public static final String GET_MAINTIAN_INIT_LIST   = SERVER_BASE_URL + "maintain/getMaintainInitList"; //获取诊断步骤列表
        public static final String MAINTIAN_MODIFY          = SERVER_BASE_URL + "maintain/modifyMaintainInit";  //修改诊断步骤
        public static final String SEARCH_FRIEND            = SERVER_BASE_URL + "chat/findUserDetail";          //查找好友
        public static final String APPLY_FRIEND             = SERVER_BASE_URL + "chat/applyFriend";             //申请好友
        public static final String UPDATE_POSITION          = SERVER_BASE_URL + "user/updatePosition";          //更新位置信息
        public static final String GET_NEAR_MATEC           = SERVER_BASE_URL + "nearby/matecList";             //获取附近伙伴
        public static final String GET_NEAR_MATEC_DETIAL    = SERVER_BASE_URL + "nearby/matecDetail";           //获取附近伙伴详情
        public static final String GET_NEAR_STORE           = SERVER_BASE_URL + "nearby/shopList";              //获取附近门店
    }

    /**TASK I D S**/
    public interface TASK_IDS {
        /**
         * NO_ID is handled specially: ApiEvents returns null for it instead of an event, and
         * ApiParseTypes uses its XResponse<?> entry as the fallback for any ID it has no entry
         * for.
         */
        public static final int NO_ID                                       = 0;
        public static final int USER_LOGIN                                  = 1;
        /**
         * IMAGE_UPLOAD (2) and IMG_UPLOAD (65540) are distinct IDs. Both have an XImageUpload
         * parse type, but only IMG_UPLOAD has its own case in ApiEvents, so IMAGE_UPLOAD gets a
         * plain HttpEvent.
         */
        public static final int IMAGE_UPLOAD                                = 2;
        public static final int EQUIPMENT_REGISTER                          = 3;
        public static final int USER_REGISTER                               = 4;
        public static final int GET_VERIFY_CODE                             = 5;
        public static final int GET_USER_INFO                               = 6;
        public static final int REAL_NAME_VERIFY                            = 7;
        public static final int CREATE_SHOP                                 = 8;
        public static final int GET_SHOP_INFO                               = 9;
        public static final int EDIT_SHOP                                   = 10;
        /**
         * From here on, IDs use a separate hex range starting at 0x00010001 (65537), so they
         * cannot clash with the decimal IDs 0 to 10. Values need not be contiguous, but each must
         * be unique. ApiEvents uses them as switch case labels, where a repeat will not compile,
         * and ApiParseTypes uses them as map keys, where a repeat would overwrite the earlier
         * entry.
         */
        public static final int DATA_DIR_SYN                                = 0x00010001;
        public static final int CHECK_VIN                                   = 0x00010002;
        public static final int ADD_CAR                                     = 0x00010003;
        public static final int IMG_UPLOAD                                  = 0x00010004;
        public static final int GET_MY_CAR_LIST                             = 0x00010005;
        public static final int GET_MY_CAR_DETIAL                           = 0x00010006;
        public static final int MAINTIAN_INITIALIZE                         = 0x00010007;
        public static final int GET_MAINTIAN_INIT_LIST                      = 0x00010008;
        public static final int SEARCH_FRIEND                               = 0x00010009;
        public static final int APPLY_FRIEND                                = 0x0001000B;
        public static final int UPDATE_POOSITION                            = 0x0001000C;
        public static final int GET_NEAR_MATEC                              = 0x00010010;
        public static final int GET_NEAR_MATEC_DETIAL                       = 0x00010011;
        public static final int GET_NEAR_STORE                              = 0x00010012;
    }
}
