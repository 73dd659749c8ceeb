/*
 * Search screen for finding people and bots by ID or username, with a not-found message when
 * nothing matches. A tapped result is routed by its type, and every route first asks
 * ContactSearchManager.checkContactAccess. The callback either opens the matching detail screen or
 * shows the returned message as a toast. Person results pass a source type derived from the search
 * type, while other non-bot types open as strangers.
 */
package yx.parrot.im.contact.search;

import android.content.Intent;
import android.os.Bundle;

import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.personal.NewPersonDetailActivity;

public class SearchAppContactActivity extends BaseSearchActivity {

  @Override
  protected SearchItem.ItemType getInitialSearchMode() {
    return SearchItem.ItemType.STRANGER;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set after super.onCreate, since emptyTitleView is only usable once the base screen has built
    // its views.
    emptyTitleView.setText(R.string.Contact_not_found);
  }

  @Override
  protected int getSearchHintRes() {
    return R.string.search_ID_username;
  }

  @Override
  protected boolean shouldSearchNow() {
    return true;
  }

  @Override
  protected void onContactItemClick(final SearchResultData.ContactItem contactItem) {
    // A null item is ignored, so the click opens nothing.
    if (contactItem != null) {
      switch (contactItem.getType()) {
        case GENERAL:
          openPersonDetail(contactItem);
          break;
        case BOT:
          openBotDetail(contactItem);
          break;
        default:
          // Any type other than GENERAL or BOT opens the person detail with a stranger source, and
          // only when access is granted.
          ContactSearchManager.getInstance().checkContactAccess(this,
                                                              contactItem, (bResult, info) -> {
                if (bResult) {
                  gotoActivity(NewPersonDetailActivity.getStartIntent(activity,
                                                                      contactItem.getUserId(),
                                                                      contactItem.getUserInfo()
                                                                          .getName(),
                                                                      SourceType.STRANGER));
                } else {
                  showToast(info);
                }
            });
          break;
      }
    }
  }

  /**
   * When access is granted, the bot detail screen gets the user ID, the name, the avatar URL and
   * an IS_BOT flag through string extra keys that the receiving screen must read under the same
   * names. When access is denied, the callback's info is shown as a toast.
   */
  private void openBotDetail(final SearchResultData.ContactItem contactItem) {
    ContactSearchManager.getInstance().checkContactAccess(activity,
                                                        contactItem, (bResult, info) -> {
            if (bResult) {
              Intent intentBot =
                  new Intent(activity, NewBotDetailActivity.class);
              intentBot.putExtra("INTENT_KEY_USERID",
                                 contactItem.getUserId());
              intentBot.putExtra("INTENT_KEY_USER_NAME",
                                 contactItem.getUserInfo().getName());
              intentBot.putExtra("INTENT_KEY_USER_HEAD_URL",
                                 contactItem.getAvatarUrl());
              intentBot.putExtra("IS_BOT", true);
              gotoActivity(intentBot);
            } else {
              ToastUtils.show(activity, info);
            }
        });
  }

  private void openPersonDetail(final SearchResultData.ContactItem contactItem) {
    // Unlike the default branch, the source type here comes from the item's search type through
    // AppUtils.getContactSourceType.
    ContactSearchManager.getInstance().checkContactAccess(activity, contactItem, (bResult, info) -> {
        if (bResult) {
          gotoActivity(NewPersonDetailActivity.getStartIntent(activity,
                                                              contactItem.getUserId(),
                                                              contactItem.getUserInfo()
                                                                  .getName(),
                                                              AppUtils.getContactSourceType(contactItem.getSearchType())));
        } else {
          ToastUtils.show(activity, info);
        }
    });
  }
}
