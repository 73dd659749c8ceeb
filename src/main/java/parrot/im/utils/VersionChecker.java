/*
 * Checks for app updates and drives the update dialogs and the APK download. requestVersionInfo
 * sends a version request. parseVersionInfo turns the reply into an UpdateInfo saved in
 * PreferenceStore, and result codes pass through a main-looper Handler that calls each live,
 * weakly held VersionCheckListener. checkVersionWithOptions reads the supplied or saved info, then
 * either calls startDownloading when a saved download reports status 2 or shows a dialog chosen by
 * upgrade type. ApkDownloadController then reports back through the DownloadCallback methods. The
 * downloading flag, the last context given to checkVersionWithOptions and the listener list are
 * shared across these paths, so that context must be set before a dialog or download runs.
 */
package parrot.im.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.core.base.bridge.api.device.cache.DeviceInfoCache;
import com.brinoro.model.ClientOs;
import com.brinoro.model.UpgradeType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.client.sdk.core.api.remote.packet.inbound.model.TextHolder;
import com.client.sdk.core.api.remote.packet.inbound.model.TypedNameHolder;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.cache.network.ActivityNavigator;
import com.lanvevo.android.cache.util.HandlerHelper;
import com.lanvevo.android.cache.util.ReferenceChecker;
import com.lanvevo.android.cache.util.StringParser;
import com.lanvevo.android.model.SessionInfo;
import com.lanvevo.android.model.UpdateInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.FeatureFlagFacade;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.f.connection.ConnectionController;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.dialog.DialogManager;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.mainview.SelfStartRedDot;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.MoreSettingActivity;
import yx.parrot.im.setting.myself.aboutme.ApkDownloadController;
import yx.parrot.im.setting.myself.event.UpdateStateEvent;
import yx.parrot.im.widget.dialog.CustomDialog;

/**
 * getInstance returns a shared instance, but the constructor is public, so other instances can
 * exist. The static listener list is shared by all of them.
 */
