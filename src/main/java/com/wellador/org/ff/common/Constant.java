/*
 * Central table of fixed values for the app: integer result codes, request identifiers, server
 * endpoint strings, intent extra keys, status and type codes, and a licence-plate pattern. Nested
 * interfaces act as namespaces, so one short name such as CANCEL_REPAIR can carry a different
 * value at top level and inside TASK_IDS. Every value is a compile-time constant except the two
 * label maps at the end, which a static block fills once when the class is first initialised.
 */
package com.wellador.org.ff.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量工具类，定义一些常量
 */
public class Constant {
    public static final String USER_PARAM = "user_param";

    /**
     * The pattern must match the whole string, anchored by ^ and $. It takes one character from
     * the first set (the listed Chinese characters, 使, 领 or A-Z), then one A-Z letter, then an
     * optional character from the third set, then four A-Z or digit characters, and finally one
     * A-Z, digit or one of 挂学警港澳. For example, 京A12345 splits as 京, A, no optional part, 1234 and
     * 5, which is 7 characters; 京A1234挂 matches the same way. Lowercase letters never match, and
     * only lengths 7 or 8 can pass.
     */
    public static final String CAR_PLATE_NUMBER_ZZ = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";

    /**
     * 60 * 1000 is computed in int as 60000 and then widened to long, with no overflow at this
     * size; read as milliseconds, that is one minute.
     */
    public static final long VERIFY_CODE_VALID_DURATION = 60 * 1000;

    /**
     * The top-level result codes are spread through the class and use 1000, 1001, 10001 to 10009,
     * 100010 and 100011, with no two alike, so a new one needs an unused value.
     */
    public static final int SEND_REPAIR_BILL_SUCCESS = 10004;

    /**
     * Both length caps are 200 but are separate constants, so changing one leaves the other as it
     * is.
     */
    public static final int COMPANY_DESC_MAX_LENGTH = 200;
    public static final int DRIVER_LEAVE_MSG_MAX_LENGTH = 200;

    public static final int DELETE_SHOP_SUCCESS = 1000;

    public static final int MODIFY_REMARK_NAME_SUCCESS = 1001;

    public static final int DELETE_FRIEND_SUCCESS = 10001;

    public static final int DELETE_GROUP_SUCCESS = 10002;

    public static final int EXIT_GROUP_SUCCESS = 10003;

    public static final int CLEAR_CHAT_HISTORY = 10006;

    /**
     * 终止维修请求
     */
    public static final int CANCEL_REPAIR = 100010;

    /**
     * CANCEL_MAINTIAN follows CANCEL_REPAIR at 100011; both have six digits, so they sit outside
     * the 10001–10009 run and differ from the TASK_IDS entries with the same names (616 and 617).
     */
    public static final int CANCEL_MAINTIAN = 100011;

    public static final int DELETE_MEMBER_SUCCESS = 10008;

    /**
     * 界面id
     */
    public interface ACTIVITY_ID {
        int MAINTIANINITIALIZEACTIVITY = 1;
        int MAKEMAINTAINBILLACTIVITY = 2;
    }

    /**
     * Identifiers fall into the ranges 100–151, 300–317, 500, 600–617, 700–716 and 800, and they
     * are declared out of numeric order. No two entries share a value, so check the whole list
     * before adding one.
     */
    public interface TASK_IDS {
        int GET_WALLET_PAY_INFO = 151;
        int GET_WALLET_TRADE_RECORDS_LIST = 150;

        int ACCEPT_MAINTAIN_REQUEST = 149;

        int VIEW_MAINTAIN_REQUEST = 148;

        int MAKE_REPAIR_BILL = 146;

        int VIEW_REPAIR_BILL = 147;

        int MAKE_MAINTAIN_REQUEST = 143;

        int MAKE_REPAIR_REQUEST = 142;

        int VIEW_REPAIR_REQUEST = 145;

        int ACCEPT_REPAIR_REQUEST = 144;

        int MAKE_REPAIR_PROJECT = 140;

