package com.wellador.myxutls.bean;

import com.wellador.myxutls.userRegister.model.UserInfo;

/**
 * XUser 中的用户资料，即 UserInfo
 */
public class XUserInfo extends UserInfo {
}
