package com.wellador.myxutls.bean;

/**
 * 保养初始化的返回数据（调用方只取对象本身，不读字段）
 */
public class BaseInfo {
}
