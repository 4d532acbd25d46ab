/*
 * Holds request codes and the parameter key names used in device registration.
 */
package com.wellador.myxutls.deviceRegister;

public class Constant {
    public interface TASK_IDS {
        /**
         * Util passes this as the request code for the READ_PHONE_STATE permission prompt.
         */
        int REQUEST_PERMISSION_PHONE_STATE = 99;
        int DEVICE_REGISTER = 100;
    }

    public interface PARAMS {
        String TOKEN = "token";
        String APPID = "appId";
        String DEVICEID = "deviceId";
        String TERMINALBRAND = "terminalBrand";
        String TERMINALTYPE = "terminalType";
        String TERMINALVERSION = "terminalVersion";
    }
}
