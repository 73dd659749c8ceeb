package yx.parrot.im.chat.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import yx.parrot.im.R;

/**
 * The album list: one row an album (a media store bucket) with its first picture, its name and its
 * number of pictures. A tap opens the album's pictures for choosing.
 */
public class AlbumBucketAdapter extends CursorAdapter {

    /** SOLUTION_1 lists the albums under "all photos" and "all videos" rows; SOLUTION_2 lists them alone. */
    public enum Solution {
        SOLUTION_1,
        SOLUTION_2
    }

    public static Solution solution = Solution.SOLUTION_1;

    /** One row an album when grouped by bucket_id: the album, its newest picture and its count. */
    public static final String[] PROJECTION_SOLUTION_1 = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            "COUNT(*) AS count"
    };

    /** As PROJECTION_SOLUTION_1, with "Camera" sorting first through order_name. */
    public static final String[] PROJECTION_SOLUTION_2 = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            "COUNT(*) AS count",
            "CASE bucket_display_name WHEN 'Camera' THEN '00000' ELSE bucket_display_name END AS order_name"
    };

    private final boolean cropPhoto;
    private final long minPhotoSize;
    private final int minPhotoWidth;
    private final int minPhotoHeight;
    private boolean hideEditPictureButton = true;

    public AlbumBucketAdapter(Context context, Cursor cursor, boolean cropPhoto, long minPhotoSize,
                              int minPhotoWidth, int minPhotoHeight) {
        super(context, cursor, 0);
        this.cropPhoto = cropPhoto;
        this.minPhotoSize = minPhotoSize;
        this.minPhotoWidth = minPhotoWidth;
        this.minPhotoHeight = minPhotoHeight;
    }

    public void setHideEditPictureButton(boolean hideEditPictureButton) {
        this.hideEditPictureButton = hideEditPictureButton;
    }

    /** Shows the picture at path in view, with placeholder until it is loaded. */
    public static void loadThumbnail(Context context, ImageView view, String path, int placeholder) {
        Glide.with(context).load(path).placeholder(placeholder).centerCrop().into(view);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_album_bucket, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        final String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        int count = cursor.getInt(cursor.getColumnIndex("count"));

        loadThumbnail(context, (ImageView) view.findViewById(R.id.ivPhoto), path, R.drawable.album_loading);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(name);
        ((TextView) view.findViewById(R.id.tvCount)).setText(
                context.getString(R.string.openparenthesis) + count + context.getString(R.string.closeparenthesis));
        view.findViewById(R.id.tvSelectedInBucket).setVisibility(View.GONE);
        view.setOnClickListener(v -> openBucket((Activity) context, bucketId, name));
    }

    private void openBucket(Activity activity, int bucketId, String name) {
        Intent source = activity.getIntent();
        Intent intent = new Intent(activity, MultiSelectAlbumActivity.class);
        intent.putExtra(MultiSelectAlbumActivity.INTENT_MULTIPHOTOSEL_BUCKETID, bucketId);
        intent.putExtra(MultiSelectAlbumActivity.INTENT_MULTIPHOTOSEL_BUCKETNAME, name);
        intent.putExtra(MultiSelectAlbumActivity.MULTIPHOTOSEL_FILTERBUCKET, true);
        intent.putExtra(MultiSelectAlbumActivity.MULTIPHOTOSEL_MEDIA_TYPE, MediaType.IMAGE.getValue());
        intent.putExtra("IS_HIDE_EDIT_PICTURE_BUTTON", hideEditPictureButton);
        intent.putExtra("is_sender_key", source.getBooleanExtra("is_sender_key", false));
        intent.putExtra("hide_originalimage_button", source.getBooleanExtra("hide_originalimage_button", true));
        intent.putExtra("SELECT_PHOTO_FOE_SEND_FILE", source.getBooleanExtra("SELECT_PHOTO_FOE_SEND_FILE", false));
        intent.putExtra("is_intent_key_to_crop_photo", cropPhoto);
        intent.putExtra("intent_photo_min_size", minPhotoSize);
        intent.putExtra("intent_photo_min_width", minPhotoWidth);
        intent.putExtra("intent_photo_min_height", minPhotoHeight);
        activity.startActivityForResult(intent, 2021);
    }
}
