package com.lanvevo.android.upload;

import android.os.Handler;
import android.os.Looper;

import com.app.messenger.core.sdk.service.message.payload.model.GroupMessage;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.f.config.ServerEnvironment;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Uploads the file of an UploadMessage to the upload server: the file is POSTed as it is to the
 * upload URL of the server configuration, with its name as the "name" parameter, and the reply's
 * "url" is where it can be fetched. The listeners of the message hear the progress and the end
 * on the main thread; on success the result carries the address as its data and the message
 * text as its note, and the cache links the address to the file. A cancelled message reports
 * nothing more. Uploads run one after another.
 */
public final class UploadManager {

    /** The callbacks of an upload that UploadManager runs. */
    public interface UploadListener extends MediaUpload.UploadListener {
    }

    private static final UploadManager INSTANCE = new UploadManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(final UploadMessage request) {
        if (request == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                Exception error = null;
                try {
                    url = post(request);
                } catch (Exception e) {
                    error = e;
                }
                GroupMessage result = null;
                if (url != null) {
                    // the uploaded file is found under its address, not fetched back
                    CacheManager.getInstance().putCachedPath(url, request.getFilePath());
                    result = new GroupMessage();
                    result.setData(url);
                    result.setNote(request.getText());
                }
                finish(request, url != null, result, error);
            }
        });
    }

    /** Uploads the file alone; done hears, on the main thread, its address, or null when the upload failed. */
    public void upload(String path, final Consumer<String> done) {
        UploadMessage request = new UploadMessage();
        request.setFilePath(path);
        request.setListener(new MediaUpload.UploadListener() {
            @Override
            public void onUploadProgress(UploadMessage request, int progress, int total) {
            }

            @Override
            public void onUploadFinished(UploadMessage request, boolean success, GroupMessage result, Exception e) {
                done.accept(success ? result.getData() : null);
            }
        });
        upload(request);
    }

    private String post(final UploadMessage request) throws IOException, org.json.JSONException {
        File file = new File(request.getFilePath());
        String base = ServerEnvironment.getInstance().getServerConfig().getPrimary().getUploadUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "?name="
                + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(file.length());
            int total = (int) file.length();
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!request.isActive()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    progress(request, total == 0 ? 100 : (int) (sent * 100L / total), 100);
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
            }
            String url = new JSONObject(reply.toString("UTF-8")).optString("url", "");
            return url.isEmpty() ? null : url;
        } finally {
            connection.disconnect();
        }
    }

    private void progress(final UploadMessage request, final int progress, final int total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isActive()) {
                    return;
                }
                if (request.getListener() != null) {
                    request.getListener().onUploadProgress(request, progress, total);
                }
                if (request.getUploadListener() != null) {
                    request.getUploadListener().onSendProgress(request, progress, total);
                }
            }
        });
    }

    private void finish(final UploadMessage request, final boolean success, final GroupMessage result,
                        final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isActive()) {
                    return;
                }
                if (request.getListener() != null) {
                    request.getListener().onUploadFinished(request, success, result, error);
                }
                if (request.getUploadListener() != null) {
                    request.getUploadListener().onSendComplete(request, success, result, error);
                }
            }
        });
    }
}
