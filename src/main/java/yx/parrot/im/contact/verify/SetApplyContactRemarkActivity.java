/*
 * Edits a single remark name and hands it back to the screen that opened it. The starting remark
 * arrives in the USER_REMARK_NAME extra. Tapping save in the title bar returns the trimmed text
 * under the same key with RESULT_OK, which ApplyContactDetailActivity reads for request code 1003.
 * While the user types, a watcher limits the length, keeps the clear button's visibility in step
 * with the text and reformats the name.
 */
package yx.parrot.im.contact.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;

/**
 * 设置备注
 */

public class SetApplyContactRemarkActivity extends ShanLiaoActivityWithCreate {

    public static Intent getStartIntent(Context context, String remarkName) {
        Intent intent = new Intent(context, SetApplyContactRemarkActivity.class);
        intent.putExtra("USER_REMARK_NAME", remarkName);
        return intent;
    }

    private EditText remarkEdit;
    private String originalRemark;
    private Button clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_apply_contact_remark);
        setRightBarText(R.string.save, true);
        readExtras();
        initViews();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_notes);
    }

    private void readExtras() {
        originalRemark = getIntent().getStringExtra("USER_REMARK_NAME");
    }

    /**
     * The trimmed remark is returned even when it is empty, so the caller gets an empty string
     * rather than no extra.
     */
    @Override
    protected void onRightButtonClick() {
        String remark = remarkEdit.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("USER_REMARK_NAME", remark);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        // clearButton is looked up first because the watcher's updateClearButton uses it as soon as text
        // is set.
        clearButton = (Button) findViewById(R.id.btnCancel);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkEdit.setText("");
            }
        });
        remarkEdit = (EditText) findViewById(R.id.edt_remark_name);
        AppUtils.focusAndShowKeyboard(remarkEdit);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limitInputLength returns that marker when it left the input untouched; any other
                // value means it cut the text, which brings up the length-limit toast.
                if (!AppUtils.limitInputLength(remarkEdit, s, start, before, count).equals("Content_need_not_be_limited")) {
                    ToastUtils.showTextRes(SetApplyContactRemarkActivity.this, R.string.hint_edit_nickname_max_lenght);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton(s.toString());

                // Image spans from the previous pass are removed before NameFormatter.format runs
                // over the whole text again, so formatting is reapplied to text without earlier
                // image spans.
                ImageSpan[] imageSpen = s.getSpans(0, s.length(), ImageSpan.class);
                for (ImageSpan aImageSpen : imageSpen) {
                    s.removeSpan(aImageSpen);
                }

                NameFormatter.format(s, remarkEdit.getPaint().getFontMetricsInt(), (int) remarkEdit.getTextSize());
            }
        });
        // The starting remark goes through the watcher above, so it is length-checked and
        // formatted like typed text; the cursor is then put at its end.
        remarkEdit.setText(originalRemark);
        remarkEdit.setSelection(remarkEdit.getText().toString().length());
        updateClearButton(remarkEdit.getText().toString());
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while the field is empty.
     */
    private void updateClearButton(String text) {
        if (StringUtils.isEmpty(text)) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

}
