package app.parrot.im.chat.bottombar;

/**
 * One entry of a bottom menu grid: its id, icon and title.
 */
public class BottomBarItem {

    private int id;
    private int icon;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
