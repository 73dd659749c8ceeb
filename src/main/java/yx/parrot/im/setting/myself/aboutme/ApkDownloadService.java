/*
 * Runs one APK download from service creation through to install. startDownload either enqueues a
 * new DownloadManager job or resumes a saved one, keeps the job id in preferences, and registers a
 * content observer on the downloads provider and a completion receiver. Each provider change
 * schedules a two-second poll that reads bytes and total on a worker thread and passes them to
 * progressHandler. The completion broadcast for the matching id shuts down the polling, broadcasts
 * completion, starts the install when a file exists and stops the service. onDestroy then clears
 * the static inputs and unregisters everything.
 */
package yx.parrot.im.setting.myself.aboutme;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import parrot.im.utils.ForwardCache;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.PreferenceStore;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import yx.parrot.im.R;
import yx.parrot.im.service.DownloadService;
import parrot.im.utils.AppUtils;

/**
 * Downloads one APK through the system DownloadManager. downloadUrl and apkName must be set before
 * the service starts. Progress goes to the static progressListener as a 0..1 fraction, then 2 or 3
 * when finished, and out as DownloadService's broadcasts (bytes so far, then complete).
 */
public class ApkDownloadService extends Service {
    private static final String TAG = ApkDownloadService.class.getSimpleName();

    private DownloadObserver downloadObserver;
    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver;
    /**
     * When true, startDownload reuses the id saved under SHARED_PREFERENCE_KEY_DOWNLOAD_ID instead
     * of enqueuing a new request.
     */
    public static boolean resumeExisting = false;
    public static String downloadUrl;
    public static String apkName;
    private static ApkDownloadService instance;
    public static ProgressListener progressListener;

