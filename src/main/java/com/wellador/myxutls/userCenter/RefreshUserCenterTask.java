/*
 * Builds and runs the request for the current user's profile. The Builder's build passes its
 * params holder to the private constructor, which fills in the default user-info URL when none was
 * set. execute then posts the entity's params to that URL under the user-info task id through the
 * shared XPost instance.
 */
package com.wellador.myxutls.userCenter;

import com.wellador.myxutls.HttpTask;
import com.wellador.myxutls.HttpTaskBuilder;
import com.wellador.myxutls.HttpTaskParamsHolder;
import com.wellador.myxutls.userCenter.model.RefreshUserCenterTaskEntity;
import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.XPost;

/**
 * 刷新个人中心（获取当前用户信息）：结果以 ApiEvents.GetUserInfoEvent&lt;UserInfo&gt; 发出
 */
public class RefreshUserCenterTask extends HttpTask<RefreshUserCenterTaskEntity> {

    private RefreshUserCenterTask(HttpTaskParamsHolder<RefreshUserCenterTaskEntity> paramsHolder) {
        setParamsHolder(paramsHolder);
        // A URL set on the holder before build wins; only a null URL is replaced, so an empty
        // string is kept.
        if (getParamsHolder().getUrl() == null) {
            getParamsHolder().setUrl(ApiContant.URLS.GET_USER_INFO);
        }
    }

    @Override
    public void execute() {
        // toParams runs on every execute, and a null entity from the holder throws
        // NullPointerException here.
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_USER_INFO, getParamsHolder().getUrl(), getParamsHolder().getEntity().toParams());
    }

    public static class Builder extends HttpTaskBuilder<RefreshUserCenterTaskEntity> {

        @Override
        public HttpTask<RefreshUserCenterTaskEntity> build() {
            return new RefreshUserCenterTask(getParamsHolder());
        }
    }
}
