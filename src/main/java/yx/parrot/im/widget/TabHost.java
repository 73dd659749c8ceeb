package yx.parrot.im.widget;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;

/**
 * The main screen's tab host. Each tab has an indicator view in the tab widget and an activity as
 * its content, started through the host's LocalActivityManager the first time the tab is shown.
 * Started pages stay in the content frame (tagged with their index under
 * R.id.tab_content_view_index_tag, so a swipe can reveal a neighbour); only the current one is visible.
 */
public class TabHost extends LinearLayout {

    /** Told when a tab's title view becomes selected or unselected. */
    public interface TabTextSizeListener {
        void onSelectedChanged(View tabView, boolean isTabSelected);
    }

    public class TabItem {
        private final String tag;
        private View indicator;
        private TextView titleView;
        private TabTextSizeListener textSizeListener;
        private Intent content;
        private View page;

        TabItem(String tag) {
            this.tag = tag;
        }

        public TabItem setIndicator(View indicator, TextView titleView, TabTextSizeListener listener) {
            this.indicator = indicator;
            this.titleView = titleView;
            this.textSizeListener = listener;
            return this;
        }

        public TabItem setContent(Intent content) {
            this.content = content;
            return this;
        }

        public String getTag() {
            return tag;
        }
    }

    private final List<TabItem> tabs = new ArrayList<>();
    private TabWidget tabWidget;
    private FrameLayout tabContent;
    private LocalActivityManager activityManager;
    private int currentTab = -1;

    public TabHost(Context context) {
        super(context);
    }

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the host to the activity manager that runs the tab activities. */
    public void setup(LocalActivityManager manager) {
        this.activityManager = manager;
        tabWidget = findViewById(android.R.id.tabs);
        tabContent = findViewById(android.R.id.tabcontent);
    }

    public TabWidget getTabWidget() {
        return tabWidget;
    }

    public FrameLayout getTabContentView() {
        return tabContent;
    }

    public TabItem newTabItem(String tag) {
        return new TabItem(tag);
    }

    public void addTab(TabItem item) {
        tabs.add(item);
    }

    /** Puts the indicators of all added tabs into the tab widget, sharing its width equally. */
    public void setupTabs() {
        tabWidget.removeAllViews();
        for (TabItem item : tabs) {
            if (item.indicator != null) {
                if (item.indicator.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.indicator.getParent()).removeView(item.indicator);
                }
                tabWidget.addView(item.indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }

    /** Shows the selected state of every indicator. */
    public void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = tabs.get(i);
            boolean selected = i == currentTab;
            if (item.indicator != null) {
                item.indicator.setSelected(selected);
            }
            if (item.textSizeListener != null) {
                item.textSizeListener.onSelectedChanged(item.titleView, selected);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public String getCurrentTabTag() {
        return currentTab < 0 ? null : tabs.get(currentTab).tag;
    }

    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentTab) {
            return;
        }
        TabItem item = tabs.get(index);
        if (item.page == null && item.content != null && activityManager != null) {
            Window window = activityManager.startActivity(item.tag, item.content);
            if (window != null) {
                item.page = window.getDecorView();
                item.page.setTag(R.id.tab_content_view_index_tag, index);
                if (item.page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.page.getParent()).removeView(item.page);
                }
                tabContent.addView(item.page, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (activityManager != null && item.content != null) {
            // brings the tab activity back to the resumed state
            activityManager.startActivity(item.tag, item.content);
        }
        currentTab = index;
        for (TabItem t : tabs) {
            if (t.page != null) {
                t.page.setX(0);
                t.page.setVisibility(t == item ? View.VISIBLE : View.GONE);
            }
        }
        refreshTabs();
    }

    /** Destroys the tab activities. */
    public void release() {
        if (activityManager != null) {
            activityManager.removeAllActivities();
        }
        if (tabContent != null) {
            tabContent.removeAllViews();
        }
        for (TabItem t : tabs) {
            t.page = null;
        }
        currentTab = -1;
    }
}