        int EDIT_REPAIR_PROJECT = 141;

        int SELECT_CAR = 139;

        int GET_GROUP_MEMBERS = 138;

        int ADD_GROUP_MEMBER = 137;

        int EXIT_GROUP = 136;

        int DELETE_GROUP = 135;

        int DELETE_FRIEND = 123;

        int AGREE_TO_BECOME_FRIEND = 120;

        int GET_APPLY_FRIENDS = 121;

        int GET_FRIENDS = 122;

        int ADD_FRIEND_TO_BLACKLIST = 124;

        int REMOVE_FRIEND_FROM_BLACKLIST = 125;

        int FRIEND_MODE = 126;

        int CREATE_GROUP = 127;

        int UPLOAD_GROUP_AVATAR = 128;

        int GET_GROUPS = 129;

        int GET_GROUP = 130;

        int ADD_MEMBER = 131;

        int JOIN_GROUP = 132;

        int PICK_OWN_TOOLS = 133;

        int VERIFY_MECHANIC = 134;

        int PICK_GROUP_TYPE = 119;

        int DELETE_SHOP = 118;

        int EDIT_SHOP = 117;

        int PICK_ID_PHOTO_BACK = 116;

        int UPLOAD_BUSINESS_LICENSE = 114;

        int UPLOAD_SHOPFRONT_IMG = 115;

        int PICK_SHOPKEEPER_AVATAR = 111;

        int UPLOAD_SHOPKEEPER_AVATAR = 113;

        int PICK_SHOPFRONT_PHOTO = 112;

        int PICK_ADDRESS = 109;

        /**
         * These two close the 300 block, at 316 and 317.
         */
        int PAY_REPAIR_COST = 317;
        int PAY_MAINTAIN_COST = 316;

        int REMOVE_USER_FROM_GROUP = 313;

        int VIEW_MEMBER_DETAIL = 312;

        int INVITE_USERS_TO_GROUP = 311;

        int SELECT_CONTACTS_TO_REMOVE = 310;

        int SELECT_CONTACTS_TO_JOIN = 309;

        int SELECT_CONTACTS = 308;

        int GET_GROUP_BY_EMCHAT_ID = 307;

        int PICK_CAR = 306;

        int VIEW_USER_MORE_INFO = 305;

        int VIEW_CHAT_DETAIL = 304;

        int GET_USER_INFO_BY_EMCHAT_ID = 303;

        int GET_MAINTAIN_REQUEST = 302;

        int GET_REPAIR_REQUEST = 301;

        int MAKE_MAINTAIN_BILL = 300;

        int GET_REPAIR_BILL_INFO = 315;

        int GET_MAINTAIN_BILL_INFO = 314;

        int GET_MAINTAIN_ORDERLIST = 601;

        int GET_STORE_DETIAL = 500;

        int MAINTIAN_ITEM_LIST = 614;

        int MAINTIAN_ITEM_DETIAL = 615;

        int VERIFY_PASSWORLD = 602;

        int MODIFY_PSD = 603;

        int GET_REPAIR_ORDERLIST = 600;

        int VERIFY_PLANT_NUMBER = 604;

        int ADD_CAR = 605;

        int VERIFY_CDT = 606;
        int BIND_CDT = 607;
        int UNBIND_CDT = 608;

        int IDENTITY_STATUS = 610;

        int FIND_IDENTITY_INFO = 609;

        int FAULT_CODE_LIST = 612;
        int FAULT_CODE = 613;

        /**
         * Only the TASK_IDS-qualified names give 616 and 617; the unqualified CANCEL_REPAIR and
         * CANCEL_MAINTIAN at top level resolve to 100010 and 100011.
         */
        int CANCEL_REPAIR = 616;
        int CANCEL_MAINTIAN = 617;

        /**
         * The 700–716 group continues further down, and 701 and 702 appear later in the list.
         */
        int APPLY_CASH_WITHDRAWAL = 700;

        /**
         * 在提现里面
         * 设置原始密码
         */
        int SET_ORIGINAL_PASSWORD = 703;

