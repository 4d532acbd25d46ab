/*
 * Pairs a list of DFItemInfo with a module name string.
 */
package com.wellador.myxutls.bean.tcp;

import java.util.List;

public class DataInfo {
    private List<DFItemInfo> list;
    private String module;

}
