package yx.parrot.im.setting.myself.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of bitmaps.
 */
public final class RoundBitmapUtils {

    private RoundBitmapUtils() {
    }

    /**
     * A copy of source with corners of the given radius, drawn inset pixels inside each edge.
     */
    public static Bitmap createRoundedBitmap(Bitmap source, int radius, int inset) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(inset, inset, source.getWidth() - inset, source.getHeight() - inset);
        new Canvas(result).drawRoundRect(rect, radius, radius, paint);
        return result;
    }
}
