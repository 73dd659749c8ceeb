package yx.parrot.im.contact.search;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.result.SearchItem;

/**
 * Search screen over CHAT_ALL items. Unlike the group screens, noteFragmentStateNotSaved returns
 * true here.
 */
public class SearchHomeActivity extends BaseSearchActivity {

  @Override
  protected SearchItem.ItemType registerChatReceivers() {
    return SearchItem.ItemType.CHAT_ALL;
  }

  @Override
  protected int unregisterChatReceivers() {
    return R.string.search_ID_username;
  }

  @Override
  protected boolean noteFragmentStateNotSaved() {
    return true;
  }
}