        /**
         * 在提现里面
         * 设置首次密码
         */
        int SET_FIRST_PASSWORD = 704;

        /**
         * 在提现里面
         * 确认密码
         */
        int CONFIRM_PASSWORD = 705;

        int USER_FIRST_EVALUATE = 706;

        int ADD_TRUCK_ORG = 707;
        int REMOVE_TRUCK_ORG = 708;

        int GET_ORG_TRUCK_LIST = 709;

        int UPDATE_ORG = 710;

        int SET_GROUP_MANAGER = 711;
        int CANCEL_GROUP_MANAGER = 712;

        int GET_ORG_TRUCK_MAINTAIN = 713;
        int GET_ORG_TRUCK_REPAIR = 714;

        int GET_MY_FAV_LIST = 701;

        int COLLECTION_OR_CANCEL = 702;

        int PICK_LICENSE_TYPE = 108;

        int MODIFY_USER_INFO = 110;

        int VERIFY_PHONE_NUM = 105;

        int VERIFY_OLD_PAY_PWD = 106;

        int CHANGE_PAY_PWD = 107;

        int SET_PWD = 103;

        int SET_PWD_AGAIN = 104;

        int PICK_BUSINESS_LICENSE = 101;

        int PICK_PHOTOS = 100;

        int GET_NEAR_MATEC_EVALUATION = 611;

        int COMPLAINT = 800;
        int GET_GROUP_MATEC_REPAIR_LIST = 715;
        int GET_GROUP_MATEC_MAINTAIN_LIST = 716;


    }

    public interface URLS {

        /**
         * Every endpoint below is BASE plus a relative path, joined at compile time, so changing
         * BASE moves all of them together.
         */
        String BASE = "https://www.truckcare.example/OnlineService/";

        String MODIFY_PSD = BASE + "user/modifyPassword";

        /**
         * The path differs from GET_MAINTIAN_INIT only by the List suffix, so the two are easy to
         * confuse.
         */
        String GET_MAINTIAN_DETIAL = BASE + "maintain/getMaintainInit";

        // 发送保养申请
        String MAKE_MAINTAIN_REQUEST = BASE + "order/applyMaintain";

        // 发送维修申请
        String MAKE_REPAIR_REQUEST = BASE + "order/applyRepair";

        // 接受维修申请
        String ACCEPT_REPAIR_REQUEST = BASE + "order/acceptRepair";

        // 发送保养账单
        String MAKE_MAINTAIN_BILL = BASE + "order/sendMaintainAccount";

        // 查看保养申请
        String GET_MAINTAIN_REQUEST = BASE + "order/getMaintainApplyById";

        // 发送维修账单
        String MAKE_REPAIR_BILL = BASE + "order/sendRepairAccount";

        // 查看保养账单信息
        String GET_MAINTAIN_BILL_INFO = BASE + "order/getMaintainAccountById";

        // 接受保养申请
        String ACCEPT_MAINTAIN_REQUEST = BASE + "order/acceptMaintain";

        // 新增车辆
        String ADD_CAR = BASE + "truck/addTruck";

        // 获取维修账单信息
        String GET_REPAIR_BILL_INFO = BASE + "order/getRepairAccountById";

        // 获取附近店铺详情
        String GET_NEAR_STORE_DETIAL = BASE + "nearby/shopDetail";

        // 获取某商家的维护列表
        String GET_MAINTIAN_INIT = BASE + "maintain/getMaintainInitList";

        String GET_REPAIR_REQUEST = BASE + "order/getRepairApplyById";

        String CREATE_GROUP = BASE + "org/createOrg";

        String DELETE_SHOP = BASE + "user/deleteShop";

        String EDIT_SHOP = BASE + "user/editShop";

        String REMOVE_USER_FROM_GROUP = BASE + "org/deleteUser";

        /**
         * ADD_GROUP_MEMBER and INVITE_USERS_TO_GROUP are equal strings, both ending in
         * org/inviteUser.
         */
        String ADD_GROUP_MEMBER = BASE + "org/inviteUser";

