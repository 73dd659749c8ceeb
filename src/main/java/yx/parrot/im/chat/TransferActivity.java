/*
 * Lets the user send a money transfer to one contact. The recipient uid from the intent is
 * resolved to a Contact, and the amount and remark fields are constrained as the user types. The
 * confirm button validates the amount and then asks for a payment password. When the stored
 * password flag is "true", a password screen is opened under request code 13, and onActivityResult
 * hands the returned password to createTransfer, which revalidates, hashes it and sends a
 * CreateTransferRequest. Server replies are handled on the main thread: success opens
 * TransferCreateSuccessActivity, and a wrong password opens a ConfirmDialog whose callbacks lead
 * to password recovery or to a new password entry under the same request code.
 */
package yx.parrot.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.google.common.base.Strings;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.manager.RequestManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.CreateTransferRequest;

import yx.parrot.im.R;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.redpacket.SetPayPswActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.ForgetPayPswActivity;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.setting.wallet.utils.ConfirmDialog;
import yx.parrot.im.setting.wallet.utils.InputPayPswDialog;
import yx.parrot.im.setting.wallet.utils.PaySuccessDialog;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.TipDialog;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Serves as the click listener for the clear button, the listener for the wrong-password
 * ConfirmDialog and the listener for the no-password PaySuccessDialog, so the callbacks below are
 * reached from those dialogs.
 */
