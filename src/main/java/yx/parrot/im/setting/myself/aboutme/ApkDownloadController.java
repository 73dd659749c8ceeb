/*
 * Downloads an update APK through a background service while a progress dialog is on screen,
 * reusing or discarding any earlier download whose DownloadManager ID is kept in preferences. A
 * start method first checks Wi-Fi and asks the user to confirm on other networks;
 * showDownloadDialog then builds the dialog and a ProgressListener and calls queryDownloadStatus.
 * That method reads the stored download's status and checks for the APK file, then installs the
 * finished file, re-attaches the listener to a running download, or clears state and starts
 * ApkDownloadService afresh. The service receives its URL, APK name, resume flag and listener
 * through static fields written just before it is started.
 */
package yx.parrot.im.setting.myself.aboutme;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.cache.network.ActivityNavigator;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.setting.myself.aboutme.ApkDownloadService.ProgressListener;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ForwardCache;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/**
 * A controller of downloading ApkFile, showing the download progress in a dialog.
 */
@SuppressLint("HandlerLeak")
public class ApkDownloadController {

    private static final String TAG = ApkDownloadController.class.getSimpleName();
    private String url;
    private Context context;
    private DownloadCallback callback    ;
    /**
     * Listener handed to the service; showDownloadDialog sets it, and the listener sets it back to
     * null itself once a failure or completion value arrives.
     */
    private ProgressListener  downloadListener;
    /**
     * Created anew on each showDownloadDialog call and null until then, which is why
     * isDownloadDialogShowing checks for null.
     */
    private Dialog progressDialog;
    private String apkName;

    /**
     *
     * @param context   Context of the caller's activity
     * @param url      url of apk file to download
     * @param apkName name of the Apk
     * @param callback a callback to be called at critical moment
     */
    public ApkDownloadController(Context context, String url, String apkName, DownloadCallback callback) {

        // Relative URLs are converted by AvatarUrlHelper, so the service is handed the helper's
        // full form whichever form the caller passes.
        if (AvatarUrlHelper.isFullUrl(url)){
            this.url = url;
        }else{
            this.url = AvatarUrlHelper.toFullUrl(url);
        }
        this.context = context;
        this.apkName = apkName;
        this.callback = callback;
    }

