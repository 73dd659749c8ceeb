/*
 * Base for edit screens whose right bar button reads Done. Tapping it calls canSave, then
 * saveContent, and leaves through onBackPressed only when both return true.
 */
package yx.parrot.im.group;

import android.os.Bundle;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;

public abstract class ModifyBaseActivity extends ShanLiaoActivityWithCreate {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRightBarText(R.string.done);
	}
	
	
	@Override
	protected void onRightButtonClick() {
		if (canSave()) {
			if (saveContent()) {
				super.onBackPressed();
			}
		}
	}
	
	protected boolean canSave() {
		return true;
	}

	protected abstract boolean/*successful saved*/ saveContent();

}
