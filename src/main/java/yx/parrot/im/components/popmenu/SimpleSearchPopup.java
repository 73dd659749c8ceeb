/*
 * Searches a caller-supplied list of group members with ContactSearchManager's match classifier
 * and shows the hits in a GroupResultAdapter whose click listener comes from the caller.
 * setContacts supplies the list, and each onSearch rebuilds the result list and toggles the
 * empty-state bar.
 */
package yx.parrot.im.components.popmenu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.ContactSearchManager;
import yx.parrot.im.contact.search.ContactSearchManager.MatchType;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.widget.adapter.GroupResultAdapter;

public class SimpleSearchPopup extends SearchPopupController{

	private GroupResultAdapter searchAdapter;
	private List<GroupMember> contacts = new ArrayList();
	private GroupResultAdapter.ItemClickListener adapterListener;

	public SimpleSearchPopup(Activity activity, GroupResultAdapter.ItemClickListener adapterListener) {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity = activity;
		this.adapterListener = adapterListener;
		inflater = LayoutInflater.from(this.activity);
		bindDismissCallback();
	}

	public void bindDismissCallback(){

		View headView = MediaViewUtils.inflateView(inflater, R.layout.activity_search_result);

		searchBar = (SearchBar) headView.findViewById(R.id.slSearchBar);
		resultList = (ListView) headView.findViewById(R.id.lvResult);
		bottomBar = (LinearLayout) headView.findViewById(R.id.ll_search_empty);
		titleView = (TextView) headView.findViewById(R.id.tv_search_empty);
		hintView = (TextView) headView.findViewById(R.id.tv_search_explain);

		resultList.setDivider(null);
		searchAdapter = new GroupResultAdapter(activity);
		searchAdapter.setItemClickListener(adapterListener);
		resultList.setAdapter(searchAdapter);

		// Fills the window with MATCH_PARENT sizes and pans instead of resizing when the soft
		// keyboard opens.
		popupWindow = new SpecialPopupWindow(headView, -1, -1, true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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

		if (null == contacts || contacts.size() == 0) {
			return;
		}
		List<GroupMember> results = new ArrayList<GroupMember>();
		if (!TextUtils.isEmpty(keyword)) {
			results.clear();
			for (GroupMember contact : contacts) {
				MatchType matchType = ContactSearchManager.getInstance().classifyMatch(contact, keyword);
				if (matchType != MatchType.UNKNOW) {
					contact.setContact(matchType);
					results.add(contact);
				}
			}
		}

		searchAdapter.setKeyword(keyword);
		searchAdapter.setItems(results);
		// The bar shows only for a non-empty keyword with no hits: the network error without the
		// hint when offline, otherwise the not-found title with the hint.
		if(searchAdapter.getCount() < 1 && !TextUtils.isEmpty(keyword)){
			bottomBar.setVisibility(View.VISIBLE);
			if (!NetworkUtil.isNetworkAvailable()) {
				titleView.setText(R.string.response_error_network);
				hintView.setVisibility(View.GONE);
			} else {
				titleView.setText(R.string.Contact_not_found);
				hintView.setVisibility(View.VISIBLE);
			}
		}
		else
			bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Keeps the caller's list itself, so later changes to it appear in the next search; null makes
	 * onSearch return early.
	 */
	public void setContacts(List<GroupMember> contacts) {
		this.contacts = contacts;
	}

}
