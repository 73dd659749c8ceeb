/*
 * Restricts the editor of these edit screens to a single line.
 */
package yx.parrot.im.group;

import android.widget.EditText;

public abstract class ModifyOneLineTextBaseActivity extends ModifyTextBaseActivity {
	
	@Override
	protected void configureEditText(EditText et) {
		et.setLines(1);
		et.setSingleLine();
	}
	
}
