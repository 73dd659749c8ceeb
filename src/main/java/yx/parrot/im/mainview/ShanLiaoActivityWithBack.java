/*
 * Adds a back button and an optional search icon to the base screen's navigation bar, both rebuilt
 * on each onDataRefresh. Back clicks pass through onLeftButtonClick, then onBackClick, then
 * onBackPressed, so subclasses can step in at either level. Once content is attached,
 * onContentLoaded runs initEvents and then onStartLoad.
 */
package yx.parrot.im.mainview;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import yx.parrot.im.R;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.NavigationBarButton;

public abstract class ShanLiaoActivityWithBack extends ShanLiaoActivity {
    
    /**
     * Null until the first setupBackButton call, and replaced by a new button on each refresh.
     */
    private NavigationBarButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // super.onStart has already run onDataRefresh, so this deselects the newly built button.
        if (backButton != null) {
            backButton.setSelected(false);
        }
    }

    protected NavigationBarButton getBackButton() {
        return backButton;
    }

    /**
     * Returns null when the bar or its title view is missing.
     */
    protected String getTitleText() {
        if (getNavigationBar() != null) {
            if (getNavigationBar().getTitleView() != null) {
                return getNavigationBar().getTitleView().getText().toString();
            }
        }
        return null;
    }

    // navigationBar init
    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
        setupBackButton();
        setupSearchButton();
    }

    /**
     * Builds a new button on every call. Both the button and the whole left bar area trigger
     * onLeftButtonClick, and the title is reset from getTitleName, which by default keeps the
     * title already shown.
     */
    protected void setupBackButton() {
        backButton = new NavigationBarButton(this, R.drawable.common_back);
        backButton.setType(NavigationBarButton.Type.image);

        // setBackground(Drawable) exists only from API 16, so older devices keep the default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            backButton.setBackground(getResources().getDrawable(R.drawable.chat_widget_plugin_button));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanLiaoActivityWithBack.this.onLeftButtonClick(v);
            }
        });
        setLeftMenu(backButton);
        setShanliaoTitle(getTitleName());
        this.getNavigationBar().getLeftMenuBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanLiaoActivityWithBack.this.onLeftButtonClick(v);
            }
        });
    }

    /**
     * Puts the back button and the current title in the bar at once, without waiting for a refresh.
     */
    protected void initTitleBar() {
        setupBackButton();
    }

    protected void setupSearchButton() {
        getNavigationBar().getIvSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick(v);
            }
        });

        // The icon is hidden unless isSearchVisible is overridden to return true.
        MediaViewUtils.setViewsVisible(isSearchVisible(), new View[]{getNavigationBar().getIvSearch()});
    }

    protected boolean isSearchVisible() {
        return false;
    }

    protected void onSearchClick(View v) {
    }

    /**
     * The title put in the bar on each refresh; by default the one shown now.
     */
    protected String getTitleName() {
        return getTitleText();
    }

    /**
     * Runs once the screen's layout is in place: events are bound, then loading starts.
     */
    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        initEvents();
        onStartLoad();
    }

    protected void initEvents() {
    }

    protected void onStartLoad() {
    }

    /**
     * Clicks on the back button and the left area of the bar.
     */
    protected void onLeftButtonClick(View v) {
        onBackClick(v);
    }

    protected void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
