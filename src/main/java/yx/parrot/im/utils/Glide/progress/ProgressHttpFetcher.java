/*
 * Downloads one URL with OkHttp and returns its body as a length-checked stream, and can report
 * byte progress to an Android Handler. setHandler replaces the client with one whose interceptor
 * wraps each response body in ProgressResponseBody, so it must run before loadStream for progress
 * to be seen. Without it, getClient lazily builds a plain client with 20-second timeouts.
 * loadStream stamps requestTime, builds the URL and calls download. download keeps the call, the
 * body and the stream in fields so that close and cancel can release or abort them later. Host
 * names come from NameResolver's primary and fallback host settings.
 */
package yx.parrot.im.utils.Glide.progress;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.platform.core.base.common.model.host.HostConfig;
import com.platform.core.base.common.resolver.NameResolver;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.helper.AppContextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description： 利用OKHTTP 进行下载。获取流
 */

public class ProgressHttpFetcher {
    private final com.bumptech.glide.load.model.GlideUrl glideUrl;
    private InputStream stream;
    /**
     * Set by cancel and checked after execute returns, so a response that arrives after
     * cancellation is closed instead of returned.
     */
    private volatile boolean cancelled;
    private Call call;
    private ResponseBody response;
    /**
     * Incremented on each download attempt and reset to 0 once a successful response is received.
     */
    private int retryCount  = 0;
    /**
     * Millisecond timestamp taken in loadStream and sent as the requestTime header.
     */
    private long requestTime;
    private OkHttpClient client;
    private Handler handler;

    /**
     * 继承此类，使用自己的okhttp
     * @param glideUrl
     * @param client
     */
    public ProgressHttpFetcher(com.bumptech.glide.load.model.GlideUrl glideUrl, OkHttpClient client) {
        this.glideUrl = glideUrl;
        this.client = client;
    }

    public ProgressHttpFetcher(com.bumptech.glide.load.model.GlideUrl glideUrl) {
        this(glideUrl, null);
    }

    /**
     * Rebuilds the client with the same 20-second timeouts plus a progress interceptor, which
     * overrides any client passed to the constructor.
     */
    public void setHandler(final Handler handler) {
        this.handler = handler;
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // The handler field is read on every callback, so a null handler silently drops
                // progress.
                if (ProgressHttpFetcher.this.handler != null) {

                    Message message = ProgressHttpFetcher.this.handler.obtainMessage();
                    // Message code 1 marks progress: arg1 holds the bytes read so far and arg2 the
                    // total, both narrowed to int; the total is -1 when the server gives no
                    // length.
                    message.what = 1;
                    message.arg1 = (int) progress;
                    message.arg2 = (int) total;
                    ProgressHttpFetcher.this.handler.sendMessage(message);
                }
            }
        };
        client = AppContextHelper.getHttpClient().newBuilder()
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // The real request runs first, and only then is its body swapped for the
                        // counting wrapper, so no bytes are read here.
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
                    }
                })
                .build();
    }

    private OkHttpClient getClient() {
        // Reached only when neither setHandler nor the two-argument constructor supplied a client.
        if (client == null) {
            client = AppContextHelper.getHttpClient().newBuilder()
                    .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Returns null when the URL is missing or empty, when the fetch was cancelled, when the server
     * answered with an unsuccessful status, or when the request threw. Callers must accept null.
     */
    public InputStream loadStream() {
        if (glideUrl == null || StringUtils.isEmpty(glideUrl.toStringUrl())) {
            return null;
        }
        requestTime = System.currentTimeMillis();
        // false keeps the URL as given, while true would swap the primary host for the fallback
        // host.
        InputStream result = download(buildUrl(false));
        return result;

    }

    private InputStream download(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        retryCount++;
        LogUtil.debug("[http " + ProgressHttpFetcher.this.hashCode() + " download]->: " + url);
        Request.Builder requestBuilder = new Request.Builder()
                .addHeader("requestTime", String.valueOf(requestTime));
        requestBuilder.url(url);
        // Headers carried by the GlideUrl are added after the requestTime header.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();

        try {
            // Kept in a field so that cancel and close can abort the call from another path.
            call = getClient().newCall(request);
            Response response = call.execute();
            // cancel may run while execute blocks, and closing the response releases its
            // connection.
            if (cancelled) {
                response.close();
                return null;
            }
            int httpResponseStatus = response.code();

            LogUtil.debug("[http " + ProgressHttpFetcher.this.hashCode() + " download]->:responseStatus " + httpResponseStatus);
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // The body stays open here, because close releases it after Glide has read the stream.
            this.response = response.body();
            retryCount = 0;
            long contentLength = this.response.contentLength();
            // Glide's ContentLengthInputStream checks the bytes read against the declared length.
            stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
        } catch (Exception e) {
            e.printStackTrace();
            if (isBaseUrl(url) && isRetryable(e)) {

            }
        }

        return stream;
    }

    private boolean isBaseUrl(String url) {
        // This is a substring test, so the primary host appearing anywhere in the URL counts as a
        // match.
        if (url.contains(getHost())) {
            return true;
        }
        return false;
    }

    private String buildUrl(boolean toSecret) {
        // String.replace swaps every occurrence of the primary host text, not just the authority
        // part.
        return toSecret == false ? glideUrl.toStringUrl() : glideUrl.toStringUrl().replace(getHost(),
                getReplacementHost());
    }

    private String getHost() {
        return getConfig().getPrimary().getHost();
    }

    private String getReplacementHost() {
        return getConfig().getFallback().getHost();
    }

    private HostConfig getConfig() {
        return NameResolver.getInstance().getServerSettings().getHostConfig();
    }

    private boolean isRetryable(final Exception e) {
        // Matches on the lowercased simple class name, so both SSLHandshakeException and
        // UnknownHostException qualify, and only while the ActivityNavigator.isAvailable check on
        // the shared context returns true.
        final String name = e.getClass().getSimpleName().toLowerCase();
        return CacheUtils.ActivityNavigator.isAvailable(ContextUtils.getSharedContext()) && (name.contains("ssl") || name
                .contains("host") || name
                .contains("tls") || name.contains("https"));
    }

    /**
     * Releases the stream, then the body, then cancels the call, and each step is skipped if that
     * field was never set.
     */
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {

                LogUtil.error(e.getMessage());
            }
        }
        if (response != null) {
            response.close();
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        cancelled = true;
    }

}
