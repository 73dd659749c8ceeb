package yx.parrot.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of actions, one button a row. The builder may add buttons after create(): they go into
 * the dialog's list, which is shown as it is when show() is called.
 */
public class ActionDialog extends Dialog {

    private final LinearLayout buttons;

    private ActionDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setBackgroundColor(Color.WHITE);
        setContentView(buttons);
        setCancelable(cancelable);
    }

    public static class Builder {
        private final Context context;
        private final boolean cancelable;
        private ActionDialog dialog;

        public Builder(Context context, boolean cancelable) {
            this.context = context;
            this.cancelable = cancelable;
        }

        public ActionDialog create() {
            if (dialog == null) {
                dialog = new ActionDialog(context, cancelable);
            }
            return dialog;
        }

        public Builder addButton(String text, View.OnClickListener listener) {
            ActionDialog target = create();
            TextView button = new TextView(context);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            button.setPadding(pad, pad, pad, pad);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(Color.BLACK);
            button.setText(text);
            button.setOnClickListener(listener);
            target.buttons.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return this;
        }
    }
}
