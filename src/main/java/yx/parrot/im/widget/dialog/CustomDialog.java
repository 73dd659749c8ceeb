package yx.parrot.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;

/**
 * A dialog with a title, a subtitle, a text and a confirm button, with or without a cancel button
 * (the update prompt). A button closes the dialog after telling its listener.
 */
public class CustomDialog extends Dialog {

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private final LinearLayout root;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public CustomDialog(Context context) {
        super(context);
        int padding = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        titleView = text(context, 18);
        subtitleView = text(context, 13);
        contentView = text(context, 15);
        root.addView(titleView);
        root.addView(subtitleView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        confirmButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        });
    }

    private TextView text(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(0, 0, 0, dp(8));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /** Less room around the texts, for screens that show the dialog small. */
    public void setCompact() {
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);
    }

    /** The confirm button's text when none is given. */
    public String getDefaultText() {
        return getContext().getString(R.string.ok);
    }

    public void setupContent(int titleRes, boolean showCancel, String content, String confirmText, String subtitle) {
        titleView.setText(titleRes);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        contentView.setText(content);
        confirmButton.setText(confirmText);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
