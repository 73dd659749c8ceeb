/*
 * Pager adapter over a fragment list and a title array that the caller supplies. setFragments and
 * setTitles must both be called before the pager uses it, because getCount, getItem and
 * getPageTitle read them directly. Positions index both arrays, so the titles must be at least as
 * long as the list.
 */
package yx.parrot.im.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GamePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public GamePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = null;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns null instead of throwing when the base class fails to create or restore the page
     * fragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = null;
        try{
            fragment = (Fragment)super.instantiateItem(container,position);
        } catch (Exception e){
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container,position,object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
