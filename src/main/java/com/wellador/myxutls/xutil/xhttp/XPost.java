/*
 * Builds form-encoded POST requests with xUtils and turns each callback into an HttpEvent posted
 * on the default EventBus. The post family logs the URL and parameters and skips events when the
 * task equals ApiContant.TASK_IDS.NO_ID. The posts family also installs the SslHelp socket
 * factory, and posts an event for every outcome whatever the task. Both families parse the body
 * with ResultAnalysisUtils and take the TypeReference and event from ApiParseTypes and ApiEvents
 * when callers pass only a task. The event object is filled and then posted, so subscribers read
 * taskID, valid, msg, status and data from it.
 */
package com.wellador.myxutls.xutil.xhttp;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellador.myxutls.xutil.LoggerUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求post操作
 */

public class XPost {

    private static XPost instance;
    /**
     * 30 * 1000 = 30000, given to setConnectTimeout by both request families.
     */
    private static final int TIME_OUT = 30 * 1000;

    /**
     * Lazy singleton that locks on the class on every call, so concurrent first calls still create
     * one instance.
     */
    public static XPost getInstance() {

        synchronized (XPost.class) {

            if (instance == null) {

                instance = new XPost();
            }
        }
        return instance;
    }

    /**
     * Sends map entries as form body fields and reports the outcome by posting the event on
     * EventBus. Task 0 suppresses the success, error and cancel events.
     */
    public Callback.Cancelable post(final int task, String url, final Map<String, Object> map,
                                    final TypeReference<?> typeToken, final HttpEvent event, final boolean decrypt) {
        LoggerUtil.i(url);
        LoggerUtil.logJson(JSONObject.toJSONString(map));

        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(TIME_OUT);
        addMap2Body(params, map);

        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.print(result + "\n");
                // The decrypt flag and typeToken pass straight to the parser, which yields the
                // XResponse copied into the event below.
                XResponse xResponse = ResultAnalysisUtils.analyApiResponse(result, typeToken, decrypt);

                if (task != ApiContant.TASK_IDS.NO_ID) {

                    event.setTaskID(task);
                    // Validity is set before the null check, so a null XResponse still gets a
                    // valid flag from ApiHttpEngine.
                    event.setValid(ApiHttpEngine.responseIsValid(xResponse));
                    // When parsing yields null, msg, status and data keep whatever values the
                    // event object already held.
                    if (xResponse != null) {

                        event.setMsg(xResponse.getMsg());
                        event.setStatus(xResponse.getFlag());
                        event.setData(xResponse.getResult());
                    }

                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();

                // Unlike onSuccess, this path also requires a non-null event before touching it.
                if (task != ApiContant.TASK_IDS.NO_ID && event != null) {

                    event.setTaskID(task);
                    event.setValid(false);
                    event.setMsg("网络请求失败");
                    EventBus.getDefault().post(event);

                }

            }

            @Override
            public void onCancelled(CancelledException cex) {
                // No message is set on cancel, so msg keeps its previous value on the event.
                if (task != ApiContant.TASK_IDS.NO_ID && event != null) {
                    event.setTaskID(task);
                    event.setValid(false);
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same as the full overload with decrypt fixed to false.
     */
    public Callback.Cancelable post(final int task, String url, final Map<String, Object> map,
                                    final TypeReference<?> typeToken, final HttpEvent event) {
        return post(task, url, map, typeToken, event, false);
    }

    /**
     * Resolves the parse type and event object from the task id alone.
     */
    public Callback.Cancelable post(final int task, String url, final Map<String, Object> map) {
        final TypeReference<?> typeToken = ApiParseTypes.getParseType(task);
        HttpEvent event = ApiEvents.getEventViaTask(task);
        return post(task, url, map, typeToken, event);
    }

    public Callback.Cancelable post(final int task, String url, final Map<String, Object> map, final boolean decrypt) {
        final TypeReference<?> typeToken = ApiParseTypes.getParseType(task);
        HttpEvent event = ApiEvents.getEventViaTask(task);
        return post(task, url, map, typeToken, event, decrypt);
    }

    /**
     * Returns on a null or empty map; null values are skipped and every other value is sent as its
     * toString() text.
     */
    private void addMap2Body(@NonNull RequestParams params, @NonNull Map<String, Object> map) {

        if (map == null || map.isEmpty()) return;
        for (String key : map.keySet()) {

            if (map.get(key) == null) continue;
            params.addBodyParameter(key, map.get(key).toString());
        }
    }

    /**
     * Unlike post, this neither logs the request nor checks for NO_ID or a null event, and it adds
     * the SSL factory from SslHelp.
     */
    public Callback.Cancelable posts(final int task, String url, final Map<String, Object> map,
                                     final TypeReference<?> typeToken, final HttpEvent event, final boolean decrypt) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(TIME_OUT);
        params.setSslSocketFactory(SslHelp.getSSLFactory());

        addMap2Body(params, map);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResponse xResponse = ResultAnalysisUtils.analyApiResponse(result, typeToken, decrypt);

                // Every outcome dereferences event, so callers must pass a non-null one.
                event.setTaskID(task);
                event.setValid(ApiHttpEngine.responseIsValid(xResponse));
                if (xResponse != null) {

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
                event.setMsg("网络请求失败");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                event.setTaskID(task);
                event.setValid(false);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public Callback.Cancelable posts(final int task, String url, final Map<String, Object> map,
                                     final TypeReference<?> typeToken, final HttpEvent event) {
        return posts(task, url, map, typeToken, event, false);
    }

    public Callback.Cancelable posts(final int task, String url, final Map<String, Object> map) {
        final TypeReference<?> typeToken = ApiParseTypes.getParseType(task);
        HttpEvent event = ApiEvents.getEventViaTask(task);
        return posts(task, url, map, typeToken, event);
    }

    /**
     * Task-only lookup as in the matching post overload, with an explicit decrypt flag.
     */
    public Callback.Cancelable posts(final int task, String url, final Map<String, Object> map, final boolean decrypt) {
        final TypeReference<?> typeToken = ApiParseTypes.getParseType(task);
        HttpEvent event = ApiEvents.getEventViaTask(task);
        return posts(task, url, map, typeToken, event, decrypt);
    }
}
