package yx.parrot.im.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import yx.parrot.im.R;

/**
 * Shows a virtual number that was just bought, to keep or share: its country code, number and
 * login code. The positive button logs in with it; a long press on the card is handed to the
 * caller (which saves the card as a picture with saveImage).
 */
public class ShareImageDialog extends ConfirmDialog {

    public ShareImageDialog(Context context) {
        super(context);
        setTitle(R.string.virtual_login);
        getConfirmButton().setText(R.string.login);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        getMessageView().setOnLongClickListener(listener);
    }

    public void setContent(String mobileCode, String virtualCode, String virtualNumber) {
        setMessage(getContext().getString(R.string.virtual_number_card, mobileCode, virtualNumber, virtualCode));
    }

    /** As above, with the state of the number's issue under it. */
    public void setContent(String mobileCode, String virtualCode, String virtualNumber, String issueStatus) {
        setMessage(getContext().getString(R.string.virtual_number_card, mobileCode, virtualNumber, virtualCode)
                + "\n" + issueStatus);
    }

    /** Saves the card, as shown, into the device's pictures. */
    public void saveImage(Activity activity) {
        View card = getMessageView();
        if (card.getWidth() <= 0 || card.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "virtual_number", null);
    }
}
