package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.module.BaseRespBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the SDK's services: the remote config of type T (the full answer envelope, fetched from
 * {@link #getRequestAction()}) and business requests to the server. Requests run on a background
 * thread; every answer is delivered on the main thread.
 */
public abstract class BaseService<T extends BaseRespBean> {
    private static final String TAG = "XSBusi";

    /**
     * Error types given to onPostRequestFail. Server refusals go to onPostRequestServerError
     * instead.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PARSE = 2;

    /**
     * In ms. That is 10 s to connect, and up to 15 s for each wait while reading.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /**
     * A cached pool, so requests never queue behind each other and idle threads are reused.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    /**
     * volatile, so a value set on one thread is seen by requests built on any other.
     */
    private static volatile String sServerUrl = "";
    private static volatile String sUid = "";

    /**
     * The last config answer that arrived with code "0"; null until then.
     */
    protected T config;
    /**
     * Set while a fetch is running. It is cleared on the main thread when the fetch answers, and
     * stops a second fetch from starting meanwhile.
     */
    private boolean updating;

    /**
     * The base URL of the business server, ending with '/'.
     */
    public static void setServerUrl(String serverUrl) {
        sServerUrl = serverUrl;
    }

    /**
     * The account id sent with every request ("" before login).
     */
    public static String getUid() {
        return sUid;
    }

    protected static void setUid(String uid) {
        // null becomes "", so the request body always carries a string uid.
        sUid = uid == null ? "" : uid;
    }

    /**
     * The action of the config fetch; null for a service without a remote config.
     */
    protected abstract String getRequestAction();

    /**
     * Whether the config must be fetched (again); checkConfigUpdate fetches only then.
     */
    protected boolean isExpired() {
        // Never expired by default, so checkConfigUpdate fetches nothing unless a subclass
        // overrides this.
        return false;
    }

    /**
     * A blocked config is fetched until it first arrives and then kept for the session, so the
     * rules and the packets made from it stay stable.
     */
    protected boolean isUpdateBlocked() {
        return false;
    }

    /**
     * Called on the main thread after a new config has been stored in {@link #config}.
     */
    protected void onUpdateConfigSuccess() {
    }

    /**
     * Called on the main thread when a fetch brought no config (network, parse or server error).
     */
    protected void onUpdateConfigFailOver() {
    }

    /**
     * Fetches the config when it is expired and no fetch is running; each fetch ends in exactly
     * one of onUpdateConfigSuccess and onUpdateConfigFailOver.
     */
    public void checkConfigUpdate() {
        // A blocked service stops fetching once any config has arrived, even while isExpired still
        // returns true.
        if (updating || !isExpired() || (isUpdateBlocked() && config != null)) {
            return;
        }
        updating = true;
        // An empty params map, so the config request body holds only the uid.
        request(getRequestAction(), new HashMap<String, Object>(), configClass(), new RequestHandler<T>() {
            @Override
            public void onPostRequestSuccess(String requestAction, T resp, String msg) {
                // Cleared before the hook runs, so the hook may start another fetch.
                updating = false;
                config = resp;
                onUpdateConfigSuccess();
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                // A failure keeps the previous config, so a service that already has one keeps
                // serving it.
                updating = false;
                Log.w(TAG, "config " + requestAction + " failed: " + msg);
                onUpdateConfigFailOver();
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String errMsg) {
                updating = false;
                Log.w(TAG, "config " + requestAction + " refused: " + errCode + " " + errMsg);
                onUpdateConfigFailOver();
            }
        });
    }

    /**
     * Records that the config was asked for before it had arrived.
     */
    protected void reportConfigError() {
        // Built from the action, so a service with a null action reports CONFIG_NOT_READY_null.
        UnityNative.OnEvent("CONFIG_NOT_READY_" + getRequestAction());
    }

    /**
     * Posts a business request; the answer is parsed into the handler's type argument.
     */
    protected <R extends BaseRespBean> void postRequest(String action, Map<String, Object> params, RequestHandler<R> handler) {
        // The handler must be a class that names RequestHandler<R> directly with a concrete R,
        // such as an anonymous class. Otherwise answers are parsed as plain BaseRespBean.
        request(action, params, BaseService.<R>handlerClass(handler), handler);
    }

    private <R> void request(final String action, Map<String, Object> params, final Class<R> respClass,
                             final RequestHandler<R> handler) {
        // A copy, so the caller's map gets no uid and can be reused.
        final Map<String, Object> body = new HashMap<>(params);
        // Put after the copy, so any uid the caller supplied is overwritten.
        body.put("uid", sUid);
        // Plain concatenation, so the base URL must end with '/' and the action must not start
        // with one.
        final String url = sServerUrl + action;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    // Any I/O failure, timeout or non-200 status lands here as ERROR_NETWORK.
                    text = post(url, JSON.toJSONString(body));
                } catch (Exception e) {
                    Log.w(TAG, action + ": " + e);
                    deliverFail(handler, action, ERROR_NETWORK, "网络请求失败，请检查您的网络链接");
                    return;
                }
                final String code;
                final String msg;
                final R resp;
                try {
                    // The text is parsed twice: loosely for code and msg, then into respClass only
                    // on success. Error answers therefore need not fit the response class.
                    JSONObject envelope = JSON.parseObject(text);
                    code = envelope.getString("code");
                    msg = envelope.getString("msg");
                    // For any code other than "0", resp stays null and only code and msg reach the
                    // handler.
                    resp = "0".equals(code) ? JSON.parseObject(text, respClass) : null;
                } catch (Exception e) {
                    // Lands here for an empty body, text that is not a JSON object, or a success
                    // body that does not fit respClass.
                    Log.w(TAG, action + ": bad answer " + e);
                    deliverFail(handler, action, ERROR_PARSE, "数据解析失败，请稍后重试");
                    return;
                }
                // Every outcome, deliverFail's included, is posted to the main looper. Handlers
                // may therefore touch the UI and the updating flag.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null code counts as a server error, not a success.
                        if ("0".equals(code)) {
                            handler.onPostRequestSuccess(action, resp, msg);
                        } else {
                            handler.onPostRequestServerError(action, code, msg);
                        }
                    }
                });
            }
        });
    }

    private static <R> void deliverFail(final RequestHandler<R> handler, final String action, final int errorType,
                                        final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onPostRequestFail(action, errorType, msg);
            }
        });
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // UTF-8 bytes, to match the charset in the Content-Type header.
            out.write(json.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // Only 200 counts. Any other status, 2xx included, becomes ERROR_NETWORK and the body
            // is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads until end of stream. The read timeout limits each wait, not the total.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on every path, including the throws above.
            conn.disconnect();
        }
    }

    /**
     * T, read from this service's superclass type argument.
     */
    @SuppressWarnings("unchecked")
    private Class<T> configClass() {
        Class<?> cls = getClass();
        // Walks up to the direct subclass of BaseService, so deeper subclasses inherit its T. That
        // subclass must give T as a type, not extend BaseService raw.
        while (cls.getSuperclass() != BaseService.class) {
            cls = cls.getSuperclass();
        }
        return (Class<T>) rawClass(((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /**
     * R, read from the handler's RequestHandler type argument.
     */
    @SuppressWarnings("unchecked")
    private static <R> Class<R> handlerClass(RequestHandler<R> handler) {
        for (Type type : handler.getClass().getGenericInterfaces()) {
            // Only interfaces the handler's own class implements are checked. A handler that
            // inherits RequestHandler from a superclass falls back to BaseRespBean.
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RequestHandler.class) {
                return (Class<R>) rawClass(((ParameterizedType) type).getActualTypeArguments()[0]);
            }
        }
        return (Class<R>) BaseRespBean.class;
    }

    private static Class<?> rawClass(Type type) {
        // For a parameterized type only the raw class is kept, so List<X> becomes List.
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }
}
