/*
 * Edits either the user's own nickname (IS_MYDETAILS true) or the remark name of the contact given
 * by the "INTENT_KEY_USERID" extra. onCreate reads the extras and looks up the contact, then
 * builds the input and prefills it. Save trims the text and sends it through updateProfile or
 * updateContactName. On success, it returns the name to the caller under "new_name" with
 * RESULT_OK. The text watcher warns about over-long input, toggles the clear button and re-applies
 * name formatting spans after each edit.
 */
package yx.parrot.im.setting.myself.mydetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.chat.client.model.user.Contact;
import com.chat.client.model.user.Contact.ContactType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.net.api.http.model.request.account.EditSettingsRequest;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageQueryFacade;

import parrot.im.utils.AppUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;

public class EditNickNameActivity extends ShanLiaoActivityWithCreate {


    public static final String CHANG_NAME_FOR_SERVER = "CHANG_NAME_FOR_SERVER";

    /**
     * 联系人手机号
     */
    public static final String CONTACT_PHONE = "contact_phone";
    public static final String CONTACT_NAME = "contact_name";
    /**
     * 用于区分是否是MyDetails页面(true)转过来的
     */
    public static final String IS_MYDETAILS = "is_MyDetails";
    /**
     * -1 when the intent carries no user id.
     */
    private long userId;
    /**
     * Null when no contact exists for userId or the contact is marked deleted.
     */
    protected Contact contact;
    private EditText nameInput;
    /**
     * Kept as a field so the reply listener reports the exact value that was sent.
     */
    private String newName;
    private Button clearButton;
    /** Opened from the user's own profile: the name edited is the user's nickname, not a contact's remark. */
    private boolean myDetails;


    @Override
    protected String getTitleText() {
        // Reads the extra directly, so the title does not depend on loadContact having set
        // myDetails.
        return getString(getIntent().getBooleanExtra(IS_MYDETAILS, false) ? R.string.my_info_nickname_label : R.string.setting_notes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before fillName, which reads myDetails and contact.
        loadContact();
        setContentView(R.layout.activity_edit_myself_card);
        // Save is enabled from the start. This screen does no validation beyond the length
        // warning.
        setRightBarText(R.string.save, true);
        initInput();
        fillName();
    }

    @Override
    protected void onRightButtonClick() {
        // Trimmed, so "  Bob " is sent as "Bob". For non-bot contacts and for the user's own
        // nickname, empty text is sent as is.
        newName = nameInput.getText().toString().trim();
        // An empty name for a bot falls back to the bot's own name.
        if (!myDetails && contact != null && contact.getType() == ContactType.BOT) {
            if (newName.isEmpty()) {
                newName = contact.getOriginalName();
            }
        }
        LoadingDialog.show(this);
        MessageListener listener = new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                LoadingDialog.dismiss();
                if (message.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("new_name", newName);
                    EditNickNameActivity.this.setResult(RESULT_OK, intent);
                    // The result is set before finishing so the caller receives it.
                    finishIfNotLoggedIn();
                } else {
                    showToast(ResponseToasts.getErrorMessage(EditNickNameActivity.this, message));
                }
            }
        };
        if (myDetails) {
            ContactManager.getInstance().updateProfile(listener, new EditSettingsRequest().setNickname(newName));
        } else {
            MessageQueryFacade.getInstance().updateContactName(listener, userId, newName, true);
        }

    }

    /**
     * Uses the account nickname in own-profile mode, otherwise the contact's display name, or ""
     * when there is no contact. An OrderDetail that is neither a friend nor has a remark starts
     * with an empty field instead.
     */
    private void fillName() {
        String name = myDetails ? AccountManager2.getInstance().getNickname()
                : contact != null ? contact.getDisplayName() : "";
        nameInput.setText(name);
        if (contact instanceof OrderDetail){
            final OrderDetail detail = (OrderDetail) contact;
            if (!detail.isFriend() && !detail.hasRemark()){
                nameInput.setText("");
            }
        }
        // Runs after the final setText, so the cursor lands at the end of whatever text remains.
        nameInput.setSelection(nameInput.length());
        updateClearButton(nameInput.getText().toString());
    }

    private void loadContact() {
        myDetails = getIntent().getBooleanExtra(IS_MYDETAILS, false);
        userId = getIntent().getLongExtra("INTENT_KEY_USERID", -1L);
        // Looked up even in own-profile mode, where userId may be -1.
        Optional<Contact> op = ContactManager.getInstance().getContact(userId);
        if (op.isPresent()){
            if (!op.get().isDeleted()){
                contact = op.get();
            }
        }
    }

    private void initInput() {
        this.nameInput = (EditText) findViewById(R.id.edtNickName);
        this.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = AppUtils.limitInputLength(nameInput, charSequence, start,
                        before, count);
                // Any other result means the input went past the length limit.
                if (!s.equals("Content_need_not_be_limited")) {
                    ToastUtils.showToast(EditNickNameActivity.this, R.string.memo_name_up_to_32_characters);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s1 = editable.toString();
                updateClearButton(s1);
                // Existing image spans are removed before formatting again, so they do not build
                // up on every keystroke.
                ImageSpan[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);
                for (ImageSpan span : spans){
                    editable.removeSpan(span);
                }
                NameFormatter.format(editable,
                        nameInput.getPaint().getFontMetricsInt(),
                        (int) nameInput.getTextSize());
            }
        });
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
        clearButton = (Button) findViewById(R.id.btnCancel);
        // Empty text fires the watcher, which hides this button again.
        clearButton.setOnClickListener(view -> nameInput.setText(""));
    }

    private void updateClearButton(String s) {
        if (StringUtils.isEmpty(s)) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

}
