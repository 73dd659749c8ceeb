package yx.parrot.im.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.lanvevo.core.event.bus.rx.RxEventHandler;

import parrot.im.contact.NewContactActivity;
import yx.parrot.im.R;
import yx.parrot.im.chat.CreateChatActivity;
import yx.parrot.im.scanentry.ScanLauncher;

/**
 * Base of the screens shown as tabs of MainTabActivity (contacts, explore, me). A tab has a title
 * and a right "+" button but no back button; its events come from {@link #createPresenter()}.
 */
public abstract class MainTabBaseActivity extends ShanLiaoActivityWithCreate {

    private static final int MENU_CREATE_CHAT = 1;
    private static final int MENU_ADD_CONTACT = 2;
    private static final int MENU_SCAN = 3;

    /** The event handler of this tab; none by default. */
    protected RxEventHandler createPresenter() {
        return null;
    }

    @Override
    protected RxEventHandler createPresenterFactory() {
        return createPresenter();
    }

    /** A tab has no back button: only the title is put in the bar. */
    @Override
    protected void setupBackButton() {
        initTitleBar();
    }

    /** Shows the tab's title and makes a click on it reach {@link #onTitleAreaClick()}. */
    protected void initTitleBar() {
        clearTitleBar();
        String title = getTitleText();
        if (title != null) {
            setShanliaoTitle(title);
        }
        if (getNavigationBar() != null && getNavigationBar().getTitleView() != null) {
            getNavigationBar().getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleAreaClick();
                }
            });
        }
    }

    /** Removes what a previous screen left in the left part of the bar. */
    protected void clearTitleBar() {
        if (getNavigationBar() != null && getNavigationBar().getLeftMenuBar() != null) {
            getNavigationBar().getLeftMenuBar().removeAllViews();
            getNavigationBar().getLeftMenuBar().setOnClickListener(null);
        }
    }

    /** Puts the tab's own content in place; the bar is set up again. */
    protected void setupContent() {
        initTitleBar();
    }

    protected void onTitleAreaClick() {
    }

    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected boolean isSearchVisible() {
        return isSearchEnabled();
    }

    /** The activity to use for windows and dialogs: the tab host when the tab runs inside it. */
    protected Context getActivityContext() {
        return getActivity();
    }

    protected Activity getActivity() {
        return getParent() != null ? getParent() : this;
    }

    /** The "+" menu: start a chat, add a contact, scan a code. */
    protected void showAddMenu() {
        View anchor = getRightButton() != null ? getRightButton() : getContentView();
        PopupMenu menu = new PopupMenu(getActivityContext(), anchor);
        menu.getMenu().add(Menu.NONE, MENU_CREATE_CHAT, 0, R.string.menu_create_chat);
        menu.getMenu().add(Menu.NONE, MENU_ADD_CONTACT, 1, R.string.new_contact);
        menu.getMenu().add(Menu.NONE, MENU_SCAN, 2, R.string.menu_scan);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case MENU_CREATE_CHAT:
                    gotoActivity(new Intent(this, CreateChatActivity.class));
                    return true;
                case MENU_ADD_CONTACT:
                    gotoActivity(NewContactActivity.getStartIntent(this));
                    return true;
                case MENU_SCAN:
                    ScanLauncher.startScan(this);
                    return true;
                default:
                    return false;
            }
        });
        menu.show();
    }

    protected void showRightMenu() {
        showAddMenu();
    }
}
