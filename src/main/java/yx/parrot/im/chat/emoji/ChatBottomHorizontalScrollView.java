/*
 * Horizontal tab strip that mirrors a ListAdapter: every data change rebuilds all child views
 * inside an inflated HorizontalScrollView, and callers then select or scroll to tabs by position.
 * Children are created without view reuse, so a child's index equals its adapter position.
 */
package yx.parrot.im.chat.emoji;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import yx.parrot.im.R;

public class ChatBottomHorizontalScrollView extends RelativeLayout {
    private HorizontalScrollView scrollView;
    private LinearLayout container;

    protected ListAdapter adapter;

    /**
     * Rebuilds on change; invalidation is ignored, leaving the last built views in place.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateItems();
        }

        @Override
        public void onInvalidated() {

        }
    };

    public ChatBottomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = (HorizontalScrollView) LayoutInflater.from(context).inflate(R.layout.view_chatbottomhorizonalscrollview, null);
        addView(scrollView);

        // Looked up after addView so the search reaches the inflated scroll view's descendants.
        container = (LinearLayout) findViewById(R.id.llRoot);
    }

    /**
     * The adapter must be non-null; the previous one is unregistered first so only the current
     * adapter triggers rebuilds.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(adapterObserver);

        populateItems();
    }

    private void populateItems() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, this));
        }
    }

    public View getItemView(int position) {
        View view = null;
        // Null when there is no adapter or the position lies outside 0..count-1.
        if (adapter != null && position <= adapter.getCount() - 1 && position >= 0) {
            View childView = container.getChildAt(position);
            if (childView != null) {
                view = childView;
            }
        }
        return view;
    }

    public void scrollToItem(int position) {
        View child = getItemView(position);
        if (child != null) {
            Rect rect = new Rect();
            child.getHitRect(rect);
            // Scrolls so the tab's left edge sits at the strip's left edge; the vertical offset
            // stays 0.
            scrollView.smoothScrollTo(rect.left, 0);
        }
    }

    /**
     * Exactly one child ends up selected; an out-of-range index clears every selection.
     */
    public void setSelection(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (i == index) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

}
