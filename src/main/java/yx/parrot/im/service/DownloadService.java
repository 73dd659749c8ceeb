/*
 * Downloads an APK from the URL in the start intent, shows progress in a notification and as
 * broadcasts, then opens the package installer and kills the process. A worker thread does the
 * network and file work and reports to the handler by message code, so toasts, notifications and
 * installing happen on the handler's looper; within this class only the handler changes
 * ForwardCache.isDownloading. Resume state is kept in PreferenceStore: "START" holds the file
 * length after the last attempt or "-1", "COMPLETE_SIZE" the server's full length and
 * "VERSIONCODE" the version name of the finished file. When the network is lost, a 2-second timer
 * polls connectivity and restarts the download thread once it returns.
 */
package yx.parrot.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils.ActivityNavigator;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.setting.myself.aboutme.DownloadState;

public class DownloadService extends Service {
    /**
     * Byte offset sent in the Range header. It is static, so it is shared by every instance of the
     * service.
     */
    private static int resumeOffset;
    /**
     * Checked after each chunk is written and reset to false after the read loop ends.
     */
    private boolean cancelled = false;
    private RemoteViews notificationView;
    private Notification notification;
    private NotificationManager notificationManager;
    private String downloadUrl;
    private String versionName;
    private Thread downloadThread;
    private String apkPath;
    /**
     * Created by pollRunnable and cancelled by handler code 4.
     */
    private Timer pollTimer;
    private Thread pollThread;

