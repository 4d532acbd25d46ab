/*
 * Registration HTTP task. The nested Builder hands its params holder to the private constructor,
 * which fills in a default register URL when none was set. execute then posts the holder entity's
 * toParams map to that URL through the shared XPost instance, tagged with the ApiContant register
 * task id.
 */
package com.wellador.myxutls.userRegister;

import com.wellador.myxutls.HttpTask;
import com.wellador.myxutls.HttpTaskBuilder;
import com.wellador.myxutls.HttpTaskParamsHolder;
import com.wellador.myxutls.userRegister.model.UserRegisterTaskEntity;
import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.XPost;

public class UserRegisterTask extends HttpTask<UserRegisterTaskEntity> {
    private String url;
    private UserRegisterTaskEntity entity;

    private UserRegisterTask(HttpTaskParamsHolder<UserRegisterTaskEntity> paramsHolder) {
        setParamsHolder(paramsHolder);
        // A URL set through the builder is kept; only a null URL gets the default.
        if(this.getParamsHolder().getUrl()==null){
            this.getParamsHolder().setUrl("https://api.example/OnlineService//user/register");
        }
    }
    public static class Builder extends HttpTaskBuilder<UserRegisterTaskEntity>{

        @Override
        public HttpTask<UserRegisterTaskEntity> build() {

            return new UserRegisterTask(getParamsHolder());
        }
    }

    @Override
    public void execute() {
        XPost.getInstance().post(ApiContant.TASK_IDS.USER_REGISTER,getParamsHolder().getUrl(),getParamsHolder().getEntity().toParams());
    }
}
