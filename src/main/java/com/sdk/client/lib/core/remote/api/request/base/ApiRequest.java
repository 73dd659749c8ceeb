package com.sdk.client.lib.core.remote.api.request.base;

import android.os.Handler;
import android.os.Looper;

import com.app.client.core.api.params.ParamsFactory;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.impl.annotation.Tag;
import com.common.sdk.net.http.annotation.ApiPath;
import com.core.base.common.lib.util.LogUtil;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.core.lib.result.ApiResult;
import com.zenlavio.CertificationBase;
import com.zenlavio.DefaultCertification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every HTTP request. The subclass names its endpoint with @Tag (or @ApiPath), builds its
 * body and creates its response in initResponse (or createResponse). The body goes as form
 * parameters in a POST to the API base url plus the endpoint; the reply {"r","m","sk","data"} is
 * read into the response, handed to parseResponse, then to onPrepare, onResponse, the listener and
 * onComplete, on the main thread. A failed transport gives code -1, an unreadable reply -12.
 */
public abstract class ApiRequest {
    /** Name of the form parameter that carries the encoded json body. */
    public static final String PAYLOAD = "p";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "api-request");
        thread.setDaemon(true);
        return thread;
    });

    /** Hears the result code of every reply that is not a success, e.g. 3 when the token expired. */
    public interface ResultListener {
        void onResult(int resultCode);
    }

    private static volatile ResultListener resultListener;

    private final MessageListener callback;

    protected BaseMessage response;

    /** The same object as response, under the name the @ApiPath requests use. */
    protected BaseMessage responseMessage;

    protected ApiRequest(MessageListener callback) {
        this.callback = callback;
    }

    public static void setListener(ResultListener listener) {
        resultListener = listener;
    }

    protected MessageListener getCallback() {
        return callback;
    }

    protected BaseMessage getResponse() {
        return response;
    }

    protected BaseMessage getResult() {
        return getResponse();
    }

    /**
     * Whether the request goes with the account's session. The pre-login tasks, which send through
     * executeData or executeDefault without token or uid, return false.
     */
    protected boolean isEnabled() {
        return true;
    }

    protected boolean isSessionValid() {
        return true;
    }

    /** The endpoint from @Tag or @ApiPath, e.g. "yxuser/log". */
    public String getEndpoint() {
        Tag tag = getClass().getAnnotation(Tag.class);
        if (tag != null) {
            return tag.name();
        }
        ApiPath path = getClass().getAnnotation(ApiPath.class);
        return path == null ? "" : path.name();
    }

    protected String getUrl() {
        String endpoint = getEndpoint();
        if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
            return endpoint;
        }
        String base = ServerEnvironment.getInstance().getServerConfig().getApiConfig().getBaseUrl();
        return base.endsWith("/") ? base + endpoint : base + "/" + endpoint;
    }

    /** Creates the response; the default takes the one createResponse makes, else a BaseMessage. */
    protected void initResponse() {
        createResponse();
        response = responseMessage != null ? responseMessage : new BaseMessage();
    }

    protected void createResponse() {
    }

    /** Reads the whole reply text into the response; the top-level keys are already read. */
    protected void parseResponse(String json) throws JsonException {
    }

    /** Runs every parse hook of the subclass on the reply text. */
    protected void parseBody(String json) throws JsonException {
        parseResponse(json);
    }

    protected void onPrepare() {
    }

    protected void onResponse(BaseMessage message) {
    }

    protected void onComplete() {
    }

    protected void dispatchEvent(RxEventHandler handler) {
    }

    /**
     * Sends the body as it is, without token or uid; the requests that need the session add it
     * in their own execute.
     */
    public ApiResult execute(JsonObject params) {
        return executeData(params.toString());
    }

    public ApiResult buildQuery(JsonObject params) {
        return execute(params);
    }

    /** Sends a body given as json text, without token or uid. */
    protected ApiResult executeData(String data) {
        LogUtil.debug(String.format("[HTTP REQUEST] %s %s", getEndpoint(), data));
        List<CertificationBase> params = buildParams(data);
        return performRequest(params.toArray(new CertificationBase[params.size()]));
    }

    protected ApiResult executeDefault() {
        return executeData(ParamsFactory.newParams().toString());
    }

    /** The form parameters for an encoded body: the body under {@link #PAYLOAD}. */
    protected List<CertificationBase> buildParams(String payload) {
        List<CertificationBase> params = new ArrayList<>();
        params.add(new DefaultCertification(PAYLOAD, payload));
        return params;
    }

    /**
     * Posts the form parameters in the background and returns the handle at once. A cancelled
     * handle still sends but delivers nothing.
     */
    protected ApiResult performRequest(final CertificationBase[] params) {
        final ApiResult result = new ApiResult();
        initResponse();
        responseMessage = response;
        response.setSession(result);
        final String url;
        try {
            url = getUrl();
        } catch (RuntimeException e) {
            LogUtil.error(e);
            finish(result, null);
            return result;
        }
        EXECUTOR.execute(() -> finish(result, post(url, params)));
        return result;
    }

    private void finish(ApiResult result, String reply) {
        if (reply == null) {
            response.setResultCode(-1);
        } else {
            try {
                JsonObject top = ParamsFactory.parseParams(reply);
                response.fromJsonObject(top);
                parseBody(reply);
                onPrepare();
            } catch (Exception e) {
                // A refusal keeps its own code even when its reply carries no data to parse.
                LogUtil.error("[HTTP REPLY] " + getEndpoint() + " unreadable: " + e);
                if (response.getResultCode() == 0 || response.getResultCode() == -1) {
                    response.setResultCode(-12);
                }
            }
        }
        LogUtil.debug(String.format("[HTTP REPLY] %s %s", getEndpoint(), reply));
        deliver(result);
    }

    private void deliver(final ApiResult result) {
        Runnable delivery = () -> {
            if (result.isCancelled()) {
                return;
            }
            try {
                ResultListener listener = resultListener;
                if (listener != null && !response.isSuccess()) {
                    listener.onResult(response.getResultCode());
                }
                onResponse(response);
                if (callback != null) {
                    callback.onMessage(response);
                }
                onComplete();
            } catch (RuntimeException e) {
                LogUtil.error(e);
            }
        };
        Looper main = null;
        try {
            main = Looper.getMainLooper();
        } catch (RuntimeException e) {
            main = null;
        }
        if (main == null) {
            delivery.run();
        } else {
            new Handler(main).post(delivery);
        }
    }

    /** The reply text, or null when the server cannot be reached or answers with an HTTP error. */
    private static String post(String url, CertificationBase[] params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (CertificationBase param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getCode() == null ? "" : param.getCode(), "UTF-8"));
            }
            byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            if (connection.getResponseCode() / 100 != 2) {
                LogUtil.error("[HTTP] " + url + " answered " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            LogUtil.error("[HTTP] " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
