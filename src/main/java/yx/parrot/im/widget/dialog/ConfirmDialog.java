package yx.parrot.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirmation dialog: a title, a message or a custom view, and up to three buttons
 * (cancel, an optional second action, confirm). Every button dismisses the dialog after its
 * listener ran.
 */
public class ConfirmDialog extends Dialog {

    /** A button listener that gets the dialog. */
    public interface OnButtonClickListener {
        void onClick(ConfirmDialog dialog);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout customContainer;
    private final TextView cancelButton;
    private final TextView optionButton;
    private final TextView confirmButton;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener optionListener;

    /** The custom view takes text: the soft keyboard comes up with the dialog. */
    public boolean showInput;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(context, 8));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, dp(context, 8), 0, dp(context, 8));
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        customContainer = new FrameLayout(context);
        customContainer.setVisibility(View.GONE);
        root.addView(customContainer);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        cancelButton = button(context, android.R.string.cancel);
        optionButton = button(context, 0);
        optionButton.setVisibility(View.GONE);
        confirmButton = button(context, android.R.string.ok);
        confirmButton.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
        buttons.addView(cancelButton);
        buttons.addView(optionButton);
        buttons.addView(confirmButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        cancelButton.setOnClickListener(v -> click(cancelListener, v));
        optionButton.setOnClickListener(v -> click(optionListener, v));
        confirmButton.setOnClickListener(v -> click(confirmListener, v));
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static TextView button(Context context, int text) {
        TextView button = new TextView(context);
        if (text != 0) {
            button.setText(text);
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(Color.GRAY);
        return button;
    }

    private void click(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dismiss();
    }

    // ---- views

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getConfirmView() {
        return confirmButton;
    }

    public TextView getPositiveButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getNegativeButton() {
        return cancelButton;
    }

    public TextView getLeftButton() {
        return cancelButton;
    }

    public TextView getOptionTextView() {
        optionButton.setVisibility(View.VISIBLE);
        return optionButton;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getDialogContent() {
        return messageView;
    }

    // ---- title and message

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleRes) {
        setTitle(getContext().getText(titleRes));
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleText(int titleRes) {
        setTitle(titleRes);
    }

    public void setDialogTitle(CharSequence title) {
        setTitle(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageRes) {
        setMessage(getContext().getText(messageRes));
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setMessageText(int messageRes) {
        setMessage(messageRes);
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setContentText(CharSequence message) {
        setMessage(message);
    }

    public void setContentText(int messageRes) {
        setMessage(messageRes);
    }

    public void setDialogContent(CharSequence message) {
        setMessage(message);
    }

    public void setDialogContent(int messageRes) {
        setMessage(messageRes);
    }

    public void setDialogMessage(CharSequence message) {
        setMessage(message);
    }

    public void setCustomView(View view) {
        customContainer.removeAllViews();
        customContainer.addView(view);
        customContainer.setVisibility(View.VISIBLE);
    }

    // ---- buttons

    public void setShowCancel(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOnNegativeClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOnSecondButtonClickListener(View.OnClickListener listener) {
        optionButton.setVisibility(View.VISIBLE);
        optionListener = listener;
    }

    public void setPositiveButton(CharSequence text, final OnButtonClickListener listener) {
        confirmButton.setText(text);
        confirmListener = v -> listener.onClick(this);
    }

    public void setNegativeButton(CharSequence text, final OnButtonClickListener listener) {
        cancelButton.setText(text);
        cancelListener = v -> listener.onClick(this);
    }

    // ---- showing

    @Override
    public void show() {
        if (showInput && getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.show();
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isVisible() {
        return isShowing();
    }
}
