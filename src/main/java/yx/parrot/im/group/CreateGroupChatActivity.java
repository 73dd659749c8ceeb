/*
 * Lets the user pick people for a new group chat from two sources. The first is the friend list
 * that ContactDataManager delivers through updateSource. The second is a contact search that runs
 * once the keyword has at least four characters. Each change to the search text runs filterData on
 * the local friends and searchContacts for remote hits, and both end in refreshSearchState, which
 * feeds filteredMembers and filteredContacts into one list adapter and picks the empty or
 * search-empty view. Picks live in checkedAppMember and checkedContact and are mirrored as chips
 * in a horizontal strip. The next button caches both lists in AppDataCache and opens
 * SetGroupChatNameActivity, and a successful result from it closes this screen.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.client.core.api.task.Cancelable;
import com.google.common.base.Optional;
import com.lanvevo.android.util.NetworkUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;

import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData.ContactItem;
import yx.parrot.im.contact.search.ContactSearchManager;
import parrot.im.utils.AppDataCache;
import yx.parrot.im.R;
import yx.parrot.im.chat.ContactDataManager;
import yx.parrot.im.chat.SetGroupChatNameActivity;
import yx.parrot.im.group.adapter.CreateGroupChatSelectedUserAdapter;
import yx.parrot.im.group.adapter.CreateGroupMemberAdapter;
import yx.parrot.im.group.chipsedit.ChipItem;
import yx.parrot.im.group.chipsedit.CreateGroupSpanAutoCompleteTextView;
import yx.parrot.im.group.model.GroupMember;

public class CreateGroupChatActivity extends CreateGroupMemberBaseActivity implements ContactDataManager.ContactSourceListener
		,CreateGroupChatSelectedUserAdapter.OnUnSelectUserListener, CreateGroupSpanAutoCompleteTextView.ChipsActionListener{

	private ListView groupListView;

	private TextView emptyView;

	private EditText searchEditText;

	private View searchCancelView;

	/**
	 * Latest search text from the box or the chip editor. A contact search result is applied only
	 * while its keyword still equals this value. The empty start value makes refreshSearchState
	 * treat the screen as not searching.
	 */
	private String searchKeyword = "";

	private CreateGroupMemberAdapter chatMemberAdapter;

	//选中的用户
	public List<GroupMember> checkedAppMember = new ArrayList<>();

	//选中的搜索联系人
	public List<ContactItem> checkedContact = new ArrayList<>();

	/**
	 * Full friend list, replaced wholesale by updateSource; the adapter is built with the initial
	 * empty list and later gets data through setData.
	 */
	private List<GroupMember> allMembers = new ArrayList<>();

	/**
	 * Friends matching the current text. filterData clears and refills it, and isInFilteredMembers
	 * checks it so a searched contact who is already a listed friend is not shown twice.
	 */
	private List<GroupMember> filteredMembers = new ArrayList<>();

	/**
	 * Contact search hits minus the current account and anyone already in filteredMembers; emptied
	 * whenever the keyword is shorter than four characters.
	 */
	private List<ContactItem> filteredContacts = new ArrayList<>();

	private LinearLayout searchEmptyLayout;

	private TextView searchEmptyText;

	private TextView searchExplainText;

	//由 Intent 传入的预选用户
	private long presetUserId;

	/**
	 * Handle of the latest contact search, kept so onDestroy can cancel it; each new search
	 * overwrites it.
	 */
	private Optional<com.platform.common.core.lib.result.ApiResult> searchCall = Optional.absent();

	private CreateGroupChatSelectedUserAdapter selectedUserAdapter;

	private RecyclerView selectedUserRecycler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before bindViews, because every view lookup there depends on it.
		this.setContentView(R.layout.activity_create_group_chat);

		this.setShanliaoTitle(getString(R.string.create_group_chat));

		this.setRightBarText(R.string.next);

		this.bindViews();

		// Nothing is loaded synchronously here; friend data reaches this screen only through
		// updateSource, for which onResume registers it as a listener.
		ContactDataManager.getInstance().refresh();
	}

	/**
	 * Re-runs both the local filter and the contact search with whatever is in the box;
	 * updateSource uses this when no friends were delivered.
	 */
	private void refreshSearch(){
		String normalStr = searchEditText.getText().toString();
		filterData(normalStr);
		searchContacts(normalStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.registerListeners();
	}

	private void registerListeners() {
		// Removing before adding keeps repeated onResume calls from registering this activity
		// twice.
		ContactDataManager.getInstance().removeListener(this);
		ContactDataManager.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ContactDataManager.getInstance().removeListener(this);

		// Cancels a pending search so its callback does not run against a destroyed screen; the
		// callback also checks isFinishing.
		if (searchCall.isPresent())
			searchCall.get().cancel();
	}

	protected void bindViews() {
		this.groupListView = (ListView) this.findViewById(R.id.lvGroups);
		this.emptyView = (TextView) this.findViewById(R.id.tvEmpty);

		this.searchCancelView = this.findViewById(R.id.vSearchCancel);

		this.searchEditText = (EditText) this.findViewById(R.id.etSearch);
		this.searchEditText.setMovementMethod(new ScrollingMovementMethod());
		this.searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The keyword is stored before filtering because refreshSearchState and the search
				// callback both read the field, not this argument.
				searchKeyword = s.toString();
				CreateGroupChatActivity.this.filterData(searchKeyword);
				CreateGroupChatActivity.this.searchContacts(searchKeyword);
			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();

				// The cancel control is shown only while the box holds text.
				if (length > 0) {
					searchCancelView.setVisibility(View.VISIBLE);
				} else {
					searchCancelView.setVisibility(View.GONE);
				}
			}
		});
		this.searchCancelView.setOnClickListener(v -> {
			// Clearing the text fires onTextChanged with "", which restores the full friend list
			// and empties the searched contacts.
			searchEditText.setText("");
			searchEditText.setSelection(0);
		});


		TextView dialogTextView = (TextView) this.findViewById(R.id.tv_dialog);

		// initAdapter needs groupListView, which was looked up above.
		this.initAdapter();
		this.setupDialogView(dialogTextView);

		//还是初始化empty view吧
		this.initSearchEmptyView();
		// These views must be found before any filter runs, since refreshSearchState toggles them.
		searchEmptyLayout = (LinearLayout) findViewById(R.id.ll_search_empty);
		searchEmptyText = (TextView) findViewById(R.id.tv_search_empty);
		searchExplainText = (TextView) findViewById(R.id.tv_search_explain);

		selectedUserRecycler = (RecyclerView) findViewById(R.id.rv_selected_user);

		// The strip starts empty; addMembers and addContact insert into it, and its delete
		// callback arrives in onUnSelectUser.
		selectedUserAdapter = new CreateGroupChatSelectedUserAdapter(R.layout.layout_item_create_group_chat_selected_user, new ArrayList<>());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		selectedUserRecycler.setLayoutManager(linearLayoutManager);
		selectedUserAdapter.setListener(this);
		selectedUserRecycler.setAdapter(selectedUserAdapter);

	}

	private void initAdapter() {
		this.chatMemberAdapter = new CreateGroupMemberAdapter(this,allMembers,null);
		// A missing INTENT_KEY_USERID yields 0, which means no preset; a nonzero id is handed to
		// the adapter, and updateSource later adds the matching friend to the picks.
		this.presetUserId = this.getIntent().getLongExtra("INTENT_KEY_USERID", 0);
		if (presetUserId != 0) {
			chatMemberAdapter.setPendingMemberId(presetUserId);
		}
		this.groupListView.setAdapter(this.chatMemberAdapter);
	}

	private void setupDialogView(TextView textView) {
	}

	private void initSearchEmptyView(){
	}

	private void refreshSelectedLayout() {
		// The strip is visible while at least one pick exists. refreshSendUI runs only when the
		// visibility actually flips, which happens on the first pick or after the last pick is
		// removed.
		if (checkedAppMember.size() == 0 && checkedContact.size() == 0) {
			if (selectedUserRecycler.getVisibility() != View.GONE) {
				selectedUserRecycler.setVisibility(View.GONE);
				this.refreshSendUI();
			}
		} else {
			if (selectedUserRecycler.getVisibility() != View.VISIBLE) {
				selectedUserRecycler.setVisibility(View.VISIBLE);
				this.refreshSendUI();
			}
		}
	}

	@Override
	public void updateSource(List<RosterEntry> rosterEntries, List<GroupMember> groupMembers) {
		// Assigned without merging, so the list this screen holds is whatever the manager passed.
		this.allMembers = groupMembers;
		//选中
		if (this.presetUserId > 0) {
			for(GroupMember member:this.allMembers){
				if (this.presetUserId == member.getUserId()) {//设置
					this.addMembers(member);
					this.refreshSendUI();
				}
			}
		}
		// With no friends, the search is re-run with the box text. Otherwise the filter is reset
		// to "", which lists every friend even if the box still holds a keyword.
		if(this.allMembers.size()==0)
			this.refreshSearch();
		else
			this.filterData("");
		this.updateEmptyView();
	}

	@Override
	public String getSearchText() {
		return this.searchKeyword;
	}

	//根据搜索词进行筛选
	public void filterData(String searchText) {
		filteredMembers.clear();
		// Whitespace-only text trims to empty and lists every friend; for example "  " shows the
		// full list. The empty-state choice in refreshSearchState uses searchKeyword, not this
		// argument.
		String atrimStr2 = searchText.trim();
		if (TextUtils.isEmpty(atrimStr2)) {
			filteredMembers.addAll(this.allMembers);
		}else{
			List<GroupMember> groupMembers = ContactDataManager.getInstance().searchGroups(atrimStr2,this.allMembers);
			filteredMembers.addAll(groupMembers);
		}
		this.refreshSearchState();
	}

	private void refreshSearchState() {
		// Called after either list changes. With an empty keyword, only the no-friends view can
		// appear. With a keyword, the search-empty layout appears when the adapter has no rows: it
		// shows the network error when offline, or the not-found text plus an explanation when
		// online.
		this.chatMemberAdapter.setSearchKeyword(this.searchKeyword);
		this.chatMemberAdapter.setData(filteredMembers, this.filteredContacts);
		//空态--只有完全没有好友的时候显示
		if (TextUtils.isEmpty(this.searchKeyword)) {
			//不是搜索状态，肯定隐藏search empty
			this.searchEmptyLayout.setVisibility(View.GONE);
			//只有全部为空才应显示empty view
			if (this.allMembers == null || this.allMembers.isEmpty()) {

				this.emptyView.setVisibility(View.VISIBLE);
			} else {
				this.emptyView.setVisibility(View.GONE);
			}
		} else {
			//搜索状态,都是search empty
			if (this.chatMemberAdapter.getCount() < 1 && !TextUtils.isEmpty(this.searchKeyword)) {
				this.searchEmptyLayout.setVisibility(View.VISIBLE);
				if (!NetworkUtils.isNetworkAvailable()) {
					this.searchEmptyText.setText(R.string.response_error_network);
					this.searchExplainText.setVisibility(View.GONE);

				}else{
					this.searchEmptyText.setText(R.string.Contact_not_found);
					this.searchExplainText.setVisibility(View.VISIBLE);
				}
				this.emptyView.setVisibility(View.GONE);
			} else {
				this.searchEmptyLayout.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.GONE);
			}
		}
	}

	private void searchContacts(final String keyword) {

		// A keyword shorter than four characters skips the search and clears old hits. For
		// example, "abc" clears the hits and "abcd" starts a search.
		if (!TextUtils.isEmpty(keyword) && keyword.length() >= 4) {
			this.searchCall = ContactSearchManager.getInstance().startContactSearch(keyword, response -> {
				// Failed responses are ignored, so filteredContacts keeps its previous contents.
				if (response.isSuccess()) {
					SearchResultData searchResultData = (SearchResultData) response;

					List<ContactItem> searchedContact = searchResultData.getContactItems();
					// Drops a response whose keyword no longer matches the current text, such as a
					// reply for "abcd" arriving after the user typed "abcde".
					if (TextUtils.equals(keyword, searchKeyword) && !isFinishing()) {
						CreateGroupChatActivity.this.filteredContacts.clear();
						if (searchedContact != null && !searchedContact.isEmpty()) {
							for (ContactItem contactItem : searchedContact) {
								// Excludes the signed-in account and anyone already listed as a
								// friend, comparing account id with user id.
								if (contactItem.getAccountId() != AccountManager2.getInstance().getUserId() && !isInFilteredMembers(contactItem)) {
									// Substitutes the object already held in checkedContact when
									// there is one, so a picked contact appears in the list as
									// that same instance.
									CreateGroupChatActivity.this.filteredContacts.add(findCheckedEquivalent(contactItem));
								}
							}
						}
						CreateGroupChatActivity.this.refreshSearchState();
					}
				}
			});
		} else {
			filteredContacts.clear();
			this.refreshSearchState();
		}
	}

	//找到已选中的同一联系人
	private ContactItem findCheckedEquivalent(ContactItem contactItem) {
		// Matches by account id and returns the first checked item with that id; otherwise it
		// returns the argument unchanged.
		if (!checkedContact.isEmpty()) {
			for (int i = 0; i < checkedContact.size(); i++) {
				ContactItem contact = checkedContact.get(i);
				if (contactItem.getAccountId() == contact.getAccountId()) {
					return contact;
				}
			}
		}
		return contactItem;
	}

	//该联系人是否在已搜索出的好友列表中
	private boolean isInFilteredMembers(ContactItem contactItem) {
		// Linear scan by id over the current friend matches; returns false when filteredMembers is
		// empty.
		int i;
		boolean foundMember = false;
		for (i = 0; i < filteredMembers.size(); i++) {
			GroupMember member = filteredMembers.get(i);
			if (contactItem.getAccountId() == member.getUserId()) {
				foundMember = true;
				break;
			}
		}
		return foundMember;
	}

	@Override
	public void refreshSendUI() {
		// Re-applies the next label so the override below can recolor it for the current picks.
		this.setRightBarText(R.string.next);
	}

	@Override
	public void setRightBarText(int resId) {
		super.setRightBarText(resId);

		// With no picks the label is greyed out; when picks exist, the colour is left to the base
		// implementation.
		if (checkedAppMember.size() <=0 && checkedContact.size() <= 0) {
			int color = android.support.v4.content.ContextCompat.getColor(this, R.color.top_bar_font_not_click);
			this.getRightButton().getTextView().setTextColor(color);
		}

	}

	private void updateEmptyView() {
		// Same rule as the non-search branch of refreshSearchState, but applied whatever the
		// keyword is.
		if (this.allMembers == null || this.allMembers.isEmpty()) {
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRightButtonClick() {
		//没有选中任何人时不响应点击
		if (checkedAppMember.isEmpty() && checkedContact.isEmpty()) {
			// Tapping next with no picks does nothing.
			return;
		}
		//结果放到缓存中
		AppDataCache.getInstance().put("CHECKED_FRIEDNDS", checkedAppMember);
		AppDataCache.getInstance().put("CHECKED_CONTACTS", checkedContact);
		// Request code 34 is matched in onActivityResult to close this screen once the naming step
		// returns RESULT_OK.
		this.gotoActivityForResult(new Intent(this, SetGroupChatNameActivity.class), 34);
	}

	@Override
	public void addMembers(GroupMember member) {
		// Ignores a member already contained in checkedAppMember, which makes the preset selection
		// in updateSource repeatable.
		if(!checkedAppMember.contains(member)) {
			checkedAppMember.add(member);
			selectedUserAdapter.insertMember(member);
			refreshSelectedLayout();
		}
	}

	@Override
	public void removeMembers(GroupMember member) {
		if(checkedAppMember.contains(member)){
			// Zeroing presetUserId stops a later updateSource from reselecting the friend the user
			// just removed.
			if(presetUserId>0 && presetUserId == member.getUserId()){
				presetUserId = 0;
			}
			checkedAppMember.remove(member);
			selectedUserAdapter.removeMember(member);
			refreshSelectedLayout();
		}
	}

	@Override
	public void addContact(ContactItem contact) {
		// Unlike addMembers, this has no duplicate check. The strip receives a new ChipItem
		// wrapping the contact, marked selected.
		checkedContact.add(contact);
		ChipItem chipItem = new ChipItem(contact);
		chipItem.setSelected(true);
		selectedUserAdapter.insertItem(chipItem);
		refreshSelectedLayout();
	}

	@Override
	public void removeContact(ContactItem contact) {
		checkedContact.remove(contact);
		// A fresh ChipItem, not the one that was inserted, is passed to the strip adapter to
		// identify the entry to remove.
		ChipItem chipItem = new ChipItem(contact);
		chipItem.setSelected(false);
		selectedUserAdapter.removeItem(chipItem);
		refreshSelectedLayout();
	}

	@Override
	public List<ContactItem> getCheckedContact() {
		return checkedContact;
	}


	@Override
	public void onActionUnCheckItem(ChipItem chipItem) {
		// Called by the chip editor. The pick is removed from the list that matches the item's
		// type, then the filter is reset to all friends and the next button is restyled on the UI
		// thread.
		chipItem.setSelected(false);
		if(chipItem.getItem() instanceof ContactItem){
			checkedContact.remove(chipItem.getItem());
		}else{
			checkedAppMember.remove(chipItem.getItem());
		}
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				filterData("");
				refreshSendUI();
			}
		});
	}

	@Override
	public void onActionFilterItem(String keyword) {
		// The runnable reads the field when it runs, so it uses the latest keyword even if several
		// events queue up.
		searchKeyword = keyword;
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				filterData(searchKeyword);
				searchContacts(searchKeyword);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the super implementation; any other result is dropped here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 34://创建群组最后一步
					this.finish();
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onUnSelectUser(ChipItem chipItem) {
		//点击删除时需要将选中的人员从当前选中中删除

		if(chipItem.getItem() instanceof GroupMember){

			removeMembers((GroupMember)chipItem.getItem());

			//将全部成员中对应的数据更新为未选中
			int allMemberListSize = allMembers.size();
			for (int i = 0; i < allMemberListSize; i++) {
				if (((GroupMember) chipItem.getItem()).getUserId() == allMembers.get(i).getUserId()) {
					allMembers.get(i).setSelected(false);
				}
			}
			chatMemberAdapter.deselectMember((GroupMember) chipItem.getItem());
		}

		// A contact chip only needs its pick removed and the list redrawn, because contacts carry
		// no selected flag in allMembers.
		if(chipItem.getItem() instanceof ContactItem){

			removeContact((ContactItem)chipItem.getItem());

			chatMemberAdapter.notifyDataSetChanged();
		}
	}
}
