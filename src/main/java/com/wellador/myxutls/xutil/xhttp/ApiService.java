/*
 * Singleton that builds a request parameter map and hands it, with a task ID and endpoint URL from
 * ApiContant, to the XPost singleton.
 */
package com.wellador.myxutls.xutil.xhttp;

import com.wellador.myxutls.xutil.DesUtil;

import java.util.HashMap;
import java.util.Map;

public class ApiService {

    private static ApiService mService = new ApiService();

    public static ApiService getInstance() {
        return mService;
    }

    public void userLogin(String account, String passWord){

        Map<String,Object> params = new HashMap<String,Object>();
        // Only the password is passed through DesUtil.encrypt; the account and the fixed location,
        // network type and IP values go out as given.
        params.put("password"       ,DesUtil.encrypt(passWord));
        params.put("userName"       ,account);
        params.put("latitude"       ,0);
        params.put("longitude"      ,0);
        params.put("netType"        ,"3G");
        params.put("ip"             ,"100.100.100");

        XPost.getInstance().post(ApiContant.TASK_IDS.USER_LOGIN,ApiContant.URLS.USER_LOGIN,params);
    }

    public void equipmentRegister() {

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("appId","1111122222");
        params.put("deviceId","asdzxc-qwe-fgh-tyu");
        params.put("serialNumber","aaaaaaaa");
        params.put("token","ssssssss");
        params.put("terminalType", 11);
        params.put("terminalBrand","MX4");
        params.put("terminalModule","5.1.0");

        // Uses XPost.posts, whereas userLogin uses XPost.post; every parameter here is a fixed
        // value.
        XPost.getInstance().posts(ApiContant.TASK_IDS.EQUIPMENT_REGISTER,ApiContant.URLS.EQUIPMENT_REGISITER,params);
    }
}