public class TransferActivity extends ShanLiaoActivityWithBack implements View.OnClickListener,
        ConfirmDialog.OnDialogConfirmListener, PaySuccessDialog.OnSetPayPswListener {

    /**
     * Intent key for the recipient's uid, read as a long with 0 as the default in loadTargetUser.
     */
    public static final String EXTRA_TARGET_UID = "EXTRA_TARGET_UID";

    private CustomRoundImage headerImage;
    private ImageButton clearButton;
    private EditText remarkInput;
    private EditText amountInput;
    private TextView nameView;

    private long targetUid;

    private Contact targetUser;

    /**
     * Set by the remark watcher to the character count (not the byte count) whenever the remark is
     * within the limit.
     */
    private int remarkLength = 0;
    /**
     * Checked against AppUtils.getByteLength of the remark, so the limit applies to whatever that
     * helper measures rather than to String.length().
     */
    private final int maxRemarkLength = 50;// 留言长度最大50

    /**
     * Created anew each time the server reports code 10017; its callbacks come back to onConfirm
     * and onCancel.
     */
    private ConfirmDialog inputPswDialog;
    /**
     * Shown when no payment password is recorded; its callback is onContentClick.
     */
    private PaySuccessDialog setPayPswDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ml_activity_transfer);
        setShanliaoTitle(R.string.activity_transfer);
        // Must run before bindViews, which reads targetUser's display name and avatar.
        loadTargetUser();
        bindViews();
        focusAmountInput();

    }

    /**
     * Focuses the amount field and asks the input method to show the keyboard from a main-thread
     * task scheduled 300 ms later, so the request runs after onCreate has returned and the content
     * view is set.
     */
    private void focusAmountInput() {

        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                amountInput.requestFocus();
                amountInput.setFocusable(true);
                amountInput.setFocusableInTouchMode(true);
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(amountInput, 1);
            }
        }, 300);
    }


    /**
     * Looks up the views, shows the recipient's name and avatar, and installs three listeners: a
     * byte-length cap on the remark, a two-decimal and leading-zero normalizer on the amount, and
     * a focus listener that drives the clear button, which starts hidden.
     */
    private void bindViews() {
        headerImage = (CustomRoundImage) findViewById(R.id.ivHeader);
        nameView = (TextView) findViewById(R.id.tvName);
        amountInput = (EditText) findViewById(R.id.etCountInput);
        nameView.setText(targetUser.getDisplayName());
        headerImage.loadUrlWithName(AvatarUtils.getAvatarUrl(targetUser.getAvatar()), targetUser.getDisplayName());
        remarkInput = (EditText) findViewById(R.id.etRemark);
        clearButton = (ImageButton) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);

        remarkInput.addTextChangedListener(new TextWatcher() {
            // Position and count of the latest insertion, recorded in onTextChanged so
            // afterTextChanged can remove exactly that inserted span.
            private int editStart;
            private int editCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editStart = start;
                editCount = count;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from the Editable fires this watcher again, and the nested pass sees
                // the shorter text. Example: with 48 bytes present, pasting text that pushes the
                // total past 50 deletes the whole pasted span from editStart to editStart +
                // editCount, not just the overflow.
                int length = AppUtils.getByteLength(s.toString());
                if (length > maxRemarkLength) {
                    s.delete(editStart, editStart + editCount);
                } else {
                    remarkLength = s.length();
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point. Example: "12.345" has the point at
                // index 2 and 6 - 1 - 2 = 3 digits after it, so it is cut to substring(0, 5) =
                // "12.34" and the cursor moves to the end. setText re-enters this watcher, which
                // then finds two decimals and leaves the text alone.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().substring(0, s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }

                // A leading point gets a zero in front, so ".5" becomes "0.5". Reassigning s is
                // local only; the field itself is updated through setText.
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(s.length());
                }
                // Passes true because typing implies focus, so the button shows only if the
                // trimmed amount is non-empty.
                updateClearButton(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateClearButton(hasFocus);
            }
        });

    }

    /**
     * The button is visible only while the amount field is focused and holds non-blank text;
     * losing focus always hides it.
     */
    private void updateClearButton(boolean focus) {
        if (focus) {
            if (amountInput.getText().toString().trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }



    /**
     * A missing extra gives uid 0, which is passed to UserManager as is.
     */
    private void loadTargetUser() {
        targetUid = getIntent().getLongExtra(EXTRA_TARGET_UID, 0);
        targetUser = UserManager.getInstance().getUser(targetUid);
    }

    /**
     * Confirm handler bound from the layout. It rejects empty, unparsable and non-positive amounts
     * with a toast; for example, "abc" fails parseDouble and "0.00" parses to 0. A blocked or
     * destruct-mode recipient gets a dialog that closes the screen on OK. Only after these checks
     * is the password step chosen.
     */
    public void onSureTransfer(View view) {
        String amount = amountInput.getText().toString().trim();
        LogUtil.debug("transfer amountStr");
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(TransferActivity.this, R.string.please_input_transfer_amount);
            return;
        }

        double amountDouble = 0;
        try {
            amountDouble = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(TransferActivity.this, R.string.text_transfer_amount_error);
            return;
        }

        if (amountDouble <= 0) {
            ToastUtils.show(TransferActivity.this, R.string.text_transfer_amount_error);
            return;
        }

        if (BlacklistManager.getInstance().isBlocked(targetUid) || DestructModeManager.getInstance().isDestructModeOn(targetUid)) {
            showOkDialog(TransferActivity.this, R.string.can_not_trasfer_on_destruct_mode,
                    new TipDialog.OnDialogOkListener() {
                        @Override
                        public void onOk() {
                            TransferActivity.this.finish();
                        }
                    });
            return;
        }

        // The flag is stored as a string; any value other than "true", including the default
        // "false", is treated as no password.
        String hasPsw = (String) SharedPrefsUtil.get(this, "has_password", "false");
        LogUtil.debug(("hasPsw"+hasPsw));

        if (hasPsw.equals("true")) {// 有密码，显示输入密码对话框
            // The raw text is passed as the price shown on the password screen, and the result
            // returns under request code 13 to onActivityResult.
            Intent intent = new Intent(this, RedPacketsInputPayPswDialog.class);
            intent.putExtra("red_packets_price", amountInput.getText().toString());
            intent.putExtra("red_packets_recipient", targetUser.getDisplayName());
            intent.putExtra("EXTRA_IS_RED_PACKET", 1);
            gotoActivityForResult(intent, 13);
        } else {// 没有密码，去设置支付密码

            setPayPswDialog = new PaySuccessDialog(this, getString(R.string.not_set_pay_password),
                    getString(R.string.to_set_pay_password));
            setPayPswDialog.setListener(this);
            setPayPswDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is examined, so data is
        // read only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 13:
                // The password screen returns the entered password in the "pay_psw" extra.
                String pswResult = data.getStringExtra("pay_psw");
                this.createTransfer(pswResult);
                break;

            default:
                break;
        }
    }

    /**
     * Repeats the recipient and amount checks, because the fields are read again after the
     * password screen returns. It then builds the transfer request and sends it.
     */
    private void createTransfer(String psw) {
        if (BlacklistManager.getInstance().isBlocked(targetUid) || DestructModeManager.getInstance().isDestructModeOn(targetUid)) {
            showOkDialog(TransferActivity.this, R.string.can_not_trasfer_on_destruct_mode,
                    new TipDialog.OnDialogOkListener() {
                        @Override
                        public void onOk() {
                            TransferActivity.this.finish();
                        }
                    });
            return;
        }
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(TransferActivity.this, R.string.text_transfer_amount_error);
            return;
        }

        double amountDouble = 0;
        try {
            amountDouble = Double.parseDouble(amount);
        } catch (Exception e) {
            ToastUtils.show(TransferActivity.this, R.string.text_transfer_amount_error);
            return;
        }
        if (amountDouble <= 0) {
            ToastUtils.show(TransferActivity.this, R.string.text_transfer_amount_error);
            return;
        }
        // Scales to hundredths. Example: "12.34" gives about 1234.0, and Math.round below yields
        // 1234, absorbing floating-point error. The unrounded double is also what the success
        // screen receives.
        final double amountFinal = amountDouble * 100;

        String remark = remarkInput.getText().toString().trim();

        // Only the SHA-512 digest of the password goes into the request.
        String pwd = DigestUtil.sha512(psw);

        // The account id is kept as a string in preferences; the default "0" is parsed by
        // Long.parseLong below.
        String userId = (String) SharedPrefsUtil.get(this, "account_id", "0");

        // Falls back to the device id kept by SharedPrefsUtil when PreferenceStore has none.
        String deviceId = PreferenceStore.getDeviceId();
        if (deviceId == null) {
            deviceId = SharedPrefsUtil.getDeviceId(this);
        }

        // The progress dialog stays up until the response callback dismisses it on the main
        // thread.
        ProgressDialogUtils.show(this, false);
        CreateTransferRequest createTransferRequest = new CreateTransferRequest(Long.parseLong(userId), Build.MODEL,
                deviceId, AccountManager2.getInstance().getToken(), Math.round(amountFinal), targetUid, targetUser.getDisplayName(), pwd,
                remark);

        RequestManager.getInstance().sendRequest(new MessageListener() {
            @Override
            public void onMessage(final BaseMessage response) {
                // All UI work for the response is posted to the main thread through ThreadUtils
                // before views or dialogs are touched.
                ThreadUtils.runOnMainThread(() -> {
                    ProgressDialogUtils.dismiss();
                    if (response.isSuccess()) {
                        Intent intent = new Intent(TransferActivity.this, TransferCreateSuccessActivity.class);
                        intent.putExtra(TransferCreateSuccessActivity.EXTRA_USER_NAME, targetUser.getDisplayName());
                        intent.putExtra(TransferCreateSuccessActivity.EXTRA_AMOUNT, amountFinal);
                        gotoActivity(intent);
                        // Finishing removes the transfer screen from the back stack, so going back
                        // from the success screen does not return here.
                        finish();
                    } else {
                        switch (response.getResultCode()) {
                            case 10017:// 支付密码错误
                                // Builds a new dialog for each failure, with this activity as its
                                // listener.
                                inputPswDialog = new ConfirmDialog(TransferActivity.this,
                                        getString(R.string.password_wrong),
                                        getString(R.string.forget_password_transfer),
                                        getString(R.string.input_pay_password_again));
                                inputPswDialog.setListener(TransferActivity.this);
                                inputPswDialog.show();
                                break;

                            case 10022:// 支付密码已锁定
                                ResponseToasts.showForgetPasswordDialog(TransferActivity.this,
                                        getString(R.string.hint_password_has_lock), null);
                                break;

                            default:
                                // Any other result code is turned into a message by
                                // ResponseToasts.
                                showToast(ResponseToasts.getErrorMessage(TransferActivity.this, response));
                                break;
                        }
                    }
                });
            }
        }, createTransferRequest);
    }

    /**
     * Callback from the no-password dialog. Without a bound phone number (null counts as empty
     * through nullToEmpty) it opens password setup; otherwise it opens the forgot-password flow.
     */
    @Override
    public void onContentClick() {
        if (Strings.nullToEmpty(AccountManager2.getInstance().getPhoneNumber()).isEmpty()) {
            Intent intent = new Intent(this, SetPayPswActivity.class);
            gotoActivity(intent);
        } else {
            Intent intent = new Intent(this, ForgetPayPswActivity.class);
            gotoActivity(intent);
        }

    }


    /**
     * ConfirmDialog callback after a wrong password. Without a phone number the user is sent to
     * bind one first; otherwise the user goes to password recovery. Uses startActivity directly
     * rather than gotoActivity.
     */
    @Override
    public void onConfirm() {
        if (Strings.nullToEmpty(AccountManager2.getInstance().getPhoneNumber()).isEmpty()) {
            // 如果没有手机号码，就去绑定手机号码
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ForgetPayPswActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The other ConfirmDialog callback: opens password entry again under request code 13, so the
     * new password returns through onActivityResult into createTransfer.
     */
    @Override
    public void onCancel() {
        Intent intent = new Intent(this, InputPayPswDialog.class);
        gotoActivityForResult(intent, 13);
    }

    public void onRootClick(View view) {
        hideKeyboard();
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists; otherwise nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Clearing fires the amount watcher, which then hides the clear button because the
                // text is empty.
                amountInput.setText("");
                break;

            default:
                break;
        }
    }

}
