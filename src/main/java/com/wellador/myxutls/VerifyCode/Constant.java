/*
 * Groups a request parameter key and a numeric task id as package-private constants.
 */
package com.wellador.myxutls.VerifyCode;

public class Constant {
    interface PARAMS {
        String MOBILE = "mobile";
    }

    interface TASK_IDS {
        int GET_VERIFY_CODE = 0x67;
    }
}
