package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Table;

/**
 * 车辆品牌系列：CODE = 上级代码 + 2 位
 */
@Table(name = "BrandSeries")
public class BrandSeries extends CodeItem {
}
