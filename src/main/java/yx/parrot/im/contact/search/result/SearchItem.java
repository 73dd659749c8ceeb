/*
 * Base type for all search results. Each subclass reports an ItemType and its payload, while this
 * class carries the matched keyword and a selection flag that callers set.
 */
package yx.parrot.im.contact.search.result;

public abstract class SearchItem {

    private String keyword;

    public enum ItemType {
        CONVERSATION(0),
        FRIEND(1),
        STRANGER(2),
        GROUP(3),
        COUNTRY(4),
        PHONE_CONTACT(5),
        CHAT_ALL(6),
        APPLY_LIST(7),
        GROUP_MEMBER(8),

        UNKOWN(-1)
        ;

        private final int value;

        ItemType(int v) {
            this.value = v;
        }

        /**
         * Scans all values in order. An unmatched code such as 42 returns UNKOWN, whose own value
         * is -1.
         */
        public static ItemType from(int type) {
            for (ItemType t : ItemType.values()) {
                if (t.getValue() == type) {
                    return t;
                }
            }
            return UNKOWN;
        }

        public int getValue() {
            return value;
        }
    }
    private boolean selected;

    public abstract ItemType getType();

    public abstract Object getData();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
