/*
 * Shows the virtual-number login and register panels one at a time and passes their actions on to
 * LoginListener or ContactManager. After a number is verified it runs the purchase: it opens
 * Alipay through a VIEW intent or shows a PayDialog, then polls queryPayResult every 3 seconds and
 * keeps the latest answer in queryResult and status. applyPayResult turns that answer into the
 * register view's error or share dialog, but only while the page is resumed. A result that arrives
 * during payment therefore waits for onResume or for the dialog to close.
 */
package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.PayOrderRequest;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.RegisterRequest;
import com.lanvevo.facade.protocol.packet.body.content.response.settings.PayQueryResponse;
import com.lanvevo.app.net.api.client.model.response.wallet.PayResponse;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.brinoro.model.PayChannel;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.base.BaseFragment;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.login.listener.LoginEventListener;
import yx.parrot.im.login.listener.LoginListener;
import yx.parrot.im.login.listener.ResultCallback2;
import yx.parrot.im.login.register.PhoneLoginController;
import yx.parrot.im.login.register.RegisterView;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.PayDialog;

public class VirtualLoginFragment extends BaseFragment implements LoginEventListener {
  /**
   * STATUS_CALLING means no final answer yet, and applyPayResult ignores that state.
   */
  private LoginStatus status = LoginStatus.STATUS_CALLING;
  /**
   * Start of the current wait. The 240 s timeout is measured from here, and it is reset when a new
   * pay URL is fetched.
   */
  private long requestTime;
  private final String errorKey = "payerror";
  private LoginListener loginListener;
  private PhoneLoginController virtualLoginPresenter;
  private RegisterView registerPresenter;

  /**
   * true shows the login panel and sends a picked country to its presenter; false does the same
   * for the register panel.
   */
  private boolean virtualMode = true;
  private View virtualLoginView, virtualRegisterView;
  private PayOrderRequest pendingOrder;
  /**
   * Set when polling starts. It is cleared once a result is applied or the view is destroyed,
   * which stops further polls.
   */
  private boolean waitingForPayment;
  private boolean resumed;
  /**
   * While the PayDialog is on screen, polling continues even when the page is resumed.
   */
  private boolean paymentDialogShowing;
  private PayDialog paymentDialog;
  private BaseMessage queryResult;
  /**
   * Set when result 2508 pauses the dialog, so that a later 2044 knows to close it.
   */
  private boolean dialogPaused = false;
  private Runnable pollRunnable = () -> pollPayResult();

  public void setLoginListener(LoginListener loginListener) {
    this.loginListener = loginListener;
  }

  @Override protected View getContentView() {
    return null;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_virtual_login_register;
  }

  @Override protected void initViews(View rootView, Bundle savedInstanceState) {
    EventBus2.getInstance().register(this);
    virtualLoginView = rootView.findViewById(R.id.rlVirtualLogin);
    virtualRegisterView = rootView.findViewById(R.id.rlVirtualRegister);
    virtualLoginPresenter = new PhoneLoginController(virtualLoginView, getActivity(), this);
    registerPresenter = new RegisterView(virtualRegisterView, getActivity(), this);
    updateVisibility();
  }

  @Subscribe public void handle(String event) {
    if ("EVENT_LOADED".equals(event)) {
      // The event is posted from CountryListManager's load callback, so the view updates are moved
      // to the UI thread.
      ThreadUtils.runOnUiThread(() -> {
        if (registerPresenter != null) {
          registerPresenter.fillDefaultCountry();
        }
        if (virtualLoginPresenter != null) {
          virtualLoginPresenter.showDefaultCountry();
        }
      });
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus2.getInstance().unregister(this);
    // Clearing the flag makes any queued poll return at once and stops results from being applied.
    waitingForPayment = false;
  }

  private void updateVisibility() {
    if (virtualMode) {
      virtualLoginView.setVisibility(View.VISIBLE);
      virtualRegisterView.setVisibility(View.GONE);
    } else {
      virtualRegisterView.setVisibility(View.VISIBLE);
      virtualLoginView.setVisibility(View.GONE);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 272:
          // The picked country arrives as JSON. fromJson restores its name from the loaded list,
          // and the country goes to whichever panel is showing.
          Country country = Country.fromJson(data.getStringExtra("INTENT_KEY_STRING"));
          if (virtualMode) {
            virtualLoginPresenter.setCountry(country);
          } else {
            registerPresenter.setCountry(country);
          }
          break;
      }
    }
  }

  @Override public void onSelectCountry(boolean virtualMode, String countryCode) {
    loginListener.selectCountry(true, countryCode, virtualMode);
  }

  @Override public void sendLoginRequest(LoginRequest request) {
    doVirtualLogin(request);
  }

