package yx.parrot.im.components.popmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.chat.roster.RosterEntry;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.widget.SearchBar;

/**
 * Searches the contacts page of a forward or share picker by name. Only the contacts are listed:
 * the roster entries' members are address-book phone numbers, which no message goes to. A tapped result is handed to the host activity as a user when
 * the host is a {@link ForwardSelectionListener}.
 */
public class GroupPopMenu extends SearchPopupController {

    private final List<Long> resultIds = new ArrayList<>();
    private final List<String> resultNames = new ArrayList<>();
    private final List<String> resultAvatars = new ArrayList<>();
    private List<yx.parrot.im.group.model.GroupMember> contacts = new ArrayList<>();
    private List<RosterEntry> entries = new ArrayList<>();
    private final ArrayAdapter<String> resultAdapter;

    public GroupPopMenu(Activity activity) {
        this.activity = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inflater = LayoutInflater.from(activity);
        View headView = inflater.inflate(R.layout.activity_search_result, null);
        searchBar = (SearchBar) headView.findViewById(R.id.slSearchBar);
        resultList = (ListView) headView.findViewById(R.id.lvResult);
        bottomBar = (LinearLayout) headView.findViewById(R.id.ll_search_empty);
        titleView = (TextView) headView.findViewById(R.id.tv_search_empty);
        hintView = (TextView) headView.findViewById(R.id.tv_search_explain);
        resultAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0 && position < resultIds.size()) {
                dismissPopup(false);
                if (this.activity instanceof ForwardSelectionListener) {
                    ((ForwardSelectionListener) this.activity).onSelectedUser(false, resultIds.get(position),
                            resultNames.get(position), resultAvatars.get(position));
                }
            }
        });
        popupWindow = new SpecialPopupWindow(headView, -1, -1, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        headView.setOnClickListener(v -> dismiss());
        bindSearchListeners();
    }

    /** The picker's live lists. */
    public void setItems(List<yx.parrot.im.group.model.GroupMember> contacts, List<RosterEntry> entries) {
        this.contacts = contacts == null ? new ArrayList<yx.parrot.im.group.model.GroupMember>() : contacts;
        this.entries = entries == null ? new ArrayList<RosterEntry>() : entries;
    }

    @Override
    public void onSearch(String keyword) {
        resultIds.clear();
        resultNames.clear();
        resultAvatars.clear();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (!key.isEmpty()) {
            for (yx.parrot.im.group.model.GroupMember contact : contacts) {
                addIfMatches(key, contact.getUserId(), contact.getNickname(), null);
            }
        }
        resultAdapter.clear();
        resultAdapter.addAll(resultNames);
        resultAdapter.notifyDataSetChanged();
        if (bottomBar != null) {
            bottomBar.setVisibility(resultIds.isEmpty() && !key.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void addIfMatches(String key, long userId, String name, String avatar) {
        if (name != null && name.toLowerCase().contains(key) && !resultIds.contains(userId)) {
            resultIds.add(userId);
            resultNames.add(name);
            resultAvatars.add(avatar);
        }
    }
}
