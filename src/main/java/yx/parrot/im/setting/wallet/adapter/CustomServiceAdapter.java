/*
 * Fills a ListView with one row per customer-service entry, reusing the friend row layout of the
 * contact list. getView inflates a row once, keeps its child views in a holder stored as the view
 * tag, and rebinds that holder for each position it is given. Each bind writes the entry's
 * nickname into the name and avatar views and fixes the header, dividers and status to one look.
 * Row taps go to the optional listener set through setOnCustomServiceClickListener.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.app.net.api.client.model.response.wallet.CustomerServiceSink.CustomerService;

import java.util.List;

import yx.parrot.im.R;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class CustomServiceAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerService> items;
    /**
     * Null until setOnCustomServiceClickListener is called, and taps do nothing while it is null;
     * the field is read at click time, so it can be set after the list is shown.
     */
    private OnCustomServiceClickListener listener;

    public interface OnCustomServiceClickListener {

        /**
         * Receives the adapter position of the tapped row, which is an index into the list given
         * to the constructor.
         */
        void onClickCustomService(int position);

    }

    public CustomServiceAdapter(Context context, List<CustomerService> items) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show once the adapter is
        // told the data changed.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CustomServiceViewHolder holder = null;
        if (view == null) {
            holder = new CustomServiceViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_friend, null);

            holder.content = (RelativeLayout) view.findViewById(R.id.rlContent);

            holder.avatar = (CustomRoundImage) view.findViewById(R.id.ivPortrait);
            holder.statusView = (TextView) view.findViewById(R.id.tvContactStatus);
            holder.nameView = (TextView) view.findViewById(R.id.tvContactName);
            holder.catalogView = (TextView) view
                    .findViewById(R.id.catalog);
            holder.topDivider = view
                    .findViewById(R.id.topdivider);
            holder.bottomDivider = view
                    .findViewById(R.id.bottomdivider);
            view.setTag(holder);

        } else {
            holder = (CustomServiceViewHolder) view.getTag();
        }
        // The catalog header and top divider are hidden and the bottom divider is shown on every
        // bind, so a recycled row looks the same whatever it showed before.
        holder.catalogView.setVisibility(View.GONE);

        holder.topDivider.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.VISIBLE);
        holder.nameView.setText(items.get(position).getNickName());

        // The avatar is given an empty URL and only the nickname.
        holder.avatar.loadUrlWithName("", items.get(position).getNickName());

        // The status is always the online text and colour, and nothing in the entry affects it.
        holder.statusView.setText(R.string.chat_state_online);
        holder.statusView.setTextColor(MediaViewUtils.getColor3(R.color.color_contact_status_online));
        // A new handler is set on each bind, so a recycled row reports its current position rather
        // than the one it was built for.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCustomService(position);
            }
        });
        return view;
    }

    public void setOnCustomServiceClickListener(OnCustomServiceClickListener listener) {
        this.listener = listener;
    }

    class CustomServiceViewHolder {
        RelativeLayout content;
        CustomRoundImage avatar;
        TextView statusView;
        TextView catalogView;
        TextView nameView;
        View topDivider;
        View bottomDivider;

    }

}
