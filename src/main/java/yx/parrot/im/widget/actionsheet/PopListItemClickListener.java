package yx.parrot.im.widget.actionsheet;

/**
 * Told which row of an action sheet was clicked: the id the row was added with, the row and its
 * position in the sheet.
 */
public interface PopListItemClickListener {
    void onPopListItemClick(int id, PopListItem item, int position);
}
