package com.wellador.org.ff.toolbox.mycar.bean;

import com.wellador.myxutls.bean.MaintianInitializeInfo;

/**
 * One maintenance item of a car's list (maintain/getMaintainInitList): the item with its due state
 * type (-1 可保养, 0 临近保养, 1 需保养).
 */
public class MaintainInitListInfo extends MaintianInitializeInfo {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
