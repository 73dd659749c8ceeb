/*
 * Hosts a three-page ViewPager of photo, file and link fragments, with three text tabs that both
 * follow and drive the current page. onCreate reads the room id, attaches the adapter, titles the
 * tabs and binds listeners last; each page change calls the subclass hook, sets right-bar
 * visibility from the new page's fragment and toggles slide-back. Choose mode is shared state:
 * enterChooseMode and exitChooseMode flip chooseMode, the right-bar label, the bottom tab bar and
 * the fragment header, and a back press leaves choose mode before closing the screen. Fragments
 * are looked up by the tag FragmentPagerAdapter gives them, so a page is reachable only once the
 * pager has added it.
 */
package yx.parrot.im.chat.chatfile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Locale;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.NavigationHelper;

/**
 * Abstract three-page screen. Subclasses supply the fragments for pages 0, 1 and 2 through
 * createPhotosFragment, createFileFragment and createLinkFragment, in that order.
 */
public abstract class TabFileActivity extends ShanLiaoActivityWithCreate implements ChatFile {

    protected ViewPager viewPager;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    protected boolean chooseMode;
    /**
     * Starts true because the screen opens on page 0; onPageSelected keeps it true only while page
     * 0 is showing.
     */
    private boolean slideBackEnabled = true;
    /**
     * Falls back to 0 when the intent carries no room id.
     */
    protected long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_file);
        setRightBarVisibel(false);
        setRightBarText(R.string.choose);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.vp);
        // With three pages, a limit of 2 keeps every page's fragment alive, so getFragmentAt can
        // find any of them after the pager has added them.
        viewPager.setOffscreenPageLimit(2);
        // Read before setAdapter so roomId is already set when the adapter asks the subclass for
        // its fragments.
        readRoomId();

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        tabOne = (TextView) findViewById(R.id.tv_tab1);
        tabOne.setText(adapter.getPageTitle(0));
        tabTwo = (TextView) findViewById(R.id.tv_tab2);
        tabTwo.setText(adapter.getPageTitle(1));
        tabThree = (TextView) findViewById(R.id.tv_tab3);
        tabThree.setText(adapter.getPageTitle(2));

        // The page listener is bound only after this, so the first tab's highlight is set here by
        // hand rather than through onPageSelected.
        tabOne.setSelected(true);

        bindTabListeners();
    }

    private void readRoomId() {
        roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", 0);
    }

    private void bindTabListeners() {
        // A single listener serves all three tabs and picks the page from the clicked view's id;
        // ids other than the three tabs do nothing.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_tab1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_tab2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_tab3:
                    viewPager.setCurrentItem(2);
                    break;
            }
        };

        tabOne.setOnClickListener(listener);
        tabTwo.setOnClickListener(listener);
        tabThree.setOnClickListener(listener);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The subclass hook runs first, then the right bar is shown or hidden from the
                // newly current fragment's content.
                TabFileActivity.this.onPageChanged(position);
                ChatFileBaseFragment fragment = getFragmentAt(viewPager.getCurrentItem());
                updateRightBar(fragment);

                // Slide-back is allowed only on page 0; on pages 1 and 2 supportSlideBack returns
                // false.
                slideBackEnabled = (position == 0);
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears all three highlights before setting one, so exactly one tab is selected; any position
     * other than 1 or 2 highlights the first tab.
     */
    private void updateTabSelection(int position) {
        tabOne.setSelected(false);
        tabTwo.setSelected(false);
        tabThree.setSelected(false);

        switch (position) {
            case 1:
                tabTwo.setSelected(true);
                break;
            case 2:
                tabThree.setSelected(true);
                break;
            case 0:
            default:
                tabOne.setSelected(true);
                break;
        }
    }

    protected abstract void onPageChanged(int position);

    protected abstract ChatPhotosFragment createPhotosFragment();

    protected abstract ChatFileFragment createFileFragment();

    protected abstract ChatLinkFragment createLinkFragment();

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_file);
    }

    /**
     * Builds the tag FragmentPagerAdapter uses, "android:switcher:" plus the pager id, a colon and
     * the position; for pos 1 that is the pager id followed by ":1". Returns null if that page has
     * not been added yet.
     */
    protected ChatFileBaseFragment getFragmentAt(int pos) {
        return (ChatFileBaseFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + pos);
    }

    /**
     * Reverses enterChooseMode: shows the tab bar again, restores the "choose" label, hides the
     * header, then refreshes the fragment and notifies the adapter that createAdapter returns so
     * rows redraw for normal mode.
     */
    protected void exitChooseMode(ChatFileBaseFragment fragment) {
        NavigationHelper.getInstance().setTabBarVisible(this, true);
        chooseMode = false;
        setRightBarText(R.string.choose);
        fragment.headerLayout.setVisibility(View.GONE);
        fragment.refresh();
        fragment.createAdapter().notifyDataSetChanged();
    }

    /**
     * Hides the tab bar and attaches the popup animation to the header before making it visible,
     * then switches the label to "cancel", sets chooseMode and tells the fragment's adapter and
     * data to reload for choose mode.
     */
    protected void enterChooseMode(ChatFileBaseFragment fragment) {
        NavigationHelper.getInstance().setTabBarVisible(this, false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);
        fragment.headerLayout.setAnimation(animation);
        animation.start();
        fragment.headerLayout.setVisibility(View.VISIBLE);
        animation.start();

        setRightBarText(R.string.cancel);
        chooseMode = true;
        fragment.createAdapter().notifyDataSetChanged();
        fragment.loadData();
    }

    /**
     * The "choose" action is offered only when the fragment has content.
     */
    protected void updateRightBar(ChatFileBaseFragment fragment) {
        if (fragment.isEmpty()) {
            setRightBarVisibel(false);
        } else {
            setRightBarVisibel(true);
        }
    }

    @Override
    public boolean supportSlideBack() {
        return slideBackEnabled;
    }

    @Override
    public void onLoadComplete(int emptySize) {

        if (emptySize > 0) {
            setRightBarVisibel(true);
        } else {
            setRightBarVisibel(false);
        }
    }

    @Override
    public void onBackPressed() {
        // In choose mode with the current fragment available, back leaves choose mode and is
        // consumed; otherwise the default back handling runs.
        if (chooseMode && viewPager != null) {
            ChatFileBaseFragment fragment = getFragmentAt(viewPager.getCurrentItem());
            if (fragment != null) {
                exitChooseMode(fragment);
                return;
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a
     * fragment corresponding to one of the primary sections of the activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount keeps positions within 0 to 2; any other position would return null.
            ChatFileBaseFragment fragment = null;
            switch (position) {
                case 0:// image fragment
                    fragment = createPhotosFragment();
                    break;
                case 1:// file fragment
                    fragment = createFileFragment();
                    break;
                case 2: // link fragment
                    fragment = createLinkFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the default locale; a position outside 0 to 2 returns
            // null.
            Locale l = Locale.getDefault();
            String res = null;
            switch (position) {
                case 0:
                    res = getString(R.string.image);
                    return res.toUpperCase(l);
                case 1:
                    res = getString(R.string.file);
                    return res.toUpperCase(l);
                case 2:
                    res = getString(R.string.link);
                    return res.toUpperCase(l);
            }
            return res;
        }
    }
}
