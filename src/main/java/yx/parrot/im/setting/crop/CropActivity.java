package yx.parrot.im.setting.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.lanvevo.android.cache.CacheManager;
import com.yunzhanghu.redpacketui.utils.EventUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a chosen picture to its centre square. The picture's path comes as the intent data; the
 * square is written into the cache and returned as the result data. The album screens waiting for
 * the crop hear of it on the event bus: the result carries the extra "CropActivity" = 0.
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File cropped = crop(getSourcePath());
        if (cropped == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.setData(Uri.fromFile(cropped));
            result.putExtra(CropActivity.class.getSimpleName(), 0);
            setResult(RESULT_OK, result);
            EventUtils.getInstance().post(result);
        }
        finish();
    }

    /** The path of the picture to crop. */
    protected String getSourcePath() {
        Uri data = getIntent().getData();
        return data == null ? null : data.getPath();
    }

    private File crop(String path) {
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = new File(CacheManager.getInstance().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
