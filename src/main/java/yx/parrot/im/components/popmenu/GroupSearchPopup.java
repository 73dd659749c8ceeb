/*
 * Shows a full-screen popup that filters a caller-supplied list of member groups on each search
 * and reports taps through ItemClickListener. setResults holds the source list, onSearch filters
 * it with GroupListFilter and hands the result to ResultAdapter, and each row is a GroupNameView
 * bound with the current query.
 */
package yx.parrot.im.components.popmenu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.google.common.collect.ImmutableList;

import yx.parrot.im.R;
import yx.parrot.im.group.adapter.MemberGroup;
import yx.parrot.im.search.GroupListFilter;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.widget.groupinfo.GroupNameView;

public final class GroupSearchPopup extends SearchPopupController {

    /**
     * Receives the group of a tapped row; the popup does not dismiss itself on a tap.
     */
    public interface ItemClickListener{
        public void onItemClick(MemberGroup group);
    }

    private ItemClickListener listener;
    private ImmutableList<MemberGroup> results = ImmutableList.of();
    private ResultAdapter resultAdapter;
    /**
     * Untrimmed query from the last search, passed to each row when it is bound.
     */
    private String query;

    public GroupSearchPopup(Activity activity, ItemClickListener listener){
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(this.activity);
        bindDismissCallback();
    }

    public void bindDismissCallback(){

        View headView = MediaViewUtils.inflateView(inflater, R.layout.activity_search_result);

        searchBar = (SearchBar) headView.findViewById(R.id.slSearchBar);
        resultList = (ListView) headView.findViewById(R.id.lvResult);
        bottomBar = (LinearLayout) headView.findViewById(R.id.ll_search_empty);
        titleView = (TextView) headView.findViewById(R.id.tv_search_empty);

        resultList.setDivider(null);
        resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);

        // -1 for both sizes is MATCH_PARENT, so the popup fills the window.
        popupWindow = new SpecialPopupWindow(headView, -1, -1, true);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bindSearchListeners();
    }

    @Override
    public void onSearch(String queryCur) {
        query = queryCur;
        ImmutableList<MemberGroup> finalResult = ImmutableList.of();
        if(!StringUtils.isEmpty(queryCur.trim()))
            finalResult = new GroupListFilter().filter(results, queryCur.trim());
        resultAdapter.setItems(finalResult);
        if(resultAdapter.getCount() < 1 && !TextUtils.isEmpty(queryCur)){
            bottomBar.setVisibility(View.VISIBLE);
            titleView.setText(R.string.Group_not_found);
        }
        else
            bottomBar.setVisibility(View.GONE);
    }

    /**
     * Stores the list for the next search; rows on screen are not refreshed until onSearch runs.
     */
    public void setResults(ImmutableList<MemberGroup> results) {
        this.results = results;
    }

    private class ResultAdapter extends BaseAdapter{

        private ImmutableList<MemberGroup> items = ImmutableList.of();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            GroupNameView groupNameView;
            // A recycled row is reused as it is, since every row is a GroupNameView.
            if (convertView == null) {
                groupNameView = new GroupNameView(activity);
            } else {
                groupNameView = (GroupNameView)convertView;
            }

            final MemberGroup member = items.get(pos);
            groupNameView.bindMember(member, pos == getCount() - 1, query);
            // The listener is replaced on every bind, so a recycled row reports the group it now
            // shows.
            groupNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(member);
                }
            });
            return groupNameView;
        }

        /**
         * Refreshes only when a different list instance arrives; handing over the same instance
         * again skips notifyDataSetChanged.
         */
        public void setItems(ImmutableList<MemberGroup> members) {
            if (items != members) {
                items = members;
                notifyDataSetChanged();
            }
        }
    }
}
