package yx.parrot.im.setting.myself.mydetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the code a group or user can be joined by: the name, the link drawn as a QR code (ZXing)
 * and the link below it, selectable for copying.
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
        linkView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(activity.getResources(), encode(link, pad * 15)), null, null);
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setView(linkView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The link as a black on white QR code of the given size in pixels. */
    private static Bitmap encode(String link, int size) {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = code.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
