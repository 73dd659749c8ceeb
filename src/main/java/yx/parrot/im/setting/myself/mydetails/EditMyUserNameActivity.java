/*
 * Lets the user choose their account username, checking each edit locally and then with the server
 * before it can be saved. The field starts with the current username from AccountManager2. Every
 * text change runs validateName. A candidate that passes the local patterns is sent to
 * ContactManager.checkUserName, and the reply is applied by handleAvailabilityResult only if the
 * field still holds that name. Tapping Save calls updateUserName and, on success, stores the name
 * in savedName and under the "user_name" preference. savedName is the shared baseline these
 * methods compare against. onDestroy cancels the most recent availability request.
 */
package yx.parrot.im.setting.myself.mydetails;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.base.service.model.common.util.ApiResults;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.o.a.b.b.a.settings.GenericWrapper;
import com.lanvevo.core.net.api.http.model.request.account.UserNameRequest;
import com.lanvevo.facade.api.ContactManager;

import java.util.regex.Pattern;

import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;

public class EditMyUserNameActivity extends ShanLiaoActivityWithCreate {

    /**
     * The whole string must be 4 to 32 letters, digits or underscores, since matches() needs a
     * full match. For example, "ab_1" passes, while "abc" (too short) and "ab-cd" (hyphen) fail.
     */
    private Pattern lengthPattern = Pattern.compile("[a-zA-Z0-9_]{4,32}");

    /**
     * Consulted only after lengthPattern fails, to tell a bad character apart from a bad length.
     * It requires a leading letter followed by letters, digits or underscores.
     */
    private Pattern charsPattern = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*");

    private EditText nameInput;

    /**
     * The username currently stored for the account. Absent is treated as "" wherever it is
     * compared, and it is replaced by the new name after a successful save.
     */
    private Optional<String> savedName = Optional.absent();

    private TextView hintText;

    private Button clearButton;


    @Override
    protected String getTitleText() {
        return getString(R.string.edit_user_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_myself_user_name);
        // Save starts disabled, and only validateName or a good availability reply enables it.
        setRightBarText(R.string.save, false);
        bindViews();
        // Must run before initViews, because clear-button visibility and prefilling both read
        // savedName.
        loadSavedName();
        initViews();
    }

    private void initViews() {
        focusInputWithKeyboard();
        setupInputListeners();
        // Covers the case where savedName is absent: no text is set, so the watcher never fires to
        // set the button's visibility.
        updateClearButton(savedName.or(""));
        // Runs after the listeners are attached, so setText fires the watcher. validateName then
        // sees the saved name, disables Save and shows the intro text.
        fillSavedName();
    }

    @Override
    protected void onRightButtonClick() {
        String newName = nameInput.getText().toString();
        // Case is ignored here. If the saved name is "Alice" and the field holds "alice", the
        // screen just closes without a request.
        if (savedName.or("").equalsIgnoreCase(newName)) {
            onBackPressed();
        } else {
            saveUserName(newName);
        }
    }

