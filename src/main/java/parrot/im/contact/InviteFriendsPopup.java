/*
 * Builds a bottom popup that lays out menu items as paged grids of two rows by four columns, with
 * a page indicator. The constructor inflates the layout and wraps it in a PopupWindow. Callers
 * then add items with addMenuItem, call refresh to hand the item list to the pager, and call show.
 * Showing dims the activity window. Closing the popup by an outside touch, a tap on its root view
 * or an item click restores full opacity and notifies the dismiss callback when one is set.
 */
package parrot.im.contact;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import app.parrot.im.chat.bottombar.BottomBarItem;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.PageControlView;
import yx.parrot.im.widget.gridviewpager.GridPageDataAdapter;
import yx.parrot.im.widget.gridviewpager.GridViewPager;

public class InviteFriendsPopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private final int rows = 2;
    private final int columns = 4;
    public TextView titleView;
    private final List<BottomBarItem> menuItems = new ArrayList<>();
    private GridViewPager viewPager;
    private PageControlView pageControl;
    private InviteFriendsPopup.OnMenuItemClickListener menuItemListener;
    private InviteFriendsPopup.PopupDismissCallback dismissListener;

    public InviteFriendsPopup(Context context) {
        // The context must be an Activity, because window dimming and item inflation use it; any
        // other context fails this cast.
        activity = (Activity) context;
        initView();
        refreshTitle();
    }

    public void refreshTitle() {

        titleView.setText(R.string.invite_friends_view_title);

    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_pager, null);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.invite_friends_view_title);
        setupPopup(view);
        viewPager = (GridViewPager) view.findViewById(R.id.vpGroup);
        pageControl = (PageControlView) view.findViewById(R.id.pageControl);
    }

    /**
     * Items are only collected here; the pager shows them after the next refresh call.
     */
    public void addMenuItem(int id, int icon, String title) {
        BottomBarItem item = new BottomBarItem();
        item.setId(id);
        item.setIcon(icon);
        item.setTitle(title);
        menuItems.add(item);
    }

    private void setupPopup(View view) {
        // The popup spans the full width, is as tall as its content and is not focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches are consumed and close the popup; any other touch returns false and is
        // handled normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup closes through this listener, so the dim set by show is undone here.
                setWindowAlpha(1);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        // A tap on the popup's root view, outside an item icon, also closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    public void setMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemListener = listener;
    }

    public void refresh() {
        setupPager();
    }

    private void setupPager() {
        // The pager adapter pages menuItems itself and asks createAdapter for one grid adapter per
        // page.
        GridPageDataAdapter<BottomBarItem> pagerDataAdapter = new GridPageDataAdapter<BottomBarItem>(menuItems, rows, columns) {
            @Override
            public BaseAdapter createAdapter(List<BottomBarItem> items, int currentPage) {
                return new InviteFriendsPopup.MenuItemAdapter(items);
            }

            // Grid item clicks do nothing here; each icon's listener, set in getView, handles
            // clicks instead.
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, int page) {
            }
        };
        viewPager.setGridViewPagerDataAdapter(pagerDataAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageControl.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int pageCount = getPageCount();
        // With one page the indicator is hidden; otherwise it gets the page count. In both cases
        // it starts on the first page.
        if (pageCount == 1) {
            MediaViewUtils.hideViews(new View[]{pageControl});
        } else {
            pageControl.setCount(pageCount);
        }
        pageControl.setPosition(0);
    }

    public void show() {
        // The window is dimmed before the popup is shown, and the dismiss listener resets it.
        setWindowAlpha(0.5f);
        popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
        // viewPager serves only as the anchor whose window token the popup uses; the placement
        // comes from the bottom, horizontally centred gravity.
        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        MediaViewUtils.updatePopup(popupWindow);
    }

    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = f;
        // Only exactly 1 clears the dim flag; any other value, such as 0.5 from show, keeps the
        // window dimmed behind.
        if (f == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    private int getPageCount() {
        // Rounds up the item count over eight cells per page: 8 items give 1 page and 9 give 2.
        // Zero items give 0, which takes the setCount branch in setupPager rather than hiding the
        // indicator.
        int count = menuItems.size() / (rows * columns);
        return (menuItems.size() % (rows * columns) == 0 ? 0 : 1) + count;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int id, BottomBarItem item, int position);
    }

    public interface PopupDismissCallback {
        void onDismiss();
    }

    private class MenuItemAdapter extends BaseAdapter {
        private List<BottomBarItem> items;

        private MenuItemAdapter(List<BottomBarItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InviteFriendsPopup.MenuItemAdapter.MenuItemViewHolder holder = null;
            // A recycled view keeps its holder as its tag, so the id lookups happen once per
            // inflated view.
            if (convertView == null) {
                holder = new InviteFriendsPopup.MenuItemAdapter.MenuItemViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.pager_bottom_invite_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.ivMenuItem);
                holder.title = (TextView) convertView.findViewById(R.id.tvMenuItem);
                convertView.setTag(holder);
            } else {
                holder = (InviteFriendsPopup.MenuItemAdapter.MenuItemViewHolder) convertView.getTag();
            }
            final BottomBarItem item = (BottomBarItem) getItem(position);
            String title = item.getTitle();
            holder.title.setText(title);
            holder.icon.setImageResource(item.getIcon());
            // The listener is set again on every bind so a recycled icon reports the item it now
            // shows. The position is the index within the list given to this adapter.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemListener != null) {
                        menuItemListener.onItemClick(item.getId(), item, position);
                    }
                    popupWindow.dismiss();
                }
            });
            convertView.setVisibility(View.VISIBLE);
            return convertView;
        }

        private class MenuItemViewHolder {
            ImageView icon;
            TextView title;
        }
    }
}
