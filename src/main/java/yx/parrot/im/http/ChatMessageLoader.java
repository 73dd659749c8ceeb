package yx.parrot.im.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

import com.core.base.bridge.api.util.ResultCallback;
import com.core.model.link.data.LinkMetadata;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import parrot.im.chat.cells.LinkView;
import parrot.im.utils.StringUtils;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessage;

/**
 * Link previews of chat messages: finds the first web address in a message's text, shows a
 * LinkView for it under the text, and fetches the page's title and description (its og: tags, else
 * its title and description meta tags). Fetched metadata is kept by address for the process.
 */
public final class ChatMessageLoader {

    private static final ChatMessageLoader INSTANCE = new ChatMessageLoader();

    private static final int MAX_PAGE_CHARS = 64 * 1024;

    private final Map<String, LinkMetadata> metadata = new ConcurrentHashMap<>();
    private final Map<String, Call> pending = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private ChatMessageLoader() {
    }

    public static ChatMessageLoader getInstance() {
        return INSTANCE;
    }

    /** The metadata fetched for this address, or null. */
    public LinkMetadata getMetadata(String url) {
        return url == null ? null : metadata.get(url);
    }

    /**
     * Fetches the page's metadata in the background; the callback hears the key of the address on
     * the main thread, or null when the page could not be read.
     */
    public void loadMetadata(final String url, final ResultCallback<DownloadKey> callback) {
        if (StringUtils.isEmpty(url) || pending.containsKey(url)) {
            return;
        }
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }
            return;
        }
        pending.put(url, call);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadKey key = null;
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        String page = body.string();
                        if (page.length() > MAX_PAGE_CHARS) {
                            page = page.substring(0, MAX_PAGE_CHARS);
                        }
                        metadata.put(url, parse(page));
                        key = new DownloadKey(url, null);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    key = null;
                } finally {
                    pending.remove(url);
                }
                final DownloadKey result = key;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the preview of the first web address in the message's text at the end of parent, or
     * removes a previous one when the text has none; the listener hears onDataEmpty then.
     */
    public void load(Context context, ChatMessage message, ChatItemViewHolder holder, ViewGroup parent,
                     LinkView.LinkDataListener listener) {
        if (parent == null) {
            return;
        }
        LinkView linkView = findLinkView(parent);
        String url = firstUrl(message.getPlainText());
        if (url == null) {
            if (linkView != null) {
                parent.removeView(linkView);
            }
            if (listener != null) {
                listener.onDataEmpty();
            }
            return;
        }
        if (linkView == null) {
            linkView = new LinkView(context);
            parent.addView(linkView);
        }
        linkView.bindUrl(url, listener);
    }

    /** Same as {@link #load}. */
    public void loadLinkPreview(Context context, ChatMessage message, ChatItemViewHolder holder, ViewGroup parent,
                                LinkView.LinkDataListener listener) {
        load(context, message, holder, parent, listener);
    }

    /** Stops every fetch still running; their callbacks hear null. */
    public void cancelAll() {
        for (Call call : pending.values()) {
            call.cancel();
        }
        pending.clear();
    }

    private static LinkView findLinkView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof LinkView) {
                return (LinkView) child;
            }
        }
        return null;
    }

    private static String firstUrl(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    static LinkMetadata parse(String page) {
        String title = meta(page, "og:title");
        if (title == null) {
            title = group(page, "<title[^>]*>([^<]*)</title>");
        }
        String description = meta(page, "og:description");
        if (description == null) {
            description = meta(page, "description");
        }
        return new LinkMetadata(clean(title), clean(description));
    }

    private static String meta(String page, String name) {
        String quoted = Pattern.quote(name);
        String value = group(page, "<meta[^>]+(?:property|name)=[\"']" + quoted + "[\"'][^>]*content=[\"']([^\"']*)[\"']");
        if (value == null) {
            value = group(page, "<meta[^>]+content=[\"']([^\"']*)[\"'][^>]*(?:property|name)=[\"']" + quoted + "[\"']");
        }
        return value;
    }

    private static String group(String page, String regex) {
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(page);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String clean(String value) {
        return value == null ? null : Html.fromHtml(value).toString().trim();
    }
}
