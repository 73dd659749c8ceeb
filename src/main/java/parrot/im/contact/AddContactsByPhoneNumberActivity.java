package parrot.im.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.ToastUtils;

/**
 * Saves a name and phone number to the phone contacts. The starter may fill them in
 * ("INTENT_KEY_USER_NAME", "INTENT_PHONE_NUMBER"); a saved number finishes with RESULT_OK.
 */
public class AddContactsByPhoneNumberActivity extends ShanLiaoActivityWithBack {

    private EditText nameInput;
    private EditText numberInput;

    @Override
    protected String getTitleText() {
        return getString(R.string.add_contacts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_by_phone);
        setShanliaoTitle(getTitleText());
        nameInput = (EditText) findViewById(R.id.et_add_contact_name);
        numberInput = (EditText) findViewById(R.id.et_add_contact_number);
        nameInput.setText(getIntent().getStringExtra("INTENT_KEY_USER_NAME"));
        numberInput.setText(getIntent().getStringExtra("INTENT_PHONE_NUMBER"));
        findViewById(R.id.btn_add_contact_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (ContactUtils.addContact(name, number)) {
            ToastUtils.showTextRes(getContext(), R.string.add_success);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showTextRes(getContext(), R.string.add_contact_failed);
        }
    }
}
