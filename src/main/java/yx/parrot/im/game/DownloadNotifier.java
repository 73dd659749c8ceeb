/*
 * Shows one shared notification for game downloads: addDownloadTask registers a game and lazily
 * builds two notifications, updateProgress records sizes and, at most about once a second, posts
 * the combined percentage of all tasks, and finishDownload posts a completion notice or cancels,
 * then drops the task. Both notifications are posted under the same id, so each post replaces
 * whatever is showing. The tasks map, the throttle timestamps and the percentage are shared across
 * these calls. addDownloadTask must run before a game's updates or finish calls have any effect,
 * since both return early for unknown ids.
 */
package yx.parrot.im.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheUtils;

import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.notification.NotificationClickReceiver;
import parrot.im.utils.AudioController;
import parrot.im.utils.ResUtils;

/**
 * 游戏进度通知
 */

public class DownloadNotifier {
    /**
     * Single shared notifier, created on the first getInstance call under the class lock.
     */
    private static DownloadNotifier instance = null;

    private NotificationManager notificationManager;

    private Notification progressNotification;

    private Notification downloadNotification;

    private RemoteViews downloadNotificationView;

    private RemoteViews progressNotificationView;

    /**
     * Id under which both the progress and the completion notification are posted and cancelled,
     * so each replaces the other.
     */
    private int NOTIFY_ID = 0x0103;

    private Context context;

    /**
     * Downloads in progress keyed by game id; the shown percentage is summed over all of them.
     */
    private Map<String, ProgressEntry> tasks = new HashMap<>();

    /**
     * Time of the last posted progress refresh or finish, used to throttle updates.
     */
    private long lastUpdateTime = 0;

    /**
     * Set while finishDownload runs, and cleared by updateProgress once more than 1000 ms have
     * passed since lastUpdateTime.
     */
    private volatile boolean updating = false;

    /**
     * Last combined percentage, reused as the starting value shown when a new task is added.
     */
    private int progressPercent = 0;

    /**
     * Set by finishDownload so that progress refreshes are held back for 2000 ms after a finish.
     */
    private boolean finishing = false;

    private DownloadNotifier() {
        context = ShanliaoApplication.getSharedContext();
    }

    public synchronized static DownloadNotifier getInstance() {
        if (instance == null) {
            instance = new DownloadNotifier();
        }
        return instance;
    }

    /**
     * Ignores an empty or already registered id. The entry starts at 0 of 1 bytes; the 1 marks an
     * unknown size that the first updateProgress replaces with the real one. Nothing is posted
     * here: only ticker text, title and the current percentage are set on both notifications,
     * which appear once a progress refresh or a finish posts them.
     */
    public void addDownloadTask(String gameId, String gameName) {
        if (StringUtils.isEmpty(gameId)) {
            return;
        }
        if (tasks.containsKey(gameId)) {
            return;
        }
        // Rebuilds all four objects if any one is missing, and starts the percentage over at 0.
        if (progressNotification == null || progressNotificationView == null || downloadNotification == null
            || downloadNotificationView == null) {
            initNotifications();
            progressPercent = 0;
        }
        ProgressEntry task = new ProgressEntry(gameId, 0, 1, gameName);
        tasks.put(gameId, task);

        downloadNotification.tickerText = String.format(ResUtils.getString(R.string.update_progress_download_game_start), gameName);
        downloadNotificationView.setTextViewText(R.id.tv_title, ResUtils.getString(R.string.update_progress_download_game_title));
        downloadNotificationView.setTextViewText(R.id.tv_progress, progressPercent + "%");
        downloadNotificationView.setProgressBar(R.id.progress, 100, progressPercent, false);
        downloadNotification.contentView = downloadNotificationView;

        progressNotification.tickerText = String.format(ResUtils.getString(R.string.update_progress_download_game_start), gameName);
        progressNotificationView.setTextViewText(R.id.tv_title, ResUtils.getString(R.string.update_progress_download_game_title));
        progressNotification.contentView = progressNotificationView;
    }

