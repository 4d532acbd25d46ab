package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Table;

/**
 * 模块日志分支
 */
@Table(name = "ModuleBranch")
public class ModuleBranch extends CodeItem {
}
