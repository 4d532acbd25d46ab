package com.wellador.myxutls.bean;

import com.wellador.myxutls.userLogin.model.UserAccessInfo;

/**
 * XUser 中的简要用户（id、temKey、环信账号），即 UserAccessInfo
 */
public class XUserSimple extends UserAccessInfo {
}
