/*
 * Decides from the flag alone whether a parsed XResponse counts as a success.
 */
package com.wellador.myxutls.xutil.xhttp;

public class ApiHttpEngine {

    //currently not used
    private static final int CONNECTION_TIMEOUT = 30000;
    private static final int CONNECTION_RETRY   = 0;

    /**returned response is valid*/
    public static boolean responseIsValid(XResponse<?> xResponse){

        boolean result = false;

        if(xResponse!=null){
            // SUCCESS (1) falls through to share the branch of SUCCESS_WITHOUT_RESULT (0); a null
            // response or any other flag leaves the result false.
            switch (xResponse.getFlag()){
                case ApiContant.RESULT_FLAG.SUCCESS:
                case ApiContant.RESULT_FLAG.SUCCESS_WITHOUT_RESULT:
                    result = true;
                    break;
                default:
                    break;
            }
        }

        return result;
    }
}
