/*
 * Lists the user's group chats so one can be chosen as a share target. onCreate wires up the list
 * and a search popup, then loadGroups reads group chat states on an io thread, turns them into
 * MemberGroup items and shows them on the main thread. The search button opens the popup over the
 * current groups. Picking one calls onSelectedGroup, which subclasses implement from
 * ForwardSelectionListener, passing the group's secret flag. saveForwardMessage puts the chosen
 * message into AppDataCache under FORWARD_MESSAGES.
 */
package yx.parrot.im.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.chat.state.ChatStateRecord;
import com.lanvevo.facade.api.GroupManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.components.popmenu.GroupSearchPopup;
import yx.parrot.im.group.adapter.GroupsForShareAdapter;
import yx.parrot.im.group.adapter.MemberGroup;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppDataCache;

public abstract class MyGroupForShareActivity extends ShanLiaoActivityWithBack implements ForwardSelectionListener {

	private ListView groupList;
	private TextView emptyView;

	private GroupsForShareAdapter adapter;

	/**
	 * Starts empty, so the popup shows no results until loadGroups delivers.
	 */
	private List<MemberGroup> groups = new ArrayList<MemberGroup>();

	private GroupSearchPopup popMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_groups_for_share);

		setShanliaoTitle(getString(R.string.my_groups));

		findViews();
		initAdapter();
		initPopMenu();
		
		loadGroups();
	}

	@Override
	protected boolean isSearchVisible() {
		return true;
	}

	@Override
	protected void onSearchClick(View v) {
		confirmShare();
	}

	protected void saveForwardMessage(ChatMessage forwardMsg) {
		if (forwardMsg != null) {
			List<ChatMessage> messages = new ArrayList<ChatMessage>();
			messages.add(forwardMsg);
			// Stored as a one-element list; a null message stores nothing.
			AppDataCache.getInstance().put("FORWARD_MESSAGES", messages);
		}
	}

	protected void findViews() {
		groupList = (ListView) findViewById(R.id.lvGroups);
		emptyView = (TextView) findViewById(R.id.tvEmpty);
	}

	private void initAdapter() {
		adapter = new GroupsForShareAdapter(this, groups);
		groupList.setAdapter(adapter);
	}

	private void initPopMenu() {
		// The popup is built once per activity instance.
		if (popMenu == null) {
			popMenu = new GroupSearchPopup(MyGroupForShareActivity.this, new GroupSearchPopup.ItemClickListener() {
				@Override
				public void onItemClick(MemberGroup memberGroup) {
					popMenu.dismissPopup(false);
					// The secret flag is looked up from GroupManager at click time rather than
					// carried in MemberGroup.
					boolean isSecretAndValid = GroupManager.getInstance().getGroup(memberGroup.getId()).isSecretAndValid();
					onSelectedGroup(isSecretAndValid,memberGroup.getId(), memberGroup.getName(),
							memberGroup.getDescription());
				}
			});
		}
	}

	private List<MemberGroup> toGroupItems(List<ChatStateRecord> records) {
		// Lists.transform returns a lazy view, so toGroupItem, including the pinyin conversion,
		// runs each time an element is read rather than once inside loadGroups.
		return Lists.transform(records,
				new com.google.common.base.Function<Object, MemberGroup>() {
					@Override
					public MemberGroup apply(Object rec) {
						return toGroupItem((ChatStateRecord) rec);
					}
	
					public MemberGroup toGroupItem(ChatStateRecord rec) {
						String groupName;
						// Absent and empty names both fall back to GroupMemberHelper's text for
						// the group id; an absent description becomes an empty string.
						if (rec.getGroupName().or("").isEmpty()) {
							groupName = GroupMemberHelper
									.getGroupNameText(rec.getGroupId());
						} else {
							groupName = rec.getGroupName().get();
						}
						List<String> parts = PinyinConverter.getInstance()
								.getPinyinList(groupName);
						return new MemberGroup(rec.getGroupId(),groupName, parts, rec.getDescription().or(""));
					}
				});
	}

	private void confirmShare() {
		// The popup gets a snapshot copy, so later replacement of groups does not reach it.
		popMenu.setResults(ImmutableList.copyOf(groups));
		popMenu.show(rootLayout, navigationBarLayout);
	}

	private void showGroups(List<MemberGroup> groups) {
		this.groups = groups;
		adapter.setGroups(this.groups);
		if (this.groups.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the list's layout space while the empty text is shown.
			groupList.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
			groupList.setVisibility(View.VISIBLE);
		}
	}

	private void loadGroups() {
		// Emits one list and completes; showGroups runs on the main thread because it touches
		// views.
		Observable.create(new Observable.OnSubscribe<List<MemberGroup>>() {
			@Override
			public void call(Subscriber<? super List<MemberGroup>> subscriber) {
				List<ChatStateRecord> groupsChatStateRecords = GroupManager.getInstance()
						.getGroupChatStates();
				List<MemberGroup> groups = toGroupItems(groupsChatStateRecords);
				subscriber.onNext(groups);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MemberGroup>>() {
			@Override
			public void call(List<MemberGroup> groups) {
				showGroups(groups);
			}
		});
	}
}
