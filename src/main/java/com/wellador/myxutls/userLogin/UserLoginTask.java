/*
 * Builds and runs the login request. The Builder's build passes its params holder to the private
 * constructor, which sets the default login URL only when none was given. execute then posts the
 * entity's params to that URL under the login task id through the shared XPost instance.
 */
package com.wellador.myxutls.userLogin;

import com.wellador.myxutls.HttpTask;
import com.wellador.myxutls.HttpTaskBuilder;
import com.wellador.myxutls.HttpTaskParamsHolder;
import com.wellador.myxutls.userLogin.model.LoginTaskEntity;
import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.XPost;

/**
 * 用户登录任务：结果以 ApiEvents.UserLoginEvent&lt;UserAccessInfo&gt; 发出
 */
public class UserLoginTask extends HttpTask<LoginTaskEntity> {

    private UserLoginTask(HttpTaskParamsHolder<LoginTaskEntity> paramsHolder) {
        setParamsHolder(paramsHolder);
        // A URL preset on the holder is kept; only a null URL is replaced.
        if (getParamsHolder().getUrl() == null) {
            getParamsHolder().setUrl(ApiContant.URLS.USER_LOGIN);
        }
    }

    @Override
    public void execute() {
        // Params are rebuilt by toParams on each execute, and a null entity throws
        // NullPointerException here.
        XPost.getInstance().post(ApiContant.TASK_IDS.USER_LOGIN, getParamsHolder().getUrl(), getParamsHolder().getEntity().toParams());
    }

    public static class Builder extends HttpTaskBuilder<LoginTaskEntity> {

        @Override
        public HttpTask<LoginTaskEntity> build() {
            return new UserLoginTask(getParamsHolder());
        }
    }
}
