/*
 * Presents the GridView list shared with GridViewPager as pager pages. Each page's key object is
 * the GridView itself, which is why isViewFromObject compares by identity. The list is held by
 * reference, so getCount reflects the pages the pager adds or removes.
 */
package yx.parrot.im.widget.gridviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridViewPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews;


    public GridViewPagerAdapter(Context context, List<GridView> gridViews){
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        // A reused grid can still be attached to a container. Detaching it first avoids addView's
        // failure for a child that already has a parent.
        if(gridViews.get(position).getParent()!=null){
            ((ViewGroup) gridViews.get(position).getParent()).removeView(gridViews.get(position));
        }
        ((ViewPager)view).addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager)view).removeView((View)object);
    }

}
