/*
 * Fixed set of message row menu actions, each pairing a unique numeric id with an icon drawable
 * and a string label resource; RowMenuBuilder reads all three to fill an action sheet.
 */
package yx.parrot.im.chat.rowmenu;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

public enum RowMenuItem {
    RESEND(0, R.drawable.ml_msg_long_click_resend, R.string.resend),
    AT_SOMEONE(1, R.drawable.ml_msg_long_click_at_someone, R.string.at_someone),
    COPY(2, R.drawable.ml_msg_long_click_copy, R.string.copy),
    REPLY(3, R.drawable.ml_msg_long_click_reply, R.string.reply),
    DELETE(4, R.drawable.ml_msg_long_click_delete, R.string.delete),
    SAVE(5, R.drawable.ml_msg_long_click_save, R.string.save),
    DOWNLOAD(6, R.drawable.ml_msg_long_click_download, R.string.download),
    FORWARD(7, R.drawable.ml_msg_long_click_forward, R.string.forward),
    REVOKE(8, R.drawable.ml_msg_long_click_revoke, R.string.revoke),
    MORE(9, R.drawable.ml_msg_long_click_more, R.string.more),
    FAVOURITE(10, R.drawable.ml_msg_long_click_favourite, R.string.add_custom_sticker),
    PLAY_BY_SPEAKER(11, R.drawable.ml_msg_long_click_play_by_speaker, R.string.menu_speaker_phone),
    PLAY_BY_EARPIECE(12, R.drawable.ml_msg_long_click_play_by_earphone, R.string.menu_headset),
    DELETE_MESSAGE(13, R.drawable.ml_msg_long_click_delete_message, R.string.clear_record);


    private final int id;
    private final int labelRes;
    private final int iconRes;

    /**
     * Arguments arrive as id, icon, label, which differs from the field order above, so new
     * constants must list the icon before the label.
     */
    RowMenuItem(int id, int iconRes, int labelRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    /**
     * Linear scan over all constants; an id with no match, such as 14, returns null, so callers
     * must check the result.
     */
    public static RowMenuItem from(int id) {
        for (RowMenuItem item : values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * The label is resolved from the application context on each call rather than stored, so it
     * reflects the resources in effect at that moment.
     */
    public String getLabel() {
        return ShanliaoApplication.getSharedContext().getString(labelRes);
    }

    public int getIconRes() {
        return iconRes;
    }
}
