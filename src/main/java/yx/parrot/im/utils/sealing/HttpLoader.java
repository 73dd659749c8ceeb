package yx.parrot.im.utils.sealing;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Fetches the text at one address with a plain GET; the result tells whether a 2xx answer came. */
public class HttpLoader {

    private static final int TIMEOUT_MS = 10000;

    /** The outcome of a fetch: success and the answer's text (empty on failure). */
    public static class HttpResult {
        public boolean success;
        public String content = "";
    }

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpResult execute() {
        HttpResult result = new HttpResult();
        if (url == null || url.isEmpty()) {
            return result;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    result.content = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    result.success = true;
                }
            }
        } catch (Exception e) {
            result.success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
