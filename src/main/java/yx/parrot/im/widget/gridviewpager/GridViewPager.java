/*
 * Spreads a flat item list across grid pages inside a ViewPager. Setting a GridPageDataAdapter
 * copies its list and grid size, then updatePages cuts the list into pages of rows times columns.
 * For each page it reuses or creates a WrapContentGridView, then installs a fresh
 * GridViewPagerAdapter over the shared gridViews list. onMeasure sizes the pager to its tallest
 * page, so pages with fewer rows do not change the pager's height.
 */
package yx.parrot.im.widget.gridviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import parrot.im.utils.MediaViewUtils;

public class GridViewPager extends ViewPager {

    private int rowCount;
    private int columnCount;

    private List items;


    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GridPageDataAdapter dataAdapter;
    public GridPageDataAdapter getGridViewPagerDataAdapter() {
        return dataAdapter;
    }

    /**
     * With a null or empty list, only the adapter reference is stored. The earlier items, grid
     * size and pages stay as they were, and updatePages is not called.
     */
    public void setGridViewPagerDataAdapter(GridPageDataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        if (dataAdapter.items == null || dataAdapter.items.size() == 0) return;
        this.items = dataAdapter.items;
        this.rowCount = dataAdapter.rows;
        this.columnCount = dataAdapter.columns;
        updatePages();
    }


    private GridViewPagerAdapter pagerAdapter;

    private List<GridView> gridViews = new ArrayList<>();

    /**
     * 配置下页数和每页的数据
     */
    public void updatePages() {
        // Ceiling division of the item count by the page capacity. For example, 3 rows by 4
        // columns holds 12 items per page, so 25 items give 25 / 12 = 2, plus 1 for the remainder
        // of 1, making 3 pages. Rows and columns must be nonzero.
        int totalPage = items.size() / (rowCount * columnCount) + (items.size() % (rowCount * columnCount) == 0? 0 : 1);

        //当实际页数小于GridView集合时，移除多余的GridView
        if (gridViews.size() > totalPage) {
            // Removes from the end so the indexes still to be visited stay valid, leaving exactly
            // totalPage grids.
            for (int i = gridViews.size() - 1; i >= totalPage; i--) {
                gridViews.remove(i);
            }
        }

        for (int i = 0; i < totalPage; i++) {
            WrapContentGridView gridView;
            // Reuses a grid from an earlier call. The cast holds because every grid in the list is
            // created below as a WrapContentGridView.
            if (i < gridViews.size()) {
                gridView = (WrapContentGridView) gridViews.get(i);
            } else {
                gridView = new WrapContentGridView(getContext());
                gridView.setGravity(Gravity.CENTER);
                gridView.setVerticalSpacing(MediaViewUtils.dpToPx(23f));
                gridView.setClickable(true);
                gridView.setFocusable(true);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gridViews.add(gridView);
            }
            gridView.setNumColumns(columnCount);
            // The end index is capped at the list size for the last page. In the 25-item example,
            // page 2 takes subList(24, 25), a single item.
            int lastIndex = Math.min((i + 1) * rowCount * columnCount , items.size());
            List subItems = items.subList(i * rowCount * columnCount, lastIndex);
            gridView.setAdapter(dataAdapter.createAdapter(subItems, i));
            // Copies the page index into a final local so the anonymous listener can capture it.
            // The position passed on to the data adapter is relative to that page, not to the
            // whole list.
            final int p = i;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    dataAdapter.onItemClick(arg0, arg1, arg2, arg3, p);
                }
            });
        }

        //重置PagerAdapter
        pagerAdapter = new GridViewPagerAdapter(getContext(), gridViews);
        // A new adapter is set on every update so the pager re-reads the page count and drops
        // pages removed above.
        this.setAdapter(pagerAdapter);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildHeight = 0;
        for (int index = 0; gridViews != null && index < gridViews.size(); index++) {
            GridView gridView = gridViews.get(index);
            //查找出最高的一个GridView，并把这个值作为ViewPager的高度
            gridView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = gridView.getMeasuredHeight();
            if (h > maxChildHeight) {
                maxChildHeight = h;
            }
        }

        // Forces an exact height of the tallest page plus the vertical padding. With no pages, the
        // height is just the padding.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
