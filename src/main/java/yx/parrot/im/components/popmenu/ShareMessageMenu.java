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

import com.core.client.chat.data.session.type.ConversationType;

import java.util.ArrayList;
import java.util.List;

import app.parrot.im.message.Conversation;
import yx.parrot.im.R;
import yx.parrot.im.widget.SearchBar;

/**
 * Searches the conversations to share to by title. A tapped result is handed to the subclass by
 * the kind of chat: a group, a secured chat, or a private chat.
 */
public abstract class ShareMessageMenu extends SearchPopupController {

    private final List<Conversation> results = new ArrayList<>();
    private List<Conversation> conversations = new ArrayList<>();
    private final ArrayAdapter<String> resultAdapter;

    public ShareMessageMenu(Activity context) {
        this.activity = context;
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
            if (conversation.getConversationType() == ConversationType.GROUP_CHAT) {
                onGroupSelected(conversation);
            } else if (conversation.getConversationType() == ConversationType.SECURED_PRIVATE_CHAT) {
                onSecuredSelected(conversation);
            } else {
                onUserSelected(conversation);
            }
        });
        popupWindow = new SpecialPopupWindow(headView, -1, -1, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        headView.setOnClickListener(v -> dismiss());
        bindSearchListeners();
    }

    /** The conversations searched; called with fresh data before each show. */
    public void onGroupSelected(List<Conversation> conversations) {
        this.conversations = conversations == null ? new ArrayList<Conversation>() : conversations;
    }

    public abstract void onGroupSelected(Conversation conversation);

    public abstract void onUserSelected(Conversation conversation);

    public abstract void onSecuredSelected(Conversation conversation);

    @Override
    public void onSearch(String keyword) {
        results.clear();
        List<String> names = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (!key.isEmpty()) {
            for (Conversation conversation : conversations) {
                String name = conversation.getTitle();
                if (name != null && name.toLowerCase().contains(key)) {
                    results.add(conversation);
                    names.add(name);
                }
            }
        }
        resultAdapter.clear();
        resultAdapter.addAll(names);
        resultAdapter.notifyDataSetChanged();
        if (bottomBar != null) {
            bottomBar.setVisibility(results.isEmpty() && !key.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
