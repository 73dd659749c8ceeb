/*
 * Collects row menu items in insertion order and turns them into an ActionSheet with one icon
 * entry per item, carrying its icon, label and numeric id so a chosen entry can be mapped back
 * through RowMenuItem.from.
 */
package yx.parrot.im.chat.rowmenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;

public final class RowMenuBuilder {
    private final List<RowMenuItem> items = new ArrayList<>();

    public static int getMenuViewId() {
        return R.id.popupmenu_chatrow_view;
    }

    public void addItem(RowMenuItem item) {
        items.add(item);
    }

    public ActionSheet build(Context context) {
        final ActionSheet menu = new ActionSheet(context);
        menu.clearItems();
        for (RowMenuItem item : items) {
            menu.addIconItem(ActionSheetItemType.HAVE_ICON, item.getIconRes(), item.getLabel(), item.getId());
        }

        return menu;
    }
}
