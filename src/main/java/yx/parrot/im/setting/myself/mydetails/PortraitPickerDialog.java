/*
 * Centered dialog offering three portrait actions: pick from the album, take a photo, or clear the
 * portrait. Rows are bound in onCreate, and each tap is forwarded to the Listener given through
 * setListener. Taps are ignored while no listener is set. Because cleanItem exists only after
 * onCreate, setCleanVisible has an effect only once the dialog has been created.
 */
package yx.parrot.im.setting.myself.mydetails;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import yx.parrot.im.R;

/**
 * 头像对话框
 */

public class PortraitPickerDialog extends Dialog {

    /**
     * 从相册选择照片
     */
    private RelativeLayout albumItem;
    /**
     * 相机拍照
     */
    private RelativeLayout takePhotoItem;

    private RelativeLayout cleanItem;

    /**
     * May be set or replaced at any time, since each click reads it when it happens.
     */
    private Listener listener;

    public PortraitPickerDialog(Context context) {
        super(context, R.style.ActivityDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        getWindow().setGravity(Gravity.CENTER);
        bindItems();
    }

    private void bindItems() {
        this.albumItem = (RelativeLayout) findViewById(R.id.rl_album);
        this.takePhotoItem = (RelativeLayout) findViewById(R.id.rl_take_photo);
        this.cleanItem = (RelativeLayout) findViewById(R.id.rl_clean_portrait);
        albumItem.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAlbum();
            }
        });
        takePhotoItem.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTakePhoto();
            }
        });
        this.cleanItem.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCleanPortrait();
            }
        });
    }

    /**
     * Does nothing before onCreate has bound the rows. GONE removes the clear row's space from the
     * layout.
     */
    public void setCleanVisible(boolean visible) {
        if (this.cleanItem != null) {
            this.cleanItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three rows, one per row, called on click.
     */
    public interface Listener {
        void onAlbum();

        void onTakePhoto();

        void onCleanPortrait();
    }
}
