package app.parrot.im.chat.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.bottombar.widget.PlusRecentlyImageView;
import yx.parrot.im.widget.GridItem;

/**
 * The chat's plus menu, shown at the bottom of the chat: the strip of recent photos, the grid of
 * menu entries (album, card, calls, location, ...) and the rows of actions on the picked photos
 * (send, send originals, add a caption, cancel). While photos are picked the action rows take
 * the place of the menu grid (switchView).
 */
public class ChatPlusPopupMenu extends PopupWindow {

    public interface DismissCallback {
        void onDismiss2();
    }

    public interface ItemClickListener {
        void onMenuItemClick(int id, PlusMenuItem item, int index);

        void onGridItemClick(GridItem item, int id, int index);
    }

    private static final int MENU_COLUMNS = 4;

    private final Context context;
    private final PlusRecentlyImageView recentImageList;
    private final GridLayout menuView;
    private final LinearLayout actionView;
    private final List<PlusMenuItem> menuItems = new ArrayList<>();
    private final List<GridItem> gridItems = new ArrayList<>();
    private boolean animateItems;
    private ItemClickListener itemClickListener;
    private DismissCallback dismissCallback;

    public ChatPlusPopupMenu(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        recentImageList = new PlusRecentlyImageView(context);
        root.addView(recentImageList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(110)));
        menuView = new GridLayout(context);
        menuView.setColumnCount(MENU_COLUMNS);
        root.addView(menuView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionView = new LinearLayout(context);
        actionView.setOrientation(LinearLayout.VERTICAL);
        actionView.setVisibility(View.GONE);
        root.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss2();
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /** Whether the menu slides in when it is shown. */
    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    public PlusRecentlyImageView getRecentlyImageList() {
        return recentImageList;
    }

    /** Shows the menu at the bottom of the chat screen. */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        setAnimationStyle(animateItems ? android.R.style.Animation_InputMethod : 0);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Closes the menu; animate lets it slide out. */
    public void toggleMenu(boolean animate) {
        if (!animate) {
            setAnimationStyle(0);
        }
        dismiss();
    }

    // ---- menu entries

    public void clearMenuItems() {
        menuItems.clear();
    }

    public void addMenuItem(int id, int iconResId, String title) {
        menuItems.add(new PlusMenuItem(id, iconResId, title));
    }

    // ---- actions on the picked photos

    public void clearGridItems() {
        gridItems.clear();
    }

    public void addGridItem(GridItem.GridItemType type, String title, int id) {
        gridItems.add(new GridItem(type, title, id, 0));
    }

    /** Replaces the action at index. */
    public void setGridItem(int index, GridItem.GridItemType type, String title, int id) {
        if (index >= 0 && index < gridItems.size()) {
            gridItems.set(index, new GridItem(type, title, id, 0));
            refresh();
        }
    }

    /** Removes the action with the id. */
    public void removeGridItem(int id) {
        for (int i = 0; i < gridItems.size(); i++) {
            if (gridItems.get(i).getId() == id) {
                gridItems.remove(i);
                refresh();
                return;
            }
        }
    }

    /** Puts the action at index, unless an action with its id is there already. */
    public void insertGridItem(GridItem item, int index) {
        for (GridItem existing : gridItems) {
            if (existing.getId() == item.getId()) {
                return;
            }
        }
        gridItems.add(Math.max(0, Math.min(index, gridItems.size())), item);
        refresh();
    }

    /** With photos picked the actions are shown, else the menu entries. */
    public void switchView(boolean showActions) {
        menuView.setVisibility(showActions ? View.GONE : View.VISIBLE);
        actionView.setVisibility(showActions ? View.VISIBLE : View.GONE);
    }

    /** Rebuilds the views of the menu entries and the actions. */
    public void refresh() {
        menuView.removeAllViews();
        int cellWidth = context.getResources().getDisplayMetrics().widthPixels / MENU_COLUMNS;
        for (int i = 0; i < menuItems.size(); i++) {
            menuView.addView(menuCell(menuItems.get(i), i), new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        actionView.removeAllViews();
        for (int i = 0; i < gridItems.size(); i++) {
            actionView.addView(actionRow(gridItems.get(i), i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
    }

    private View menuCell(final PlusMenuItem item, final int index) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, dp(12), 0, dp(12));
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getIconResId());
        cell.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        cell.addView(title);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(item.getId(), item, index);
                }
            }
        });
        return cell;
    }

    private View actionRow(final GridItem item, final int index) {
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setGravity(Gravity.CENTER);
        if (item.getTextColorResId() != 0) {
            row.setTextColor(context.getResources().getColor(item.getTextColorResId()));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onGridItemClick(item, item.getId(), index);
                }
            }
        });
        return row;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