        String GET_GROUP_MEMBERS = BASE + "org/getOrgMemberList";

        String INVITE_USERS_TO_GROUP = BASE + "org/inviteUser";

        String DELETE_GROUP = BASE + "org/deleteOrg";

        String EXIT_GROUP = BASE + "org/exitOrg";

        String COLLECTION_OR_CANCEL = BASE + "user/dealCollection";

        String JOIN_GROUP = BASE + "org/joinOrg";

        String ADD_TO_BLACKLIST = BASE + "chat/putIntoBlacklist";

        String REMOVE_FRIEND_FROM_BLACKLIST = BASE + "chat/removeBlacklist";

        String GET_GROUP = BASE + "org/findOrgDetail";

        String DELETE_FRIEND = BASE + "chat/deleteFriend";

        String AGREE_TO_BECOME_FRIEND = BASE + "chat/becomeFriend";

        String GET_APPLY_FRIENDS = BASE + "chat/findPMsgList";

        String GET_FRIENDS = BASE + "chat/findFriendList";

        String GET_GROUPS = BASE + "org/getOrgList";

        /**
         * This is the same string as GET_GROUP; both end in org/findOrgDetail.
         */
        String GET_GROUP_BY_EMCHAT_ID = BASE + "org/findOrgDetail";

        String UPDATE_ORG = BASE + "org/updateOrg";

        String CANCEL_REPAIR = BASE + "order/cancelRepairOrder";

        String CANCEL_MAINTIAN = BASE + "order/cancelMaintainOrder";

        String MODIFY_REMARK_NAME = BASE + "chat/editNoteName";

        String GET_REPAIR_ORDERLIST = BASE + "order/getRepairOrderList";

        String GET_MAINTAIN_ORDERLIST = BASE + "order/getMaintainOrderList";

        String VERIFY_PASSWORLD = BASE + "user/verifyPassword";

        String VERIFY_PLANT_NUMBER = BASE + "truck/verifyPlateNo";

        String GET_USER_INFO_BY_EMCHAT_ID = BASE + "user/findUserInfoByEmchatId";

        String GET_MY_FAV_LIST = BASE + "user/collectionList";

        String GET_WALLET_TRADE_RECORDS_LIST = BASE + "account/findAccountSerialList";

        String GET_WALLET_PAY_INFO = BASE + "pay/getPayInfo";

        String GET_ORG_TRUCK_LIST = BASE + "truck/getOrgTruckList";

        String ADD_TRUCK_ORG = BASE + "truck/addTruckOrg";

        String REMOVE_TRUCK_ORG = BASE + "truck/removeTruckOrg";

        String FIND_IDENTITY_STATUS = BASE + "user/findIdentityStatus";

        String VERIFY_MECHANIC = BASE + "audit/submitMatec";

        String APPLY_CASH_WITHDRAWAL = BASE + "pay/applyTransfer";

        String GET_NEAR_MATEC_EVALUATION = BASE + "nearby/evaluateList";

        String FAULT_CODE = BASE + "fault/getFaultDetail";

        String FAULT_CODE_LIST = BASE + "fault/getFaultList";

        String GET_ORG_TRUCK_REPAIR = BASE + "order/getOrgTruckRepairOrderList";

        String GET_ORG_TRUCK_MAINTAIN = BASE + "order/getOrgTruckMaintainOrderList";

        String USER_FIRST_EVALUATE = BASE + "user/evaluateFirst";
        String COMPLAINT = BASE +"complain/addComplain";

        String SET_GROUP_MANAGER = BASE + "org/setManager";

        String CANCEL_GROUP_MANAGER = BASE + "org/cancelManager";

        String GET_GROUP_MATEC_MAINTAIN_LIST = BASE + "order/getOrgMatecMaintainOrderList";

        String GET_GROUP_MATEC_REPAIR_LIST = BASE + "order/getOrgMatecRepairOrderList";

    }

    public interface DATA_DIR {

