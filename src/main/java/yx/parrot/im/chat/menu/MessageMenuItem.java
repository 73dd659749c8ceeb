package yx.parrot.im.chat.menu;

import yx.parrot.im.chat.rowmenu.RowMenuItem;

/**
 * The entries of a message's long-press menu; ids, icons and labels are those of
 * {@link RowMenuItem}.
 */
public enum MessageMenuItem {
    RESEND(RowMenuItem.RESEND),
    AT_SOMEONE(RowMenuItem.AT_SOMEONE),
    COPY(RowMenuItem.COPY),
    REPLY(RowMenuItem.REPLY),
    DELETE(RowMenuItem.DELETE),
    SAVE(RowMenuItem.SAVE),
    DOWNLOAD(RowMenuItem.DOWNLOAD),
    FORWARD(RowMenuItem.FORWARD),
    REVOKE(RowMenuItem.REVOKE),
    MORE(RowMenuItem.MORE),
    FAVOURITE(RowMenuItem.FAVOURITE),
    PLAY_BY_SPEAKER(RowMenuItem.PLAY_BY_SPEAKER),
    PLAY_BY_EARPIECE(RowMenuItem.PLAY_BY_EARPIECE),
    DELETE_MESSAGE(RowMenuItem.DELETE_MESSAGE);

    private final RowMenuItem row;

    MessageMenuItem(RowMenuItem row) {
        this.row = row;
    }

    /** The entry with the id; null when none has it. */
    public static MessageMenuItem from(int id) {
        for (MessageMenuItem item : values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public int getId() {
        return row.getId();
    }

    public String getLabel() {
        return row.getLabel();
    }

    public int getIconRes() {
        return row.getIconRes();
    }

    public RowMenuItem toRowMenuItem() {
        return row;
    }
}
