/*
 * Settings screen that opens the chat, notification, language, feedback, help and about pages and
 * runs a manual app update check. Tapping the update row shows a loading dialog, registers the
 * activity with the shared VersionChecker and starts a forced check. The checker then calls back
 * here to dismiss the dialog, show a no-update message, or post a follow-up
 * checkVersionWithOptions call for new or required versions. A started download hands over its
 * ServiceConnection, which is unbound on cancel or destroy. Progress arrives by broadcast and
 * drives the round progress bar and the update badge, and refreshUpdateViews restores their state
 * when content loads.
 */
package yx.parrot.im.setting.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.update.VersionInfo;
import com.lanvevo.android.util.ThreadUtils;

import yx.parrot.im.R;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.dialog.MessageDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.personal.personalinfo.OtherReportActivity;
import yx.parrot.im.setting.myself.aboutme.AboutMeActivity;
import yx.parrot.im.setting.myself.aboutme.DownloadState;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import yx.parrot.im.setting.myself.languagepackage.LanguageActivity;
import yx.parrot.im.setting.myself.msgsetting.SetMsgNotificationActivity;
import parrot.im.utils.AppConstants;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.VersionCheckListener;
import parrot.im.utils.VersionChecker;
import yx.parrot.im.skin.SkinManager;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.ActivityNumberTextView;

/** 更多设置界面 */
public class MoreSettingActivity extends ShanLiaoActivityWithBack implements VersionCheckListener {

  @BindView(R.id.rl_update)
  RelativeLayout rlUpdate;
  @BindView(R.id.ant_update)
  ActivityNumberTextView antUpdate;
  @BindView(R.id.rpb_update)
  RoundProgressBar rpbUpdate;

  @BindView(R.id.tv_update)
  TextView tvUpdate;
  @BindView(R.id.iv_update)
  ImageView ivUpdate;

  /**
   * True once a DOWNLOADING broadcast has revealed the progress bar; later progress events update
   * the bar only while this is set, and COMPLETE clears it.
   */
  private boolean downloading;
  /**
   * Set by a tap on the update row and never reset afterwards; the no-update and new-version
   * callbacks act only while it is true.
   */
  private boolean checkingUpdate = false;

