/*
 * Builds an action sheet holding a single normal-style item labelled with the delete string. The
 * caller gets the sheet back to attach its own handling and show it.
 */
package yx.parrot.im.contact.adpter.menu;

import android.content.Context;

import yx.parrot.im.R;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;

public final class DeleteDialogFactory {
  public static ActionSheet createDeleteDialog(Context context) {
    ActionSheet actionSheet = new ActionSheet(context);
    actionSheet.init();
    actionSheet.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.delete));
    return actionSheet;
  }
}
