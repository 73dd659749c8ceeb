/*
 * Holds an integer id fixed at construction together with a name that callers may replace through
 * setName().
 */
package app.parrot.im.chat.bottombar;

/**
 * 类Pair的定义
 */
public final class IdNamePair {
    private final int id;
    private String name;

    public IdNamePair(int id, String name) {
        this.id = id;

        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
