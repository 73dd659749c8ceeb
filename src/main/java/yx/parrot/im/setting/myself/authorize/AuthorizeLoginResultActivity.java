/*
 * Confirmation screen shown after a login QR code is scanned, where the user confirms or cancels
 * that login before the code expires. The code's lifetime in seconds comes from the Intent. A
 * timer task checks the deadline every second; once the deadline has passed, it marks the screen
 * expired and posts QrCodeExpiredEvent on AuthorizeEventBus. This activity subscribes to that bus,
 * and its handler moves to the main thread to stop the timer and disable the login button;
 * onResume applies the same check. The timer and the subscription are released in onDestroy.
 */
package yx.parrot.im.setting.myself.authorize;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.core.common.api.util.TaskTimer;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.cache.network.ActivityNavigator;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.FileTransferFacade;

import java.util.TimerTask;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.scanentry.ScanLauncher;
import yx.parrot.im.setting.myself.authorize.event.AuthorizeEventBus;
import yx.parrot.im.setting.myself.authorize.event.QrCodeExpiredEvent;
import yx.parrot.im.setting.myself.invite.InviteLinkHandler;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;

public class AuthorizeLoginResultActivity extends ShanLiaoActivityWithBack implements View.OnClickListener{
    private long expireTimeMillis;
    private Button loginButton;
    private String qrCodeResult;
    private TaskTimer timer;
    private CountdownTask countdownTask;
    private TextView timeoutTextView;
    private boolean expired = false;
    private TextView cancelLoginButton;
    private long durationMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because startCountdown needs durationMillis.
        readIntentExtras();
        setContentView(R.layout.activity_authorize_login_result);
        onDataRefresh();
        // It is undone in onDestroy through unregisterEventBus.
        registerEventBus();
        // The countdown starts before findViews, so an expiry seen this early finds null views.
        // disableLoginIfExpired skips null views, and onResume applies it once the views exist.
        startCountdown();
        findViews();
        setListeners();
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
        // The back button shows a text label reading close instead of its icon.
        getBackButton().getBgImageView().setVisibility(View.GONE);
        getBackButton().getTextView().setVisibility(View.VISIBLE);
        getBackButton().getTextView().setText(R.string.close);
    }

    @Override
    protected void onResume() {
        super.onResume();
        disableLoginIfExpired();
    }

    private void registerEventBus() {
        AuthorizeEventBus.getInstance().register(this);
    }

    private void unregisterEventBus() {
        AuthorizeEventBus.getInstance().unregister(this);
    }

    private void readIntentExtras() {
        qrCodeResult = getIntent().getStringExtra("QRCODE_RESULT");
        // EXPIRED_TIME is in seconds: 60 gives 60000 ms, so the deadline is now + 60000. A missing
        // extra gives -1 * 1000 = -1000, which startCountdown treats as already expired.
        durationMillis = getIntent().getLongExtra("EXPIRED_TIME", -1) * 1000;
        expireTimeMillis = System.currentTimeMillis() + durationMillis;
    }

    /**
     * Runs on the timer's thread, so it only sets the flag and posts an event; UI changes happen
     * in handle on the main thread. After the deadline it keeps posting every second until
     * stopCountdown cancels it.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (System.currentTimeMillis() > expireTimeMillis){
                expired = true;
                /**
                 * 二维码失效
                 */
                AuthorizeEventBus.getInstance().post(new QrCodeExpiredEvent(true));
            }
        }
    }

    private void startCountdown() {
        if (durationMillis < 0){
            expired = true;
        }else {
            if (timer == null){
                timer = FileTransferFacade.getRuntime().getScheduler().newTimer();
            }
            if (countdownTask == null){
                countdownTask = new CountdownTask();
            }
            // The first run is immediate (delay 0), then one run every 1000 ms.
            timer.schedule(countdownTask, 0L, 1000L);
        }
    }

    /**
     * Both references are cleared, so a later startCountdown creates a new task and timer, and a
     * second call to this method does nothing.
     */
    private void stopCountdown() {
        if (countdownTask != null){
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    private void findViews() {
        loginButton = (Button) findViewById(R.id.btnLogin);
        cancelLoginButton = (TextView) findViewById(R.id.btnCancelLogin);
        timeoutTextView = (TextView) findViewById(R.id.tvLoginTimeOut);
    }

    private void setListeners() {
        loginButton.setOnClickListener(this);
        cancelLoginButton.setOnClickListener(this);
    }

    /**
     * Shows the timeout text, removes the click listener, disables the button and swaps in the
     * disabled background. It does nothing until both views exist, or while expired is false.
     */
    private void disableLoginIfExpired() {
        if (timeoutTextView != null && loginButton != null){
            if (expired){
                timeoutTextView.setVisibility(View.VISIBLE);
                loginButton.setOnClickListener(null);
                loginButton.setEnabled(false);
                MediaViewUtils.setBackground(loginButton, MediaViewUtils.loadDrawable(R.drawable.disable_authorize_btn_bg));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        unregisterEventBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLogin:
                // Without a network, a toast is shown and the screen stays open, so the user can
                // tap again.
                if (!ActivityNavigator.isNetworkAvailable(this)){
                    ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.toast_plscheckconnect);
                    break;
                }
                InviteLinkHandler.getInstance().confirmLogin(qrCodeResult);
                onBackPressed();
                break;
            case R.id.btnCancelLogin:
                InviteLinkHandler.getInstance().cancelLogin(qrCodeResult);
                onBackPressed();
                // After cancelling, the scanner is reopened 100 ms later on whichever activity
                // MediaViewUtils reports as current at that moment, once onBackPressed has closed
                // this screen.
                ThreadUtils.postDelayed(() -> ScanLauncher.startScan(MediaViewUtils.getCurrentActivity()), 100L);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void handle(final QrCodeExpiredEvent event){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The countdown is stopped and the button disabled only when isLoginValid()
                // returns false and the event reports expiry.
                if (!isLoginValid() && event.isExpired()){
                    stopCountdown();
                    disableLoginIfExpired();
                }
            }
        });
    }

}
