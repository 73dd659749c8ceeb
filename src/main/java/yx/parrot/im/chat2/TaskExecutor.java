package yx.parrot.im.chat2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.core.base.common.lib.util.Task;
import com.core.app.model.chat.section.ChatSummary;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ArchiveService;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ConversationListFacade;

import app.parrot.im.message.Conversation;
import com.app.core.base.common.util.AvatarUrlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import com.lanvevo.android.cache.ContextUtils;

/**
 * Runs the app's work: background and I/O threads, the main thread, delayed jobs, and the
 * refresh notices that the conversation list and unread badges listen for.
 */
public class TaskExecutor {

    /** Broadcast when conversations or unread counts must be reloaded. */
    public static final String ACTION_CONVERSATIONS_CHANGED = "yx.parrot.im.action.CONVERSATIONS_CHANGED";
    /** Broadcast when a read cursor moved: extras "target_id" and "cursor". */
    public static final String ACTION_READ_CURSOR = "yx.parrot.im.action.READ_CURSOR";
    /** Broadcast when a vibration message must stop at "end_time". */
    public static final String ACTION_VIBRATION_END = "yx.parrot.im.action.VIBRATION_END";

    private static final TaskExecutor INSTANCE = new TaskExecutor("task");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background;
    private final ExecutorService io;
    private final ExecutorService database;
    private final Set<Object> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, Object> modes = new ConcurrentHashMap<>();
    private volatile long backgroundSince;
    private volatile Object attached;
    private volatile long unreadTotal;

    public TaskExecutor(String name) {
        background = Executors.newCachedThreadPool(factory(name));
        io = Executors.newFixedThreadPool(2, factory(name + "-io"));
        database = Executors.newSingleThreadExecutor(factory(name + "-db"));
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private static java.util.concurrent.ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    // ---- background work

    public void execute(final Task task) {
        background.execute(task::execute);
    }

    public void execute(final Runnable runnable) {
        background.execute(runnable);
    }

    /** Called with no work: there is nothing to run, so nothing is queued. */
    public void execute() {
    }

    public void submit(final Task task) {
        execute(task);
    }

    public void submit(final Runnable runnable) {
        execute(runnable);
    }

    public void enqueue(Runnable runnable) {
        database.execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public void executeAsync(Runnable runnable) {
        background.execute(runnable);
    }

    public void executeInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public void postBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public void executeNetwork(Runnable runnable) {
        background.execute(runnable);
    }

    public void executeIo(Runnable runnable) {
        io.execute(runnable);
    }

    public void runOnDbThread(Runnable runnable) {
        database.execute(runnable);
    }

    public void runWithConnection(final Consumer<ConnectionController> action) {
        background.execute(() -> action.accept(ConnectionController.getInstance()));
    }

    // ---- main thread

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void schedule(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void schedule(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public void remove(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /** Throws when called off the main thread. */
    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must run on the main thread");
        }
    }

    // ---- listeners and the foreground screen

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void register(Object listener) {
        listeners.add(listener);
    }

    public void registerListener(Object listener) {
        listeners.add(listener);
    }

    public void attach(Object screen) {
        attached = screen;
        backgroundSince = 0L;
    }

    public void detach(Object screen) {
        if (attached == screen) {
            attached = null;
        }
    }

    public void onEnterBackground() {
        backgroundSince = System.currentTimeMillis();
    }

    /** How long the app has been in the background, or 0 while it is in front. */
    public long getBackgroundDuration() {
        long since = backgroundSince;
        return since == 0L ? 0L : System.currentTimeMillis() - since;
    }

    public void onNetworkConnected(Object networkType) {
        refreshConversationList();
    }

    // ---- refresh notices

    private void broadcast(Intent intent) {
        ContextUtils.getSharedContext().sendBroadcast(intent);
    }

    /**
     * Reloads the conversations off the main thread, one reload after another on the database thread, so the
     * last change's reload (a second chat's draft) is the one the list listeners get last, on the main thread.
     */
    public void refreshConversationList() {
        broadcast(new Intent(ACTION_CONVERSATIONS_CHANGED));
        database.execute(() -> {
            List<Conversation> conversations = new ArrayList<>();
            for (ChatSummary summary : ConversationListFacade.getInstance().getBodies()) {
                conversations.add(new Conversation(summary));
            }
            List<Conversation> strangers = new ArrayList<>();
            for (ChatSummary summary : ArchiveService.getInstance().getArchivedSummaries()) {
                strangers.add(new Conversation(summary));
            }
            mainHandler.post(() -> {
                for (Object listener : listeners) {
                    if (listener instanceof EventDispatcher.EventListener) {
                        ((EventDispatcher.EventListener) listener).onUpdateUnreadGroupData(conversations);
                        ((EventDispatcher.EventListener) listener).onUpdateStrangerListData(strangers);
                    }
                }
            });
        });
    }

    public void notifyDataChanged() {
        refreshConversationList();
    }

    public void reload() {
        refreshConversationList();
    }

    public void refreshUnreadCount() {
        requestUnreadCount();
    }

    /**
     * Reloads the conversations and counts the unread messages (group, private) off the main thread;
     * the unread listeners get the counts on the main thread.
     */
    public void requestUnreadCount() {
        refreshConversationList();
        background.execute(() -> {
            int group = ConversationManager.getInstance().getTotalUnread();
            int personal = 0;
            for (ChatSummary summary : ConversationListFacade.getInstance().getBodies()) {
                personal += summary.getRoomId() == 0 ? summary.getUnreadCount() : 0;
            }
            unreadTotal = group + personal;
            final int privateCount = personal;
            mainHandler.post(() -> {
                for (Object listener : listeners) {
                    if (listener instanceof EventDispatcher.EventListener) {
                        ((EventDispatcher.EventListener) listener).onUpdateUnreadCount(group, privateCount, 0);
                    }
                }
            });
        });
    }

    public void syncUnread() {
        requestUnreadCount();
    }

    /** The unread messages of the last count. */
    public long getUnreadTotal() {
        return unreadTotal;
    }

    /** The open private chat was read: its messages count read, off the main thread, and the peer gets a receipt. */
    public void syncReadCursor(long targetId, long cursor) {
        reportReadTime(targetId, cursor);
        background.execute(() -> BlacklistManager.getInstance().markMessagesRead(targetId));
    }

    public void reportReadTime(long roomId, long time) {
        broadcast(new Intent(ACTION_READ_CURSOR).putExtra("target_id", roomId).putExtra("cursor", time));
    }

    public void scheduleVibration(final String uuid, final long fromId, long endTime) {
        long delay = Math.max(0L, endTime - getServerTime());
        mainHandler.postDelayed(() -> broadcast(new Intent(ACTION_VIBRATION_END)
                .putExtra("uuid", uuid).putExtra("from_id", fromId)), delay);
    }

    // ---- modes

    public void setKeepAliveMode(Object mode, long duration) {
        modes.put("keep_alive", mode);
    }

    public void setLogMode(Object mode, long duration) {
        modes.put("log", mode);
    }

    public void setRunMode(Object mode, long duration) {
        modes.put("run", mode);
    }

    // ---- time and account

    public long currentTime() {
        return AvatarUrlHelper.now();
    }

    public long getServerTime() {
        return AvatarUrlHelper.getServerTime();
    }

    public long getCurrentUid() {
        return AccountManager2.getInstance().getUserId();
    }
}
