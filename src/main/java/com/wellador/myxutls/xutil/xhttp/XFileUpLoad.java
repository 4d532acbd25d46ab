/*
 * Sends multipart POST uploads through xUtils' x.http() and reports every outcome as an HttpEvent
 * on the default EventBus instead of returning it. The four post overloads differ in how files
 * arrive: one File, varargs, a List, or path strings resolved by FileUtils. They also differ in
 * where the parse type and event come from, either looked up from the task id through
 * ApiParseTypes and ApiEvents or passed in. Each one builds RequestParams with a two-minute
 * connect timeout, adds every file under the part name "File", appends the map's non-null values
 * as strings, and attaches a callback that fills and posts the event.
 */
package com.wellador.myxutls.xutil.xhttp;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.wellador.myxutls.xutil.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Singleton uploader. Each post keeps its parse type and event in its own locals, which the
 * callbacks of that request read, so uploads in flight at the same time don't mix them.
 */
public class XFileUpLoad {
    /**
     * 2 × 60000 ms = 120000 ms, or two minutes, applied as the connect timeout only.
     */
    private static final int TIME_OUT = 2*60000;
    private static XFileUpLoad instance;
    /**
     * Shared by every request on the singleton; each onSuccess assigns it and reads it back in the
     * same callback.
     */
    XResponse<?> xResponse;

    /**
     * Every call takes the lock on XPost.class before checking, so the first caller creates the
     * instance and later callers get that same one.
     */
    public static XFileUpLoad getInstance() {
        synchronized (XPost.class){
            if (instance==null) {
                instance = new XFileUpLoad();
            }
        }
        return instance;
    }

    /**
     * Single-file overload, with the parse type and event looked up from task. map must be
     * non-null because addMap2Body iterates it.
     */
    public Callback.Cancelable post(final int task, String path, Map<String,Object> map, File file) {
        final TypeReference<?> typeToken= ApiParseTypes.getParseType(task);
        final HttpEvent event=ApiEvents.getEventViaTask(task);
        RequestParams params=new RequestParams(path);
        params.setConnectTimeout(TIME_OUT);
        params.setMultipart(true);
        // The file goes in as a body part named "File", with no null check.
        params.addBodyParameter("File", file);
        addMap2Body(params,map);
        // The returned Cancelable lets the caller abort the upload; cancelling routes to
        // onCancelled instead of onSuccess.
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // ResultAnalysisUtils may yield null here. Validity is still computed from it, but
                // message, status and data are then left untouched on the event.
                xResponse=ResultAnalysisUtils.analyApiResponse(result,typeToken);
                event.setTaskID(task);
                event.setValid(ApiHttpEngine.responseIsValid(xResponse));
                if (xResponse!=null){
                    event.setMsg(xResponse.getMsg());
                    event.setStatus(xResponse.getFlag());
                    event.setData(xResponse.getResult());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors mark the event invalid with the fixed text "服务器请求失败" (server request
                // failed); status and data are not set.
                event.setTaskID(task);
                event.setValid(false);
                event.setMsg("服务器请求失败");
                LogUtil.e("FileUpLoad",ex);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation marks the event invalid but sets no message.
                event.setTaskID(task);
                event.setValid(false);
                EventBus.getDefault().post(event);
            }

            // Nothing happens here because each of the three callbacks above posts the event
            // itself.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Variant where the caller supplies the parse type and event. With zero files, the body
     * carries only the map fields.
     */
    public Callback.Cancelable post(final int task, String path, Map<String,Object> map, final TypeReference typeToken,
                                    final HttpEvent event, File... file) {
        RequestParams params=new RequestParams(path);
        params.setConnectTimeout(TIME_OUT);
        params.setMultipart(true);
        // Every file reuses the part name "File", so the server receives several parts under one
        // name.
        for (File f:file) {
            params.addBodyParameter("File", f);
        }
        addMap2Body(params,map);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                xResponse=ResultAnalysisUtils.analyApiResponse(result,typeToken);
                event.setTaskID(task);
                event.setValid(ApiHttpEngine.responseIsValid(xResponse));
                if (xResponse!=null){
                    event.setMsg(xResponse.getMsg());
                    event.setStatus(xResponse.getFlag());
                    event.setData(xResponse.getResult());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                event.setTaskID(task);
                event.setValid(false);
                event.setMsg("服务器请求失败");
                LogUtil.e("FileUpLoad",ex);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                event.setTaskID(task);
                event.setValid(false);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same as the varargs variant but takes a List, which must itself be non-null for the loop.
     */
    public Callback.Cancelable post(final int task, String path, Map<String,Object> map, final TypeReference typeToken,
                                    final HttpEvent event, List<File> files) {
        RequestParams params=new RequestParams(path);
        params.setConnectTimeout(TIME_OUT);
        params.setMultipart(true);
        for (File f:files) {
            params.addBodyParameter("File", f);
        }
        addMap2Body(params,map);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                xResponse=ResultAnalysisUtils.analyApiResponse(result,typeToken);
                event.setTaskID(task);
                event.setValid(ApiHttpEngine.responseIsValid(xResponse));
                if (xResponse!=null){
                    event.setMsg(xResponse.getMsg());
                    event.setStatus(xResponse.getFlag());
                    event.setData(xResponse.getResult());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                event.setTaskID(task);
                event.setValid(false);
                event.setMsg("服务器请求失败");
                LogUtil.e("FileUpLoad",ex);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                event.setTaskID(task);
                event.setValid(false);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Path-based variant with the task-derived parse type and event; an empty list yields a
     * request with only map fields.
     */
    public Callback.Cancelable post(final int task, String path, Map<String,Object> map, List<String> filePaths) {
        final TypeReference<?> typeToken= ApiParseTypes.getParseType(task);
        final HttpEvent event=ApiEvents.getEventViaTask(task);
        RequestParams params=new RequestParams(path);
        params.setConnectTimeout(TIME_OUT);
        params.setMultipart(true);
        for (String filePath:filePaths) {
            // Whatever FileUtils returns for the path is added as is.
            File file = FileUtils.getIntance().getFile(filePath);
            params.addBodyParameter("File", file);
        }

        addMap2Body(params,map);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                xResponse=ResultAnalysisUtils.analyApiResponse(result,typeToken);
                event.setTaskID(task);
                event.setValid(ApiHttpEngine.responseIsValid(xResponse));
                if (xResponse!=null){
                    event.setMsg(xResponse.getMsg());
                    event.setStatus(xResponse.getFlag());
                    event.setData(xResponse.getResult());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                event.setTaskID(task);
                event.setValid(false);
                event.setMsg("服务器请求失败");
                LogUtil.e("FileUpLoad",ex);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                event.setTaskID(task);
                event.setValid(false);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Skips null values and adds the rest by toString(); for example, {id=5, note=null} adds only
     * id="5".
     */
    private void addMap2Body(@NonNull RequestParams params, @NonNull Map<String,Object> map){
        for (String key:map.keySet()) {
            if (map.get(key)!=null)
                params.addBodyParameter(key,map.get(key).toString());
        }
    }
}
