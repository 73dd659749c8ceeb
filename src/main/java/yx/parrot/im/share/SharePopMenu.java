/*
 * A PopMenu subclass that only passes its Activity to the PopMenu constructor.
 */
package yx.parrot.im.share;

import android.app.Activity;

import yx.parrot.im.components.popmenu.PopMenu;

public class SharePopMenu extends PopMenu {
	public SharePopMenu(Activity activity) {
		super(activity);
	}
}
