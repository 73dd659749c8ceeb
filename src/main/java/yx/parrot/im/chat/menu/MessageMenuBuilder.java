package yx.parrot.im.chat.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.rowmenu.RowMenuBuilder;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;

/**
 * Collects a message's menu entries in order and builds the action sheet; each row carries the
 * entry's id.
 */
public final class MessageMenuBuilder {

    private final List<MessageMenuItem> items = new ArrayList<>();

    /** The view tag key marking views whose long press opens the menu. */
    public static int getTagKey() {
        return RowMenuBuilder.getMenuViewId();
    }

    public MessageMenuBuilder add(MessageMenuItem item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        return this;
    }

    public List<MessageMenuItem> getItems() {
        return items;
    }

    public ActionSheet build(Context context) {
        ActionSheet menu = new ActionSheet(context);
        menu.clearItems();
        for (MessageMenuItem item : items) {
            menu.addIconItem(ActionSheetItemType.HAVE_ICON, item.getIconRes(), item.getLabel(), item.getId());
        }
        return menu;
    }
}
