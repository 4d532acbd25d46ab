/*
 * Posts the update-base-data request. Builder.build creates the task through the private
 * constructor and attaches the builder's params. execute sends task id 103, the URL and the
 * entity's toParams map through the XPost instance. An entity must be set before execute, because
 * execute calls toParams on it.
 */
package com.wellador.myxutls.BaseData;

import com.wellador.myxutls.BaseData.model.BaseDataTaskEntity;
import com.wellador.myxutls.HttpTask;
import com.wellador.myxutls.HttpTaskBuilder;
import com.wellador.myxutls.xutil.xhttp.XPost;

/**
 * Package com.wellador.myxutls.BaseData.
 * <p>
 * Features :
 * <p>
 * 更新基础数据任务
 */

public class UpdateBaseDataTask extends HttpTask<BaseDataTaskEntity> {

    private UpdateBaseDataTask() {
    }

    @Override
    public void execute() {
        XPost.getInstance().post(
                Constant.TASK_IDS.UPDATE_BASE_DATA,
                getParamsHolder().getUrl(),
                getParamsHolder().getEntity().toParams());
    }

    public static class Builder extends HttpTaskBuilder<BaseDataTaskEntity> {

        @Override
        public HttpTask<BaseDataTaskEntity> build() {
            HttpTask<BaseDataTaskEntity> task = new UpdateBaseDataTask();
            applyParams(task);
            return task;
        }


    }

}
