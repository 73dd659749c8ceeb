package yx.parrot.im.contact.search;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.result.SearchItem;

/**
 * Group search screen. Only the item type, the hint string and noteFragmentStateNotSaved differ
 * from the base.
 */
public class SearchGroupActivity extends BaseSearchActivity {

  @Override
  protected int unregisterChatReceivers() {
    return R.string.search_group_username;
  }

  @Override
  protected SearchItem.ItemType registerChatReceivers() {
    return SearchItem.ItemType.GROUP;
  }

  @Override
  protected boolean noteFragmentStateNotSaved() {
    return false;
  }
}
