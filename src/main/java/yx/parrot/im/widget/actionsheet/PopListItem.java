package yx.parrot.im.widget.actionsheet;

/**
 * One row of an action sheet: its type, text, icon, check state and the id handed back on click.
 */
public class PopListItem {

    private final ActionSheetItemType type;
    private final CharSequence text;
    private final int iconRes;
    private final boolean checked;
    private final int id;

    public PopListItem(ActionSheetItemType type, CharSequence text, int iconRes, boolean checked, int id) {
        this.type = type;
        this.text = text;
        this.iconRes = iconRes;
        this.checked = checked;
        this.id = id;
    }

    public ActionSheetItemType getType() {
        return type;
    }

    public String getText() {
        return text == null ? "" : text.toString();
    }

    public String getTitle() {
        return getText();
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getId() {
        return id;
    }
}