@SuppressLint("HandlerLeak")
public class VersionChecker implements CacheConstants.RequestCallback,
		ApkDownloadController.DownloadCallback {

	private static final String TAG = VersionChecker.class.getSimpleName();
	
	private static VersionChecker instance = null;

	/**
	 * Weak references let listeners be collected while still registered. Each add or remove builds
	 * a new list and swaps the field, so a loop already walking the old list sees no change.
	 */
	private static List<WeakReference<VersionCheckListener>> listeners = new ArrayList<WeakReference<VersionCheckListener>>();

	/**
	 * Set when a dialog is shown or a download starts, and cleared when a download completes,
	 * fails or is cancelled. While it is set, checkVersionWithOptions shows no dialog and
	 * needUpdate skips its last-check branch.
	 */
	private boolean downloading = false;

	/**
	 * Milliseconds loaded from preferences at construction and updated by a successful onComplete.
	 * It is written back only by saveLogUploadTime.
	 */
	private long logUploadTime;
	
	/**
	 * Set by a failed download and cleared only through setSkipped.
	 */
	private boolean skipped = false;

	public VersionChecker() {
		String timeStr = PreferenceStore.getString("versioncontrol_logupload");
		logUploadTime = StringParser.parseLong(timeStr);
	}

	public static synchronized VersionChecker getInstance() {
		if (instance == null) {
			instance = new VersionChecker();
		}
		return instance;
	}

	@Override
	public void onServiceStarted(ServiceConnection connection, String tag) {
		for (WeakReference<VersionCheckListener> item : listeners) {
			if (ReferenceChecker.isAlive(item) && tag.equals(item.get().getClass().getSimpleName())) {
				item.get().onStartDownload(connection);
			}
		}
	}

	@Override
	public void onDownloadComplete() {
		downloading = false;
		for (WeakReference<VersionCheckListener> item : listeners) {
			if (ReferenceChecker.isAlive(item)) {
				item.get().onCancelBindService();
			}
		}
	}
	
	@Override
	public void onDownloadFailed() {
		downloading = false;
		skipped = true;
	}
	
	public boolean isSkipped() {
		return skipped;
	}
	
	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Rebuilds the list without dead references and appends the listener. If the same instance is
	 * already registered, compared by identity, it returns early and the pruned copy is discarded.
	 */
	public void addListener(VersionCheckListener listener) {
		List<WeakReference<VersionCheckListener>> copy = new ArrayList<WeakReference<VersionCheckListener>>();
		for (WeakReference<VersionCheckListener> one : listeners) {
			if (!ReferenceChecker.isAlive(one)) {
				continue;
			}
			VersionCheckListener current = one.get();
			if (current == listener) {
				return;
			}
			copy.add(one);
		}
		copy.add(new WeakReference<VersionCheckListener>(listener));
		listeners = copy;
	}

	/**
	 * Removes only the first live entry identical to the listener, working on a copy. Dead
	 * references are left in place.
	 */
	public void removeListener(VersionCheckListener listener) {
		if (listeners != null) {
			int id = -1;
			for (int i = 0; i < listeners.size(); i++) {
				WeakReference<VersionCheckListener> one = listeners.get(i);
				if (ReferenceChecker.isAlive(one) && listener == one.get()) {
					id = i;
					break;
				}
			}
			if (id >= 0) {
				List<WeakReference<VersionCheckListener>> copy = new ArrayList<WeakReference<VersionCheckListener>>(listeners);
				copy.remove(id);
				listeners = copy;
			}
		}
	}

	public void saveLogUploadTime() {
		PreferenceStore.putString("versioncontrol_logupload", String.valueOf(logUploadTime));
	}

	/**
	 * The context from the last checkVersionWithOptions call that passed a non-null one. Dialogs,
	 * the download controller and APK deletion all use it.
	 */
	private Context context;
	
	/**
	 * Set by the response handler. For an unknown type it keeps its previous value, which is then
	 * saved again.
	 */
	private boolean updateAvailable;

	/**
	 * Update info comes from the cached device info when present, else from preferences. With
	 * neither, it optionally requests info and returns false. With must_only, the result is true
	 * when the type is not MUST_UPGRADE. Otherwise it is true for an ignored, non-mandatory
	 * update, or for NO_UPGRADE when not downloading and a last-check time is saved; in that case
	 * the saved flag, download id and stored APK are also cleared. Every other path returns false.
	 */
	public boolean needUpdate(boolean must_only, boolean request) {
		boolean res = false;
		UpdateInfo sessionInfo = null;
		if (DeviceInfoCache.getInstance().hasDeviceInfo()) {
			DeviceInfoMessage deviceInfo = DeviceInfoCache.getInstance().getDeviceInfo();
			sessionInfo = parseVersionInfo(deviceInfo);
		}
		if (sessionInfo == null) {
			sessionInfo = PreferenceStore.getUpdateInfo();
		}
		if (null == sessionInfo) {
			if (request) {
				requestVersionInfo(false);
			}
			return res;
		}
		if (must_only) {
			res = UpgradeType.MUST_UPGRADE != sessionInfo.getUpgradeType();
		} else {
			if (sessionInfo.getUpgradeType() != UpgradeType.MUST_UPGRADE
					&& sessionInfo.isIgnored()) {
				res = true;
			} else {
				if (!downloading) {
					String lastCheck = PreferenceStore.getString("CHECK_VERSION_LAST_TIME");
					if (StringUtils.isEmpty(lastCheck)) {
						if (request) {
							requestVersionInfo(false);
						}
					} else {
						if (request) {
							requestVersionInfo(false);
						}
						if (UpgradeType.NO_UPGRADE == sessionInfo.getUpgradeType()) {
							saveNeedUpdate(false);
							PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);
							// Uses the context stored by the last checkVersionWithOptions call.
							AppUtils.deleteApkFile(context, sessionInfo.getVersionName());
							res = true;
						} else if (UpgradeType.COULD_UPGRADE == sessionInfo.getUpgradeType()) {
						} else if (UpgradeType.MUST_UPGRADE == sessionInfo.getUpgradeType()) {
						}
					}
				}
			}
		}
		return res;
	}

	public void checkVersion(Context context) {
		checkVersionWithInfo(context, null);
	}

	public void checkVersionWithInfo(Context context, UpdateInfo info) {
		checkVersionWithOptions(context, info, false, false);
	}

	/**
	 * Returns early for a null context, for no update info, or for must_only with a non-mandatory
	 * type. A finished earlier download goes straight to startDownloading, suspending the
	 * connection first when the update is mandatory. Otherwise a dialog is considered only for a
	 * mandatory update, a must_only or forced check, or an update not ignored, and only while
	 * downloading is false.
	 */
	public void checkVersionWithOptions(Context context, UpdateInfo info, boolean must_only, boolean force) {
		if (null == context) {
			return;
		}
		// Stored before the info checks, so later dialogs and downloads use this context.
		this.context = context;
		if (info == null) {
			info = PreferenceStore.getUpdateInfo();
		}
		if (null == info) {
			return;
		}
		if (must_only && UpgradeType.MUST_UPGRADE != info.getUpgradeType()) {
			return;
		}

		if (isDownloadComplete(ShanliaoApplication.getSharedContext())) {
			if (info.getUpgradeType() == UpgradeType.MUST_UPGRADE) {
				ConnectionController.getInstance().suspend();
			}
			startDownloading(info);
		} else if (info.getUpgradeType() == UpgradeType.MUST_UPGRADE
				|| must_only || force || !info.isIgnored()) {
			if (!downloading) {
				if (null == info.getUpgradeType()) {
					return;
				}
				String current = ActivityNavigator.getVersionName(context);
				String version = info.getVersionName();
				String buildDate = info.getFileName();
				// A dialog appears only when the installed version name is non-empty and differs
				// from the offered one, so installed 2.1.0 with offered 2.1.0 shows nothing. The
				// offer is saved to preferences before the dialog is shown.
				switch (info.getUpgradeType()) {
				// MUST_UPGRADE uses the dialog that cannot be cancelled and ignores touches
				// outside it.
				case MUST_UPGRADE:
					if (!StringParser.isEmpty(current)&& !current.equals(version)) {
						info.save();
						showOptionalUpdateDialog(buildDate, info);
					}
					break;
				// COULD_UPGRADE uses the cancellable dialog, whose dismissal marks the offer as
				// ignored.
				case COULD_UPGRADE:
					if (!StringParser.isEmpty(current) && !current.equals(version)) {
						info.save();
						showForceUpdateDialog(buildDate, info);
					}
					break;
				// With nothing to install, this clears the update flag, the saved download id and
				// any stored APK for this version, and hides the red dot.
				case NO_UPGRADE:
					saveNeedUpdate(false);
					PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);
					AppUtils.deleteApkFile(this.context, info.getVersionName());
					SelfStartRedDot.getInstance().setUpdateRedDotShow(false);
					break;
				default:
					break;
				}
			}
		}
	}

	private String formatUpdateInfo(String version, String updateContent, String fileSize) {
		return String.format(
				ContextUtils.getSharedContext().getString(R.string.dialog_newversion_info_format),
				version, updateContent, fileSize);
	}

	/**
	 * Confirming starts the download. Every dismissal runs onDownloadCancel, which clears
	 * downloading and marks the info dismissed and, when not mandatory, ignored. Showing the
	 * dialog sets downloading, which blocks a second dialog.
	 */
	private void showForceUpdateDialog(String buildDate, Object info) {
		// A null file name becomes an empty string before being passed to setupContent.
		String title = null == buildDate ? "" : buildDate;
		final UpdateInfo updateInfo = (UpdateInfo) info;
		String formated = formatUpdateInfo(updateInfo.getVersionName(), updateInfo.getUpdateContent(), updateInfo.getFileSize());
		CustomDialog dialog = new CustomDialog(context);
		// The compact layout is used only when the context is a MoreSettingActivity.
		if (context instanceof MoreSettingActivity) {
			dialog.setCompact();
		}
		dialog.setupContent(R.string.alertdialog_update_okcancel_tvTitle,true,formated,dialog.getDefaultText(),title);
		dialog.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownloading(updateInfo);
			}
		});
		dialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onDownloadCancel(updateInfo);
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				downloading = true;
			}
		});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * No cancel listener is set and dismissal does nothing, so downloading stays true once this
	 * dialog has been shown. Confirming starts the download.
	 */
	private void showOptionalUpdateDialog(String buildDate, Object info) {
		String title = null == buildDate ? "" : buildDate;
		final UpdateInfo updateInfo = (UpdateInfo) info;
		String formated = formatUpdateInfo(updateInfo.getVersionName(),updateInfo.getUpdateContent(),updateInfo.getFileSize());
		CustomDialog dialog = new CustomDialog(context);
		dialog.setupContent(R.string.alertdialog_update_okcancel_tvTitle,false,formated,dialog.getDefaultText(),title);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownloading(updateInfo);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				downloading = true;
			}
		});
		dialog.show();
	}

	public void checkVersionNow(boolean error) {
		requestVersionInfo(error);
	}

	private String getChannel() {
		return ActivityNavigator.getVersionName(ContextUtils.getSharedContext());
	}

	/**
	 * Records the request time, then sends the installed version name as the channel, with the
	 * channel_id metadata as its value. Every reply first posts MSG_UPDATE_FINISH. A successful
	 * device-info reply with a type is parsed and saved, its type message is posted, and the saved
	 * flag, red dot and session are updated before an UpdateStateEvent is posted. A failed reply
	 * reaches listeners as MSG_ERROR only when toastError is set.
	 */
	private void requestVersionInfo(final boolean toastError) {
		lastCheckTime = System.currentTimeMillis();
		String channel = getChannel();
		TypedNameHolder request = new TypedNameHolder(channel, ClientOs.ANDROID);
		request.setValue(AppUtils.getApplicationMetaData(ShanliaoApplication.getSharedContext(), "channel_id"));
		MessageSender.getInstance().sendMessage(new MessageListener() {

			@Override
			public void onMessage(BaseMessage response) {
				handler.sendEmptyMessage(MSG_UPDATE_FINISH);
				if (response.isSuccess()) {
					if (response instanceof DeviceInfoMessage) {
						DeviceInfoMessage info = (DeviceInfoMessage) response;
						UpgradeType type = info.getNetworkType();
						if (null != type) {
							parseVersionInfo(info);
							switch (type) {
							case MUST_UPGRADE:
								handler.sendEmptyMessage(MSG_UPDATE_MUST);
								updateAvailable = true;
								break;
							case COULD_UPGRADE:
								handler.sendEmptyMessage(MSG_UPDATE_NEW);
								updateAvailable = true;
								break;
							case NO_UPGRADE:
								handler.sendEmptyMessage(MSG_UPDATE_NONE);
								updateAvailable = false;
								break;
							default:
								break;
							}
							saveNeedUpdate(updateAvailable);
							SelfStartRedDot.getInstance().setUpdateRedDotShow(updateAvailable);
							// The session is saved again with the reply's enabled flag.
							SessionInfo session = new SessionInfo(AccountManager2.getInstance().getSession(), info.isEnabled());
							PreferenceStore.saveSession(session);
							ScreenUtils.refresh(ContextUtils.getSharedContext());
							EventBus2.getInstance().post(new UpdateStateEvent(true));
						}
					}
				} else {
					if (toastError) {
						HandlerHelper.postMessage(handler, response, MSG_ERROR);
					}
				}
			}

		}, request);
	}

	private void saveNeedUpdate(boolean updateAvailable) {
		PreferenceStore.putBoolean("IS_NEED_UPDATE", updateAvailable);
	}

	/**
	 * True only for a saved download id other than -1 whose status from AppUtils equals 2.
	 */
	private boolean isDownloadComplete(Context context) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		final long lastDownloadId = PreferenceStore.getLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID");
		return lastDownloadId != -1 && AppUtils.queryDownloadStatus(downloadManager, lastDownloadId) == 2;
	}

	public boolean isNeedUpdate() {
		return PreferenceStore.getBoolean("IS_NEED_UPDATE");
	}

	private ApkDownloadController downloadTask;

	/**
	 * Sets downloading even when no download starts, as with a null URL or a NO_UPGRADE type. The
	 * controller is created before the URL check and kept for isDownloadTaskRunning.
	 */
	public void startDownloading(Object info) {
		downloading = true;
		UpdateInfo sessionInfo = (UpdateInfo) info;
		downloadTask = new ApkDownloadController(context,
				sessionInfo.getDownloadUrl(), sessionInfo.getVersionName(),
				this);
		if (sessionInfo.getDownloadUrl() != null) {
			switch (sessionInfo.getUpgradeType()) {
			case MUST_UPGRADE:
				downloadTask.startDownloadNotCancelable();
				break;
			case COULD_UPGRADE:
				// An optional download marks the offer dismissed and saves it before starting the
				// cancellable download.
				sessionInfo.setDismissed(true);
				sessionInfo.save();
				downloadTask.startDownloadCancelable();
				break;
			default:
				break;
			}
		}
	}
	
	public boolean isDownloadTaskRunning() {
		return downloadTask != null && downloadTask.isDownloadDialogShowing();
	}
	
	/**
	 * Non-mandatory offers are also marked ignored, which later suppresses their dialog unless the
	 * check is forced or must_only.
	 */
	public void onDownloadCancel(Object info) {
		downloading = false;
		UpdateInfo session = (UpdateInfo) info;
		session.setDismissed(true);
		if (session.getUpgradeType() != UpgradeType.MUST_UPGRADE) {
			session.setIgnored(true);
		}
		session.save();
	}

	/**
	 * Runs on the main looper. It reads the saved UpdateInfo at delivery time and hands it to each
	 * live listener; MSG_ERROR instead passes the reply carried in msg.obj.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UpdateInfo sessionInfo = PreferenceStore.getUpdateInfo();
			switch (msg.what) {
			case MSG_UPDATE_MUST:
				for (WeakReference<VersionCheckListener> item : listeners) {
					if (ReferenceChecker.isAlive(item)) {
						item.get().onMustNewVersion(sessionInfo);
					}
				}
				break;
			case MSG_UPDATE_NEW:
				for (WeakReference<VersionCheckListener> item : listeners) {
					if (ReferenceChecker.isAlive(item)) {
						item.get().onNewVersionReady(sessionInfo);
					}
				}
				break;
			case MSG_UPDATE_NONE:
				for (WeakReference<VersionCheckListener> item : listeners) {
					if (ReferenceChecker.isAlive(item)) {
						item.get().onNoNewVersion(sessionInfo);
					}
				}
				break;
			case MSG_UPDATE_FINISH:
				for (WeakReference<VersionCheckListener> item : listeners) {
					if (ReferenceChecker.isAlive(item)) {
						item.get().onFinish();
					}
				}
				break;
			case MSG_ERROR:
				for (WeakReference<VersionCheckListener> item : listeners) {
					if (ReferenceChecker.isAlive(item)) {
						item.get().onResponseError((DeviceInfoMessage) msg.obj);
					}
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * These request-callback hooks build no body and parse nothing; only onComplete acts.
	 */
	@Override
	public byte[] getRequestBody(CacheConstants request) {
		return null;
	}

	@Override
	public Object parseResponse(CacheConstants request, boolean success, byte[] response) {
		return null;
	}

	@Override
	public void onProgress(CacheConstants request, long oldValue, long newValue) {
	}

	@Override
	public void onComplete(CacheConstants request, boolean success, byte[] response, Object result, Exception exception, boolean isCache) {
		// On success it records the time and stores the body decoded as UTF-8. A null body throws
		// inside the try and is only logged.
		if (success) {
			try {
				logUploadTime = System.currentTimeMillis();
				String res = new String(response, 0, response.length, "utf-8");
				PreferenceStore.saveRaw(res);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * With cached device info, the parsed info drives checkVersionWithOptions, which falls back to
	 * saved info when parsing yields null. A null cached message does nothing. Without device
	 * info, it optionally sends a feature request with the channel_id metadata and, unless error
	 * is set, shows a network error toast.
	 */
	public void checkVersionFromNetwork(Context context, boolean error, boolean request, boolean must, boolean force) {
		UpdateInfo version = null;
		if (DeviceInfoCache.getInstance().hasDeviceInfo()) {
			DeviceInfoMessage info = DeviceInfoCache.getInstance().getDeviceInfo();
			if (null != info) {
				version = parseVersionInfo(info);
				if (version != null) {
					checkVersionWithOptions(context, version, must, force);
				} else {
					checkVersionWithOptions(context, null, must, force);
				}
			}
		} else {
			if (request) {
				String versionName = AppUtils.getApplicationMetaData(context, "channel_id");
				TextHolder feature = new TextHolder(versionName);
				FeatureFlagFacade.getInstance().sendMessage(NoopMessageListener.getInstance(), feature);
			}
			if (!error) {
				ToastUtils.showToast(context, R.string.response_error_network);
			}
		}
	}
	
	public boolean isNotDownloading() {
		return !downloading;
	}
	
	private long lastCheckTime = 0;

	/**
	 * Handler message codes; handleMessage needs only that they differ from each other.
	 */
	private static final int MSG_UPDATE_MUST = 0x200;
	private static final int MSG_UPDATE_NEW = 0x100;
	private static final int MSG_UPDATE_NONE = 0x300;
	private static final int MSG_UPDATE_FINISH = 0x400;
	private static final int MSG_ERROR = 0x500;

	/**
	 * Copies reply fields into a new UpdateInfo: brand as version name, model as release note, OS
	 * version as file name, serial as version code and network type as upgrade type. The ignored
	 * flag carries over from saved info only for the same non-empty version name and a
	 * non-mandatory type, so a new or mandatory version starts out not ignored. It also stamps
	 * CHECK_VERSION_LAST_TIME and saves the result.
	 */
	public UpdateInfo parseVersionInfo(DeviceInfoMessage info) {
		if (null == info) {
			return null;
		}
		
		String versionName = info.getBrand();
		String versionCode = info.getModel();
		String buildDate = info.getOsVersion();
		UpgradeType type = info.getNetworkType();
		UpdateInfo sessionInfo = new UpdateInfo();
		UpdateInfo last = PreferenceStore.getUpdateInfo();
		if (last != null 
				&& !StringUtils.isEmpty(last.getVersionName())
				&& last.getVersionName().equals(versionName)
				&& type != UpgradeType.MUST_UPGRADE) {
			sessionInfo.setIgnored(last.isIgnored());
		}
		sessionInfo.setVersionName(versionName);
		sessionInfo.setReleaseNote(versionCode);
		sessionInfo.setUpgradeType(type);
		sessionInfo.setVersionCode(info.getSerial() + "");
		// An uptime of -1 leaves the release date unset. Any other value is formatted as
		// year-month-day in the default time zone.
		if (info.getUptime() != -1) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			sessionInfo.setReleaseDate(format.format(info.getUptime()));
		}
		
		PreferenceStore.putString("CHECK_VERSION_LAST_TIME", String.valueOf(System.currentTimeMillis()));
		sessionInfo.setFileName(buildDate);
		sessionInfo.save();
		return sessionInfo;
	}

	
}
