/*
 * Search screen that narrows the inherited applies list to requests from users a fuzzy server
 * search finds for the keyword. The server reply is checked against the current keyword before it
 * rebuilds applyResults and calls updateUi. onListLoaded then appends those results to the list
 * the base screen builds. Each row shows the requester with a label chosen by the request status,
 * and tapping the row or its label opens a detail screen and finishes this one. The latest pending
 * search is cancelled when the screen is destroyed.
 */
package yx.parrot.im.contact.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.platform.common.core.lib.result.ApiResult;
import com.google.common.base.Optional;
import com.lanvevo.facade.manager.ContactManager2;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData.ContactApplyInfo;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult.UserSearchItem;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.result.ApplyItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.contact.verify.ApplyContactDetailActivity;
import yx.parrot.im.personal.NewPersonDetailActivity;
import yx.parrot.im.widget.CustomCheckableTextView;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ApplyContactSearchActivity extends BaseSearchActivity {
  private List<ApplyItem> applyResults;
  /**
   * Holds only the most recent search call, so onDestroy can cancel it; it starts absent so
   * onDestroy needs no null check.
   */
  private Optional<ApiResult> searchCall = Optional.absent();

  @Override
  protected SearchItem.ItemType getInitialSearchMode() {
    return SearchItem.ItemType.APPLY_LIST;
  }

  @Override
  protected int getSearchHintRes() {
    return R.string.search_ID_username;
  }

  @Override
  protected ViewHolder createDefaultView(View convertView, SearchItem item, final int position) {
    ViewHolder holder;
    if (item instanceof ApplyItem) {

      if (convertView == null) {
        holder = new ViewHolder();
        holder.itemView = View.inflate(activity, R.layout.adapter_new_contact, null);
        // The holder is stored on the row so a recycled convertView can skip inflation and
        // lookups.
        holder.itemView.setTag(holder);
        holder.avatar = (CustomRoundImage) holder.itemView.findViewById(R.id.cri_avatar);
        holder.titleText = (TextView) holder.itemView.findViewById(R.id.tv_name);
        holder.messageOwnerText = (TextView) holder.itemView.findViewById(R.id.tv_remark);
        holder.extraText = (TextView) holder.itemView.findViewById(R.id.tv_see_detail);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      ApplyItem applyItem = (ApplyItem) item;
      ContactApplyInfo contactApplyInfo = applyItem.getApplyInfo();
      // The info is stored on the label, and the click handler reads it back from the view, so a
      // recycled row always acts on the request it is currently bound to rather than one captured
      // earlier.
      holder.extraText.setTag(contactApplyInfo);
      holder.extraText.setOnClickListener(v -> onApplyClick((ContactApplyInfo) v.getTag()));
      holder.avatar.loadUrlWithName(contactApplyInfo.getAvatarUrl(), contactApplyInfo.getName());
      holder.titleText.setText(contactApplyInfo.getName());
      holder.messageOwnerText.setText(contactApplyInfo.getRemark());

      ContactApplyInfo applyInfo = contactApplyInfo;
      // Statuses 1, 2 and 3 each show a fixed label with the checked state on; any other value
      // shows the agree label and clears the checked state, which a recycled row must reset.
      switch (applyInfo.getStatus()) {
        case 1:
          holder.extraText.setText(R.string.added);
          if (holder.extraText instanceof CustomCheckableTextView) {
            ((CustomCheckableTextView) holder.extraText).setChecked(true);
          }
          break;
        case 2:
          holder.extraText.setText(R.string.ignored);
          if (holder.extraText instanceof CustomCheckableTextView) {
            ((CustomCheckableTextView) holder.extraText).setChecked(true);
          }
          break;
        case 3:
          holder.extraText.setText(R.string.blackened);
          if (holder.extraText instanceof CustomCheckableTextView) {
            ((CustomCheckableTextView) holder.extraText).setChecked(true);
          }
          break;
        default:
          holder.extraText.setText(R.string.agree);
          if (holder.extraText instanceof CustomCheckableTextView) {
            ((CustomCheckableTextView) holder.extraText).setChecked(false);
          }
          break;
      }
    } else {
      holder = super.createDefaultView(convertView, item, position);
    }
    return holder;
  }

  @Override
  protected void onItemClickDefault(SearchItem searchItem) {
    if (searchItem instanceof ApplyItem) {
      ApplyItem applyItem = (ApplyItem) searchItem;
      ContactApplyInfo info = applyItem.getApplyInfo();
      onApplyClick(info);
    }
  }

  /**
   * Status 1 opens the person detail with a stranger source. Any other status opens the person
   * detail with a user-ID source if the user is already a contact, or the apply detail screen with
   * the status and 0 otherwise. In every case this search screen is then finished.
   */
  private void onApplyClick(ContactApplyInfo info) {

    switch (info.getStatus()) {
      case 1:
        Intent addIntent = NewPersonDetailActivity.getStartIntent(
            ApplyContactSearchActivity.this, info.getUserId(), info.getName(), SourceType.STRANGER);
        gotoActivity(addIntent);

        break;
      default:
        if (ContactManager2.getInstance().isContact(info.getUserId())) {
          Intent intent = NewPersonDetailActivity.getStartIntent(ApplyContactSearchActivity.this,
                                                                 info.getUserId(), info.getName(),
                                                                 SourceType.USER_ID);
          gotoActivity(intent);
        } else {
          gotoActivity(ApplyContactDetailActivity.getStartIntent(getActivity(), info, info.getStatus(), 0));
        }
        break;
    }
    finish();
  }

  @Override
  protected void onKeywordSearch(String keyword) {
    if (!TextUtils.isEmpty(keyword)) {
      searchCall = ContactSearchManager.getInstance().startFuzzySearch(keyword,
                                                                       resp -> {
                                                                         // Failed responses are dropped without touching the
                                                                         // current results.
                                                                         if (resp.isSuccess()) {
                                                                           List<UserSearchItem> items =
                                                                               ((UserSearchResult) resp).getItems();
                                                                           // ignore responses for an outdated keyword
                                                                           if (TextUtils.equals(keyword,
                                                                                                this.keyword) &&
                                                                               !isFinishing()) {
                                                                             if (applyResults
                                                                                 == null) {
                                                                               applyResults =
                                                                                   new ArrayList<>();
                                                                             }
                                                                             // Cleared before refilling so results from an
                                                                             // earlier keyword never mix with the new ones.
                                                                             applyResults.clear();
                                                                             if (items != null &&
                                                                                 !items.isEmpty()) {
                                                                               // Each request from a user the search found.
                                                                               for (UserSearchItem item : items) {
                                                                                 // Every request whose user ID matches a found user
                                                                                 // is added, so one user with several requests gives
                                                                                 // several rows; the order follows the search hits,
                                                                                 // then the applies list.
                                                                                 for (ContactApplyInfo info : applies) {
                                                                                   if (info.getUserId() == item.getUserId()) {
                                                                                     applyResults.add(new ApplyItem(info));
                                                                                   }
                                                                                 }
                                                                               }
                                                                             }

                                                                             // Runs even when nothing matched, so the list shows
                                                                             // the emptied results.
                                                                             updateUi();
                                                                           }
                                                                         }
                                                                       });
    }
  }

  @Override
  protected void onListLoaded(List<SearchItem> result) {
    if (result != null && applyResults != null && !applyResults.isEmpty()) {
      result.addAll(applyResults);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (searchCall.isPresent()) {
      searchCall.get().cancel();
    }
  }

  @Override
  protected boolean searchesAllKinds() {
    return false;
  }
}