    /**
     * Created in a field initializer with no Looper argument, so it is bound to the looper of the
     * thread that constructs the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent once per read-loop pass, so the flag stays set while bytes are streaming.
                case 1:
                    ForwardCache.isDownloading.set(true);
                    break;
                // Posted one second after the stream ends: marks the notification finished, then
                // installs.
                case 2:
                    showInstallNotification(100, 100);
                    installApk();
                    ToastUtils.showToast(DownloadService.this, R.string.update_download_complete);
                    ForwardCache.isDownloading.set(false);
                    break;
                // Sent from the download's finally block when no network is available; the poll
                // thread's only job is to create and schedule pollTimer.
                case 3:
                    pollThread = new Thread(pollRunnable);
                    pollThread.start();
                    ForwardCache.isDownloading.set(false);
                    break;
                case 4:
                    // Cancelling first stops further timer ticks from posting more restarts while
                    // the new download thread runs.
                    pollTimer.cancel();
                    startDownloadThread();
                    break;
                // Connection or read error: the notification is removed by the same id it was
                // posted under.
                case 5:
                    ToastUtils.showToastMessage(DownloadService.this, getString(R.string.get_update_connection_error));
                    if (notificationManager != null) {
                        notificationManager.cancel(R.layout.notification_item);
                    }
                    ForwardCache.isDownloading.set(false);
                    break;
                // Sent when the saved file is already complete, so the installer opens without a
                // progress notification.
                case 6:
                    installApk();
                    ForwardCache.isDownloading.set(false);
                    break;
                case 7:
                    ToastUtils.showToastMessage(DownloadService.this, getString(R.string.download_url_error));
                    ForwardCache.isDownloading.set(false);
                    break;
                // Creates the notification objects that updateProgress and showInstallNotification
                // use, then falls through into default, which only breaks.
                case 8:
                    showDownloadNotification();
                default:
                    break;
            }
        }
    };

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollTimer = new Timer();
            // Ticks immediately and then every 2000 ms until handler code 4 cancels it.
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The saved network type selects the check: type 2 needs a mobile connection,
                    // type 1 and any other value any connection.
                    switch (PreferenceStore.getNetworkType()) {
                        case 1:
                            if (ActivityNavigator.isConnected(DownloadService.this))
                                handler.sendEmptyMessage(4);
                            break;
                        case 2:
                            if (ActivityNavigator.isMobileConnected(DownloadService.this))
                                handler.sendEmptyMessage(4);
                            break;
                        default:
                            if (ActivityNavigator.isConnected(DownloadService.this))
                                handler.sendEmptyMessage(4);
                            break;
                    }
                }
            }, 0, 2000);
        }
    };

    /**
     * Picks one of three paths. Example: COMPLETE_SIZE "5000000", a 5000000-byte file and the same
     * version means install (code 6); a 2000000-byte file with START "2000000" and the same
     * version means resume from byte 2000000; anything else means a full download.
     */
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            File apkFile = getApkFile();
            String startPos = PreferenceStore.get("START");
            String roadVersionName = PreferenceStore.get("VERSIONCODE");
            String length = PreferenceStore.get("COMPLETE_SIZE");
            if (apkFile.exists() && length != null && apkFile.length() == Integer.parseInt(length)
                    && versionName.equals(roadVersionName)) { //下载完毕
                handler.sendEmptyMessageDelayed(6, 1000);
            } else {
                // A missing or different saved version forces START to "-1", so a partial file
                // from another version is never resumed.
                if (roadVersionName == null || !versionName.equals(roadVersionName)) {
                    PreferenceStore.put("START", "-1");
                    startPos = PreferenceStore.get("START");
                }
                // Resuming needs the file length to equal the saved offset exactly; any mismatch
                // falls to downloadFull, which rewrites the file from its start.
                if (startPos != null && !"-1".equals(startPos) && apkFile.exists()
                        && apkFile.length() == Long.parseLong(startPos)) {
                    resumeOffset = Integer.parseInt(startPos);
                    resumeDownload();
                } else {
                    downloadFull();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing, and a missing or empty URL only produces the code 7 toast.
        if (intent != null) {
            downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
            if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {
                handler.sendEmptyMessage(7);
            } else {
                apkPath = ScreenUtils.getApkPath(DownloadService.this);
                versionName = intent.getStringExtra("VERSION_NAME");
                startDownloadThread();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Plain GET of the whole file, written through a FileOutputStream that replaces any previous
     * contents, with a 3-second connect timeout.
     */
    private void downloadFull() {
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        File apkFile = getApkFile();

        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            int length = conn.getContentLength();
            //判断是否请求链接成功
            if (length <= 0) {
                handler.sendEmptyMessage(5);
                conn.disconnect();
            } else {
                handler.sendEmptyMessage(8);

                // The total is saved before streaming so a later resumeDownload can use it as the
                // progress total.
                PreferenceStore.put("COMPLETE_SIZE", length + "");
                int bufferSize = 1024;
                is = conn.getInputStream();
                fos = new FileOutputStream(apkFile);
                byte[] buf = new byte[bufferSize];
                int ch;
                int count = 0;
                long startTime = System.currentTimeMillis();
                while (true) {
                    ch = is.read(buf);
                    count += ch;
                    // Progress is pushed at most once a second; for example 300000 of 1200000
                    // bytes shows 25%.
                    if (System.currentTimeMillis() - startTime > 1000) {
                        startTime = System.currentTimeMillis();
                        updateProgress(count, length);
                        broadcastProgress(count, length);
                    }
                    handler.sendEmptyMessage(1);
                    // A read returning zero or less ends the stream and schedules install handling
                    // one second later.
                    if (ch <= 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                        break;
                    }
                    fos.write(buf, 0, ch);
                    if (cancelled) {
                        break;
                    }
                }
                cancelled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error toast is shown only while the network is up; when it is down, the finally
            // block sends code 3 to start polling.
            if (ScreenUtils.isNetworkAvailable()) {
                handler.sendEmptyMessage(5);
            }
        } finally {
            if (!ScreenUtils.isNetworkAvailable()) {
                handler.sendEmptyMessage(3);
            }
            // Whatever the outcome, the current file length becomes the saved resume offset for
            // the next attempt.
            PreferenceStore.put("START", apkFile.length() + "");
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    private void resumeDownload() {
        InputStream is = null;
        RandomAccessFile fos = null;
        HttpURLConnection conn = null;
        File apkFile = getApkFile();
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Asks for the bytes from the saved offset to the end of the file.
            conn.setRequestProperty("Range", "bytes=" + resumeOffset + "-");
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            // A 200 response instead of a partial one carries the whole body, so writing restarts
            // at byte 0.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                resumeOffset = 0;
            }
            // Mode "rwd" writes file content synchronously to storage; the file is opened without
            // truncation so earlier bytes are kept.
            fos = new RandomAccessFile(apkPath, "rwd");
            // The total comes from the value downloadFull saved; a missing or non-numeric value
            // throws and ends in the catch block.
            int length = Integer.parseInt(PreferenceStore.get("COMPLETE_SIZE"));
            if (length <= 0) {
                handler.sendEmptyMessage(5);
                conn.disconnect();
            } else {
                handler.sendEmptyMessage(8);

                fos.seek(resumeOffset);

                is = conn.getInputStream();
                int updateSize = 1024;
                // Counting starts at the offset, so progress reflects the whole file rather than
                // only this request.
                long count = resumeOffset;
                byte[] buf = new byte[updateSize];
                long startTime = System.currentTimeMillis();
                int ch;
                while (true) {
                    ch = is.read(buf, 0, updateSize);
                    count += ch;
                    if (System.currentTimeMillis() - startTime > 1000) {
                        startTime = System.currentTimeMillis();
                        updateProgress(count, length);
                        broadcastProgress(count, length);
                    }
                    handler.sendEmptyMessage(1);
                    if (ch <= 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                        break;
                    }
                    fos.write(buf, 0, ch);
                    if (cancelled) {
                        break;
                    }
                }
                cancelled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ScreenUtils.isNetworkAvailable()) {
                handler.sendEmptyMessage(5);
            }
        } finally {
            if (!ScreenUtils.isNetworkAvailable()) {
                handler.sendEmptyMessage(3);
            }
            PreferenceStore.put("START", apkFile.length() + "");
            try {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the download directory (one level) if it is missing; the returned file comes from
     * apkPath, not from that directory.
     */
    private File getApkFile() {
        File dir = new File(CacheManager.getInstance().getDownloadDir());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File apkFile = new File(apkPath);
        return apkFile;
    }

    private void startDownloadThread() {
        if (!"".equals(apkPath)) {
            // Each call starts a new thread and replaces the downloadThread reference.
            downloadThread = new Thread(downloadRunnable, "downloadApkThread");
            downloadThread.start();
        }
    }

    public void showDownloadNotification() {
        notification = new Notification(R.drawable.metoo_launcher, getString(R.string.update_progress_zhengzaixiazai),
                System.currentTimeMillis());  //通知出现的默认文字
        // This flag is overwritten below by FLAG_AUTO_CANCEL, so the notification ends up
        // dismissible.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_item);
        //设置进度条的最大长度
        notificationView.setProgressBar(R.id.progress, 100, 0, false);
        notificationView.setTextViewText(R.id.tv_progress, "0%");
        notification.contentView = notificationView;

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every update in this class uses the layout id as the notification id, so each one
        // replaces the same notification.
        notificationManager.notify(R.layout.notification_item, notification);
    }

    private void updateProgress(long progress, long total) {
        //更新进度条
        notificationView.setTextViewText(R.id.tv_progress, (progress * 100 / total) + "%");
        notificationView.setProgressBar(R.id.progress, (int) total, (int) progress, false);
        notification.contentView = notificationView;
        notificationManager.notify(R.layout.notification_item, notification);
    }

    /**
     * Turns the progress notification into a tap-to-install one by attaching a PendingIntent for
     * the installer.
     */
    private void showInstallNotification(long progress, long total) {
        //更新进度条
        notificationView.setTextViewText(R.id.tv_progress, "");
        notificationView.setProgressBar(R.id.progress, (int) total, (int) progress, false);
        notificationView.setTextViewText(R.id.tv_title, getString(R.string.click_install));

        File file = new File(apkPath);
        if (file.exists()) {
            Intent completingIntent = new Intent(Intent.ACTION_VIEW);
            completingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(ShanliaoApplication.getSharedContext(), "yx.parrot.im.provider",
                        new File(apkPath));

                completingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                completingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                apkUri = Uri.parse("file://" + file.toString());
            }
            completingIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, completingIntent, 0);
            notification.contentIntent = pendingIntent;
        } else {
            // Without the file, no tap action is attached; the notification is only made
            // auto-cancelling.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        notification.contentView = notificationView;
        notificationManager.notify(R.layout.notification_item, notification);
    }

    /** Also sent by ApkDownloadService, the update download that runs, for the settings screen's progress ring. */
    public static void broadcastProgress(long progress, long total) {
        Intent countIntent = new Intent();
        countIntent.putExtra("DOWNLOAD_COUNT", progress);
        countIntent.putExtra("COMPLETE_LENGTH", total);
        countIntent.putExtra("DOWNLOAD_TYPE", DownloadState.DOWNLOADING);
        countIntent.setAction("yx.parrot.im.service.DownloadService");
        BroadcastHelper.getInstance().sendBroadcast(countIntent);
    }

    /**
     * Uses the same action as the progress broadcast, with the COMPLETE type and no byte counts.
     */
    public static void broadcastComplete() {
        Intent countIntent = new Intent();
        countIntent.putExtra("DOWNLOAD_TYPE", DownloadState.COMPLETE);
        countIntent.setAction("yx.parrot.im.service.DownloadService");
        BroadcastHelper.getInstance().sendBroadcast(countIntent);
    }

    public void installApk() {
        //广播下载完成
        broadcastComplete();

        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            // Saving the version with START "-1" means a later run for the same version, with a
            // matching size, takes the already-downloaded path.
            PreferenceStore.put("VERSIONCODE", versionName);
            PreferenceStore.put("START", "-1");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(ShanliaoApplication.getSharedContext(), "yx.parrot.im.provider",
                        new File(apkPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                apkUri = Uri.parse("file://" + apkFile.toString());
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);

            stopSelf();

            // Killing the process is queued through ThreadUtils.post instead of done inline, so
            // startActivity and stopSelf are issued first.
            ThreadUtils.post(new Runnable() {
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }
}