    /**
     * Handle of the latest availability request, replaced on every check. Only this last one is
     * cancelled in onDestroy.
     */
    private volatile Optional<ApiResult> pendingCheck = Optional.absent();

    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (pendingCheck.isPresent()) {
            pendingCheck.or(ApiResults.empty()).cancel();
        }
    }

    /**
     * Shows a progress dialog and sends the update. The reply always dismisses the dialog first
     * and then branches on the result code: 0 is success, 5 is a generic failure, 2026 means the
     * name is taken, 2027 means it is illegal, and any other code shows the server's error
     * message.
     */
    private void saveUserName(final String newName) {
        ProgressDialogUtils.show(getContext());
        MessageListener listener = new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                ProgressDialogUtils.dismiss();
                switch (message.getResultCode()) {
                    case 0: {
                        // Updated before finishing, so a later Save tap with the same text counts
                        // as unchanged.
                        savedName = Optional.of(newName);
                        SharedPrefsUtil.putString(
                                EditMyUserNameActivity.this,
                                "user_name", newName);
                        ToastUtils.showToast(EditMyUserNameActivity.this,
                                R.string.setting_suc);
                        finishIfNotLoggedIn();
                    }
                    break;
                    case 5:
                        ToastUtils.showToast(EditMyUserNameActivity.this.getContext(), R.string.failed);
                        break;
                    case 2026:
                        ToastUtils.showToast(EditMyUserNameActivity.this.getContext(), R.string.username_exists);
                        break;
                    case 2027:
                        ToastUtils.showToast(EditMyUserNameActivity.this.getContext(), R.string.illegal_username);
                        break;
                    default:
                        showToast(ResponseToasts.getErrorMessage(EditMyUserNameActivity.this, message));
                        break;
                }
            }
        };
        UserNameRequest request = new UserNameRequest(newName);
        ContactManager.getInstance().updateUserName(listener, request);
    }

    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.edtNickName);
        clearButton = (Button) findViewById(R.id.btnCancel);
        hintText = (TextView) findViewById(R.id.tvNameInputHint);
    }

    private void loadSavedName() {
        savedName = AccountManager2.getInstance().getUsername();
    }

    /**
     * The cursor is placed after the last character, so typing appends to the existing name.
     */
    private void fillSavedName() {
        if (savedName.isPresent()) {
            this.nameInput.setText(savedName.get());
            this.nameInput.setSelection(savedName.get().length());
        }
    }

    private void setupInputListeners() {
        addNameTextWatcher();
        setupClearButton();
    }

    private void addNameTextWatcher() {
        this.nameInput.addTextChangedListener(new MyUserNameTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = AppUtils.limitInputLength(nameInput, s, start,
                        before, count);
                // Any other result means the input went past the length limit.
                if (!s1.equals("Content_need_not_be_limited")) {
                    // Blocks saving while the text is over the limit. A later valid edit
                    // re-enables Save through validateName.
                    disableSaveButton();
                    ToastUtils.showToast(EditMyUserNameActivity.this.getContext(),
                            EditMyUserNameActivity.this.getString(R.string.max_user_name_hint));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString();
                // Validation runs before the clear button is updated, and both use the final text
                // of the edit.
                validateName(name);
                updateClearButton(name);
            }
        });
    }

    private void updateClearButton(String name) {
        if (StringUtils.isEmpty(name)) {
            // INVISIBLE rather than GONE keeps the button's layout space, so the field does not
            // shift when it appears.
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void enableSaveButton() {
        setRightBarText(R.string.save, true);
    }

    private void disableSaveButton() {
        setRightBarText(R.string.save, false);
    }

    private void showIntroText(String s) {
        hintText.setText(s);
    }

    private void showHint(int strResId, int colorResId) {
        hintText.setText(strResId);
        hintText.setTextColor(ContextCompat.getColor(this, colorResId));
    }

    private void showHint(String text, int colorResId) {
        hintText.setText(text);
        hintText.setTextColor(ContextCompat.getColor(this, colorResId));
    }

    /**
     * The cases are checked in order. Empty text that differs from the saved name and text equal
     * to the saved name both disable Save and restore the intro text. Otherwise the length pattern
     * decides: "ab" gets the minimum-length hint, "ab-cd" gets the invalid-character hint, and 33
     * letters gets the maximum-length toast. Text that fails lengthPattern, is at most 32
     * characters and still matches charsPattern changes nothing.
     */
    private void validateName(String content) {
        if (!savedName.or("").
                equals(content) && content.isEmpty()) {

            disableSaveButton();
            showIntroText(getString(R.string.edit_my_user_name_introduce));
        } else if (savedName.or("").
                equals(content)) {

            disableSaveButton();
            showIntroText(getString(R.string.edit_my_user_name_introduce));
        } else {
            if (lengthPattern.matcher(content).matches()) {
                // Save is enabled while the server check is still pending. A negative reply
                // disables it again.
                enableSaveButton();
                showHint(R.string.checking_user_name, R.color.user_name_intro);
                checkNameAvailability(content);
            } else {
                // Not matches the length pattern.
                if (content.length() < 4) {
                    disableSaveButton();
                    showHint(R.string.min_user_name_hint, R.color.style_error_color);
                } else if (!charsPattern.matcher(content).matches()) {
                    disableSaveButton();
                    showHint(R.string.invalid_char, R.color.style_error_color);
                } else if (content.length() > 32) {
                    disableSaveButton();
                    ToastUtils.showToast(getContext(), getString(R.string.max_user_name_hint));
                }
            }
        }
    }

    /**
     * Each call starts a new request. The reply is cast to GenericWrapper and handled against the
     * name that was checked.
     */
    private void checkNameAvailability(final String name) {
        pendingCheck = Optional.of(
                ContactManager.getInstance().checkUserName(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage message) {
                        handleAvailabilityResult((GenericWrapper) message, name);
                    }
                }, name)
        );
    }

    /**
     * Replies are applied only for the text currently in the field. A success shows the available
     * hint only when the returned username also equals that text. Codes 2026, 2027 and any other
     * failure show an error hint and disable Save.
     */
    private void handleAvailabilityResult(GenericWrapper response, String name) {
        String contentNow = nameInput.getText().toString();
        // A reply for a name no longer in the field is dropped, so it cannot set the hint or save.
        if (!name.equals(contentNow)) {
            return;
        }
        switch (response.getResultCode()) {
            case 0:
                // Only report availability if the input has not changed meanwhile.
                if (response.getPayload().getUserName().equals(contentNow)) {
                    showHint(R.string.available_user_name, R.color.user_name_valid);
                    enableSaveButton();
                }
                break;
            case 2026:
                showHint(R.string.username_exists, R.color.style_error_color);
                disableSaveButton();
                break;
            case 2027:
                showHint(R.string.illegal_username, R.color.style_error_color);
                disableSaveButton();
                break;
            default:
                showHint(ResponseToasts.getErrorMessage(this, response), R.color.style_error_color);
                disableSaveButton();
        }
    }

    private void setupClearButton() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which resets the hint and hides this
                // button.
                nameInput.setText("");
                nameInput.requestFocus();
            }
        });
    }

    private void focusInputWithKeyboard() {
        // Runs after a 300 ms delay rather than inline, then focuses the field and asks the input
        // method to show the keyboard.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameInput.requestFocus();
                nameInput.setFocusable(true);
                nameInput.setFocusableInTouchMode(true);
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 300L);
    }


}
