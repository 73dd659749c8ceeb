package parrot.im.utils;

import android.app.Activity;

import com.shared.domain.protocol.api.response.push.bot.inline.reply.BotReplyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.forward.ForwardPayload;
import yx.parrot.im.chat.forward.ForwardTextItem;
import yx.parrot.im.chat.item.ShareItem;

/**
 * What one screen hands to the next without an intent: the items chosen for forwarding, the
 * card being shared, the open activities and the app-update download state.
 */
public final class ForwardCache {

    /** Activities to finish when the main screen restarts. */
    public static final List<Activity> activities = new ArrayList<>();

    public static volatile boolean activityCreated;

    public static volatile boolean isMainTabStarted;

    /** The update download is running; the settings screens read it under their own names. */
    public static final AtomicBoolean isDownloading = new AtomicBoolean();
    public static final AtomicBoolean forwardInProgress = isDownloading;
    public static final AtomicBoolean forceUpdating = isDownloading;

    /** The contact card being shared to a group. */
    public static ChatMessage cardMessage;

    /** Texts and links chosen for forwarding. */
    public static List<ForwardTextItem> textItems = new ArrayList<>();

    /** Files and media chosen for forwarding. */
    public static List<ForwardPayload> mediaItems = new ArrayList<>();

    /** Photos and videos chosen in a chat's photo list. */
    public static List<ShareItem> chatItems = new ArrayList<>();

    /** The photos and videos to forward. */
    public static List<ShareItem> shareItems = new ArrayList<>();

    /** Bot replies waiting for the command they answer. */
    public static List<BotReplyEvent> forwardItems = new ArrayList<>();

    private ForwardCache() {
    }
}
