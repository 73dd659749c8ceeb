/*
 * Lets the user search a group's members and return one as the screen result. On creation it loads
 * the group's members, dropping the owner and anyone in the group's deleted list. Each keyword
 * filters that list by name or pinyin, sorts the matches by section letter and refreshes the UI.
 * onListLoaded then turns filteredMembers into rows, whose section headers and names are read back
 * from filteredMembers by row position. A tap sets RESULT_OK with the member's user ID under
 * SELECT_ID and finishes.
 */
package yx.parrot.im.contact.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.client.model.GroupMember;
import com.sdk.client.core.app.name.NameResolver;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.facade.data.member.ChatMemberInfo;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.GroupMemberManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parrot.im.utils.AppUtils;
import parrot.im.utils.ContactUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.contact.search.result.GroupMemberItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.group.model.GroupMemberModel;
import yx.parrot.im.widget.image.CustomRoundImage;

public class SearchGroupMemberActivity extends BaseSearchActivity {
  public static final String SELECT_ID = "SELECT_ID";
  /**
   * Private key, so the group ID is meant to arrive through newIntent.
   */
  private static final String PARAM_GROUP_ID = "PARAM_GROUP_ID";
  private long groupId;
  /**
   * Full candidate list, filled once on creation; filteredMembers is the per-keyword subset shown
   * as rows.
   */
  private List<GroupMember> members = new ArrayList<>();
  private List<GroupMember> filteredMembers = new ArrayList<>();

  public static Intent newIntent(Context context, long groupId) {
    Intent starter = new Intent(context, SearchGroupMemberActivity.class);
    starter.putExtra(PARAM_GROUP_ID, groupId);
    return starter;
  }

  @Override
  protected SearchItem.ItemType getInitialSearchMode() {
    return SearchItem.ItemType.GROUP_MEMBER;
  }

  @Override
  protected int getSearchHintRes() {
    return R.string.search;
  }

