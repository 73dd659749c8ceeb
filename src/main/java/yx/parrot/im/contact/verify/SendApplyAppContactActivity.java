/*
 * Lets the user send a contact request to one user, with an optional message and a remark for that
 * user. The target id, an optional preset remark and the source channel come from extras. onCreate
 * reads them, finds the views and attaches the listeners before filling the fields, so the preset
 * remark passes through the remark watcher. Both text fields follow one pattern: a watcher limits
 * the length and toggles a right-hand clear icon, and a touch listener empties the field when that
 * icon is tapped. Sending goes through TaskExecutor, and the reply is handled back on the UI
 * thread.
 */
package yx.parrot.im.contact.verify;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.personal.NewPersonDetailActivity;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.ResponseToasts;

public class SendApplyAppContactActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    /**
     * The limit is in the units counted by AppUtils.getByteLength, not in characters.
     */
    public static final int MAXIMUM_VERIFICATION_INFORMATION_LENGTH = 60; // 验证信息最大文字长度

    /**
     * Target user's id; -1 when the extra is missing.
     */
    private long userId;
    private EditText applyMsgEdit;
    private EditText targetRemarkEdit;
    private Button sendButton;
    private String remarkName;
    private SourceType channel;

    /**
     * Launches without a preset remark, so the remark field starts empty.
     */
    public static Intent getStartIntent(Context context, long userId, SourceType channel) {
        Intent intent = new Intent(context, SendApplyAppContactActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("APPLY_CONTACT_CHANNEL", channel);
        return intent;
    }

    public static Intent getStartIntent(Context context, long userId, String remarkName,
                                        SourceType channel) {
        Intent intent = new Intent(context, SendApplyAppContactActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("APPLY_CONTACT_REMARK_NAME", remarkName);
        intent.putExtra("APPLY_CONTACT_CHANNEL", channel);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.verify_contact_apply);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_apply_app_contact);
        readExtras();
        findViews();
        setListeners();
        fillFields();
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("USER_ID", -1);
            remarkName = intent.getStringExtra("APPLY_CONTACT_REMARK_NAME");
            channel = (SourceType) intent.getSerializableExtra("APPLY_CONTACT_CHANNEL");
            // A missing channel falls back to STRANGER, which is then sent with the request and
            // used for the profile jump.
            if (channel == null) {
                channel = SourceType.STRANGER;
            }
        }
    }

    private void findViews() {
        applyMsgEdit = (EditText) findViewById(R.id.edt_apply_msg);
        targetRemarkEdit = (EditText) findViewById(R.id.edt_target_remark);
        sendButton = (Button) findViewById(R.id.btn_send_request);
    }

    private void setListeners() {
        applyMsgEdit.addTextChangedListener(applyMsgWatcher);
        applyMsgEdit.setOnTouchListener(applyMsgTouchListener);

        targetRemarkEdit.addTextChangedListener(remarkWatcher);
        targetRemarkEdit.setOnTouchListener(remarkTouchListener);

        sendButton.setOnClickListener(this);
    }

    private TextWatcher applyMsgWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // When an edit pushes the message over the limit, the watcher tries to undo just that
            // edit by cutting the count characters inserted at start. For example, if the text is
            // at 58 units and a paste of 5 brings it to 63, removing those 5 leaves 58, so that
            // text is restored and the cursor goes back to start. If the text is still over the
            // limit after the cut, it is left as it is and only the toast shows.
            if (AppUtils.getByteLength(s.toString()) > MAXIMUM_VERIFICATION_INFORMATION_LENGTH) {

                ToastUtils.showText(SendApplyAppContactActivity.this, getString(R.string.verify_information_up_to_60_characters));

                String temp = s.toString();
                int tempLen = temp.length();
                String shouldReserved = temp.subSequence(0, start) + "" + temp.subSequence(start + count, tempLen);
                if (AppUtils.getByteLength(shouldReserved) <= MAXIMUM_VERIFICATION_INFORMATION_LENGTH) {
                    // setText re-enters this watcher; the new text is within the limit, so this
                    // branch is not taken again.
                    applyMsgEdit.setText(shouldReserved);
                    applyMsgEdit.setSelection(start);
                    sendButton.setEnabled(true);
                }

            } else if (AppUtils.getByteLength(s.toString()) > 0) {
                sendButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateApplyMsgClearIcon(s.toString());
        }
    };

    private TextWatcher remarkWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // limitInputLength returns that marker string when it left the input alone; any other
            // value means it cut the remark, so the limit toast shows. The send button is enabled
            // on every remark change.
            if (!AppUtils.limitInputLength(targetRemarkEdit, s, start, before, count).equals("Content_need_not_be_limited")) {
                ToastUtils.showTextRes(SendApplyAppContactActivity.this, R.string.memo_name_up_to_32_characters);
            }
            sendButton.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateRemarkClearIcon(s.toString());
        }
    };

    private View.OnTouchListener applyMsgTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which is present only
            // while updateApplyMsgClearIcon has set the clear icon.
            Drawable drawableRight = applyMsgEdit.getCompoundDrawables()[2];
            if (null != drawableRight) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (applyMsgEdit.getText().length() != 0) {
                        // A release counts as a tap on the icon when it lands in the strip as wide
                        // as the icon, just inside the right padding. With width 500, padding 20
                        // and a 40-wide icon, any x above 440 clears the text. Returning false
                        // lets the EditText still handle the touch for focus and the cursor.
                        if (event.getX() > applyMsgEdit.getWidth() - applyMsgEdit.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                            applyMsgEdit.setText("");
                        }
                    }
                }
            }
            return false;
        }
    };
    /**
     * Same clear-icon tap handling as applyMsgTouchListener, for the remark field.
     */
    private View.OnTouchListener remarkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawableRight = targetRemarkEdit.getCompoundDrawables()[2];
            if (null != drawableRight) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (targetRemarkEdit.getText().length() != 0) {
                        if (event.getX() > targetRemarkEdit.getWidth() - targetRemarkEdit.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                            targetRemarkEdit.setText("");
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * Called after every change, so the clear icon appears as soon as there is text and goes away
     * once the field is empty.
     */
    private void updateApplyMsgClearIcon(String content) {
        if (StringUtils.isEmpty(content)) {
            applyMsgEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_cancel);
            applyMsgEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    private void updateRemarkClearIcon(String content) {
        if (StringUtils.isEmpty(content)) {
            targetRemarkEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_cancel);
            targetRemarkEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    private void fillFields() {
        // The hint includes the current account's nickname and doubles as the default message,
        // because sendApply sends it when the field is left blank.
        applyMsgEdit.setHint(getString(R.string.format_apply_contact_msg, AccountManager2.getInstance().getNickname()));
        applyMsgEdit.setSelection(applyMsgEdit.getText().toString().length());
        applyMsgEdit.requestFocus();
        // Setting the preset remark fires remarkWatcher, which enables send and shows the clear
        // icon when the remark is not empty.
        targetRemarkEdit.setText(remarkName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_request:
                sendApply();
                break;
        }
    }

    @Override
    public void finish() {
        EventBus2.getInstance().post(new SendApplyAppContactActivity());
        super.finish();
    }

    /**
     * A message that is blank after trimming is replaced by the trimmed hint; the remark is
     * trimmed and may be empty.
     */
    private void sendApply() {

        String applyMsg;
        if (applyMsgEdit.getText().toString().trim().isEmpty()) {
            applyMsg = applyMsgEdit.getHint().toString().trim();
        } else {
            applyMsg = applyMsgEdit.getText().toString().trim();
        }
        String applyRemark = targetRemarkEdit.getText().toString().trim();
        doSendApply(applyMsg, applyRemark);
    }

    private void doSendApply(String applyMsg, String applyRemark) {
        LoadingDialog.showLoading(getContext());
        // The request is started from TaskExecutor. Its callback is moved back to the UI thread
        // with ThreadUtils.runOnUiThread, because it dismisses the dialog, shows toasts and
        // finishes the activity.
        TaskExecutor.getInstance().execute(() -> {
            MessageQueryFacade.getInstance().sendContactApply(result -> ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.dismissLoading();
                // A result that ResponseToasts treats as success closes the screen with RESULT_OK,
                // the same as a real success.
                if (result.isSuccess() || ResponseToasts.isTreatedAsSuccess(result)) {
                    ToastUtils.showTextRes(getContext(), R.string.add_app_contact_apply_send_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    switch (result.getResultCode()) {
                        // Result code 30 opens the target's profile with an empty name and the
                        // same channel, using FLAG_ACTIVITY_SINGLE_TOP, and leaves this screen
                        // open. Every other failure shows the error text from ResponseToasts.
                        case 30:
                            final Intent startIntent = NewPersonDetailActivity.getStartIntent(this, userId, "", channel);
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            gotoActivity(startIntent);
                            break;
                        default:
                            showToast(ResponseToasts.getErrorMessage(this, result));
                            break;
                    }
                }
            }), userId, channel, applyMsg, applyRemark);
        });
    }

}
