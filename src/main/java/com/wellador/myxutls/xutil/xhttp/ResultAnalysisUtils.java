package com.wellador.myxutls.xutil.xhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellador.myxutls.xutil.AESUtil;
import com.wellador.myxutls.xutil.LoggerUtil;

/**
 * call #analyApiResponse(String response,TypeReference type) to analysis response jsonString
 */
public class ResultAnalysisUtils<T> {

    /**
     * @param response json string
     * @param type call #getParseType(int taskId) of ApiParseTypes to gain the result type
     * @param isEncrypt weather the result json string is encrypted
     * @return XResponse object
     */
    public static synchronized XResponse<?> analyApiResponse(String response, TypeReference<?> type,boolean isEncrypt) {

        XResponse<?> mXResponse = null;

        try {
            if(isEncrypt) { //decrypt the json string
                JSONObject object = JSONObject.parseObject(response);
                if (object.containsKey("result")) {
                    String respJson = object.getString("result");
                    object.put("result", JSON.parse(AESUtil.getInstance().decrypt(respJson)));
                    response = object.toJSONString();
                }
            }

            LoggerUtil.logJson(response);

            System.out.print(response);

        } catch (Exception ignored) {
            return mXResponse;
        }

        mXResponse = (XResponse<?>) JSONObject.parseObject(response,type);

        return mXResponse;
    }

    public static synchronized XResponse<?> analyApiResponse(String response,TypeReference<?> type) {
        return analyApiResponse(response,type,false);
    }

    public static synchronized XResponse<?> analyApiResponseManual(String response,int taskId) {
        return null;
    }
}