  @Override public void onLoginResult(MessageListener listener, LoginRequest request) {
    // Sends the request through ContactManager.requestPay on TaskExecutor. The loading dialog
    // stays up until the response is passed to the listener.
    LoadingDialog.show(VirtualLoginFragment.this.context);
    TaskExecutor.getInstance().execute(() -> ContactManager.getInstance().requestPay(response -> {
      LoadingDialog.dismiss();
      listener.onMessage(response);
    }, request));
  }

  @Override public void switchLoginMode(boolean isVirtualMode) {
    virtualMode = isVirtualMode;
    LoadingDialog.show(VirtualLoginFragment.this.context);
    // The panels swap 200 ms later while the loading dialog shows.
    ThreadUtils.postDelayed(() -> {
      updateVisibility();
      LoadingDialog.dismiss();
    }, 200L);
  }

  @Override public void onPhoneLoginClick() {
    loginListener.switchLogin(1);
  }

  @Override public void onRegisterResult(MessageListener listener, RegisterRequest response) {
    TaskExecutor.getInstance().execute(
        () -> ContactManager.getInstance().register(result -> listener.onMessage(result), response));
  }

  @Override public void requestPublicKey(ResultCallback2 callback) {
    if (loginListener != null) {
      loginListener.onRequestServerPublicKey(callback);
    }
  }

  /**
   * Saves "countryCode,number,orderId", the layout RegisterView.parseSavedNumber reads back; applyPayResult splits it to report the
   * outcome for that number.
   */
  private void logOrder(PayOrderRequest order) {
    if (order != null) {
      CountryManager.savePayNumber(order.getCountryCode() + "," + order.getNumber() + "," + order.getOrderId());
    }
  }

