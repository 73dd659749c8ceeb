/*
 * Edits a group name of length 3 to 40 in a single-line field. The field is prefilled from
 * INTENT_KEY_STRING, and the result is returned with RESULT_OK under the same key.
 */
package yx.parrot.im.group;

import android.content.Intent;

import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import parrot.im.utils.ToastUtils;

public class ModifyGroupNameActivity extends ModifyOneLineTextBaseActivity {
	
	@Override
	protected String getHintText() {
		String filled = getOriginalText();
		// An absent or empty name shows the default group-name text as the hint; otherwise the
		// current name is the hint.
		return (StringUtils.isEmpty((CharSequence)filled)) ? getResources().getString(R.string.activity_group_name_info) : filled;
	}
	
	@Override
	protected boolean canSave() {
		// Example: original "Team" and typed "Team" pass both length checks, then the screen
		// finishes and false is returned, so saveContent never runs and no result is set.
		boolean canSave = false;
		String text = this.textInput.getTextString();
		if (!this.textInput.isMinLengthOk(text)) {
			ToastUtils.show(context, R.string.check_min_group_name);
		} else if (!this.textInput.isMaxLengthOk(text)) {
			ToastUtils.show(context, R.string.check_max_group_name);
		} else {
			String original = this.getOriginalText();
			if (original == null) {
				canSave = true;
			} else if (text.compareTo(original) != 0) {
				canSave = true;
			} else {
				finish();
			}
		}
		return canSave;
	}
	
	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.activity_group_name);
	}

	@Override
	protected boolean saveContent() {
		// Whitespace is trimmed from both ends before the text is returned.
		String text = this.textInput.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_STRING", text);
		setResult(RESULT_OK, intent);
		return true;
	}
	
	@Override
	protected int getMaxLength() {
		return 40;
	}
	
	@Override
	protected int getMinLength() {
		return 3;
	}

	@Override
	protected String getOriginalText() {
		return getIntent().getStringExtra("INTENT_KEY_STRING");
	}
	
}
