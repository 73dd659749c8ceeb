/*
 * Runs a near full-screen contact search popup that merges three result sources into one list.
 * Group members and roster contacts are given through setData and filtered locally on each search.
 * Strangers are fetched remotely through ContactSearchManager once the query reaches four
 * characters. onSearch fills the three result lists, then prepareAnimator refreshes the adapter
 * and the empty-state bar; the remote callback calls prepareAnimator again when its results land.
 * The adapter lays rows out as group members first, then strangers, then contacts, and each row
 * binder subtracts the sizes of the earlier lists to index its own list. Tapping a row opens a
 * profile screen and dismisses the popup.
 */
package yx.parrot.im.components.popmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.client.model.user.Contact.ContactType;
import com.zenlavio.CertificationInfo;
import com.platform.common.core.lib.result.ApiResult;
import com.base.service.model.common.util.ApiResults;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData.ContactItem;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import parrot.im.contact.ContactInfoActivity;
import yx.parrot.im.contact.search.ContactSearchManager;
import yx.parrot.im.contact.search.ContactSearchManager.MatchType;
import yx.parrot.im.group.info.GroupItemHolder;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.personal.NewPersonDetailActivity;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ContactSearchPopup extends SearchPopupController {


	/**
	 * Source lists set by setData and kept as immutable copies, so later edits to the caller's
	 * lists do not change what is searched.
	 */
	private ImmutableList<GroupMember> groupItems = ImmutableList.of();
	private ImmutableList<RosterEntry> contactItems = ImmutableList.of();
	private SearchAdapter adapter;
	/**
	 * Current matches for the three row kinds; getCount adds their sizes and getItemViewType
	 * relies on their order.
	 */
	private List<GroupMember> groupResults = new ArrayList<GroupMember>();
	private List<RosterEntry> contactResults = new ArrayList<RosterEntry>();
	private List<ContactItem> strangerResults = new ArrayList<>();
	/**
	 * Handle of the latest remote stranger search, absent until the first one starts; dismissPopup
	 * cancels it.
	 */
	private Optional<ApiResult> pendingSearch = Optional.<ApiResult> absent();

	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to 2 because
	 * getViewTypeCount reports 3.
	 */
	private final int friendType = 0;
	private final int contactType = 1;
	private final int strangerType = 2;

	/**
	 * The inflater must be assigned before bindDismissCallback, which inflates the popup layout
	 * with it and wires the views the search methods use.
	 */
	public ContactSearchPopup(Activity activity) {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		bindDismissCallback();
	}

	@Override
	public void dismissPopup(boolean sendCancel) {
		super.dismissPopup(sendCancel);
		// Cancels the latest remote stranger search after the base class closes the popup; when
		// none has started, the cancel goes to ApiResults.none() instead.
		pendingSearch.or(ApiResults.none()).cancel();

	}

	/**
	 * Replaces the searchable groups and contacts for the next onSearch; rows already shown are
	 * not refiltered here. Guava's copyOf rejects null elements, so neither list may contain null.
	 */
	public void setData(List<GroupMember> items, List<RosterEntry> contacts) {
		groupItems = ImmutableList.copyOf(items);
		contactItems = ImmutableList.copyOf(contacts);
		if (items.size() > 1) {
			searchBar.getEditTextView().setHint(R.string.search);
		}
	}

	/**
	 * Builds the popup view tree once and stores its widgets in fields inherited from
	 * SearchPopupController; bindSearchListeners is called only after every widget is assigned.
	 */
	public void bindDismissCallback() {

		View headView = MediaViewUtils.inflateView(inflater, R.layout.activity_search_result);

		searchBar = (SearchBar) headView.findViewById(R.id.slSearchBar);
		searchBar.getEditTextView().setHint(R.string.search);
		resultList = (ListView) headView.findViewById(R.id.lvResult);
		bottomBar = (LinearLayout) headView.findViewById(R.id.ll_search_empty);
		titleView = (TextView) headView.findViewById(R.id.tv_search_empty);
		hintView = (TextView) headView.findViewById(R.id.tv_search_explain);
		resultList.setDivider(null);
		adapter = new SearchAdapter();
		resultList.setAdapter(adapter);

		// Width -1 is MATCH_PARENT; the height is the screen height minus the status line height.
		popupWindow = new SpecialPopupWindow(headView, -1, UiUtils.getScreenHeight() - UiUtils.getStateLineHeight(), true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// A tap on the root view that no row handles closes the popup.
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		bindSearchListeners();
	}

	@Override
	public void onSearch(String keyword) {

		this.keyword = keyword;
		searchStrangers(keyword);
		groupResults = filterGroups(keyword);
		contactResults = filterContacts(keyword);

		prepareAnimator();
	}

	/**
	 * Despite its name, it only refreshes the list and the empty-state bar. The bar shows when no
	 * rows of any kind exist and the search box is not empty. Offline it shows the network error
	 * without the hint; online it shows the not-found title with the hint. Example: a
	 * two-character query with no local matches gives a count of 0 and shows the bar.
	 */
	private void prepareAnimator() {

		adapter.notifyDataSetChanged();
		if (adapter.getCount() < 1 && searchBar.getEditTextView().getText().length() > 0) {
			bottomBar.setVisibility(View.VISIBLE);
			if (!NetworkUtil.isNetworkAvailable()) {
				titleView.setText(R.string.response_error_network);
				hintView.setVisibility(View.GONE);
			} else {
				titleView.setText(R.string.Contact_not_found);
				hintView.setVisibility(View.VISIBLE);
			}
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	private void searchStrangers(final String query) {

		// remote lookup only runs for queries of at least four characters
		if (StringUtils.isEmpty(query) || query.length() < 4) {
			strangerResults.clear();
			return;
		}
		// The callback compares the query it was started with against the search box text at reply
		// time, so a reply for an older query is dropped. If "abcd" is started and the box then
		// reads "abcde", the "abcd" reply leaves strangerResults alone. Failed replies are ignored
		// too, keeping the previous stranger rows.
		pendingSearch = ContactSearchManager.getInstance().startContactSearch(query, (data) -> {
			String searchContent = searchBar.getEditTextView().getText().toString();
			if (data.isSuccess()) {
				SearchResultData resultData = (SearchResultData) data;
				if (TextUtils.equals(query, searchContent)) {
					strangerResults.clear();
					// A null or empty item list leaves strangerResults empty after the clear.
					if (resultData.getItems() != null && !resultData.getItems().isEmpty()) {
						strangerResults.addAll(resultData.getItems());
					}
					prepareAnimator();
				}
			}
		});
	}

	/**
	 * Case-insensitive match: a contact is kept when its display name contains the keyword
	 * anywhere or its pinyin starts with it. Example: keyword "li" keeps "Alice" by name. An empty
	 * keyword returns an empty list, not every contact.
	 */
	private List<RosterEntry> filterContacts(String keyword) {
		List<RosterEntry> rosterEntries = new ArrayList();
		if (!TextUtils.isEmpty(keyword)) {
			for (int i = 0; i < contactItems.size(); i++) {
				RosterEntry contactItem = contactItems.get(i);
				if (contactItem.getOwner().getDisplayName().toUpperCase().contains(keyword.toUpperCase())
						|| contactItem.getOwner().getPinyin().toUpperCase().startsWith(keyword.toUpperCase())) {
					rosterEntries.add(contactItem);
				}
			}
		}
		return rosterEntries;
	}

	/**
	 * Keeps members whose match type from ContactSearchManager is not UNKNOW, and stores that type
	 * on the member itself through setContact, so the shared GroupMember objects carry the type
	 * from the latest search.
	 */
	private List<GroupMember> filterGroups(String keyword) {
		List<GroupMember> groups = new ArrayList();
		if (!TextUtils.isEmpty(keyword)) {
			for (GroupMember groupItem : groupItems) {
				MatchType matchType = ContactSearchManager.getInstance().classifyMatch(groupItem, keyword);
				if (matchType != MatchType.UNKNOW) {
					groupItem.setContact(matchType);
					groups.add(groupItem);
				}
			}
		}
		return groups;
	}

	/**
	 * Exposes the three result lists as one list; getItem returns null, so rows are bound from the
	 * lists directly by position.
	 */
	private class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return groupResults.size() + contactResults.size() + strangerResults.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		/**
		 * Row order is groups, then strangers, then contacts. Example: 2 group, 1 stranger and 3
		 * contact results give positions 0 to 1 friendType, 2 strangerType and 3 to 5 contactType.
		 */
		@Override
		public int getItemViewType(int position) {
			if (position >= 0 && position < groupResults.size()) {
				return friendType;
			} else if ((position >= groupResults.size() && position < (groupResults.size() + strangerResults.size()))) {
				return strangerType;
			} else {
				return contactType;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			int type = getItemViewType(position);
			switch (type) {
			case friendType:
				view = getFriendView(convertView, position);
				break;
			case contactType:
				view = getContactView(convertView, position);
				break;
			case strangerType:
				view = getStrangerView(convertView, position, parent);
				break;
			// Not reached with the three types getItemViewType returns; yields an empty view
			// rather than null.
			default:
				view = new View(activity);
				break;
			}

			return view;
		}
	}

	/**
	 * Binds a group member row, reusing the holder kept in the tag of a recycled view. Group rows
	 * come first, so position indexes groupResults directly.
	 */
	private View getFriendView(View convertView, int position) {
		FriendViewHolder holder;
		if (null == convertView) {
			holder = new FriendViewHolder();
			convertView = MediaViewUtils.inflateView(inflater, R.layout.item_friends);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
			holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
			holder.statusText = (TextView) convertView.findViewById(R.id.tvContactStatus);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvContactName);
			holder.divider = convertView.findViewById(R.id.layoutDivider);
			holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		if (groupResults.size() > 0) {
			GroupMember member = groupResults.get(position);
			AccountCore cb = member.getChatInfo();
			holder.avatar.loadUrlWithName(AvatarUtils.getAvatarUrl(cb.getDisplayName()), cb.getIdentity().getName());
			holder.nameText.setText(cb.getIdentity().getName());
			AppUtils.setTransferStatusText(holder.statusText, member, keyword);
			applyKeyword(holder.nameText);
			bindFriendClick(holder, member);
			applyKeyword(holder.statusText);
			// The divider shows only on the last group row, where position + 1 equals the group
			// count.
			MediaViewUtils.setViewsVisible(groupResults.size() == position + 1, holder.divider);
			CertificationInfo certificationInfo = ContactManager.getInstance().getCertificationInfo(member.getUserId());
			// With a certification level the icon shows and the name is capped at 180dp to leave
			// room for it; without one the name may take 220dp.
			if (certificationInfo != null && certificationInfo.hasLevel()) {
				int certificationResourceId = CertificationIcons.getIconRes(certificationInfo.getLevel());
				holder.certificationIcon.setImageResource(certificationResourceId);
				holder.certificationIcon.setVisibility(View.VISIBLE);
				holder.nameText.setMaxWidth(MediaViewUtils.dpToPx(180.0F));
			} else {
				holder.certificationIcon.setVisibility(View.GONE);
				holder.nameText.setMaxWidth(MediaViewUtils.dpToPx(220.0F));
			}

		}

		return convertView;
	}

	/**
	 * Routes a tapped stranger by user type: ordinary users open the person profile, bots open the
	 * bot detail screen, and any other type does nothing.
	 */
	protected void onContactSelected(ContactItem item) {
		switch (item.getUserType()) {
		case GENERAL:
			openPersonProfile(item);
			break;
		case BOT:
			onItemSelected(item);
			break;
		default:
			break;
		}
	}

	private View getStrangerView(View convertView, int position, ViewGroup parent) {
		// Stranger rows follow the group rows, so the group count is subtracted; with 2 groups,
		// position 2 is stranger 0.
		int finalPosition = position - groupResults.size();
		final ContactItem item = strangerResults.get(finalPosition);
		GroupItemHolder holder;
		if (convertView == null) {
			holder = new GroupItemHolder();
			// 通过LayoutInflater实例化布局
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_stranger, parent, false);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tvName);
			holder.avatar = (ImageView) convertView.findViewById(R.id.cbChoose);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.catalog);
			holder.divider = convertView.findViewById(R.id.layoutDivider);
			holder.tvSubtitle = (TextView) convertView.findViewById(R.id.tvNumber);
			holder.roundAvatar = ((CustomRoundImage) convertView.findViewById(R.id.ivPortrait));
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder) convertView.getTag();
		}
		// The catalog header appears only on the first stranger row, heading the block.
		if (finalPosition == 0) {
			holder.tvTitle.setVisibility(View.VISIBLE);
		} else {
			holder.tvTitle.setVisibility(View.GONE);
		}

		NameFormatter.format(item.getIdentity().getName(), holder.tvStatus);

		AppUtils.setStrangerStatusText(holder.tvSubtitle, item, keyword);

		holder.roundAvatar.loadUrlWithName(item.getAvatarUrl(), item.getIdentity().getName());

		// The view at cbChoose is hidden in this list.
		MediaViewUtils.hideViews(holder.avatar);
		applyKeyword(holder.tvSubtitle);
		// The listener is set on every bind, so a recycled row opens the stranger it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContactSelected(item);
			}
		});

		return convertView;
	}

	private View getContactView(View convertView, int position) {
		// Contacts come last, so both earlier counts are subtracted; with 2 groups and 1 stranger,
		// position 3 is contact 0.
		int finalPosition = position - groupResults.size() - strangerResults.size();
		final ContactViewHolder holder;
		if (contactResults.size() > 0) {
			final RosterEntry entry = contactResults.get(finalPosition);
			if (null == convertView) {
				holder = new ContactViewHolder();
				convertView = MediaViewUtils.inflateView(LayoutInflater.from(activity), R.layout.item_contacts);

				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
				holder.titleText = (TextView) convertView.findViewById(R.id.title);
				holder.sectionLabel = (TextView) convertView.findViewById(R.id.catalog);
				holder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			// The section label shows only on the first contact whose section letter matches this
			// row's; later rows with the same letter keep it INVISIBLE, which keeps its space.
			// Example: letters A, A, B give labels on rows 0 and 2 only.
			final int section = getSectionLetter(finalPosition);
			int position2 = finalPosition;
			if (position2 == positionForSection(section)) {
				holder.sectionLabel.setVisibility(View.VISIBLE);
				CharSequence sectionLetter = ContactUtils.getSectionLetter(entry.getOwner().getSortKey());
				holder.sectionLabel.setText(sectionLetter);
			} else {
				holder.sectionLabel.setVisibility(View.INVISIBLE);
			}
			bindContactClick(holder, entry);
			holder.titleText.setText(contactResults.get(finalPosition).getOwner().getDisplayName());
			applyKeyword(holder.titleText);
			// The divider shows only on the last contact row.
			MediaViewUtils.setViewsVisible(contactResults.size() == finalPosition + 1, holder.divider);
		}

		return convertView;
	}

	/**
	 * Taps go to onRosterSelected, which subclasses can override.
	 */
	private void bindContactClick(ContactViewHolder holder, final RosterEntry entry) {
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRosterSelected(entry);
			}
		});
	}

	/**
	 * Access is checked through a callback. On success the person detail screen opens with source
	 * STRANGER and the popup closes with dismissPopup(false); otherwise the returned description
	 * is shown as a toast and the popup stays open.
	 */
	private void openPersonProfile(ContactItem item) {

		ContactSearchManager.getInstance().checkContactAccess(activity, item, (canAccess, description) -> {
			if (canAccess) {
				Intent intent = NewPersonDetailActivity.getStartIntent(activity, item.getUserId(), item.getIdentity().getName(), SourceType.STRANGER);
				activity.startActivity(intent);
				dismissPopup(false);
			} else {
				ToastUtils.showToast(activity, description);
			}
		});
	}

	/**
	 * Same access check as openPersonProfile, but it opens the bot detail screen with the user id,
	 * name, avatar URL and the IS_BOT flag as extras.
	 */
	private void onItemSelected(ContactItem item) {
		ContactSearchManager.getInstance().checkContactAccess(activity, item, (canAccess, description) -> {
			if (canAccess) {
				Intent intent = new Intent(activity, NewBotDetailActivity.class);
				intent.putExtra("INTENT_KEY_USERID", item.getUserId());
				intent.putExtra("INTENT_KEY_USER_NAME", item.getIdentity().getName());
				intent.putExtra("INTENT_KEY_USER_HEAD_URL", item.getAvatarUrl());
				intent.putExtra("IS_BOT", true);
				activity.startActivity(intent);
				dismissPopup(false);
			} else {
				ToastUtils.showToast(activity, description);
			}
		});
	}

	/**
	 * Group members open without an access check: bots go to the bot detail screen, everyone else
	 * to the person detail screen with source ADDRESS_BOOK.
	 */
	protected void openMemberProfile(GroupMember member) {

		Intent intent = null;
		if (member.getType() == ContactType.BOT) {
			intent = new Intent(activity, NewBotDetailActivity.class);
			intent.putExtra("INTENT_KEY_USERID", member.getChatInfo().getUserId());
			intent.putExtra("INTENT_KEY_USER_NAME", member.getChatInfo().getIdentity().getName());
			intent.putExtra("INTENT_KEY_USER_HEAD_URL", member.getChatInfo().getDisplayName());
		} else {
			intent = NewPersonDetailActivity.getStartIntent(activity, member.getChatInfo().getUserId(), member.getChatInfo().getIdentity().getName(),
					SourceType.ADDRESS_BOOK);
		}

		activity.startActivity(intent);
		dismissPopup(false);
	}

	/**
	 * Taps go to onGroupMemberSelected, which subclasses can override.
	 */
	protected void bindFriendClick(FriendViewHolder holder, final GroupMember member) {

		holder.rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onGroupMemberSelected(member);
			}
		});
	}

	protected void onGroupMemberSelected(GroupMember member) {
		openMemberProfile(member);
	}

	/**
	 * Passes the entry's display name and its getPosition() value as the contact extras, then
	 * closes the popup.
	 */
	private void openContactInfo(RosterEntry entry) {

		Intent intent = new Intent(activity, ContactInfoActivity.class);
		intent.putExtra("INTENT_CONTACT_NAME", entry.getOwner().getDisplayName());
		intent.putExtra("INTENT_CONTACT_ID", entry.getPosition());
		activity.startActivity(intent);

		dismissPopup(false);
	}

	protected void onRosterSelected(RosterEntry entry) {
		openContactInfo(entry);
	}

	/**
	 * Returns the first character of the row's section letter as an int, for comparison with
	 * positionForSection.
	 */
	private int getSectionLetter(int position) {

		int letter = ContactUtils.getSectionLetter(contactResults.get(position).getOwner().getSortKey()).charAt(0);

		return letter;
	}

	/**
	 * Caches a contact row's child views in its tag, so recycled rows skip findViewById.
	 */
	static final class ContactViewHolder {
		TextView titleText, sectionLabel;
		RelativeLayout rootLayout;
		View divider;
	}

	/**
	 * Scans contactResults in order for the first contact whose section letter equals section;
	 * returns -1 when none matches, which never equals a valid row index.
	 */
	public int positionForSection(int section) {

		for (int i = 0; i < contactResults.size(); i++) {
			int firstChar = ContactUtils.getSectionLetter(contactResults.get(i).getOwner().getSortKey()).charAt(0);

			if (firstChar == section) {
				return i;
			}

		}

		return -1;
	}

	/**
	 * Caches a group member row's child views in its tag for reuse.
	 */
	public static class FriendViewHolder {

		CustomRoundImage avatar;
		TextView nameText;
		TextView statusText;
		RelativeLayout rootLayout;
		View divider;
		ImageView certificationIcon;
	}
}
