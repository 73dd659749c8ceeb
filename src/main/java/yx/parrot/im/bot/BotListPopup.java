package yx.parrot.im.bot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.parrot.im.chat.bottombar.BottomBarItem;
import parrot.im.utils.MediaViewUtils;

/**
 * The list of the user's bots that slides up over the chat input: one row a bot, with its avatar
 * and name. A tap closes the list and tells the listener which row it was.
 */
public class BotListPopup {

    public interface ItemClickListener {
        void onItemClick(int position, BottomBarItem item, int type);
    }

    private final Context context;
    private final List<BottomBarItem> items = new ArrayList<>();
    private final List<String> avatars = new ArrayList<>();
    private ItemClickListener listener;
    private Dialog dialog;

    public BotListPopup(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        avatars.clear();
    }

    /** Adds the row of one bot; id is what the listener gets back as the position. */
    public void addItem(int id, String avatar, String name) {
        BottomBarItem item = new BottomBarItem();
        item.setId(id);
        item.setTitle(name);
        items.add(item);
        avatars.add(avatar);
    }

    /** Rebuilds a showing list from the rows added since. */
    public void refresh() {
        if (isShowing()) {
            dialog.setContentView(buildContent());
        }
    }

    public void show() {
        hide();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        if (isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private View buildContent() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            list.addView(buildRow(items.get(i), avatars.get(i)));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }

    private View buildRow(final BottomBarItem item, String avatar) {
        int padding = MediaViewUtils.dpToPx(10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        ImageView avatarView = new ImageView(context);
        int size = MediaViewUtils.dpToPx(36);
        row.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        Glide.with(context).load(avatar).centerCrop().into(avatarView);

        TextView nameView = new TextView(context);
        nameView.setText(item.getTitle());
        nameView.setTextColor(Color.parseColor("#FF222222"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setPadding(padding, 0, 0, 0);
        row.addView(nameView);

        row.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onItemClick(item.getId(), item, 0);
            }
        });
        return row;
    }
}