    /**
     * The manager is fetched first because both builders use it to create channels on Android O
     * and later. Both views start at an empty bar and 0%. Each call replaces the notifications and
     * views, so addDownloadTask calls it only when one of them is missing.
     */
    private void initNotifications() {
        synchronized (this) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            progressNotification = buildProgressNotification();
            downloadNotification = buildDownloadNotification();

            downloadNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_item);
            downloadNotificationView.setProgressBar(R.id.progress, 100, 0, false);
            downloadNotificationView.setTextViewText(R.id.tv_progress, "0%");
            progressNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_item);
            progressNotificationView.setProgressBar(R.id.progress, 100, 0, false);
            progressNotificationView.setTextViewText(R.id.tv_progress, "0%");
        }
    }

    /**
     * Builds the alerting completion notification on a default-importance channel with sound;
     * below Android O, the sound is set on the builder only when AudioController is not silent. It
     * cancels on tap, is not ongoing, and alerts every time it is posted.
     */
    private Notification buildDownloadNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "PUSH_NOTIFY_ID");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("PUSH_NOTIFY_ID", "PUSH_NOTIFY_NAME", NotificationManager.IMPORTANCE_DEFAULT);
            Uri uri = getSoundUri();
            mChannel.setSound(uri, new AudioAttributes.Builder().build());
            builder.setChannelId("PUSH_NOTIFY_ID");

            notificationManager.createNotificationChannel(mChannel);
        } else {
            if (!AudioController.getInstance().isSilent()) {
                builder.setSound(getSoundUri());
            }
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !GlobalAudioController.getInstance().isPlaying()) {
                builder.setSmallIcon(R.drawable.notify_white);
            } else {
                builder.setSmallIcon(R.drawable.notify_white);
            }
        } catch (Exception e) {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }

        builder.setContentIntent(createClickIntent());
        builder.setContentText(ResUtils.getString(R.string.update_progress_download_game_title)).setContentTitle(context.getString(R.string.app_name)).setAutoCancel(true).setOngoing(false)
            .setDefaults(Notification.DEFAULT_SOUND).setOnlyAlertOnce(false).setPriority(NotificationCompat.PRIORITY_HIGH).setWhen(System.currentTimeMillis());
        Notification downloadNotification = builder.build();
        return downloadNotification;
    }

    /**
     * Builds the quiet progress notification on a low-importance channel: ongoing, low priority
     * and alerting only on its first post, so repeated percentage refreshes stay silent.
     */
    private Notification buildProgressNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Download notification");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("Download notification", "下载通知", NotificationManager.IMPORTANCE_LOW);
            builder.setChannelId("Download notification");
            notificationManager.createNotificationChannel(mChannel);
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !GlobalAudioController.getInstance().isPlaying()) {
                builder.setSmallIcon(R.drawable.notify_white);
            } else {
                builder.setSmallIcon(R.drawable.notify_white);
            }
        } catch (Exception e) {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }

        builder.setContentIntent(createClickIntent());
        builder.setContentText(ResUtils.getString(R.string.update_progress_download_game_title)).setContentTitle(context.getString(R.string.app_name)).setAutoCancel(true).setOngoing(true)
            .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW).setWhen(System.currentTimeMillis());
        Notification progressNotification = builder.build();
        return progressNotification;
    }

    private Uri getSoundUri() {
        String pkg = CacheUtils.ActivityNavigator.getPackageName(context);
        Uri sound = Uri.parse("android.resource://" + pkg + "/2131361815");
        return sound;
    }

    /**
     * Stores the new sizes at once but posts at most one refresh per second. Example: with
     * lastUpdateTime at 10000, a call at 10500 only stores sizes, while one at 11200 posts and
     * sets lastUpdateTime to 11200. Within 2000 ms of a finish, calls only store sizes.
     */
    public void updateProgress(String gameId, long downloadedSize, long size) {
        if (!tasks.containsKey(gameId)) {
            return;
        }
        ProgressEntry task = tasks.get(gameId);
        // The first update for a task replaces its placeholder total of 1 with the real size.
        if (task.getTotalSize() == 1) {
            task.setTotalSize(size);
        }

        // Forces low priority and no sound on the progress notification before any refresh posts
        // it, so refreshes do not ring.
        if (progressNotification.priority != -1) {
            progressNotification.priority = -1;
        }
        if (progressNotification.sound != null) {
            progressNotification.sound = null;
        }

        task.setDownloadedSize(downloadedSize);
        long currentTime = System.currentTimeMillis();
        // A finish holds refreshes back for 2000 ms from its timestamp, then clears the flag so
        // the normal one-second throttle applies.
        if (finishing) {
            if (currentTime - lastUpdateTime < 2000) {
                return;
            } else {
                finishing = false;
            }
        }
        // Clears a stale updating flag; at exactly 1000 ms the flag is left as is, but a cleared
        // flag still passes the check below.
        if (currentTime - lastUpdateTime > 1000) {
            updating = false;
        }
        if (!updating) {
            if (currentTime - lastUpdateTime < 1000) {
                return;
            }

            lastUpdateTime = currentTime;
            refreshProgressNotification();
        }
    }

    /**
     * Sums sizes over all tasks, so the bar shows combined progress. Example: tasks at 50 of 200
     * and 100 of 200 give 100 * 150 / 400 = 37, since the long division rounds down.
     */
    private void refreshProgressNotification() {
        long downloadedSize = 0;
        long totalSize = 0;
        for (ProgressEntry t : tasks.values()) {
            downloadedSize += t.getDownloadedSize();
            totalSize += t.getTotalSize();
        }
        progressPercent = (int)(100 * downloadedSize / totalSize);
        progressNotificationView.setTextViewText(R.id.tv_progress, progressPercent + "%");
        // The bar uses the percentage as its position, out of a maximum of 100.
        progressNotificationView.setProgressBar(R.id.progress, 100, progressPercent, false);
        progressNotification.contentView = progressNotificationView;
        notificationManager.notify(NOTIFY_ID, progressNotification);
    }

    /**
     * Ignores ids that were never added. Marks finishing and stamps the time so that
     * updateProgress stays quiet for 2000 ms afterwards. The task is removed at the end in every
     * branch, so the next refresh sums only the remaining tasks.
     */
    public void finishDownload(String gameId, boolean success) {
        if (!tasks.containsKey(gameId)) {
            return;
        }
        updating = true;
        finishing = true;
        lastUpdateTime = System.currentTimeMillis();
        // For the last task, success shows 100% and cancels after 5000 ms, while failure cancels
        // the notification at once. With other tasks running, only success posts a notice.
        if (tasks.size() == 1) {
            if (success) {
                downloadNotificationView.setTextViewText(R.id.tv_progress, "100%");
                downloadNotificationView.setProgressBar(R.id.progress, 100, 100, false);
                downloadNotificationView.setTextViewText(R.id.tv_title, ResUtils.getString(R.string.update_download_complete));
                downloadNotification.contentView = downloadNotificationView;
                notificationManager.notify(NOTIFY_ID, downloadNotification);
                // Resets the percentage so that a task added later starts its view from 0.
                progressPercent = 0;
                // The cancel runs 5000 ms later on TaskExecutor, so the 100% notice stays visible
                // that long; it removes whatever is shown under the id at that moment.
                TaskExecutor.getInstance().postDelayed(() -> {
                    notificationManager.cancel(NOTIFY_ID);
                }, 5000);
            } else {
                notificationManager.cancel(NOTIFY_ID);
            }
        } else {
            // With other tasks left, success posts the completion notification at 100% with a
            // ticker naming this game; it replaces the progress notification under the shared id
            // until the next progress refresh.
            ProgressEntry task = tasks.get(gameId);
            if (success) {

                downloadNotificationView.setTextViewText(R.id.tv_progress, "100%");
                downloadNotificationView.setProgressBar(R.id.progress, 100, 100, false);
                downloadNotification.tickerText = String.format(ResUtils.getString(R.string.update_progress_download_complete), task.getTitle());
                notificationManager.notify(NOTIFY_ID, downloadNotification);
            }
        }
        tasks.remove(gameId);
        updating = false;
    }

    /**
     * Builds a broadcast to NotificationClickReceiver that carries GameCenterActivity as the
     * target class. Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same
     * pending intent and refresh its extras, so both notifications share one tap action.
     */
    public PendingIntent createClickIntent() {
        Intent intent = new Intent();
        intent.setClass(context, NotificationClickReceiver.class);
        intent.setAction("metoo_notification_clicked");
        intent.putExtra("PENDING_INTENT_CLASS", GameCenterActivity.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    /**
     * Per-game sizes for the combined percentage; getTitle turns a null title into an empty
     * string, so the ticker text never shows null.
     */
    private class ProgressEntry {
        private String gameId;
        private long downloadedSize;
        private long totalSize;
        private String title;

        private ProgressEntry(String gameId, long downloadedSize, long totalSize, String title) {
            this.gameId = gameId;
            this.downloadedSize = downloadedSize;
            this.totalSize = totalSize;
            this.title = title;
        }

        private long getDownloadedSize() {
            return this.downloadedSize;
        }

        private void setDownloadedSize(long downloadedSize) {
            this.downloadedSize = downloadedSize;
        }

        private long getTotalSize() {
            return this.totalSize;
        }

        private void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        private String getTitle() {
            return title == null ? "" : title;
        }
    }
}
