package yx.parrot.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import yx.parrot.im.R;

/**
 * Asks the user whether a game (mini app) may use their account info: the app's icon and name,
 * a message, and confirm and cancel buttons. Each button closes the dialog before its listener
 * runs.
 */
public class AuthDialog {

    private final Dialog dialog;
    private final TextView messageView;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public AuthDialog(Context context, String iconUrl, String appName) {
        dialog = new Dialog(context);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_auth, null);
        dialog.setContentView(content);
        ImageView iconView = (ImageView) content.findViewById(R.id.iv_auth_app_icon);
        Glide.with(context).load(iconUrl).into(iconView);
        ((TextView) content.findViewById(R.id.tv_auth_app_name)).setText(appName);
        messageView = (TextView) content.findViewById(R.id.tv_auth_message);
        content.findViewById(R.id.btn_auth_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        content.findViewById(R.id.btn_auth_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
