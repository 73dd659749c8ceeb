package yx.parrot.im.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;

/**
 * A sheet of actions that slides up from the bottom of the screen. Rows are added with addItem,
 * also while it shows, and handed back to the listener with their id when clicked; a click closes the sheet. A sheet
 * made with withCancel (or with an anchor view) ends with a cancel row.
 */
public class ActionSheet {

    private static final int TEXT_COLOR = Color.parseColor("#1A7CF2");
    private static final int TIP_COLOR = Color.parseColor("#8E8E93");

    private final Context context;
    private final boolean withCancel;
    private final List<PopListItem> items = new ArrayList<>();
    private PopListItemClickListener listener;
    private Dialog dialog;
    /** The rows of the sheet showing. */
    private LinearLayout content;
    private int width = WindowManager.LayoutParams.MATCH_PARENT;

    public ActionSheet(Context context) {
        this(context, true);
    }

    public ActionSheet(Context context, boolean withCancel) {
        this.context = context;
        this.withCancel = withCancel;
    }

    /** The anchor is the button that opened the sheet; the sheet still shows at the bottom. */
    public ActionSheet(Context context, View anchor) {
        this(context, true);
    }

    public ActionSheet addItem(ActionSheetItemType type, CharSequence text) {
        return addItem(type, text, false, items.size());
    }

    public ActionSheet addItem(ActionSheetItemType type, CharSequence text, int id) {
        return addItem(type, text, false, id);
    }

    public ActionSheet addItem(ActionSheetItemType type, CharSequence text, boolean checked, int id) {
        return add(new PopListItem(type, text, 0, checked, id));
    }

    public ActionSheet addIconItem(ActionSheetItemType type, int iconRes, CharSequence text, int id) {
        return add(new PopListItem(type, text, iconRes, false, id));
    }

    /** A row added while the sheet shows joins it, above the cancel row. */
    private ActionSheet add(PopListItem item) {
        items.add(item);
        if (isShowing()) {
            content.addView(createRow(item, items.size() - 1), items.size() - 1);
        }
        return this;
    }

    public void clear() {
        items.clear();
    }

    public void clearItems() {
        clear();
    }

    public void init() {
        clear();
    }

    public int size() {
        return items.size();
    }

    public void setOnItemClickListener(PopListItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnPopListItemClickListener(PopListItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(PopListItemClickListener listener) {
        this.listener = listener;
    }

    public void setListener(PopListItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The sheet's width in pixels; the full screen width until set. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void showSheet() {
        show();
    }

    public void show() {
        dismiss();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            content.addView(createRow(items.get(i), i));
        }
        if (withCancel) {
            TextView cancel = createText(context.getString(R.string.cancel), TEXT_COLOR);
            cancel.setOnClickListener(v -> dismiss());
            content.addView(cancel);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private View createRow(final PopListItem item, final int position) {
        boolean tip = item.getType() == ActionSheetItemType.TOP_TIPS;
        TextView row = createText(item.getText(), tip ? TIP_COLOR : TEXT_COLOR);
        if (item.getType() == ActionSheetItemType.HAVE_ICON && item.getIconRes() != 0) {
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        } else if (item.getType() == ActionSheetItemType.HAVE_CHECK_ICON && item.isChecked()) {
            row.setText(item.getText() + "  \u2713");
        }
        if (!tip) {
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onPopListItemClick(item.getId(), item, position);
                }
            });
        }
        return row;
    }

    private TextView createText(CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                context.getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
