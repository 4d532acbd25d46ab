package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Table;

/**
 * 项目项
 */
@Table(name = "DataItem")
public class DataItem extends CodeItem {
}
