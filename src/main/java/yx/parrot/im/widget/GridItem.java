package yx.parrot.im.widget;

/** One entry of a popup list: its kind, title, id and optional icon, description and text colour. */
public class GridItem {

    /** The row layouts of a popup list; getValue() is the adapter's view type. */
    public enum GridItemType {
        NORMAL(0),
        HAVE_ICON(1),
        DOUBLE(2),
        ONLY_SHOW(3),
        BOT(4);

        private final int value;

        GridItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type of a view type; NORMAL for an unknown one. */
        public static GridItemType from(int value) {
            for (GridItemType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return NORMAL;
        }
    }

    private final GridItemType type;
    private final String title;
    private final int id;
    private final int textColorResId;
    private int iconResId;
    private String description;
    private String path;
    private boolean selected;

    public GridItem(GridItemType type, String title, int id, int textColorResId) {
        this.type = type;
        this.title = title;
        this.id = id;
        this.textColorResId = textColorResId;
    }

    public GridItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }
}
