/*
 * Keeps a static map from task ID to the fastjson TypeReference that describes the generic
 * XResponse shape a response is parsed into, filled once when the class is initialized.
 * getParseType looks an ID up and falls back to the NO_ID entry, XResponse<?>, for any ID without
 * its own entry. ResultAnalysisUtils.analyApiResponse takes such a reference as its type argument.
 */
package com.wellador.myxutls.xutil.xhttp;

import com.alibaba.fastjson.TypeReference;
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

import java.util.HashMap;
import java.util.List;

public class ApiParseTypes {

    /**
     * Written only by initParseTypes during class initialization; after that, getParseType only
     * reads it.
     */
    private static HashMap<Integer,TypeReference<?>> parseTypes;

    static {
        // Runs once, when the class is first initialized, so the map is full before getParseType
        // can be called.
        initParseTypes();
    }

    private static void initParseTypes() {

        // Guards against replacing an existing map; since initParseTypes is called only from the
        // static block, the map is always created here.
        if (parseTypes==null) {
            parseTypes = new HashMap<>();
        }

        // The trailing {} makes an anonymous subclass of TypeReference. From that subclass's
        // superclass signature fastjson reads the full generic type, such as
        // XResponse<List<MyCarInfo>>, which erasure would otherwise lose.
        parseTypes.put(ApiContant.TASK_IDS.NO_ID                    , new TypeReference<XResponse<?>>() {});
        parseTypes.put(ApiContant.TASK_IDS.USER_LOGIN               , new TypeReference<XResponse<UserAccessInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.IMAGE_UPLOAD             , new TypeReference<XResponse<XImageUpload>>(){});
        parseTypes.put(ApiContant.TASK_IDS.EQUIPMENT_REGISTER       , new TypeReference<XResponse<DeviceAccessInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_VERIFY_CODE          , new TypeReference<XResponse<?>>(){});
        parseTypes.put(ApiContant.TASK_IDS.DATA_DIR_SYN             , new TypeReference<XResponse<DataDictionaryInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.CHECK_VIN                , new TypeReference<XResponse<XImageUpload>>(){});
        parseTypes.put(ApiContant.TASK_IDS.IMG_UPLOAD               , new TypeReference<XResponse<XImageUpload>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_USER_INFO            , new TypeReference<XResponse<UserInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.REAL_NAME_VERIFY         , new TypeReference<XResponse<ImageUploadAccessInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_MY_CAR_LIST          , new TypeReference<XResponse<List<MyCarInfo>>>(){});
        parseTypes.put(ApiContant.TASK_IDS.CREATE_SHOP              , new TypeReference<XResponse<CreateShopImageUploadAccessInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_MY_CAR_DETIAL        , new TypeReference<XResponse<MyCarInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.MAINTIAN_INITIALIZE      , new TypeReference<XResponse<BaseInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_MAINTIAN_INIT_LIST   , new TypeReference<XResponse<List<BaseInfo>>>(){});
        parseTypes.put(ApiContant.TASK_IDS.SEARCH_FRIEND            , new TypeReference<XResponse<UserDetialSearchInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.APPLY_FRIEND             , new TypeReference<XResponse<?>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_NEAR_MATEC           , new TypeReference<XResponse<List<MatecInfo>>>(){});
        parseTypes.put(ApiContant.TASK_IDS.GET_NEAR_MATEC_DETIAL    , new TypeReference<XResponse<MatecDetialInfo>>(){});
        parseTypes.put(ApiContant.TASK_IDS.EDIT_SHOP                , new TypeReference<XResponse<?>>(){});
    }

    /**
     * Every stored value is non-null, so containsKey followed by get behaves like get with a
     * default. For example, UPDATE_POOSITION (0x0001000C) has no entry and returns the NO_ID
     * reference, XResponse<?>, while GET_MY_CAR_LIST returns XResponse<List<MyCarInfo>>.
     */
    public static TypeReference<?> getParseType(int taskId) {

        TypeReference<?> refer;

        if (parseTypes.containsKey(taskId)) {
            refer = parseTypes.get(taskId);
        }else {
            refer = parseTypes.get(ApiContant.TASK_IDS.NO_ID);
        }

        return refer;
    }


}
