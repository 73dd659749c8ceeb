/*
 * Wraps a contact item from a search response as a STRANGER result. getData and getStranger both
 * return the same object that was given to the constructor.
 */
package yx.parrot.im.contact.search.result;

import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

public class StrangerItem extends SearchItem {

    SearchResultData.ContactItem stranger;

    @Override
    public Object getData() {
        return getStranger();
    }

    @Override
    public ItemType getType() {
        return ItemType.STRANGER;
    }

    public StrangerItem(SearchResultData.ContactItem stranger) {
        this.stranger = stranger;
    }

    public SearchResultData.ContactItem getStranger() {
        return stranger;
    }
}
