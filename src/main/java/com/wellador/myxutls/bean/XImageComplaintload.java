package com.wellador.myxutls.bean;

/**
 * 投诉图片上传结果，与 XImageUpload 相同的字段
 */
public class XImageComplaintload extends XImageUpload {
}
