package com.wellador.myxutls.BaseData;

/**
 * Package com.wellador.myxutls.BaseData.
 * <p>
 * Features :
 */

public class Constant {

    /**
     * Package-private, so these ids and keys are visible only inside the BaseData package.
     */
    interface TASK_IDS {
        /* 更新基础数据 */
        int UPDATE_BASE_DATA = 103;
    }

    interface PARAMS {
        String ID = "id";
    }

    /* 证件类型 */
    public interface ID_TYPE {
        // 身份证
        int ID = 1;
        // 驾驶证
        int DRIVER_LICENSE = 2;
    }

    /* 证件地域 */
    public interface ID_ZONE_TYPE {
        // 境内
        int MAINLAND = 0;
        // 港澳台
        int TAIWAN_HK_MACAO = 1;
        // 外国
        int OTHERS = 2;

    }
}