  /**
   * Connection passed in by onStartDownload; serviceBound guards every unbind, so unbindService is
   * only called for a connection that was reported.
   */
  private ServiceConnection downloadConnection;
  private boolean serviceBound = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_setting);
    // Registered here and unregistered in onDestroy, so download broadcasts reach this screen for
    // its whole lifetime.
    registerDownloadReceiver();
  }

  @Override
  protected void onContentAttached() {
    super.onContentAttached();
    // Guarded against null because ivUpdate is only filled in by the view binding.
    if (ivUpdate != null) {
      ivUpdate.setImageDrawable(SkinManager.getInstance().getSkin().getUpdateIcon());
    }
  }

  @Override
  protected void onContentLoaded() {
    super.onContentLoaded();
    // Brings the badge and progress bar in line with any download already under way when the
    // screen opens.
    refreshUpdateViews();
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.menu_settings);
  }

  @OnClick({
    R.id.tv_chat_setting,
    R.id.tv_msg_setting,
    R.id.tv_language,
    R.id.tv_feedback,
    R.id.tv_help,
    R.id.tv_about,
    R.id.rl_update
  })
  public void onViewClicked(View view) {
    if (ClickUtils.isFastClick(view)) {
      // 快速点击进行校验
      return;
    }
    // Stays null for the help and update cases, which act directly, so the launch at the end is
    // skipped for them.
    Intent intent = null;
    switch (view.getId()) {
      case R.id.tv_chat_setting:
        intent = new Intent(getContext(), ChatSettingActivity.class);
        break;
      case R.id.tv_msg_setting:
        intent = SetMsgNotificationActivity.getIntent(this);
        break;
      case R.id.tv_language:
        intent = LanguageActivity.getIntent(this);
        break;
      case R.id.tv_feedback:
        intent = new Intent(getContext(), OtherReportActivity.class);
        intent.putExtra("FEEDBACK", true);
        break;
      case R.id.tv_help:
        WebLoadActivity.launch(this, getString(R.string.user_help), AppConstants.entryHelpUrl);
        break;
      case R.id.tv_about:
        intent = AboutMeActivity.getIntent(this);
        break;
      case R.id.rl_update:
        {
          // A check needs the network; without it the user gets a toast and nothing else happens.
          if (!ScreenUtils.isNetworkAvailable()) {
            ToastUtils.showToast(this, getString(R.string.network_is_failed_please_retry));
            return;
          }
          // refreshUpdateViews reads the same flag to decide whether to show the progress bar, so
          // a tap during a download starts no second check.
          if (ForwardCache.forwardInProgress.get()) {
            // 正在进行下载
            return;
          }
          checkingUpdate = true;
          checkForUpdateWithLoading();
        }
        break;
    }

    if (intent != null) {
      // SINGLE_TOP stops a second copy of the target page from stacking when it is already on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
    }
  }

  @Override
  protected void onDestroy() {
    // unbindService throws IllegalArgumentException for a connection the system no longer holds;
    // catching it lets destruction go on, so the listener and receiver below are still removed.
    if (serviceBound && downloadConnection != null) {
      try {
        unbindService(downloadConnection);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Removing the listener stops the shared VersionChecker from calling back into a destroyed
    // activity.
    VersionChecker.getInstance().removeListener(this);
    BroadcastHelper.getInstance().unregisterReceiver(downloadReceiver);
    super.onDestroy();
  }

  @Override
  public void onFinish() {
    // Closes the loading dialog opened in checkForUpdateWithLoading.
    LoadingDialog.dismiss();
  }

  @Override
  public void onResponseError(DeviceInfoMessage error) {
    error.getResultCode();
    ResponseToasts.handleErrorResponse(this, error);
  }

  @Override
  public void onStartDownload(ServiceConnection connection) {
    downloadConnection = connection;
    serviceBound = true;
  }

  @Override
  public void onNoNewVersion(VersionInfo version) {
    if (checkingUpdate) {
      MessageDialog dialog = new MessageDialog(this);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setTitle(R.string.update_version_dialog_title);
      dialog.setMessage(getString(R.string.alert_version_nonewversion));
      dialog.setPositiveButton(
              getString(R.string.ok),
              new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog) {
                  dialog.dismiss();
                }
              });
      dialog.show();
    }
  }

  @Override
  public void onNewVersionReady(VersionInfo version) {
    if (checkingUpdate) {
      // The follow-up call is posted rather than made inline, and it is skipped if the activity is
      // finishing by the time the task runs.
      ThreadUtils.post(
              () -> {
                if (isFinishing()) {
                  return;
                }
                VersionChecker.getInstance().checkVersionWithOptions(this, null, false, true);
              });
    }
  }

  @Override
  public void onMustNewVersion(VersionInfo version) {
    if (checkingUpdate) {
      ThreadUtils.post(
              () -> {
                if (isFinishing()) {
                  return;
                }
                VersionChecker.getInstance().checkVersionWithOptions(this, null, false, true);
              });
    }
  }

  @Override
  public void onCancelBindService() {
    if (serviceBound) {
      try {
        if (downloadConnection != null) {
          unbindService(downloadConnection);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Cleared in finally even if unbinding throws, so onDestroy will not try to unbind the
        // same connection again.
        serviceBound = false;
      }
    }
  }

  protected void checkForUpdateWithLoading() {
    // The loading dialog opened here is closed by onFinish once the checker reports back.
    LoadingDialog.show(this);
    checkForUpdate(true);
  }

  protected void checkForUpdate(boolean force) {
    // The listener is added before the check starts so the result callbacks reach this activity;
    // force is passed straight to checkVersionNow.
    VersionChecker.getInstance().addListener(this);
    VersionChecker.getInstance().checkVersionNow(force);
  }

  private void registerDownloadReceiver() {
    // The action string must match the one the download broadcasts carry; the filter also gets
    // priority -100 and the default category.
    IntentFilter downloadFilter = new IntentFilter("yx.parrot.im.service.DownloadService");
    downloadFilter.setPriority(-100);
    downloadFilter.addCategory(Intent.CATEGORY_DEFAULT);
    BroadcastHelper.getInstance().registerReceiver(downloadReceiver, downloadFilter);
  }

  private final BroadcastReceiver downloadReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // DOWNLOAD_TYPE carries a DownloadState; states other than COMPLETE and DOWNLOADING fall
          // to the default case and are ignored.
          DownloadState state = (DownloadState) intent.getSerializableExtra("DOWNLOAD_TYPE");
          switch (state) {
            case COMPLETE:
              {
                // The badge is shown one second later and only when isLoginValid() returns false,
                // while the progress bar is hidden at once.
                ThreadUtils.postDelayed(
                    new Runnable() { // 延迟显示更新小红点
                      @Override
                      public void run() {
                        if (!MoreSettingActivity.this.isLoginValid()) {
                          MediaViewUtils.showViews(antUpdate);
                        }
                      }
                    },
                    1000);
                MediaViewUtils.hideViews(rpbUpdate);
                downloading = false;
              }
              break;
            case DOWNLOADING:
              {
                // Missing extras default to 0, and a completeLength of 0 skips the event, which
                // keeps the division below from dividing by zero.
                long downloadCount = intent.getLongExtra("DOWNLOAD_COUNT", 0L);
                long completeLength = intent.getLongExtra("COMPLETE_LENGTH", 0L);
                if (completeLength != 0) {
                  // Whole-number percentage: 512 done of 2048 gives 51200 / 2048 = 25; the
                  // multiply runs in long, so large sizes stay in range before the cast.
                  int progress = (int) (downloadCount * 100 / completeLength);
                  // The first DOWNLOADING event only shows the bar and hides the badge without
                  // setting progress; progress is set from the next event on.
                  if (downloading) {
                    rpbUpdate.setProgress(progress);
                  } else {
                    downloading = true;
                    MediaViewUtils.showViews(rpbUpdate);
                    MediaViewUtils.hideViews(antUpdate);
                  }
                }
              }
              break;
            default:
              break;
          }
        }
      };

  private void refreshUpdateViews() {
    // While a download runs, the bar shows in its started state and the badge is hidden; otherwise
    // the bar is hidden and the badge follows VersionChecker.isNeedUpdate().
    if (ForwardCache.forwardInProgress.get()) {
      rpbUpdate.setStartProgress(true);
      MediaViewUtils.hideViews(antUpdate);
    } else {
      MediaViewUtils.hideViews(rpbUpdate);
      if (VersionChecker.getInstance().isNeedUpdate()) {
        MediaViewUtils.showViews(antUpdate);
      } else {
        MediaViewUtils.hideViews(antUpdate);
      }
    }
  }
}