        String AREA = "area";
        String BRAND = "brand";
        String BRAND_SERIES = "brandSeries";
        String BRAND_TOP = "brandTop";
        String DATA_ITEM = "dataItem";
        String DATA_ITEM_STATUS = "dataItemStatus";
        String DICTIONARY = "dictionary";
        String MODULE_BRANCH = "moduleBranch";
    }

    public static final int SEND_MAINTAIN_BILL = 10005;

    /**
     * Status codes leave gaps: 1–3 for the early stages, 10 and 11 next, and 20 for cancelled. A
     * test such as status < 10 therefore separates the first three from the rest; for example, 3
     * passes and 10 does not.
     */
    public interface MAINTAIN_REQUEST_STATUS {
        int WAITING_FOR_ACCEPTING = 1;
        int REPAIRING = 2;
        int WAITING_FOR_CHECKING_AND_ACCEPT = 3;
        int WAITING_FOR_COMMENT = 10;
        int FINISHED = 11;
        int CANCELED = 20;
    }

    /**
     * This interface holds exactly the same six name-to-number pairs as MAINTAIN_REQUEST_STATUS,
     * so a number has the same meaning for either request kind.
     */
    public interface REPAIR_REQUEST_STATUS {
        int WAITING_FOR_ACCEPTING = 1;
        int REPAIRING = 2;
        int WAITING_FOR_CHECKING_AND_ACCEPT = 3;
        int WAITING_FOR_COMMENT = 10;
        int FINISHED = 11;
        int CANCELED = 20;
    }

    public static final int PICK_CAR_SUCCESS = 10007;

    public static final int MAKE_MAINTAIN_BILL_SUCCESS = 10009;

    /**
     * Role codes step by ten: creator is 1, admin is 11 and normal is 21.
     */
    public interface USER_ORG_TYPE {
        int CREATOR = 1;
        int ADMIN = 11;
        int NORMAL = 21;
    }

    /**
     * Each value is the exact key string, so the code that puts an extra and the code that reads
     * it must use the same constant.
     */
    public interface EXTRA {

        String SELECT_TYPE = "select_type";

        String MEMBER = "member";

        String NAME = "name";

        String EMCHAT_ID = "emchat_id";

        String MATEC_EMCHAT_ID = "matec_emchat_id";

        String USER_ID = "user_id";

        String MAINTAIN_ID = "maintain_id";

        String REPAIR_ID = "repair_id";

        String GROUP = "group";

        String GROUP_ID = "groupId";

        String GROUP_CODE = "grou_code";

        String MOBILE = "mobile";

        String MSG_IS_RECV = "msgIsRece";

        String CONTENT = "content";

    }

    //  所有跟Activity WebView跳转有关的Flags
    public interface ACTIVITY_FLAG {
        int NEARSTOREFRAGMENT = 1;

        int PERSONALCENTERACTIVITY = 2;

    }

    public interface EXT_MSG_TYPE {

    }

    /**
     * QR_TYPE mixes the key strings TYPE and ID with the int codes CDT 1, USER 2 and GROUP 3.
     */
    public interface QR_TYPE {
        String TYPE = "type";
        /**
         * 车辆标识
         */
        int CDT = 1;
        int USER = 2;
        int GROUP = 3;
        String ID = "id";
    }

    /**
     * Payment kinds step by ten: 10, 20, 30 and 40.
     */
    public interface PAY_TYPE {
        int REPAIR = 10;
        int MAINTAIN = 20;
        int GOODS = 30;
        int RECHARGE = 40;
    }

    public interface PARAMS {
        String TYPE = "type";
        String MOBILE_EDITABLE = "mobile_editable";
    }


    public interface USER_PARAMS {
        String USERNAME = "username";

        String AREACODE = "areaCode";

        String MOBILE = "mobile";

        String EMAIL = "email";

        String SEX = "sex";

        String NICKNAME = "nickname";

        String VERCODE = "verCode";

        String NAME = "name";
    }