  @Override public void onPhoneVerified(String payUrl, PayChannel payChannel, PayOrderRequest order) {
    pendingOrder = order;
    waitingForPayment = true;
    requestTime = System.currentTimeMillis();
    // Polling starts 3 s after verification for every channel, even when nothing gets opened
    // below.
    ThreadUtils.postDelayed(pollRunnable, 3000L);

    if (PayChannel.ALIPAY == payChannel) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri content_url = Uri.parse(payUrl);
      intent.setData(content_url);
      // The order is saved and the activity started only when some activity can handle the URL.
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        logOrder(order);
        context.startActivity(intent);
      }
    } else if (PayChannel.METOO_PAY == payChannel) {
      paymentDialog = new PayDialog(getActivity());
      paymentDialog.setCallback(new PayDialog.Callback() {
        @Override public void onDismiss() {
          paymentDialogShowing = false;
          // Closing the dialog tries to apply a pending result 300 ms later.
          if (waitingForPayment) {
            ThreadUtils.postDelayed(() -> applyPayResult(), 300);
          }
        }

        @Override public void onPayClick() {
          // Pay requests a fresh pay URL for the same number over METOO_PAY. An empty URL or
          // "payerror" leaves the dialog as it is.
          LoginRequest request = new LoginRequest(order.getCountryCode(), order.getNumber(), Build.MODEL, PayChannel.METOO_PAY);
          onLoginResult(result -> {
            if (result.isSuccess()) {
              String payUrl1 = ((PayResponse) result).getPayUrl();
              if (!StringUtils.isEmpty(payUrl1) && !errorKey.equals(payUrl1)) {
                waitingForPayment = true;
                // A new URL restarts the 240 s window and queues another poll.
                requestTime = System.currentTimeMillis();
                ThreadUtils.postDelayed(pollRunnable, 3000L);
                paymentDialog.show(payUrl1);
                paymentDialogShowing = true;
              }
            } else {
              // Result 2039 shows the number-taken tip and closes the dialog; other failures show
              // the server's error text.
              if (2039 == result.getResultCode()) {
                ToastUtils.show(context, R.string.tip_your_virtual_number_have_been_buy_by_others);
                paymentDialog.dismiss();
              } else {
                ToastUtils.show(context, ResponseToasts.getErrorMessage(getActivity(), result));
              }
            }
            // The saved number is cleared after every response, whether it succeeded or not.
            CountryManager.clearPayNumber();
          }, request);
        }

        @Override public void onCancel() {
          paymentDialogShowing = false;
        }
      });
      paymentDialog.show(payUrl);
      paymentDialogShowing = true;
    }
  }

  private void doVirtualLogin(LoginRequest virtualLoginRequest) {
    if (loginListener != null) {
      loginListener.virtualLogin(virtualLoginRequest);
    }
  }

  @Override public void onResume() {
    super.onResume();
    resumed = true;
    if (waitingForPayment) {
      // On return to the page, for example from the payment app, any result that has already been
      // polled is applied.
      ThreadUtils.postDelayed(() -> applyPayResult(), 300);
    }
  }

  @Override public void onPause() {
    super.onPause();
    resumed = false;
  }

  private void pollPayResult() {
    if (!waitingForPayment) {
      return;
    }
    TaskExecutor.getInstance().execute(() -> ContactManager.getInstance().queryPayResult(result -> ThreadUtils.runOnUiThread(() -> {
      queryResult = result;
      if (result.isSuccess()) {
        PayQueryResponse payResult = (PayQueryResponse) result;
        // 240 * 1000 = 240000 ms, so a successful reply more than four minutes after requestTime
        // counts as a timeout and stops polling.
        if (System.currentTimeMillis() - requestTime > 240 * 1000) {
          this.status = LoginStatus.STATUS_TIMEOUT;
        } else if (TextUtils.isEmpty(payResult.getNumber())) {
          status = LoginStatus.STATUS_CALLING; // calling
          if (shouldRetryPoll()) {
            ThreadUtils.postDelayed(pollRunnable, 3000L);
          }
          // success
        } else {
          status = LoginStatus.STATUS_SUCCESS;
        }
      } else {
        // These codes count as pending and keep polling until the timeout. Any other failure ends
        // the wait as failed.
        switch (result.getResultCode()) {
          case 2044:
          case 2506:
          case 2507:
          case 2508:
            status = System.currentTimeMillis() - requestTime > 240 * 1000
                ? LoginStatus.STATUS_TIMEOUT : LoginStatus.STATUS_CALLING;
            if (status == LoginStatus.STATUS_CALLING && shouldRetryPoll()) {
              ThreadUtils.postDelayed(pollRunnable, 3000L);
            }
            // 2508 pauses the dialog and saves the order, so applyPayResult can later read the
            // number back.
            if (result.getResultCode() == 2508
                    && paymentDialog != null) {
              dialogPaused = true;
              paymentDialog.pause();
              logOrder(pendingOrder);
            }
            // A 2044 after such a pause clears the saved number and closes the dialog for good.
            if (result.getResultCode() == 2044 && dialogPaused) {
              CountryManager.clearPayNumber();
              if (paymentDialog != null) {
                dialogPaused = false;
                paymentDialog.dismiss();
                paymentDialog = null;
              }
            }
            break;
          default:
            status = LoginStatus.STATUS_FAILD; // error
            break;
        }
      }

      // Every reply, pending or final, is followed by an apply attempt 300 ms later when the page
      // is resumed. applyPayResult drops the attempt while the status is still calling.
      if (isPageResumed()) {
        ThreadUtils.postDelayed(() -> applyPayResult(), 300);
      }
    }), pendingOrder));
  }

  private boolean shouldRetryPoll() {
    // Polling continues while waiting and while the user is away or the dialog is up. For example,
    // a resumed page with no dialog gives false, so no poll is queued from here.
    return waitingForPayment && (!resumed || paymentDialogShowing);
  }

  private boolean isPageResumed() {
    return resumed;
  }

  private void applyPayResult() {
    if (!waitingForPayment || !isPageResumed() || queryResult == null || status == LoginStatus.STATUS_CALLING) {
      return;
    }
    // Cleared first, so a result is applied only once, even when the saved number turns out to be
    // empty.
    waitingForPayment = false;

    PayQueryResponse payResult = (PayQueryResponse)queryResult;
    String payNumber = CountryManager.getPayNumber();

    if (TextUtils.isEmpty(payNumber)) {
      return;
    }
    // parseSavedNumber reads the "countryCode,number,orderId" string written by logOrder;
    // numbers[0] and numbers[1] go to the error dialogs.
    String [] numbers = registerPresenter.parseSavedNumber(payNumber);

    if (paymentDialog != null) {
      paymentDialog.dismiss();
    }
    switch (status) {
      case STATUS_FAILD:
        registerPresenter.showErrorDialog(numbers[0], numbers[1], ResponseToasts.getErrorMessage(getActivity(), queryResult));
        break;
      case STATUS_SUCCESS:
        CountryManager.clearPayNumber();
        // On success the saved number is cleared, and the share dialog gets the bought country
        // code, number and token, plus the number that was ordered.
        registerPresenter.showShareDialog(payResult.getCountryCode(), payResult.getNumber(), pendingOrder.getNumber(), payResult.getToken());
        break;
      case STATUS_TIMEOUT:
        registerPresenter.showErrorDialog(numbers[0], numbers[1], null);
        break;
    }
  }

  enum LoginStatus {
    STATUS_SUCCESS,
    STATUS_CALLING,
    STATUS_FAILD,
    STATUS_TIMEOUT
  }
}
