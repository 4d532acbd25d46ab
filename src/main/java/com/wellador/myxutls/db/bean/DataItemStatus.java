package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Table;

/**
 * 项目项状态
 */
@Table(name = "DataItemStatus")
public class DataItemStatus extends CodeItem {
}