    /**
     * Starts the download with a cancelable downloading dialog
     */
    public void startDownloadCancelable(){
        // While ForwardCache.forceUpdating is set, nothing happens at all: no Wi-Fi prompt and no
        // dialog. The non-cancelable variant below has no such check.
        if (ForwardCache.forceUpdating.get()){
            return;
        }

        // Off Wi-Fi the download waits for the user to confirm in a ConfirmDialog, and network
        // type 2 is stored only on that confirmation; the Wi-Fi path stores 1 straight away.
        if(!ActivityNavigator.isWifiConnected(context)){
            ConfirmDialog dialog = new ConfirmDialog(context);

            dialog.setContent(context.getString(R.string.not_wifi_attention_to_download));

            dialog.setTitle(context.getString(R.string.dialog_title_update_download));
            dialog.getConfirmButton().setText(R.string.go_continue);
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDownloadDialog(true, false);
                    PreferenceStore.saveDownloadNetworkType(2);
                }
            });
            dialog.show();
        }else{
            showDownloadDialog(true, false);
            PreferenceStore.saveDownloadNetworkType(1);
        }
    }

    /**
     * Starts the download with a downloading dialog that can't be canceled
     */
    public void startDownloadNotCancelable(){

        // Same flow as startDownloadCancelable, except that the progress dialog cannot be
        // dismissed with the back key and the forceUpdating flag is not consulted.
        if(!ActivityNavigator.isWifiConnected(context)){
            ConfirmDialog dialog = new ConfirmDialog(context);

            dialog.setContent(context.getString(R.string.not_wifi_attention_to_download));

            dialog.setTitle(context.getString(R.string.dialog_title_update_download));
            dialog.getConfirmButton().setText(R.string.go_continue);
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDownloadDialog(false, false);
                    PreferenceStore.saveDownloadNetworkType(2);
                }
            });
            dialog.show();
        }else{
            showDownloadDialog(false, false);
            PreferenceStore.saveDownloadNetworkType(1);
        }
    }


    /**
     * Fired from this controller: failure and completion come from the progress listener or from
     * an already finished download, and onServiceStarted fires each time the service is about to
     * start, with a null connection and the context's simple class name.
     */
    public interface DownloadCallback{
        void onDownloadFailed();

        void onDownloadComplete();

        void onServiceStarted(ServiceConnection serviceConnection, String className);
    }

    /**
     *
     * @param cancelable flag determine if the dialog is cancelable by the back key
     * @param canceledOnTouchOutside flag determine if the dialog is canceled by touching outside
     */
    private void showDownloadDialog(boolean cancelable , boolean canceledOnTouchOutside) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.Theme_Transparent);
        View v = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
        final ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progress);
        builder.setView(v);
        // Each call replaces progressDialog, so a dialog from an earlier call is no longer tracked
        // by isDownloadDialogShowing.
        progressDialog = builder.create();
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setCancelable(cancelable);

        // Progress values 2 and 3 are handled as terminal: 2 reports failure and 3 reports
        // completion, and each drops the listener reference and dismisses the dialog. Any other
        // value only moves the bar.
        downloadListener = new ProgressListener() {
            @Override
            public void onProgress(float progress) {
                if (progress == 2) {
                    if(callback != null) {
                        callback.onDownloadFailed();
                    }
                    downloadListener = null;
                    progressDialog.dismiss();
                }
                if (progress == 3) {
                    if (callback != null) {
                        callback.onDownloadComplete();
                    }
                    downloadListener = null;
                    progressDialog.dismiss();
                    //Clear the stored download from sharedPreference if it didn't finish successfully
                    long downloadID = PreferenceStore.getLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID");
                    // -1 is the stored value for no download ID; DownloadManager is asked whether
                    // the download ended successfully only when a real ID is stored.
                    if (downloadID != -1) {
                        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        if (DownloadManager.STATUS_SUCCESSFUL != AppUtils.queryDownloadStatus(dm, downloadID)) {
                            clearDownloadState();
                        }
                    }

                }
                // The bar gets the value scaled by 100, so 0.42 becomes (int) 42.0 = 42. The
                // terminal values 2 and 3 also reach this line, after the dialog has been
                // dismissed.
                if(progressBar != null) {
                    progressBar.setProgress((int) (progress * 100));
                }
            }
        };

        // Runs after the listener is assigned, so any service start made from the status check can
        // hand that listener over.
        queryDownloadStatus();
    }

    public boolean isDownloadDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }


    /**
     * Picks the next step from the download ID saved in preferences and the state of the APK file
     * on disk. Without a DownloadManager service it returns at once and no download starts.
     */
    private void queryDownloadStatus() {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        long downloadID = PreferenceStore.getLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID");
        // No recorded download, so a fresh service run starts without resuming.
        if (downloadID == -1) {
            if (downloadListener != null) {
                startDownloadService(downloadListener, false);
            }else{
                restartDownloadService();
            }
            return ;
        }
        // Expected APK location, built from the app's APK directory and a file name derived from
        // apkName. Whether this file exists decides if a recorded download can still be used.
        final File apkFile = new File(AppUtils.getApkDirectory(context) , AppUtils.getApkFileName(apkName));
        switch (AppUtils.queryDownloadStatus(dm, downloadID)) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                // A pending or running download is resumed only when its file exists.
                // resumeExisting is true on this path and false on every other start in this
                // class.
                if (apkFile.exists()) {

                    // attachDownloadListener starts the service only with a non-null listener, so
                    // nothing starts here when the listener is null.
                    attachDownloadListener(downloadListener);
                } else {
                    // The file is gone, so the stale ID and file are cleared on a background
                    // thread and the download begins again.
                    TaskExecutor.getInstance().execute(() -> clearDownloadState());
                    //已删除的情况，直接重新下载缓存
                    if (downloadListener != null) {
                        startDownloadService(downloadListener, false);
                    }else{
                        restartDownloadService();
                    }

                }
                break;
            // A failed download is cleared and restarted in the same way.
            case DownloadManager.STATUS_FAILED:
                TaskExecutor.getInstance().execute(() -> clearDownloadState());
                if (downloadListener != null) {
                    startDownloadService(downloadListener, false);
                } else {
                    restartDownloadService();
                }
                break;
            // A paused download is removed from DownloadManager and its ID is reset to -1 on this
            // thread. Only the file deletion is sent to the background before the restart.
            case DownloadManager.STATUS_PAUSED:
                dm.remove(downloadID);
                PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);

                TaskExecutor.getInstance().execute(() -> AppUtils.deleteApkFile(context , apkName));
                if (downloadListener != null) {
                    startDownloadService(downloadListener, false);
                }else{
                    restartDownloadService();
                }
                break;
            // A finished download whose file exists closes the dialog, reports completion and goes
            // on to install. If the file was deleted, the download is cleared and fetched again.
            case DownloadManager.STATUS_SUCCESSFUL:
                if(apkFile.exists()){
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    if(callback != null){
                        callback.onDownloadComplete();
                    }
                    installDownloadedApk(context,dm,downloadID);
                } else {
                    TaskExecutor.getInstance().execute(() -> clearDownloadState());
                    //已删除的情况，直接重新下载缓存
                    if (downloadListener != null) {
                        startDownloadService(downloadListener, false);
                    }else{
                        restartDownloadService();
                    }
                }
                break;
            // Any other status value returned by AppUtils.queryDownloadStatus is handled like a
            // failure: clear and restart.
            default:
                TaskExecutor.getInstance().execute(() -> clearDownloadState());
                if (downloadListener != null) {
                    startDownloadService(downloadListener, false);
                }
                else{
                    restartDownloadService();
                }
                break;


        }
    }

    /**
     * Resets the stored ID to -1, which queryDownloadStatus reads as no download, and deletes the
     * APK file. The switch above runs this through TaskExecutor.
     */
    private void clearDownloadState() {
        PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);
        AppUtils.deleteApkFile(context, apkName);
    }

    /**
     * Installation goes ahead only when DownloadManager still returns a URI for the ID; otherwise
     * the call does nothing.
     */
    private void installDownloadedApk(Context context , DownloadManager dm, long downloadID) {
        //有成功下载的apk文件才可调用更新方法
        if (dm.getUriForDownloadedFile(downloadID) != null) {

            AppUtils.installApk(context, apkName);
        }
    }

    private void attachDownloadListener(ProgressListener downloadListener) {
        if (downloadListener != null) {
            startDownloadService(downloadListener, true);
        }
    }

    /**
     * Starts the service with no listener and no resume, so any listener already stored in
     * ApkDownloadService stays in place.
     */
    private void restartDownloadService() {
        startDownloadService(null, false);
    }

    /**
     * The callback is notified before the Intent is sent. The URL, APK name and resume flag travel
     * through static fields of ApkDownloadService rather than Intent extras, so they are written
     * before startService. The listener field is written only when a listener is given.
     */
    private void startDownloadService(ProgressListener listener, boolean exist) {
        if (callback != null) {
            callback.onServiceStarted(null, context.getClass().getSimpleName());
        }

        Intent intent = new Intent(context, ApkDownloadService.class);
        ApkDownloadService.downloadUrl = url;
        ApkDownloadService.apkName = apkName;
        ApkDownloadService.resumeExisting = exist;
        context.startService(intent);
        if (listener != null) {
            ApkDownloadService.progressListener = listener;
        }
    }

}
