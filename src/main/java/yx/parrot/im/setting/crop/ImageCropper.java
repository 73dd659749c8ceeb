package yx.parrot.im.setting.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lanvevo.android.cache.CacheManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Picks a square picture (an avatar) for an activity: a photo from the camera or one from the
 * gallery is handed to the system crop screen, whose result (request code 102) is the cropped file.
 * The camera request code (302) and the gallery one (202) come back to the activity, which then calls
 * the matching crop step. One cropper per activity.
 */
public final class ImageCropper {

    public static final int REQUEST_CROP = 102;
    private static final String AUTHORITY = "yx.parrot.im.provider";
    private static final Map<Activity, WeakReference<ImageCropper>> croppers = new WeakHashMap<>();

    private final Activity activity;
    private final File photoFile;
    private final File cropFile;

    private ImageCropper(Activity activity) {
        this.activity = activity;
        String dir = CacheManager.getInstance().getCacheDir();
        photoFile = new File(dir, "crop_source.jpg");
        cropFile = new File(dir, "crop_result.jpg");
    }

    public static synchronized ImageCropper getInstance(Activity activity) {
        WeakReference<ImageCropper> ref = croppers.get(activity);
        ImageCropper c = ref == null ? null : ref.get();
        if (c == null) {
            c = new ImageCropper(activity);
            croppers.put(activity, new WeakReference<>(c));
        }
        return c;
    }

    public static ImageCropper from(Activity activity) {
        return getInstance(activity);
    }

    public static ImageCropper create(Activity activity) {
        return getInstance(activity);
    }

    /** Forgets every cropper (their activities are gone). */
    public static synchronized void clear() {
        croppers.clear();
    }

    private Uri shareable(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /** Opens the camera; its photo comes back as requestCode. */
    public void takePhoto(int requestCode) {
        photoFile.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCamera(int requestCode) {
        takePhoto(requestCode);
    }

    public void startCrop(int requestCode) {
        takePhoto(requestCode);
    }

    /** Opens the gallery; the chosen picture comes back as requestCode. */
    public void pickFromGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public void pickFromAlbum(int requestCode) {
        pickFromGallery(requestCode);
    }

    public void openAlbum(int requestCode) {
        pickFromGallery(requestCode);
    }

    private void crop(Uri source) {
        if (source == null) {
            return;
        }
        cropFile.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The camera returned: crop its photo. */
    public void cropFromCamera() {
        crop(shareable(photoFile));
    }

    public void takePhotoResult() {
        cropFromCamera();
    }

    public void cancelCrop() {
        cropFromCamera();
    }

    /** The gallery returned: crop the chosen picture. */
    public void cropFromGallery(Intent data) {
        crop(data == null ? null : data.getData());
    }

    public void handleCropResult(Intent data) {
        cropFromGallery(data);
    }

    /** The crop screen returned: the cropped picture. */
    public Uri getCroppedUri(Intent data) {
        if (cropFile.exists()) {
            return Uri.fromFile(cropFile);
        }
        return data == null ? null : data.getData();
    }

    public Uri getCropResult(Intent data) {
        return getCroppedUri(data);
    }
}
