package yx.parrot.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Asks before sharing to a group: the group's avatar and name, a preview of what is shared (a
 * picture or a text), and cancel and confirm buttons. Cancel closes the dialog; confirm runs the
 * confirm listener, then closes it.
 */
public class ShareConfirmDialog extends Dialog {

    private final TextView titleView;
    private final ImageView imageView;
    private final TextView textView;
    private final Button confirmButton;
    private View.OnClickListener confirmListener;

    public ShareConfirmDialog(Context context, String iconUrl, String groupName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(titleView);

        LinearLayout target = new LinearLayout(context);
        target.setOrientation(LinearLayout.HORIZONTAL);
        target.setGravity(Gravity.CENTER_VERTICAL);
        CustomRoundImage avatar = new CustomRoundImage(context);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        avatar.loadUrlWithName(iconUrl, groupName);
        target.addView(avatar);
        TextView name = new TextView(context);
        name.setText(groupName);
        name.setPadding(pad / 2, 0, 0, 0);
        target.addView(name);
        root.addView(target);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(dp(context, 160));
        imageView.setVisibility(View.GONE);
        root.addView(imageView);
        textView = new TextView(context);
        textView.setVisibility(View.GONE);
        root.addView(textView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        });
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setImage(Uri image) {
        imageView.setImageURI(image);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
