package yx.parrot.im.contact.search;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.result.SearchItem;

/**
 * Group search screen. Only the item type, the hint string and searchesAllKinds differ
 * from the base.
 */
public class SearchGroupActivity extends BaseSearchActivity {

  @Override
  protected int getSearchHintRes() {
    return R.string.search_group_username;
  }

  @Override
  protected SearchItem.ItemType getInitialSearchMode() {
    return SearchItem.ItemType.GROUP;
  }

  @Override
  protected boolean searchesAllKinds() {
    return false;
  }
}
