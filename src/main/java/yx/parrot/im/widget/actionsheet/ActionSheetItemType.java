package yx.parrot.im.widget.actionsheet;

/**
 * How an action sheet row shows: plain text, text with a check mark when selected, text with an
 * icon, or a tip at the top that cannot be clicked.
 */
public enum ActionSheetItemType {
    NORMAL,
    HAVE_CHECK_ICON,
    HAVE_ICON,
    TOP_TIPS
}
