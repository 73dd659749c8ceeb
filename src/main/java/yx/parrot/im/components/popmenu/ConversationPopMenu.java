package yx.parrot.im.components.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import app.parrot.im.message.Conversation;
import yx.parrot.im.setting.myself.privacysecurit.PermanentInvisibleConversationListFragment;
import yx.parrot.im.widget.SearchBar;

/**
 * Searches the chats of the blacklist picker by title. Tapping a result asks to add that chat's
 * user to the blacklist.
 */
public class ConversationPopMenu extends SearchPopupController {

    private final PermanentInvisibleConversationListFragment fragment;
    private final List<Conversation> results = new ArrayList<>();
    private List<Conversation> contacts = new ArrayList<>();
    private ArrayAdapter<String> resultAdapter;

    public ConversationPopMenu(PermanentInvisibleConversationListFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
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
            Conversation conversation = results.get(position);
            dismiss();
            this.fragment.addToBlackList(conversation);
        });
        popupWindow = new SpecialPopupWindow(headView, -1, -1, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        headView.setOnClickListener(v -> dismiss());
        bindSearchListeners();
    }

    public void setConversations(List<Conversation> conversations) {
        this.contacts = conversations == null ? new ArrayList<Conversation>() : conversations;
    }

    @Override
    public void onSearch(String keyword) {
        results.clear();
        List<String> names = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (!key.isEmpty()) {
            for (Conversation member : contacts) {
                String name = member.getTitle();
                if (name != null && name.toLowerCase().contains(key)) {
                    results.add(member);
                    names.add(name);
                }
            }
        }
        resultAdapter.clear();
        resultAdapter.addAll(names);
        resultAdapter.notifyDataSetChanged();
        boolean empty = results.isEmpty() && !key.isEmpty();
        if (bottomBar != null) {
            bottomBar.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
