/*
 * Sends a verification-code request as an HTTP POST. The nested Builder collects a params holder,
 * and build() wraps that holder in a new task. execute() posts the entity's parameters to the
 * holder's URL under a fixed task id. The hard-coded endpoint is used only when the holder arrives
 * without a URL.
 */
package com.wellador.myxutls.VerifyCode;

import com.wellador.myxutls.HttpTask;
import com.wellador.myxutls.HttpTaskBuilder;
import com.wellador.myxutls.HttpTaskParamsHolder;
import com.wellador.myxutls.VerifyCode.model.VerifyCodeTaskEntity;
import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.XPost;

public class VerifyCodeTask extends HttpTask<VerifyCodeTaskEntity> {

    private VerifyCodeTask(HttpTaskParamsHolder<VerifyCodeTaskEntity> paramsHolder) {
        setParamsHolder(paramsHolder);
        // A URL already set on the holder is kept; only a null one is replaced by the default.
        if (getParamsHolder().getUrl() == null) {
            getParamsHolder().setUrl("https://api.service-host.example/OnlineService/verCode/sendVerCode");
        }
    }

    @Override
    public void execute() {
        // Needs an entity on the holder, because toParams() is called on it here.
        XPost.getInstance().post(ApiContant.TASK_IDS.GET_VERIFY_CODE, getParamsHolder().getUrl(), getParamsHolder().getEntity().toParams());
    }


    public static class Builder extends HttpTaskBuilder<VerifyCodeTaskEntity> {

        @Override
        public HttpTask<VerifyCodeTaskEntity> build() {
            return new VerifyCodeTask(getParamsHolder());
        }
    }
}
