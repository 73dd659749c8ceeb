package yx.parrot.im.contact.search;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.result.SearchItem;

/**
 * Search screen over CHAT_ALL items. Unlike the group screens, searchesAllKinds returns
 * true here.
 */
public class SearchHomeActivity extends BaseSearchActivity {

  @Override
  protected SearchItem.ItemType getInitialSearchMode() {
    return SearchItem.ItemType.CHAT_ALL;
  }

  @Override
  protected int getSearchHintRes() {
    return R.string.search_ID_username;
  }

  @Override
  protected boolean searchesAllKinds() {
    return true;
  }
}
