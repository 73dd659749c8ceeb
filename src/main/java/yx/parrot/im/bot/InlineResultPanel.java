/*
 * Shows inline bot results as a paged list attached to a host panel of a chat screen. The panel
 * inflates its own root view once, and showIn then pins it to the bottom of the given FrameLayout
 * or other layout. Results accumulate through addResults until clearResults empties them.
 * Scrolling to the end calls loadMore on the hosting ChatActivity, and taps on a result go back to
 * that same activity, so the context given to the constructor must be a ChatActivity.
 */
package yx.parrot.im.bot;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.api.protocol.packet.bot.inline.response.result.BotReplaceResult;
import parrot.im.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.listview.FixListView;
import yx.parrot.im.widget.listview.PagingListView;

public class InlineResultPanel {

    private View rootView;
    private FixListView resultList;
    private ResultAdapter adapter;
    /**
     * Read by every adapter instance; addResults appends to it and clearResults swaps in a new
     * empty list.
     */
    private List<BotReplaceResult.Item> results = new ArrayList<>();
    protected Context context;

    public InlineResultPanel(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mLayoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = MediaViewUtils.inflateView(mLayoutInflater, R.layout.view_search_image_and_text);
        resultList = rootView.findViewById(R.id.lvResult);
        adapter = new ResultAdapter();
        resultList.setDivider(null);
        resultList.setListViewHeight(MediaViewUtils.dpToPx(192));
        // Replaces the adapter made just above with a fresh one bound to the list.
        resetAdapter();
    }

    /**
     * A new adapter reads the same results list, so resetting rebinds the list without dropping
     * any results.
     */
    public void resetAdapter() {
        adapter = new ResultAdapter();
        resultList.setAdapter(adapter);
    }

    /**
     * Removing rootView before adding it lets showIn run again on the same panel, since a view
     * that already has a parent cannot be added a second time. This only makes the host panel
     * visible; a root hidden by clearResults stays GONE until show() is called.
     */
    public void showIn(ViewGroup panel) {
        panel.setVisibility(View.VISIBLE);
        refreshAdapter();
        if (panel instanceof FrameLayout) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            panel.removeView(rootView);
            panel.addView(rootView, params);
        } else {
            // Any panel that is not a FrameLayout is given RelativeLayout params pinned to the
            // bottom of its parent.
            android.widget.RelativeLayout.LayoutParams params =
                    new android.widget.RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            panel.removeView(rootView);
            panel.addView(rootView, params);
        }
        setupPaging();
    }

    /**
     * Swaps in an empty list, tells the adapter and hides the panel.
     */
    public void clearResults() {
        results = new ArrayList<>();
        adapter.notifyDataSetChanged();
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Paging is switched back on each time the panel is shown. Reaching the end calls loadMore on
     * the context, which must be a ChatActivity or the cast fails.
     */
    private void setupPaging() {
        resultList.setHasMoreItems(true);
        resultList.setPagingableListener(
                new PagingListView.PagingListener() {
                    @Override
                    public void onLoadMore() {
                        ((ChatActivity) context).loadMore();
                    }
                });
    }

    /**
     * Items are appended, not replaced. A positive audit passes true to finishLoading, and zero or
     * below passes false.
     */
    public void addResults(List<BotReplaceResult.Item> items, int audit) {
        results.addAll(items);
        adapter.notifyDataSetChanged();
        if (audit <= 0) {
            resultList.finishLoading(false, null);
        } else {
            resultList.finishLoading(true, null);
        }
    }

    /**
     * Forwards the chosen result to the hosting ChatActivity.
     */
    public void onItemClick(BotReplaceResult.Item resultItem) {
        ((ChatActivity) context).onInlineBotItemReplaceClick(resultItem);
    }

    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ResultViewHolder holder;
            if (convertView == null) {
                holder = new ResultViewHolder();
                // The layout is inflated without a parent, so the layout params declared on the
                // item layout's root are not applied.
                convertView =
                        LayoutInflater.from(context)
                                .inflate(R.layout.item_bot_text, null);
                holder.titleText = convertView.findViewById(R.id.tvTitle);
                holder.midTitleText = convertView.findViewById(R.id.midtvTitle);
                holder.descText = convertView.findViewById(R.id.tvDescription);
                holder.rootLayout = convertView.findViewById(R.id.rootLayout);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }

            BotReplaceResult.Item item = results.get(position);
            // A result with no description shows only its title, in the middle text view.
            // Otherwise the title and description views are shown and the middle one is hidden.
            // Each branch sets every visibility it needs because rows are recycled.
            if (StringUtils.isEmpty(item.getDescription())) {
                holder.descText.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.midTitleText.setVisibility(View.VISIBLE);
                holder.midTitleText.setText(item.getTitle());
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getTitle());
                holder.midTitleText.setVisibility(View.GONE);

                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(item.getDescription());
            }
            // The item is looked up again at click time from the current results list, using the
            // position captured at bind time.
            holder.rootLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BotReplaceResult.Item item = results.get(position);
                            onItemClick(item);
                        }
                    });
            return convertView;
        }

        class ResultViewHolder {
            TextView titleText;
            TextView midTitleText;
            TextView descText;
            RelativeLayout rootLayout;
        }
    }
}
