/*
 * Groups the register constants: operation type codes 1 to 4, request parameter key names, and a
 * task id.
 */
package com.wellador.myxutls.userRegister;

public class Constant {

    public interface TYPE {
        int USER_REGISTER = 1;
        int MODIFY_LOGIN_PSD = 2;
        int MODIFY_PHONE_NUMBER = 3;
        int MODIFY_PAY_PSD = 4;

    }

    public interface PARAMS {
        String TYPE = "type";
        String MOBILE = "mobile";
        String NAME = "name";
        String VERCODE = "verCode";
        String PWD = "password";
    }

    public interface TASK_IDS {
        /**
         * Evaluates at compile time to 102.
         */
        int USER_REGISTER = 100 + 2;
    }
}
