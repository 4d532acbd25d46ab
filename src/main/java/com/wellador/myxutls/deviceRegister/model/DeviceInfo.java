/*
 * Request entity for device registration. Setters fill token, app id, device id, brand, terminal
 * type and version. toParams serializes them into one JSON string and stores it under the key
 * "params" in the inherited params map, which is what the task posts.
 */
package com.wellador.myxutls.deviceRegister.model;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.HttpTaskEntity;

import java.util.Map;

/*
"params":{
	"token":${token},
	"appId":"${appId}",
	"deviceId":"${deviceId}",
	"terminalBrand":"${terminalBrand}",
	"terminalType":"${terminalType}",
	"terminalVersion":"${terminalVersion}"
}
*/
public class DeviceInfo extends HttpTaskEntity {
    String token;
    String appId;
    String deviceId;
    String terminalBrand;
    /**
     * Defaults to 11 and goes into the JSON as a number, unlike the other fields, which are
     * strings.
     */
    int terminalType = 11;//android
    String terminalVersion;

    public DeviceInfo() {
        super();
    }

    public String getOwnAppId() {
        return appId;
    }

    public void setOwnAppID(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalBrand() {
        return terminalBrand;
    }

    public void setTerminalBrand(String terminalBrand) {
        this.terminalBrand = terminalBrand;
    }

    public String getTerminalVersion() {
        return terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }


    /**
     * 不建议使用
     */
    public void addProperty(String name, Object value) {
        // Writes straight into the inherited map, so such entries are posted as top-level
        // parameters next to "params", not inside its JSON.
        this.params.put(name, value);
    }

    @Override
    public Map<String, Object> toParams() {
        // Rebuilds the JSON on each call, so setter changes made after an earlier call show up;
        // the same map object is returned each time.
        this.params.put("params", entity2JsonString());
        return this.params;
    }

    private String entity2JsonString() {
        // Key names match the Constant.PARAMS values; fastjson by default leaves out keys whose
        // value is null, so an unset token or app id is omitted.
        JSONObject jo = new JSONObject();
        jo.put("token", getToken());
        jo.put("appId", getOwnAppId());
        jo.put("deviceId", getDeviceId());
        jo.put("terminalBrand", getTerminalBrand());
        jo.put("terminalType", getTerminalType());
        jo.put("terminalVersion", getTerminalVersion());
        return jo.toJSONString();
    }

}
