/*
 * A ListView that asks for more rows when scrolling comes to rest with the last row visible. It
 * then adds a loading footer, sets isLoading and calls the OnLoadMoreListener. It does not trigger
 * again until finishLoading clears the flag and removes the footer.
 */
package yx.parrot.im.chat.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import yx.parrot.im.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public Context context;
    private View footerView;
    private boolean isLoading = false;
    /**
     * Cached from onScroll, since onScrollStateChanged receives no item count.
     */
    private int totalItemCount;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        footerView = LayoutInflater.from(context).inflate(R.layout.location_loadmore_foot_view, null);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = view.getLastVisiblePosition();
        // Example: with 20 items, stopping with last visible position 19 triggers a load, while 18
        // does not.
        if (!isLoading && scrollState == OnScrollListener.SCROLL_STATE_IDLE && count == totalItemCount - 1) {
            isLoading = true;
            addFooterView(footerView);

            if (loadMoreListener != null) {
                loadMoreListener.onloadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {

        void onloadMore();
    }

    public void finishLoading() {
        isLoading = false;
        removeFooterView(footerView);
    }
}
