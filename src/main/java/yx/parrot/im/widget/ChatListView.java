package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * The message list of a chat. Older messages load when the list is scrolled to its top, newer
 * ones (after jumping to a search hit or an anchor) when it is scrolled to its bottom; which ends
 * load is the load-more mode. A spinner shows at the loading end until stopRefresh or
 * stopLoadMore. The list can hold the view at the bottom while new rows come in.
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

    /** Which end of the list loads more messages. */
    public enum LoadMoreMode {
        NONE,
        TOP,
        BOTTOM,
        TWO_DIRECTIONS
    }

    /** The same values as {@link LoadMoreMode}, under the name some screens use. */
    public interface LoadDirection {
        LoadMoreMode NONE = LoadMoreMode.NONE;
        LoadMoreMode TOP = LoadMoreMode.TOP;
        LoadMoreMode BOTTOM = LoadMoreMode.BOTTOM;
        LoadMoreMode TWO_DIRECTIONS = LoadMoreMode.TWO_DIRECTIONS;
    }

    /** The same values as {@link LoadMoreMode}, under the name some screens use. */
    public interface LoadPosition {
        LoadMoreMode NONE = LoadMoreMode.NONE;
        LoadMoreMode TOP = LoadMoreMode.TOP;
        LoadMoreMode BOTTOM = LoadMoreMode.BOTTOM;
        LoadMoreMode TWO_DIRECTIONS = LoadMoreMode.TWO_DIRECTIONS;
    }

    /** Told when the list reaches an end that loads more. */
    public interface XListViewListener {
        void onLoadMoreFormTop();

        void onLoadMoreFormBottom();
    }

    private XListViewListener listener;
    private AbsListView.OnScrollListener extraScrollListener;
    private LoadMoreMode loadMoreMode = LoadMoreMode.TOP;
    private LoadMoreMode lastLoadMoreMode = LoadMoreMode.TOP;
    private LoadMoreMode currentLoadPosition = LoadMoreMode.NONE;
    private boolean loadMoreEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean loadingMore;
    private boolean stickToBottom;
    private int scrollState = SCROLL_STATE_IDLE;
    private FrameLayout header;
    private FrameLayout footer;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;

    public ChatListView(Context context) {
        super(context);
        init(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new FrameLayout(context);
        headerProgress = new ProgressBar(context);
        header.addView(headerProgress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        headerProgress.setVisibility(View.GONE);
        addHeaderView(header, null, false);

        footer = new FrameLayout(context);
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footerProgress.setVisibility(View.GONE);
        addFooterView(footer, null, false);

        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Scroll events also reach the given listener; the list keeps its own. */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        extraScrollListener = l;
    }

    // ---- load-more state

    public LoadMoreMode getMessageLoadMoreMode() {
        return loadMoreMode;
    }

    public void setMessageLoadMoreMode(LoadMoreMode mode) {
        lastLoadMoreMode = loadMoreMode;
        loadMoreMode = mode == null ? LoadMoreMode.NONE : mode;
    }

    public LoadMoreMode getLastMessageLoadMoreMode() {
        return lastLoadMoreMode;
    }

    public void setLastMessageLoadMoreMode(LoadMoreMode mode) {
        lastLoadMoreMode = mode == null ? LoadMoreMode.NONE : mode;
    }

    /** The end that is loading now; NONE when nothing loads. */
    public LoadMoreMode getCurrentMessageLoadPosition() {
        return currentLoadPosition;
    }

    /** False stops all loading at either end (for a list that holds everything). */
    public void setIsLoadMore(boolean loadMore) {
        loadMoreEnabled = loadMore;
        if (!loadMore) {
            stopRefresh();
            stopLoadMore();
        }
    }

    public void enablePullLoad() {
        pullLoadEnabled = true;
    }

    public void disablePullLoad() {
        pullLoadEnabled = false;
        stopLoadMore();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends a load at the top. */
    public void stopRefresh() {
        headerProgress.setVisibility(View.GONE);
        if (currentLoadPosition == LoadMoreMode.TOP) {
            currentLoadPosition = LoadMoreMode.NONE;
        }
        loadingMore = currentLoadPosition != LoadMoreMode.NONE;
    }

    /** Ends a load at the bottom. */
    public void stopLoadMore() {
        footerProgress.setVisibility(View.GONE);
        if (currentLoadPosition == LoadMoreMode.BOTTOM) {
            currentLoadPosition = LoadMoreMode.NONE;
        }
        loadingMore = currentLoadPosition != LoadMoreMode.NONE;
    }

    /** Shows the bottom spinner only while the bottom end loads. */
    public void updateFooter() {
        footerProgress.setVisibility(currentLoadPosition == LoadMoreMode.BOTTOM ? View.VISIBLE : View.GONE);
    }

    public int getHeaderViewHeight() {
        return header.getHeight();
    }

    // ---- position

    public boolean isAtBottom() {
        int count = getCount();
        if (count == 0) {
            return true;
        }
        if (getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        return last == null || last.getBottom() <= getHeight() - getPaddingBottom();
    }

    public boolean isScrollBarAtBottom() {
        return getLastVisiblePosition() >= getCount() - 2;
    }

    /** Stops holding the bottom; new rows no longer scroll the list. */
    public void releaseBottom() {
        stickToBottom = false;
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    /** Holds the list at the bottom while rows are added or change height. */
    public void holdBottom() {
        stickToBottom = true;
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /** A list without load-more ends and without the spinner rows' space. */
    public void disableLoadMore() {
        setIsLoadMore(false);
        disablePullLoad();
        setMessageLoadMoreMode(LoadMoreMode.NONE);
    }

    public void scrollToBottom() {
        if (getCount() > 0) {
            setSelection(getCount() - 1);
        }
    }

    /** Scrolls to the last message row, above the footer. */
    public void scrollToLastItem() {
        int last = getCount() - getFooterViewsCount() - 1;
        if (last >= 0) {
            setSelection(last);
        }
    }

    /** Stops a fling so a following setSelection takes effect. */
    public void prepareSelection() {
        smoothScrollBy(0, 0);
    }

    public void resetScrollState() {
        scrollState = SCROLL_STATE_IDLE;
        currentLoadPosition = LoadMoreMode.NONE;
        loadingMore = false;
        headerProgress.setVisibility(View.GONE);
        footerProgress.setVisibility(View.GONE);
    }

    // ---- scrolling

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (extraScrollListener != null) {
            extraScrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (extraScrollListener != null) {
            extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (!loadMoreEnabled || loadingMore || listener == null || scrollState == SCROLL_STATE_IDLE
                || totalItemCount <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        boolean top = firstVisibleItem == 0;
        boolean bottom = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (top && (loadMoreMode == LoadMoreMode.TOP || loadMoreMode == LoadMoreMode.TWO_DIRECTIONS)) {
            loadingMore = true;
            currentLoadPosition = LoadMoreMode.TOP;
            headerProgress.setVisibility(View.VISIBLE);
            listener.onLoadMoreFormTop();
        } else if (bottom && pullLoadEnabled
                && (loadMoreMode == LoadMoreMode.BOTTOM || loadMoreMode == LoadMoreMode.TWO_DIRECTIONS)) {
            loadingMore = true;
            currentLoadPosition = LoadMoreMode.BOTTOM;
            footerProgress.setVisibility(View.VISIBLE);
            listener.onLoadMoreFormBottom();
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (stickToBottom && scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() < getCount() - 1) {
            setSelection(getCount() - 1);
        }
    }
}
