/*
 * Edits a group's remark name on top of ModifyOneLineTextBaseActivity, which supplies the text
 * field and calls these hooks for the layout, original text, length limits, hint and title. Saving
 * first validates the input and simply closes when the text is unchanged. Otherwise it shows a
 * progress dialog and submits the name through GroupManager on TaskExecutor, and the result code
 * leads to a finish or a toast.
 */
package yx.parrot.im.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceRemarkInfo;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

/**
 * 群 备注界面类
 */

public class GroupRemarkNameSettingActivity extends ModifyOneLineTextBaseActivity {

	private long groupId;

	private Button clearButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra leaves groupId at -1.
		groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", -1);
	}
	
	@Override
	protected int getEditLayoutId() {
		return R.layout.activity_group_nickname;
	}

	@Override
	protected void initEditText() {
		super.initEditText();
		AppUtils.focusAndShowKeyboard(textInput);

        // The clear button is shown only while the field has text: this is checked once for the
        // initial text and again after every edit.
        clearButton = findViewById(R.id.iv_clear_input_remark_name);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textInput.setText("");
			}
		});
		AppUtils.setButtonVisibleIfNotEmpty(clearButton, textInput.getText().toString());
		textInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// limitInputLength returns this marker string when no limiting applies; any other
				// return value shows the length toast.
				if (!AppUtils.limitInputLength(textInput, s, start, before, count).equals("Content_need_not_be_limited")) {
					ToastUtils.show(GroupRemarkNameSettingActivity.this, getString(R.string.group_nickname_cannot_exceed_32_characters));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				;
			}

			@Override
			public void afterTextChanged(Editable s) {
				AppUtils.setButtonVisibleIfNotEmpty(clearButton, s.toString());
			}
			
		});
	}
	
	@Override
	protected String getOriginalText() {
		return getIntent().getStringExtra("INTENT_KEY_STRING");
	}

	@Override
	protected int getMaxLength() {
		return 40;
	}

	@Override
	protected int getMinLength() {
		return 4;
	}
	
	@Override
	protected String getHintText() {
		return getResources().getString(R.string.group_remark_name_edit_hint);
	}

	@Override
	protected void onRightButtonClick() {
		if (validateInput()) {
			 // Text identical to the original needs no request, so the page simply goes back.
			 final String newName = textInput.getTextString();
			if (StringUtils.isEqual(newName, getOriginalText())) {
				onBackPressed();
			} else {
				ProgressDialogUtils.show(GroupRemarkNameSettingActivity.this);
				
				TaskExecutor.getInstance().execute(new Runnable() {

					@Override
					public void run() {
						submitRemarkName(newName);
					}
				});
			}
		}
	}

	@Override
	protected boolean saveContent() {
		return false;
	}

	/**
	 * Sends the remark for groupId, and the progress dialog is dismissed first for every reply.
	 * Code 0 finishes through finishIfNotLoggedIn, codes 5 and 1014 show parameter messages, and
	 * any other code shows the error text from ResponseToasts.
	 */
	private void submitRemarkName(String newName) {
		ResourceRemarkInfo remark = new ResourceRemarkInfo(groupId, newName);
		GroupManager.getInstance().updateRemarkName(new MessageListener() {

			@Override
			public void onMessage(BaseMessage result) {
				ProgressDialogUtils.dismiss();
				switch (result.getResultCode()) {
				case 0:
					finishIfNotLoggedIn();
					break;
				case 5:
					ToastUtils.show(getContext(), R.string.response_parameter_error);
					break;
				case 1014:
					ToastUtils.show(getContext(), R.string.response_parameter_illegal_remark_name);
					break;
				default:
					showToast(ResponseToasts.getErrorMessage(GroupRemarkNameSettingActivity.this, result));
					break;
				}
			}
		}, remark);
	}

	/**
	 * Empty text passes, as does text accepted by textInput.isLengthValid. Otherwise the toast
	 * fills in getMinLength, which is 4, and false is returned.
	 */
	private boolean validateInput() {
		boolean result = false;
		String text = textInput.getTextString();
		
		if (StringUtils.isEmpty(text) || textInput.isLengthValid(text)) {
			result = true;
		} else {
			String toastText = String.format(getString(R.string.activity_modifytextbase_info_format_minlength),getMinLength());
			ToastUtils.show(context, toastText);
		}
		
		return result;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.group_remark_name);
	}

}
