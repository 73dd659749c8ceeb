/*
 * Searches a group's member list inside a full-screen popup. Each keyword is stored and filtered
 * on a worker thread, and the matches are posted to a GroupMemberAdapter on the UI thread.
 * setMembers hands in the list to search, which is the owning activity's own list object. The
 * activity passed in must be a GroupMemberActivity, because bindDismissCallback casts it when
 * building the adapter.
 */
package yx.parrot.im.group.groupinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.components.popmenu.SearchPopupController;
import yx.parrot.im.components.popmenu.SpecialPopupWindow;
import yx.parrot.im.group.model.GroupChatItem;
import yx.parrot.im.widget.SearchBar;

public class MemberSearchPopup extends SearchPopupController {

    private List<GroupChatItem> members = new ArrayList<>();
    private List<GroupChatItem> filteredMembers = new ArrayList<>();
    private GroupMemberAdapter resultAdapter;
    private long groupId;
    /**
     * The latest keyword from onSearch; filterTask reads it when it runs, not when it was queued.
     */
    private String keyword2;

    Runnable filterTask = new Runnable() {

        @Override
        public void run() {
            // The keyword is trimmed first, so a keyword of only spaces gives an empty result.
            filteredMembers = filterMembers(keyword2.trim());
            ThreadUtils.runOnUiThread(updateResultTask);
        }
    };
    Runnable updateResultTask = new Runnable() {

        @Override
        public void run() {
            resultAdapter.setItems(filteredMembers);
        }
    };

    public MemberSearchPopup(Activity activity, long groupId) {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity = activity;
        this.groupId = groupId;
        this.inflater = LayoutInflater.from(activity);
        bindDismissCallback();
    }

    public void bindDismissCallback() {
        @SuppressLint("InflateParams")
        View searchResultLayout = inflater.inflate(R.layout.activity_search_result, null);

        searchBar = (SearchBar) searchResultLayout.findViewById(R.id.slSearchBar);
        resultList = (ListView) searchResultLayout.findViewById(R.id.lvResult);
        resultList.setDivider(null);
        // The cast requires the constructor's activity to be a GroupMemberActivity; any other
        // Activity throws ClassCastException here.
        resultAdapter = new GroupMemberAdapter((GroupMemberActivity) activity, groupId);
        resultList.setAdapter(resultAdapter);

        popupWindow = new SpecialPopupWindow(searchResultLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Tapping the layout outside the search bar and the results closes the popup.
        searchResultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindSearchListeners();
    }

    public void setMembers(List<GroupChatItem> members) {
        this.members = members;
    }

    @Override
    public void onSearch(String keyword) {
        this.keyword2 = keyword;
        // Drops a result update still queued for an earlier keyword before new filtering starts.
        ThreadUtils.removeFromUiThread(updateResultTask);
        TaskExecutor.getInstance().submit(filterTask);
        TaskExecutor.getInstance().execute(filterTask);
    }

    // Matches the name itself or the start of its pinyin spelling, ignoring case
    private List<GroupChatItem> filterMembers(String keyword) {
        List<GroupChatItem> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return filtered;
        }
        for (GroupChatItem member : members) {
            // Matching uses the source name: keyword "an" matches any name containing "AN" once
            // both are upper-cased, and "zh" matches a name whose pinyin begins with "ZH".
            String name = member.getSource().getName();
            if (name.toUpperCase().contains(keyword.toUpperCase()) ||
                    PinyinConverter.getInstance().convert(name).toUpperCase().startsWith(keyword.toUpperCase())) {
                filtered.add(member);
            }
        }
        return filtered;
    }
}
