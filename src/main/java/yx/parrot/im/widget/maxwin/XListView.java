package yx.parrot.im.widget.maxwin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads more when scrolled to its end.
 * The listener is told once per gesture; stopRefresh and stopLoadMore end the running request
 * so the next pull or scroll can ask again. Rows can be told when a touch starts on them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for fresh data or for the next page. */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told which row a touch starts on, before the row itself sees it. */
    public interface OnInterceptTouchListener {
        void onInterceptTouch(int position, View view);
    }

    private static final int PULL_DISTANCE_DP = 60;

    private XListViewListener listener;
    private OnInterceptTouchListener interceptListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private TextView footerView;

    public XListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchListener listener) {
        this.interceptListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            setupFooter();
        } else {
            hideFooter();
        }
    }

    public void enableLoadMore() {
        setPullLoadEnable(true);
    }

    public void disableLoadMore() {
        setPullLoadEnable(false);
    }

    /** Adds the footer that shows while the next page loads. */
    public void setupFooter() {
        if (footerView == null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            footerView.setPadding(0, padding, 0, padding);
            footerView.setText("\u2026");
            footerView.setVisibility(GONE);
            addFooterView(footerView, null, false);
        }
    }

    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    public void disableFooter() {
        pullLoadEnabled = false;
        hideFooter();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        hideFooter();
    }

    public void resetState() {
        stopRefresh();
        stopLoadMore();
        downY = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && interceptListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            interceptListener.onInterceptTouch(position, child);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                float threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_DISTANCE_DP,
                        getResources().getDisplayMetrics());
                if (pullRefreshEnabled && !refreshing && pulled > threshold && isAtTop() && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pullLoadEnabled && !loadingMore && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > visibleItemCount) {
            loadingMore = true;
            if (footerView != null) {
                footerView.setVisibility(VISIBLE);
            }
            listener.onLoadMore();
        }
    }
}
