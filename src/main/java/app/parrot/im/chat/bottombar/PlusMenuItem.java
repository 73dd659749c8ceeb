package app.parrot.im.chat.bottombar;

/**
 * One entry of the chat's plus menu: its id (what PlusMenuController does on a click), icon and
 * title.
 */
public final class PlusMenuItem {
    private final int id;
    private final int iconResId;
    private final String title;

    public PlusMenuItem(int id, int iconResId, String title) {
        this.id = id;
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
