/*
 * Lets the user rename a group. The group id and current name come from intent extras, the name is
 * prefilled in an edit box capped by byte length, and the Done button submits it. A name is
 * accepted only if it is non-empty and measures 4 to 32 by AppUtils.getByteLength. An unchanged
 * name just closes the screen; a new one goes through GroupManager, throttled to one request per
 * five seconds. On success the new name is returned in the result intent and the screen finishes;
 * on failure an error toast is shown and Done is enabled again.
 */
package yx.parrot.im.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.chat.state.ChatState;

import yx.parrot.im.R;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class ChangeGroupNameActivity extends ShanLiaoActivityWithCreate {

    /**
     * Upper bound, in the units of AppUtils.getByteLength, shared by the input watcher and
     * isValidName.
     */
    private final int maxNameLength = 32;
    long groupId;
    ChatState group;
    String groupName;

    private EditText nameEditText;
    private Button clearButton;
    /**
     * Time of the last accepted submission; because it starts at 0, the first submit always passes
     * the five-second check.
     */
    private long lastSubmitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_name);
        setShanliaoTitle(getString(R.string.amend_group_name));
        setRightBarText(R.string.done);
        readExtras();
        group = GroupManager.getInstance().getChatState(groupId);
        nameEditText = (EditText) findViewById(R.id.edt_change_group_name);
        AppUtils.focusAndShowKeyboard(nameEditText);
        clearButton = (Button) findViewById(R.id.btnCancel);
        clearButton.setOnClickListener(v -> nameEditText.setText(""));
        if (!TextUtils.isEmpty(groupName)) {
            nameEditText.setText(groupName);
            nameEditText.setSelection(groupName.length());
        }
        // Shows the clear button only when the prefilled text is non-empty; afterTextChanged keeps
        // it in step afterwards.
        AppUtils.setButtonVisibleIfNotEmpty(clearButton, nameEditText.getText().toString());
        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast below is shown whenever limitInputLength returns anything other than
                // the marker string, even when no trimming is needed.
                String charSequence = AppUtils.limitInputLength(nameEditText, s, start, before, count);
                if (!charSequence.equals("Content_need_not_be_limited")) {
                    if (AppUtils.getByteLength(s.toString()) > maxNameLength) {
                        // Trim the text until it fits the limit without re-triggering this watcher
                        nameEditText.removeTextChangedListener(this);
                        // Chops one character at a time from the end until the measured length is
                        // at most maxNameLength.
                        while (AppUtils.getByteLength(charSequence) > maxNameLength) {
                            charSequence = charSequence.substring(0, charSequence.length() - 1);
                        }
                        nameEditText.setText(charSequence);
                        // Puts the cursor at the end of the trimmed text.
                        nameEditText.setSelection(charSequence.length());
                        nameEditText.addTextChangedListener(this);
                    }
                    ToastUtils.showToast(ChangeGroupNameActivity.this, R.string.check_max_group_name);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.setButtonVisibleIfNotEmpty(clearButton, s.toString());
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // isValidName shows its own toast on failure, so nothing more happens here when it returns
        // false. A null groupName never equals the typed text, so any valid name is then
        // submitted.
        final String newName = nameEditText.getText().toString();
        boolean valid = isValidName(newName);
        if (valid) {
            if (newName.equals(groupName)) {
                finish();
            } else {
                if (!TextUtils.isEmpty(newName)) {
                    // Done is disabled before the request so a second tap cannot send again;
                    // submitGroupName re-enables it when throttled or on failure.
                    getRightButton().getTextView().setEnabled(false);
                    submitGroupName(newName);
                }
            }
        }
    }

    private synchronized void submitGroupName(final String newName) {
        long currentTime = System.currentTimeMillis();
        // Ignore repeated submissions within five seconds
        if (currentTime - lastSubmitTime < 5000) {
            getRightButton().getTextView().setEnabled(true);
            return;
        }
        // The timestamp is recorded before any response arrives, so a retry within five seconds of
        // a failed request is also turned away. For example, a submit 3000 ms after the previous
        // one is rejected, while one at 5000 ms goes through.
        lastSubmitTime = currentTime;
        getGroupManager().updateGroupName(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                if (isLoginValid()) {
                    return;
                }
                if (message.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_KEY_STRING", newName);
                    // The caller receives the new name under INTENT_KEY_STRING with result code
                    // 264. The cached entry keyed by group id plus the key_group_name string is
                    // then set to empty.
                    setResult(264, intent);
                    ChatApi.getInstance().put(groupId + getString(R.string.key_group_name), "");
                    finish();
                } else {
                    ResponseToasts.showErrorToast((Context) ChangeGroupNameActivity.this, message);
                    getRightButton().getTextView().setEnabled(true);
                }
            }

        }, groupId, newName);
    }

    private GroupManager getGroupManager() {
        return GroupManager.getInstance();
    }

    private void readExtras() {
        // A missing group id defaults to 0. A missing name leaves groupName null, and the isEmpty
        // check in onCreate then leaves the box empty.
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0L);
        groupName = getIntent().getStringExtra("INTENT_KEY_GROUPNAME");
    }

    /**
     * Checks in order for empty, too short and too long, each with its own toast: a measured
     * length of 3 fails, 4 through 32 pass, and 33 fails.
     */
    private boolean isValidName(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, getString(R.string.hint_group_name_is_empty));
            return false;
        }
        int length = AppUtils.getByteLength(name.toString());
        if (length < 4) {
            ToastUtils.showToast(this, getString(R.string.check_min_group_name));
            return false;
        }
        if (length > maxNameLength) {
            ToastUtils.showToast(this, R.string.check_max_group_name);
            return false;
        }
        return true;
    }

}
