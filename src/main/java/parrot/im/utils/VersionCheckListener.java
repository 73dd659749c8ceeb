/*
 * Callbacks that VersionChecker delivers to registered listeners: the outcome of a version
 * request, its completion or error, and the start and end of download service binding.
 */
package parrot.im.utils;

import android.content.ServiceConnection;

import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import com.lanvevo.android.update.VersionInfo;

public interface VersionCheckListener {
	public void onMustNewVersion(VersionInfo info);

	public void onNewVersionReady(VersionInfo info);

	public void onNoNewVersion(VersionInfo info);

	public void onFinish();

	public void onResponseError(DeviceInfoMessage info);

	public void onStartDownload(ServiceConnection connection);

	public void onCancelBindService();
}
