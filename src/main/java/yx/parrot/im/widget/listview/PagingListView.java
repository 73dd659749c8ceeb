package yx.parrot.im.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import java.util.List;

/**
 * A list that asks its listener for the next page when it is scrolled to the last row, while
 * more rows are said to exist and no page is being loaded.
 */
public class PagingListView extends BaseListView {

    public interface PagingListener {
        void onLoadMore();
    }

    private boolean hasMoreItems;
    private boolean loading;
    private PagingListener pagingListener;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMoreItems && !loading && pagingListener != null) {
                    loading = true;
                    pagingListener.onLoadMore();
                }
            }
        });
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    public void setPagingableListener(PagingListener listener) {
        this.pagingListener = listener;
    }

    /** Ends the page load; hasMoreItems says whether another page may be asked for. */
    public void finishLoading(boolean hasMoreItems, List<?> newItems) {
        this.hasMoreItems = hasMoreItems;
        this.loading = false;
    }
}
