/*
 * Carries a reminder count and a list of MaintainInitListInfo items, the item type the maintenance
 * adapters bind. The count is stored apart from the list and not computed from it.
 */
package com.wellador.org.ff.toolbox.mycar.bean;

import java.util.List;

public class MaintianMsgInfo {
    int remindCount;
    List<MaintainInitListInfo> maintainList ;

    public List<MaintainInitListInfo> getMaintainList() {
        return maintainList;
    }

    public void setMaintainList(List<MaintainInitListInfo> maintainList) {
        this.maintainList = maintainList;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }
}
