/*
 * Holds one emoji entry's type, position, group, text and version, and derives a lookup key from
 * its type: types 1, 2 and 4 get fixed keys, type 3 is keyed by its version, and any other type by
 * the invalid-id marker.
 */
package yx.parrot.im.chat.emoji.model;

/**
 * 表情信息
 */
public class EmojiItem {
    static final Integer INVALID_ID = -999;

    public int type;
    public int index;

    public int group = -1;

    public String text;

    public long version = -1;

    public static String firstKey() {
        return "1" + "e" + "1";
    }

    private String secondKey() {
        return "2" + "e" + "2";
    }

    private String fourthKey() {
        return "4" + "e" + "3";
    }

    public String getKey() {
        String key;
        switch (type) {
            case 1:
                key = firstKey();
                break;
            case 2:
                key = secondKey();
                break;
            case 3:
                // Type 3 with version 12 gives "312"; with the default version -1 it gives "3-1".
                key = type + String.valueOf(version);
                break;
            case 4:
                key = fourthKey();
                break;
            default:
                key = "" + type + INVALID_ID;
        }
        return key;
    }

}
