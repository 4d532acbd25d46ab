package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Table;

/**
 * 区域树：根的 PARENTCODE 为 "100000"，省代码 = 前两位 + "0000"
 */
@Table(name = "Aera")
public class Aera extends CodeItem {
}
