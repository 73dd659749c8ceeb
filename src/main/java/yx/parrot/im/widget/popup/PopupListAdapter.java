/*
 * List adapter for popup menus of GridItem rows. In getView each item type picks a layout and the
 * ViewHolder fields it needs, bindItem fills those fields per type, and setItemBackground picks
 * drawables by position and selection. Clicks go to an optional OnPopupItemClickListener along
 * with the item, its id and its position.
 */
package yx.parrot.im.widget.popup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import yx.parrot.im.R;
import yx.parrot.im.widget.GridItem;

public class PopupListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<GridItem> items;
    private OnPopupItemClickListener listener;
    private  Context context;

    public PopupListAdapter(Context context, ArrayList<GridItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // For view recycling, the values returned by getItemViewType must stay within 0 to this
        // count minus one.
        return GridItem.GridItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().getValue();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridItem item = items.get(position);
        int type = getItemViewType(position);

        ViewHolder subHolder;

        // New rows get a holder with only the fields their type uses. Reuse relies on the list
        // handing back a view of the same type, so the holder has what bindItem needs.
        if (convertView == null) {
            subHolder = new ViewHolder();
            switch (GridItem.GridItemType.from(type)) {
                case NORMAL:
                    convertView = inflater.inflate(R.layout.item_popupwindow_normal, parent, false);
                    subHolder.title = (TextView) convertView.findViewById(R.id.tvContent);
                    convertView.setTag(subHolder);
                    break;
                case HAVE_ICON:
                    convertView = inflater.inflate(R.layout.item_popupwindow_hava_icon, parent, false);
                    subHolder.title = (TextView) convertView.findViewById(R.id.tvContent);
                    subHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
                    convertView.setTag(subHolder);
                    break;
                case DOUBLE:
                    convertView = inflater.inflate(R.layout.item_popupwindow_double, parent, false);
                    subHolder.title = (TextView) convertView.findViewById(R.id.tvContent);
                    subHolder.description = (TextView) convertView.findViewById(R.id.tvDescription);
                    convertView.setTag(subHolder);
                    break;
                case ONLY_SHOW:
                    convertView = inflater.inflate(R.layout.item_popupwindow_only_show, parent, false);
                    subHolder.title = (TextView) convertView.findViewById(R.id.tvContent);
                    convertView.setTag(subHolder);
                    break;
                // Reuses the icon layout, but bindItem sets only the title for this type, with an
                // "@" prefix, and leaves the icon as laid out.
                case BOT:
                    convertView = inflater.inflate(R.layout.item_popupwindow_hava_icon, parent, false);
                    subHolder.title = (TextView) convertView.findViewById(R.id.tvContent);
                    subHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
                    convertView.setTag(subHolder);
                    break;

                // Unknown types get the normal layout. bindItem's switch has no default case, so
                // such rows get only the text color rule.
                default:
                    convertView = inflater.inflate(R.layout.item_popupwindow_normal, parent, false);
                    subHolder.title = (TextView) convertView.findViewById(R.id.tvContent);
                    convertView.setTag(subHolder);
                    break;
            }
        } else {
            subHolder = (ViewHolder) convertView.getTag();
        }

        bindItem(item, type, subHolder);
        // The listener is rebuilt on every bind to capture the current item and position. The
        // field is read at click time, so a listener set after binding still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(item, item.getId(), position);
                }
            }
        });
        // The background is reapplied on every bind because a recycled view may carry another
        // position's background.
        setItemBackground(position, convertView, item);

        return convertView;
    }

    public void setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    private void setItemBackground(int position, View convertView, GridItem item) {
        // A single item uses its own pair, and the first row uses a different pair when it is
        // ONLY_SHOW. Otherwise, with three items, position 0 gets the top shapes, 1 the middle and
        // 2 the bottom.
        if(items.size() == 1) {
            applyBackground(convertView, item, R.drawable.shape_bg_popwindow_press, R.drawable.select_bg_item_popbottom);
        } else if(position == 0) {
            if(item.getType() == GridItem.GridItemType.ONLY_SHOW) {
                applyBackground(convertView, item, R.drawable.shape_bg_pop_onlyshow, R.drawable.selector_bg_itempop_only_show);
            } else {
                applyBackground(convertView, item, R.drawable.shape_bg_popupwindow_topitem_press, R.drawable.select_bg_topitem_poplist);
            }
        } else if (position == items.size() - 1) {
            applyBackground(convertView, item, R.drawable.shape_bg_popupwindow_bottomitem_press, R.drawable.select_bg_bottomitem_poplist);
        } else {
            applyBackground(convertView, item, R.drawable.shape_bg_popupwindow_item, R.drawable.select_bg_item_poplist);
        }
    }

    private void applyBackground(View convertView, GridItem item, int popwindow_item_press, int select_bg_item_poplist) {
        // Selected items get the pressed shape as a fixed background, while the others get a
        // selector.
        if (item.isSelected()) {
            convertView.setBackgroundResource(popwindow_item_press);
        } else {
            convertView.setBackgroundResource(select_bg_item_poplist);
        }
    }

    private void bindItem(GridItem item, int type, ViewHolder subHolder) {
        switch (GridItem.GridItemType.from(type)) {
            case NORMAL:
                subHolder.title.setText(item.getTitle());
                break;
            case HAVE_ICON:
                subHolder.icon.setImageResource(item.getIconResId());
                subHolder.title.setText(item.getTitle());
                break;
            case DOUBLE:
                subHolder.title.setText(item.getTitle());
                subHolder.description.setText(item.getDescription());
                break;
            case ONLY_SHOW:
                subHolder.title.setText(item.getTitle());
                break;
            case BOT:
                subHolder.title.setText("@"+item.getTitle());
                break;
        }

        // An explicit text color resource takes precedence. Otherwise every type except ONLY_SHOW
        // is set to the blue font color, and ONLY_SHOW keeps the title's current color.
        if(item.getTextColorResId() > 0) {
            subHolder.title.setTextColor(ContextCompat.getColor(context, item.getTextColorResId()));
        } else if (GridItem.GridItemType.from(type) != GridItem.GridItemType.ONLY_SHOW) {
            subHolder.title.setTextColor(ContextCompat.getColor(context, R.color.blue_font_color));
        }
    }

    public interface OnPopupItemClickListener {
        void onItemClick(GridItem item, int id, int position);
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        TextView description;
    }
}
