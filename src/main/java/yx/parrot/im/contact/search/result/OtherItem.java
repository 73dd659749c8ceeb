/*
 * Holds any value as a search result of type UNKOWN; getData returns that value as is.
 */
package yx.parrot.im.contact.search.result;

public class OtherItem extends SearchItem {

    Object value;

    @Override
    public Object getData() {
        return value;
    }

    @Override
    public ItemType getType() {
        return ItemType.UNKOWN;
    }

    public OtherItem(Object value) {
        this.value = value;
    }
}
