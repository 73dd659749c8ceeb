/*
 * Base for screens that show a session tab and a contacts tab in a ViewPager linked to a
 * FileTabLayout. Subclasses supply each tab's fragment, and for a given fragment they decide
 * whether the right "done" text shows and whether slide-back is allowed. The tab listener asks
 * again on every tab switch. The right text starts hidden, and slide-back starts allowed.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.chatfile.FileTabLayout;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.MediaViewUtils;

public abstract class BaseSessionAndContactTabActivity extends ShanLiaoActivityWithCreate {

    private FileTabLayout tabLayout;
    private ViewPager viewPager;
    //    每項対応するタイトル
    private int[] tabTitles = {R.string.session, R.string.contacts};
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_session_and_contact);
        setRightEnable(false);

        initViewPager();
        initTabListener();

    }

    /**
     * Read by supportSlideBack; it stays true until the first tab switch sets it from
     * isSlideBackFor.
     */
    private boolean slideBackEnabled = true;

    private void initViewPager() {
        tabLayout = (FileTabLayout) findViewById(R.id.ftl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // If the layout has no pager, no adapter is set and the tabs are never linked to pages.
        if (viewPager != null) {
            //给ViewPager设置适配器
            viewPager.setAdapter(pagerAdapter);
            //将TabLayout和ViewPager关联起来
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    protected int getCurrentPosition() {
        // Returns -1 when no pager exists, so callers must not use the value as an index without
        // checking it.
        return null != viewPager ? viewPager.getCurrentItem() : -1;
    }

    private void initTabListener() {
        tabLayout.setTabListener(position -> {
            // Calls the adapter's getItem directly, which runs the subclass factory again rather
            // than returning the fragment attached to the pager.
            Fragment fragment = pagerAdapter.getItem(position);
            setRightEnable(isRightEnabledFor(fragment));
            slideBackEnabled = isSlideBackFor(fragment);
        });
    }

    /**
     * The text is always reset to "done" and the background image always hidden; enable only
     * toggles whether the text is visible.
     */
    public void setRightEnable(boolean enable) {
        setRightBarText(R.string.done);
        MediaViewUtils.setViewsVisible(enable, new View[]{getRightButton().getTextView()});
        getRightButton().getBgImageView().setVisibility(View.GONE);
    }

    @Override
    public boolean supportSlideBack() {
        return slideBackEnabled;
    }


    protected abstract boolean isRightEnabledFor(Fragment fragment);

    protected abstract boolean isSlideBackFor(Fragment fragment);

    protected abstract Fragment createSessionFragment();

    protected abstract Fragment createContactFragment();

    /**
     * 内部管理tab的apapter
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment createFragment ;
            switch (position) {
                case 0:
                    createFragment = createSessionFragment();
                    break;
                case 1:
                    createFragment = createContactFragment();
                    break;
                default:
                    createFragment = createSessionFragment();
                    break;
            }
            return createFragment;
        }

        /**
         * @return Tab的数量
         */
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result;
            switch (position) {
                case 0:
                    result = getString(tabTitles[0]);
                    break;
                case 1:
                    result = getString(tabTitles[1]);
                    break;
                default:
                    result = getString(tabTitles[0]);
            }
            return result;
        }
    }


}
