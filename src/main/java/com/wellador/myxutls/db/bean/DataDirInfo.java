package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Table;

/**
 * 字典项（车辆类型 PARENTCODE='truck_type'，专业技能 PARENTCODE='major'）
 */
@Table(name = "DataDirInfo")
public class DataDirInfo extends CodeItem {
}
