/*
 * HTTP task that registers the device. Builder passes its params holder to the private
 * constructor, which fills in a default registration URL only when none was set. execute then
 * posts the entity's params to that URL under the EQUIPMENT_REGISTER task id.
 */
package com.wellador.myxutls.deviceRegister;

import com.wellador.myxutls.HttpTask;
import com.wellador.myxutls.HttpTaskBuilder;
import com.wellador.myxutls.HttpTaskParamsHolder;
import com.wellador.myxutls.deviceRegister.model.DeviceInfo;
import com.wellador.myxutls.xutil.xhttp.ApiContant;
import com.wellador.myxutls.xutil.xhttp.XPost;

public class DeviceRegisterTask extends HttpTask<DeviceInfo> {

    private DeviceRegisterTask(HttpTaskParamsHolder<DeviceInfo> paramsHolder) {
        setParamsHolder(paramsHolder);

        if (getParamsHolder().getUrl() == null) {
            getParamsHolder().setUrl("https://device-service.example/onlineservice/equipment/register");
        }
    }

    @Override
    public void execute() {
        // The entity must already be set through the builder, and toParams is called again on each
        // execute.
        XPost.getInstance().post(ApiContant.TASK_IDS.EQUIPMENT_REGISTER, getParamsHolder().getUrl(), getParamsHolder().getEntity().toParams());
    }

    public static class Builder extends HttpTaskBuilder<DeviceInfo> {

        @Override
        public HttpTask<DeviceInfo> build() {
            return new DeviceRegisterTask(getParamsHolder());
        }
    }

}
