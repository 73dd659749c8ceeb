/*
 * Builds the text edit screen shared by its subclasses. onCreate creates the layout through
 * EditTextBuilder and wires the editor with the subclass's length limits, prefilled text and hint.
 * canSave checks the minimum length and whether the text changed. Subclasses supply the maximum
 * length, hint and original text, and may override the minimum, the layout id or the editor
 * settings.
 */
package yx.parrot.im.group;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import yx.parrot.im.R;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.edittext.EditTextBuilder;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;

public abstract class ModifyTextBaseActivity extends ModifyBaseActivity {

	protected EditTextWithByteCountCheck textInput;
	protected Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be set before the layout is built, because getVibrateAlertDialogExtraLayout passes
		// context to EditTextBuilder.
		context = this;
		
		setContentView(this.getVibrateAlertDialogExtraLayout());
		// initEditText needs the content view for findViewById, and setupHint needs textInput, so
		// these calls must run in this order.
		this.initEditText();
		this.setupHint();
	}
	
	public View getVibrateAlertDialogExtraLayout() {
		return new EditTextBuilder(this.context, getEditLayoutId(), this.getMaxLength()).build();
	}
	
	protected int getEditLayoutId() {
		return R.layout.activity_modifytextbase;
	}

	protected void initEditText() {
		this.textInput = (EditTextWithByteCountCheck) findViewById(R.id.et_ModifyText);
		this.textInput.setMinCount(this.getMinLength());
		this.textInput.setMaxCount(this.getMaxLength());
		this.configureEditText(this.textInput);
		// swallow the enter key so the text stays on one input
		this.textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Actions with no key event, such as an IME action button, return false and get
				// default handling.
				return event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode();
			}
		});
		String filled = this.getOriginalText();
		if (filled != null ) {
			this.textInput.setText(filled);
			// Places the cursor after the prefilled text.
			this.textInput.setSelection(this.textInput.getText().length());
		}
	}	
	
	protected void setupHint() {
		String hint = this.getHintText();
		this.textInput.setHint(hint);
	}
	
	/**
	 * Only the minimum length is checked here; unchanged text closes the screen and returns false.
	 */
	@Override
	protected boolean canSave() {
		boolean canSave = false;
		
		String text = this.textInput.getTextString();
		int minLength = this.getMinLength();
		if (!this.textInput.isMinLengthOk(text)) {
			String minLengthToastMsg = String.format(this.getString(R.string.activity_modifytextbase_info_format_minlength), minLength);
			ToastUtils.show(context, minLengthToastMsg);
		} else {
			String original = this.getOriginalText();
			if (original == null) {
				canSave = true;
			} else if (text.compareTo(original) != 0) {
				canSave = true;
			} else {
				this.finish();
			}
		}
		return canSave;
	}

	/**
	 * Zero by default, so any length passes unless a subclass raises it.
	 */
	protected int getMinLength() {
		return 0;
	}
	
	protected void configureEditText(EditText et) {
		
	}
	
	protected abstract int getMaxLength();
	
	protected abstract String getHintText();
	
	protected abstract String getOriginalText();

}
