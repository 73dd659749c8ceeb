/*
 * A TabLayout whose tabs carry custom ColorTrackView titles that follow the attached ViewPager's
 * scrolling. setupWithViewPager lets the base class build the tabs. It then wraps each tab in a
 * TabHolder, sets the page title, and gives the selected title progress 1 and every other title 0.
 * Finally it moves its page listener from any earlier pager to the new one. While the pager is
 * dragged or settling, the listener splits progress between the two visible titles by scroll
 * offset. On selection it notifies the OnTabChangedListener, and 200 ms later it resets every
 * title to 0 except the selected one, which gets 1.
 */
package yx.parrot.im.chat.chatfile;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lanvevo.android.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import yx.parrot.im.R;

/**
 * 用来替换文件的tab
 */

public class FileTabLayout extends TabLayout {

    /**
     * Holds one holder per adapter page, in page order, so index i is tab i and page i. The list
     * is rebuilt on every setupWithViewPager.
     */
    private ArrayList<TabHolder> tabHolders;
    /**
     * While true, updateTabProgress ignores scroll offsets. It starts false.
     */
    private boolean scrollLocked = false;
    /**
     * This listener may stay null. onPageSelected then skips the callback and also leaves
     * pendingPosition unset.
     */
    private OnTabChangedListener tabListener;
    private LivingTabsOnPageChangeListener pageChangeListener;
    /**
     * Held weakly so the layout does not keep a replaced pager alive. It is read only to detach
     * the old listener when a new pager is attached.
     */
    private WeakReference<ViewPager> listenedPagerRef;

    public FileTabLayout(Context context) {
        this(context, null);
    }

    public FileTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void setTabListener(OnTabChangedListener listener) {
        tabListener = listener;
    }


    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // The pager must already have its adapter, because getCount and getPageTitle are called on
        // it below.
        final PagerAdapter adapter = viewPager.getAdapter();

        //初始化tablayout event
        super.setupWithViewPager(viewPager);

        //设置tableLayout
        int curTab = getSelectedTabPosition();
        //得到pager的tabcount
        int count = adapter.getCount();
        // Reusing and clearing the list makes a second setup replace the holders instead of
        // appending to them.
        if (null == tabHolders) {
            tabHolders = new ArrayList<>(count);
        } else {
            tabHolders.clear();
        }

        // Relies on the base setup having created one tab per adapter page, so getTabAt(i) is
        // non-null for each i.
        for (int i = 0; i < count; i++) {
            TabHolder holder = createHolder(super.getTabAt(i));
            // getPageTitle must be non-null for every page, because toString is called on it
            // directly.
            holder.titleView.setText(adapter.getPageTitle(i).toString());
            addHolder(holder);
            //设置每个cv
            ColorTrackView tv = holder.titleView;
            // Example: with 3 pages and tab 1 selected, the titles get progress 0, 1 and 0.
            if (i != curTab) {
                tv.setProgress(0);
            } else {
                tv.setProgress(1);
            }
        }

        //监听页面切换
        ViewPager oldPager = null != listenedPagerRef ? listenedPagerRef.get() : null;
        // The listener is detached from the earlier pager first. Otherwise both pagers would drive
        // these tabs.
        if (null != oldPager && null != pageChangeListener) {
            oldPager.removeOnPageChangeListener(pageChangeListener);
        }
        // The listener reads getSelectedTabPosition in its constructor, so it must be created
        // after super.setupWithViewPager.
        pageChangeListener = new LivingTabsOnPageChangeListener(this);
        listenedPagerRef = new WeakReference<>(viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void addHolder(TabHolder holder) {
        tabHolders.add(holder);
    }

    /**
     * 创建TabHolder
     */
    private TabHolder createHolder(TabLayout.Tab tab) {
        return new TabHolder(tab);
    }

    /**
     * Moves the highlight from tab i toward tab i + 1. At offset 0.3, tab i gets 0.7 and tab i + 1
     * gets 0.3. ViewPager reports a non-zero offset only while a page follows position, so i + 1
     * is expected to exist.
     */
    private void updateTabProgress(int i, float offset, int start, int end) {
        if (!scrollLocked) {
            ColorTrackView s = tabHolders.get(i).titleView;
            ColorTrackView e = tabHolders.get(i + 1).titleView;
            s.setDirection(1);
            e.setDirection(0);
            s.setProgress(1 - offset);
            e.setProgress(offset);
            s.setDirection(1);
        }
    }


    //暴露tab改变的事件
    public interface OnTabChangedListener {
        /**
         * curTab is the index of the newly selected page.
         */
        void onTabChanged(int curTab);
    }

    /**
     * OnPageChangeListener class contains the change listeners from the
     * attached {@link ViewPager}.
     */
    public class LivingTabsOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at the layout's selected tab. After a selection, it takes the new page on the
         * next scroll frame with a non-zero offset.
         */
        private int currentPosition = -1;
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;
        /**
         * A value of -1 means no selection is waiting.
         */
        private int pendingPosition = -1;

        private final WeakReference<FileTabLayout> layoutRef;

        public LivingTabsOnPageChangeListener(FileTabLayout layout) {
            layoutRef = new WeakReference<>(layout);
            currentPosition = layout.getSelectedTabPosition();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Once the layout has been collected, scroll callbacks have no effect.
            final FileTabLayout layout = layoutRef.get();
            if (layout != null) {
                // Only update the tab text while the pager is being dragged or settling
                boolean updateText = (scrollState == ViewPager.SCROLL_STATE_DRAGGING
                        || scrollState == ViewPager.SCROLL_STATE_SETTLING);
                // Zero offsets mean the pager rests exactly on a page. The settled look is left to
                // the delayed reset in onPageSelected.
                if (positionOffset != 0 && positionOffsetPixels != 0) {
                    if (updateText) {
                        layout.updateTabProgress(position, positionOffset, currentPosition, pendingPosition);
                    }
                    // The page recorded by onPageSelected becomes currentPosition here, on the
                    // first moving frame after it.
                    if (pendingPosition != -1) {
                        currentPosition = pendingPosition;
                        pendingPosition = -1;
                    }
                }

            }
        }

        @Override
        public void onPageSelected(final int position) {
            if (null != tabListener) {
                tabListener.onTabChanged(position);
                pendingPosition = position;
            }
            // Reset every tab's progress after a short delay, highlighting the selected one
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms after the selection and overrides any partial progress left by
                    // the last scroll frame. It reads tabHolders when it runs, so the list current
                    // at that moment is used.
                    for (int i = 0; i < tabHolders.size(); i++) {
                        ColorTrackView tv = tabHolders.get(i).titleView;
                        tv.setProgress(0);

                        if (position == i) {
                            tv.setProgress(1);
                        } else {
                            tv.setProgress(0);
                        }
                    }
                }
            }, 200L);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the DRAGGING and SETTLING states let onPageScrolled change titles, so offsets
            // that arrive while idle are ignored.
            scrollState = state;
        }
    }


    /**
     * Inflates R.layout.layout_tab as the tab's custom view and keeps its tvTabTitle child. That
     * child must be a ColorTrackView or the cast fails.
     */
    private static final class TabHolder {
        private ColorTrackView titleView;

        TabHolder(TabLayout.Tab tab) {
            tab.setCustomView(R.layout.layout_tab);
            titleView = (ColorTrackView) tab.getCustomView().findViewById(R.id.tvTabTitle);
        }
    }


}
