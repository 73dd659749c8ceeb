package yx.parrot.im.chat.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.widget.SearchBar;

/**
 * Searching inside an open chat. A search bar covers the title bar and a result line shows
 * "k / n" above the list. The loaded messages whose text contains the keyword are the results,
 * newest first; "next" moves to the next older hit and the list scrolls to it. Cancel leaves the
 * search and gives the chat its normal mode back.
 */
public class SearchHelper {

    private ChatActivity activity;
    private SearchBar searchBar;
    private TextView resultBar;
    private long roomId;
    private boolean active;
    private boolean loading;
    private boolean searching;
    private boolean loaded;
    private String keyword = "";
    private final List<Integer> hits = new ArrayList<>();
    private int current = -1;

    /** Builds the bar and the result line on the chat's title bar. */
    public void attach(ChatActivity activity) {
        this.activity = activity;
        searchBar = new SearchBar(activity);
        searchBar.setShowCancelButton(true);
        searchBar.setShowNextText(true);
        searchBar.setVisibility(View.GONE);
        searchBar.setOnCancelClickListener(v -> exitSearch());
        searchBar.setNextClickListener(v -> next());
        searchBar.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        RelativeLayout navigationBar = activity.getRlNavigationBar();
        if (navigationBar != null) {
            navigationBar.addView(searchBar, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        resultBar = new TextView(activity);
        resultBar.setGravity(Gravity.CENTER);
        resultBar.setVisibility(View.GONE);
        View list = activity.getChatListView();
        if (list != null && list.getParent() instanceof ViewGroup) {
            ((ViewGroup) list.getParent()).addView(resultBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public SearchBar getSearchBar() {
        return searchBar;
    }

    public View getResultBar() {
        return resultBar;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    /** Opens the bar with an empty keyword. */
    public void show() {
        active = true;
        if (searchBar != null) {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    /** Clears the keyword and results and opens the bar. */
    public void reset() {
        keyword = "";
        hits.clear();
        current = -1;
        loaded = false;
        if (searchBar != null) {
            searchBar.getEditTextView().setText("");
        }
        updateResultBar();
        show();
    }

    public boolean isSearchActive() {
        return active;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isSearching() {
        return searching;
    }

    /** The older messages were loaded for the search; the hits are computed again. */
    public void setSearchLoaded(boolean loaded) {
        this.loaded = loaded;
        if (loaded) {
            int previous = current;
            search(keyword);
            if (previous > 0 && previous < hits.size()) {
                current = previous;
                activity.setSearchSelect(hits.get(current));
                updateResultBar();
            }
        }
    }

    /** The list position of the current hit; -1 when there is none. */
    public int getSelectedIndex() {
        return current >= 0 && current < hits.size() ? hits.get(current) : -1;
    }

    /** Finds the loaded messages containing the keyword and moves to the newest. */
    public void search(String text) {
        keyword = text == null ? "" : text.trim();
        hits.clear();
        current = -1;
        if (activity != null && !TextUtils.isEmpty(keyword) && activity.getMessageListAdapter() != null) {
            List<ChatMessage> messages = activity.getMessageListAdapter().getMessages();
            String key = keyword.toLowerCase();
            for (int i = messages.size() - 1; i >= 0; i--) {
                String body = messages.get(i).getText();
                if (body != null && body.toLowerCase().contains(key)) {
                    hits.add(i);
                }
            }
            if (!hits.isEmpty()) {
                current = 0;
                activity.setSearchSelect(hits.get(0));
            }
        }
        updateResultBar();
    }

    /** Moves to the next older hit, wrapping to the newest. */
    public void next() {
        if (hits.isEmpty() || activity == null) {
            return;
        }
        current = (current + 1) % hits.size();
        activity.setSearchSelect(hits.get(current));
        updateResultBar();
    }

    private void updateResultBar() {
        if (resultBar == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            resultBar.setVisibility(View.GONE);
            return;
        }
        resultBar.setVisibility(View.VISIBLE);
        resultBar.setText(hits.isEmpty()
                ? resultBar.getContext().getString(R.string.chat_search_no_result)
                : resultBar.getContext().getString(R.string.chat_search_result_position, current + 1, hits.size()));
    }

    /** Leaves the search: the bar and the result line go away and the chat is normal again. */
    public void exitSearch() {
        active = false;
        searching = false;
        loading = false;
        hits.clear();
        current = -1;
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }
        if (resultBar != null) {
            resultBar.setVisibility(View.GONE);
        }
        if (activity != null) {
            activity.setNormalMode();
        }
    }
}
