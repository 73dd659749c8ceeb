/*
 * Lists the user's groups in an XListView. onCreate binds the views and an adapter over the groups
 * list, and each onResume reloads it. GroupManager is queried on an IO thread with RxJava, and the
 * result is applied on the main thread by updateGroups. The search box opens SearchGroupActivity,
 * and the right button would open CreateGroupChatActivity, but onDataRefresh hides it.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Function;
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
import yx.parrot.im.contact.search.SearchGroupActivity;
import yx.parrot.im.group.adapter.MemberGroup;
import yx.parrot.im.group.adapter.MyGroupsAdapter;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoResetHorizontalScrollView;
import yx.parrot.im.widget.maxwin.XListView;

public final class MyGroupsActivity extends ShanLiaoActivityWithCreate {

	private MyGroupsAdapter adapter;
	private XListView listView;
	private LinearLayout emptyView;
	private MemberGroup header;
	private List<MemberGroup> groups = new ArrayList<MemberGroup>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_groups);
		initViews();
		
		this.setShanliaoTitle(getString(R.string.my_group_contatc));
		initListView();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		loadGroups();
	}

	@Override
	protected boolean isSearchVisible() {
		return true;
	}

	@Override
	protected void onSearchClick(View searchBox) {
		openSearch();
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.lvGroups);
		listView.setDivider(null);
		emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
	}

	private void openSearch() {
		startActivity(new Intent(this, SearchGroupActivity.class));
	}

	@Override
	protected void onRightButtonClick() {
		gotoActivity(new Intent(this, CreateGroupChatActivity.class));
	}

	@Override
	protected void onDataRefresh() {
		super.onDataRefresh();
		// The add button is styled and padded but left GONE, so onRightButtonClick cannot be
		// reached from it while hidden.
		getRightButton().setVisibility(View.GONE);
		getRightButton().setBackgroundResource(R.drawable.common_add);
		getRightButton().getBgImageView().setPadding(MediaViewUtils.dpToPx(8.0F), 0, MediaViewUtils.dpToPx(16.0F), 0);
	}

	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
	}

	private List<MemberGroup> buildGroupItems(List<ChatStateRecord> chats) {
		// Lists.transform returns a lazy view, so apply runs each time an element is read. Here
		// that happens when updateGroups copies the list with addAll, on the main thread, not on
		// the IO thread.
		return Lists.transform(chats, new Function<ChatStateRecord, MemberGroup>() {
			@Override
			public MemberGroup apply(ChatStateRecord input) {
				String group_name;
				// fall back to a generated name when the group has none
				if (input.getName().or("").isEmpty()) {
					group_name = GroupMemberHelper.getGroupNameText(input.getGroupId());
				} else {
					group_name = input.getName().or("");
				}

				// The pinyin letters come from the final display name, so a generated name is
				// converted as well.
				List<String> letters = PinyinConverter.getInstance().getLetters(group_name);
				return new MemberGroup(input.getGroupId(), group_name, letters, input.getIconUrl().or(""));
			}
		});
	}

	private void showListView() {
		emptyView.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Pull-to-refresh is turned off; reloading happens only through onResume.
	 */
	private void initListView() {
		adapter = new MyGroupsAdapter(this, groups);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.stopRefresh();
		// collapse every swiped row except the touched one
		listView.setOnInterceptTouchEventListener((itemPosition, view) -> {

			for (int index = 0; index < listView.getChildCount(); index++) {

				// Child indexes count visible rows only, so the first visible position is added to
				// compare with the adapter position. For example, with the first visible row at
				// 10, child 2 is position 12.
				if (itemPosition != (index + listView.getFirstVisiblePosition())) {
					View v = listView.getChildAt(index);
					if (v instanceof AutoResetHorizontalScrollView) {
						((AutoResetHorizontalScrollView) v).resetScroll();
					}
				}
			}
		});
	}

	private void loadGroups() {
		// subscribeOn moves the GroupManager query off the main thread, and observeOn brings the
		// result back to it before updateGroups touches the views.
		Observable.create(new Observable.OnSubscribe<List<MemberGroup>>() {

			@Override
			public void call(Subscriber<? super List<MemberGroup>> subscriber) {

				subscriber.onNext(buildGroupItems(GroupManager.getInstance().getGroups()));
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MemberGroup>>() {

			@Override
			public void call(List<MemberGroup> t) {
				updateGroups(t);
			}
		});
	}

	/**
	 * Refills the same list instance the adapter was built with, then hands it to the adapter
	 * again.
	 */
	private void updateGroups(List<MemberGroup> groups) {
		this.groups.clear();
		// The header entry is placed ahead of every group row.
		this.groups.add(0, header);
		this.groups.addAll(groups);
		if (this.groups.isEmpty()) {
			showEmptyView();
			return;
		}
		adapter.setGroups(this.groups);
		showListView();
	}
}