  @Override
  protected void preCreate() {
    super.preCreate();
    // Read here because onCreate immediately loads members for groupId; a missing extra gives -1.
    groupId = getIntent().getLongExtra(PARAM_GROUP_ID, -1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loads the members right after the base setup.
    focusSearchBarDelayed();
  }

  @Override
  protected void clearResults() {
    super.clearResults();
    // Keeps the member subset in step with the base screen's cleared results.
    filteredMembers.clear();
  }

  // Loads the group members, leaving out the owner and the members in the group's excluded list
  private void focusSearchBarDelayed() {
    ImmutableList<GroupMember> memberList = GroupMemberManager.getInstance().getMembers(groupId);
    ImmutableList<ChatMemberInfo> deletedMembers = GroupManager.getInstance().getDeletedMembers(groupId);
    members.clear();
    // Copied into the mutable list so entries can be removed below.
    for (int i = 0; i < memberList.size(); ++i) {
      members.add(memberList.get(i));
    }
    long groupOwnerId = GroupManager.getInstance().getOwnerId(groupId);
    // Walks backwards so removing index i never shifts an entry not yet checked. Example: members
    // [owner, B, C] with C in the deleted list leaves [B].
    for (int i = members.size() - 1; i >= 0; --i) {
      GroupMember member = members.get(i);
      boolean needRemove = false;
      // The owner is always dropped; any other member is dropped only when its user ID appears in
      // the deleted list.
      if (member.getUserId() != groupOwnerId) {
        for (int j = 0; j < deletedMembers.size(); ++j) {
          if (member.getUserId() == deletedMembers.get(j).getUserId()) {
            needRemove = true;
            break;
          }
        }
      } else {
        needRemove = true;
      }

      if (needRemove) {
        members.remove(i);
      }
    }
  }

  @Override
  protected void onItemClickDefault(SearchItem searchItem) {
    if (searchItem instanceof GroupMemberItem) {
      GroupMemberItem item = (GroupMemberItem) searchItem;
      GroupMember member = item.getMember();
      Intent data = new Intent();
      data.putExtra(SELECT_ID, member.getUserId());
      // The caller reads the chosen user ID from SELECT_ID in the returned intent.
      setResult(RESULT_OK, data);
      finish();
    }
  }

  @Override
  protected void onKeywordSearch(String keyword) {
    filteredMembers.clear();

    if (!TextUtils.isEmpty(keyword)) {
      for (GroupMember member : members) {
        String name = member.getName();
        // A member matches when the keyword appears anywhere in the name, case-insensitively, or
        // when the name's pinyin begins with it. For example, "an" matches "Daniel" through
        // "DANIEL" containing "AN".
        if (name.toUpperCase().contains(keyword.toUpperCase())
            || PinyinConverter.getInstance().toPinyin(name).toUpperCase().startsWith(
            keyword.toUpperCase())) {
          filteredMembers.add(member);
        }
      }
    }
    // Sorts the matches before updateUi, so the rows come out in section order.
    getEditText();
    updateUi();
  }

  /**
   * Sorts filteredMembers in place by the first character of each name's section letter only, so
   * Collections.sort, being stable, keeps equal sections in their filtered order.
   */
  private void getEditText() {
    if (!filteredMembers.isEmpty()) {
      Collections.sort(filteredMembers, (lhs, rhs) ->
          {
            if (lhs != null && lhs.getName() != null) {
              if (rhs != null && rhs.getName() != null) {
                char lhsSection = ContactUtils.getSectionLetter(
                    NameResolver.getInstance().getConverter().convert(lhs.getName())).charAt(0);
                char rhsSection = ContactUtils.getSectionLetter(
                    NameResolver.getInstance().getConverter().convert(rhs.getName())).charAt(0);
                // '#' sorts after every letter
                if (lhsSection == '#') {
                  // Mapping '#' to the highest char value puts it last. Example: sections B, #, A
                  // sort as A, B, #.
                  lhsSection = '\uffff';
                }
                if (rhsSection == '#') {
                  rhsSection = '\uffff';
                }
                if (lhsSection == rhsSection) {
                  return 0;
                }
                return lhsSection > rhsSection ? 1 : -1;
              }
              // A null rhs or rhs name sorts after lhs, and a null lhs or lhs name sorts before
              // rhs.
              return 1;
            }
            return -1;
          });
    }
  }

  @Override
  protected void onListLoaded(List<SearchItem> result) {
    if (!filteredMembers.isEmpty()) {
      for (int i = 0; i < filteredMembers.size(); ++i) {
        GroupMemberItem item = new GroupMemberItem(filteredMembers.get(i));
        result.add(item);
      }
    }
  }

  /**
   * Returns the section letter's char code from the member's sort key, for example 'A' gives 65;
   * position must be a valid filteredMembers index.
   */
  public int getSectionForPosition(int position) {
    GroupMember member = filteredMembers.get(position);
    String index = ContactUtils.getSectionLetter(member.getSortKey());
    return index.charAt(0);
  }

  /**
   * Linear scan returning the first index whose converted name has the given section letter, or -1
   * when none does. It reads filteredMembers at each index up to getCount, so both must cover the
   * same rows.
   */
  public int getPositionForSection(int section) {
    for (int i = 0; i < getCount(); i++) {
      String name = NameResolver.getInstance().getConverter().convert(filteredMembers.get(i).getName());
      String l = ContactUtils.getSectionLetter(name);

      char firstChar = l.charAt(0);
      if (firstChar == section) {
        return i;
      }
    }
    return -1;
  }

  @Override
  protected ViewHolder createDefaultView(View convertView, SearchItem item, final int position) {
    ViewHolder holder;
    if (item instanceof GroupMemberItem) {
      if (convertView == null) {
        holder = new MemberViewHolder();
        holder.itemView = LayoutInflater.from(activity).inflate(
            R.layout.item_choose_member, null);
        // This tag is replaced by the holder itself further down, which is what the convertView
        // branch reads back.
        holder.itemView.setTag(this);
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        memberViewHolder.contentLayout = (RelativeLayout) holder.itemView.findViewById(
            R.id.rlContent);
        memberViewHolder.contactNameView = (TextView) holder.itemView.findViewById(
            R.id.tvContactName);
        memberViewHolder.portraitView = (CustomRoundImage) holder.itemView.findViewById(
            R.id.ivPortrait);
        memberViewHolder.sectionView = (TextView) holder.itemView.findViewById(
            R.id.catalog);
        memberViewHolder.statusView = (TextView) holder.itemView.findViewById(
            R.id.tvContactStatus);
        memberViewHolder.chooseView = (ImageView) holder.itemView.findViewById(
            R.id.ivChoose);
        memberViewHolder.dividerView = holder.itemView.findViewById(R.id.layoutDivider);
        holder.itemView.setTag(memberViewHolder);

      } else {
        holder = (MemberViewHolder) convertView.getTag();
      }

      ((MemberViewHolder) holder).chooseView.setSelected(false);
      GroupMember member = ((GroupMemberItem) item).getMember();
      bindSection(position, (MemberViewHolder) holder, member);
      bindMemberInfo(position, (MemberViewHolder) holder, member);
      // Runs after bindMemberInfo has set the name text, so the highlight applies to the text
      // actually shown.
      AppUtils.highlightKeyword(((MemberViewHolder) holder).contactNameView, keyword);
    } else {
      holder = super.createDefaultView(convertView, item, position);
    }
    return holder;
  }

  private void bindSection(int position, MemberViewHolder holder, GroupMember member) {
    String l = ContactUtils.getSectionLetter(NameResolver.getInstance().getConverter().convert(member.getName()));
    char section = l.charAt(0);
    // Shows the letter header only on the first row of each section. Example: rows A, A, B get
    // headers on rows 0 and 2. This relies on the row position matching the index in
    // filteredMembers.
    if (position == getPositionForSection(section)) {
      holder.sectionView.setVisibility(View.VISIBLE);
      holder.sectionView.setText(String.valueOf(section));
    } else {
      holder.sectionView.setVisibility(View.GONE);
    }
  }

  private void bindMemberInfo(int position,
                              MemberViewHolder holder,
                              GroupMember member) {
    // The name comes from filteredMembers by position, while status and avatar come from the bound
    // member, so position and member must refer to the same entry.
    NameFormatter.setFormattedName(filteredMembers.get(position).getName(), holder.contactNameView);
    GroupMemberModel stateMember = new GroupMemberModel(member);
    AppUtils.setTransferStatusText(holder.statusView, stateMember, keyword);
    holder.portraitView.loadUrlWithName(AvatarUtils.getAvatarUrl(member.getAvatar()), member.getName());
  }

  /**
   * Extends the base holder with the views of the member row layout, filled once when a row is
   * inflated.
   */
  final class MemberViewHolder extends ViewHolder {
    RelativeLayout contentLayout;
    TextView contactNameView;
    TextView statusView;
    TextView sectionView;
    CustomRoundImage portraitView;
    ImageView chooseView;
    View dividerView;
  }
}