    /**
     * Verification purposes are numbered from 1 to 5 with no gaps.
     */
    public interface PHONE_NUM_VERIFY_TYPE {
        int USER_REGISTER = 1;
        int CHANGE_PWD = 2;
        int CHANGE_PHONE_NUM = 3;
        int FORGET_PAY_PWD = 4;
        int SET_PAY_PWD = 5;
    }

    private interface MODIFY_USERINFO {

    }


    /**
     * 公司资质认证的审核状态
     */
    public interface Company_Audit_Status {

        int VERIFY_PROCESSING = 0;
        int VERIFY_SUCCESS = 1;
        int VERIFY_FAIL = 2;

    }

    /**
     * 证件类型
     */
    public interface ID_TYPE {
        int ID = 1;
        int DRIVER_LICENSE = 2;
    }

    /**
     * 证件区域对应类型
     */
    public interface ID_ZONE_TYPE {
        int MAINLAND = 0;
        int TAIWAN_HK_MACAO = 1;
        int OTHERS = 2;
    }

    /**
     * IDENTITY_STATUS and MATEC_STATUS hold the same values, -1 to 2, and -1 is the only negative
     * one. The two label maps below are keyed on these numbers.
     */
    public interface IDENTITY_STATUS {
        int NOT_VERIFY = -1;
        int VERIFING = 0;
        int VERIFYED = 1;
        int VERIFY_FAIL = 2;
    }

    public interface MATEC_STATUS {
        int NOT_VERIFY = -1;
        int VERIFING = 0;
        int VERIFYED = 1;
        int VERIFY_FAIL = 2;
    }

    /**
     * The codes 1 to 6 form one run, while 20, 50 and 51 stand apart; all nine values are
     * distinct.
     */
    public interface IMG_UPLOAD_TYPE {
        int AVATAR = 1;
        int CAR_SIDE = 2;
        int MULFUNCTION = 3;
        int SHOPFRONT = 4;
        int REPAIR_PROJECT = 5;
        int GROUP_AVATAR = 6;
        int BUSINESS_LICENSE = 20;
        int ID = 50;
        int DRIVER = 51;

    }

    public interface GROUP_MEMBERSHIP_TYPE {
        String GROUP_OWNERS = "群主";
        String GROUP_MANAGEMENT = "管理员";
        String GROUP_ORDINARY = "";
    }

    /**
     * This map is public, static and not final, so any code can put or remove entries. Its keys
     * are IDENTITY_STATUS codes autoboxed to Integer, and get with any other number, such as 3,
     * returns null.
     */
    public static Map<Integer, String> REAL_NAME_VERIFY_STRS = new HashMap<Integer, String>();

    /**
     * This map holds the same four labels for the same four numbers as REAL_NAME_VERIFY_STRS,
     * keyed here by MATEC_STATUS codes.
     */
    public static Map<Integer, String> MATEC_VERIFY_STRS = new HashMap<Integer, String>();

    static {
        // The static block runs once, during class initialisation and before any code can read
        // these fields, so both maps are filled by first use.
        REAL_NAME_VERIFY_STRS.put(IDENTITY_STATUS.NOT_VERIFY, "未认证");
        REAL_NAME_VERIFY_STRS.put(IDENTITY_STATUS.VERIFING, "审核中");
        REAL_NAME_VERIFY_STRS.put(IDENTITY_STATUS.VERIFYED, "审核通过");
        REAL_NAME_VERIFY_STRS.put(IDENTITY_STATUS.VERIFY_FAIL, "审核未通过");

        // Here NOT_VERIFY goes in last, unlike in the map above; HashMap keeps no insertion order,
        // so lookups are the same.
        MATEC_VERIFY_STRS.put(MATEC_STATUS.VERIFING, "审核中");
        MATEC_VERIFY_STRS.put(MATEC_STATUS.VERIFYED, "审核通过");
        MATEC_VERIFY_STRS.put(MATEC_STATUS.VERIFY_FAIL, "审核未通过");
        MATEC_VERIFY_STRS.put(MATEC_STATUS.NOT_VERIFY, "未认证");
    }
}
