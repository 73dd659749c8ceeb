package yx.parrot.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;

/**
 * Asks where a new avatar comes from: the album or the camera. The screen that opens it sets
 * what each choice does; Cancel only closes it.
 */
public class ChooseAvatarDialog {

    private final Dialog dialog;
    private final TextView albumView;
    private final TextView cameraView;

    public ChooseAvatarDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        albumView = addItem(layout, R.string.album);
        cameraView = addItem(layout, R.string.camera);
        addItem(layout, R.string.cancel).setOnClickListener(v -> close());
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView addItem(LinearLayout layout, int text) {
        TextView item = new TextView(layout.getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (16 * layout.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setAlbumClickListener(View.OnClickListener listener) {
        albumView.setOnClickListener(listener);
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        cameraView.setOnClickListener(listener);
    }

    public void open() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
