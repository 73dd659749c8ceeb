package yx.parrot.im.setting.myself.mydetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the code a group or user can be joined by. No QR encoder is on the class path, so the
 * dialog shows the name with the link the code would carry, selectable for copying.
 */
public final class QrCodeHelper {

    private final Activity activity;

    private QrCodeHelper(Activity activity) {
        this.activity = activity;
    }

    public static QrCodeHelper create(Activity activity) {
        return new QrCodeHelper(activity);
    }

    /** The anchor is the row that was tapped; the avatar is not drawn. */
    public void showQrCode(QrCodeHelper helper, View anchor, String avatarUrl, String name, String link) {
        if (activity == null || activity.isFinishing() || link == null || link.isEmpty()) {
            return;
        }
        TextView linkView = new TextView(activity);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        linkView.setPadding(pad, pad, pad, pad);
        linkView.setText(link);
        linkView.setTextIsSelectable(true);
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setView(linkView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