    private ScheduledExecutorService progressExecutor;
    /**
     * Id of the current DownloadManager job; -1 means none, and pollProgress and the completion
     * receiver both skip that value.
     */
    public long downloadId;
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the service,
     * which is the main thread; the poll results posted from the executor thread arrive here.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressListener != null) {
                switch (msg.what) {
                    case 1:
                        // arg1 holds the downloaded bytes, arg2 the total size
                        if (msg.arg1 >= 0 && msg.arg2 > 0) {
                            // Example: arg1 = 512000 and arg2 = 2048000 give 0.25. A total of 0 or
                            // -1 (size unknown or no row found) is skipped, which also avoids
                            // dividing by zero.
                            float progress = (float) msg.arg1 / (float) msg.arg2;
                            progressListener.onProgress(progress);
                            DownloadService.broadcastProgress(msg.arg1, msg.arg2);
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // The static downloadUrl and apkName are read here, so callers must set them before
        // starting the service; starting an already running service does not call onCreate again.
        startDownload(downloadUrl);
    }

    private void startDownload(String url) {
        // If either input is empty, the service clears instance and stops without touching
        // DownloadManager.
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(apkName)) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadObserver = new DownloadObserver();
            // The observer's constructor creates progressExecutor, which its onChange needs.
            registerDownloadObserver();

            if (!resumeExisting) {
                // The stored id is reset before enqueue, so if enqueuing fails no older job id is
                // left for a later resume.
                PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                String targetFileName = AppUtils.getApkFileName(apkName);
                request.setTitle(targetFileName);
                request.setDescription(getString(R.string.apk_download_downloading_now));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // setRequiresDeviceIdle and setRequiresCharging exist only from API 24, hence the
                // version check.
                if (android.os.Build.VERSION.SDK_INT > 23) {
                    request.setRequiresDeviceIdle(false);
                    request.setRequiresCharging(false);
                }
                request.setMimeType("application/yx.parrot.im.file");
                request.setAllowedOverRoaming(false);
                request.setVisibleInDownloadsUi(true);
                // The file goes into the app's external files directory, in the metoo folder,
                // under the name AppUtils.getApkFileName gives.
                request.setDestinationInExternalFilesDir(getApplicationContext(), "metoo", targetFileName);

                // enqueue returns the job id that the receiver and the poller compare against; it
                // is saved right away so a later start with resumeExisting can pick it up.
                downloadId = downloadManager.enqueue(request);

                PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", downloadId);

            } else {
                downloadId = PreferenceStore.getLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID");
            }
            // The settings screens show the running download by this flag until it ends.
            ForwardCache.isDownloading.set(true);

            // The null check keeps a repeated startDownload from registering a second receiver.
            if (downloadReceiver == null) {
                registerDownloadReceiver();
            }

        } else {
            instance = null;
            stopSelf();
        }
    }

    private void registerDownloadReceiver() {
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        downloadReceiver = new DownloadCompleteReceiver();

        registerReceiver(downloadReceiver, downloadFilter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    private void registerDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        }
    }

    private void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private void releaseResources() {
        // After shutdown, a later onChange can no longer schedule the poll; its
        // RejectedExecutionException leads to onDownloadFinished with handled set to true.
        if (progressExecutor != null && !progressExecutor.isShutdown()) {
            progressExecutor.shutdown();
        }

        if (downloadObserver != null) {
            unregisterDownloadObserver();
        }

        if (progressHandler != null) {
            // Removing queued messages with a null token keeps stale progress from reaching the
            // listener after the download ends.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void pollProgress() {
        if (downloadId != -1L) {
            int[] progressArray = queryDownloadStatus(downloadId);
            // The message carries bytes in arg1, the total in arg2 and the status in obj; what = 1
            // is the only case the handler acts on.
            progressHandler.sendMessage(progressHandler.obtainMessage(1, progressArray[0], progressArray[1], progressArray[2]));
        }
    }

    /**
     * @return {downloaded bytes, total bytes, status}, {-1, -1, 0} if the download is not found
     */
    private int[] queryDownloadStatus(long dlId) {
        // The defaults stay when the cursor is null or empty, so an unknown id yields {-1, -1, 0},
        // which the handler ignores.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(dlId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Unlike the two calls above, getColumnIndex returns -1 for a missing column
                // instead of throwing.
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }

        } finally {
            // Closed in finally, so the cursor is released even when getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return bytesAndStatus;
    }

    /**
     * handled = true comes from the observer's rejected schedule: no install is tried and the
     * listener gets 3. With false, the file URI is fetched before releaseResources, completion is
     * broadcast, and the APK is installed only if DownloadManager returns a file, which gives 2;
     * no file gives 3.
     */
    private void onDownloadFinished(final Context ctx, boolean handled) {
        ForwardCache.isDownloading.set(false);
        boolean installed = false;
        if (!handled) {
            Uri destUri = downloadManager.getUriForDownloadedFile(downloadId);

            releaseResources();
            DownloadService.broadcastComplete();
            if (destUri != null) {
                AppUtils.installApk(ctx, apkName);
                installed = true;
            }
        }
        if (progressListener != null) {
            progressListener.onProgress(installed ? 2 : 3);
        }

        // stopSelf leads to onDestroy, which does the remaining cleanup.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // The statics are cleared so the next start must supply a new URL and name; with empty
        // strings, startDownload stops at once.
        apkName = "";
        downloadUrl = "";
        progressListener = null;
        releaseResources();
        unregisterDownloadReceiver();
        unregisterDownloadObserver();
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            // Change callbacks arrive on progressHandler's thread; each observer creates its own
            // executor here.
            super(progressHandler);
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            try {
                // Polls immediately and then every 2 seconds.
                progressExecutor.scheduleAtFixedRate(pollProgressTask, 0, 2, TimeUnit.SECONDS);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
                onDownloadFinished(ApkDownloadService.this, true);
            }
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final long completedDlId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Other ids, -1, or a broadcast that arrives before downloadManager is set are
                    // ignored.
                    if (downloadId == completedDlId && completedDlId != -1L && downloadManager != null) {
                        onDownloadFinished(context, false);
                    }
                    break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    // Notification clicks are received but ignored.
                    break;
            }
        }
    }

    private Runnable pollProgressTask = new Runnable() {
        @Override
        public void run() {
            pollProgress();
        }
    };
}
