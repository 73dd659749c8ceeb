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
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.widget.SearchBar;

/**
 * Searches the recent chats of a forward or share picker by title. A tapped result is handed to
 * the host activity as a user, group or secured target when the host is a
 * {@link ForwardSelectionListener}; subclasses may handle it differently.
 */
public class PopMenu extends SearchPopupController {

    private final List<Conversation> results = new ArrayList<>();
    private List<Conversation> conversations = new ArrayList<>();
    private final ArrayAdapter<String> resultAdapter;

    public PopMenu(Activity activity) {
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
            if (position >= 0 && position < results.size()) {
                onConversationSelected(results.get(position));
            }
        });
        popupWindow = new SpecialPopupWindow(headView, -1, -1, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        headView.setOnClickListener(v -> dismiss());
        bindSearchListeners();
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations == null ? new ArrayList<Conversation>() : conversations;
    }

    /** Hands the pick to the host; the popup closes without the search-bar animation. */
    protected void onConversationSelected(Conversation conversation) {
        dismissPopup(false);
        if (!(activity instanceof ForwardSelectionListener)) {
            return;
        }
        ForwardSelectionListener listener = (ForwardSelectionListener) activity;
        String name = conversation.getTitle();
        ConversationType type = conversation.getConversationType();
        if (type == ConversationType.GROUP_CHAT) {
            listener.onSelectedGroup(conversation.destructMode, conversation.getRoomId(), name, conversation.getRoomLogo());
        } else if (type == ConversationType.SECURED_PRIVATE_CHAT || conversation.securedChat) {
            listener.onSelectedSecured(conversation.destructMode, conversation.getUserId(), conversation.getRoomId(),
                    name, conversation.getRoomLogo());
        } else {
            listener.onSelectedUser(conversation.destructMode, conversation.getUserId(), name, conversation.getRoomLogo());
        }
    }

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
