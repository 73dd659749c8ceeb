package yx.parrot.im.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws CustomRoundImage's content with rounded corners: the bitmap when one is set, otherwise the
 * first letter of the name on a gradient. A radius of 0 or less makes a circle of the draw size.
 * Colors of -1 take the name's pair from ColorPalette.
 */
public class RoundedDrawable extends Drawable {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private Bitmap bitmap;
    private String name;
    private int startColor = -1;
    private int endColor = -1;
    private int style = 1;
    private int radius;
    private int drawSize;
    private boolean strokeEnabled;

    public RoundedDrawable() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateSelf();
    }

    public String getName() {
        return name;
    }

    public void setName(String name, int color, int color2) {
        this.name = name;
        this.startColor = color;
        this.endColor = color2;
        invalidateSelf();
    }

    /** 1 draws the first letter of the name; any other style draws the gradient alone. */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setDrawSize(int drawSize) {
        this.drawSize = drawSize;
    }

    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        rect.set(bounds);
        float r = radius > 0 ? radius : (drawSize > 0 ? drawSize : bounds.width()) / 2f;
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2,
                    rect.top + (rect.height() - bitmap.getHeight() * scale) / 2);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);
            canvas.drawRoundRect(rect, r, r, bitmapPaint);
        } else if (name != null) {
            int start = startColor;
            int end = endColor;
            if (start == -1 || end == -1) {
                ColorPalette.ColorPair pair = ColorPalette.getInstance().colorFor(name);
                if (pair != null) {
                    start = start == -1 ? pair.getStartColor() : start;
                    end = end == -1 ? pair.getEndColor() : end;
                }
            }
            if (end == -1) {
                end = start;
            }
            fillPaint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, start, end, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, r, r, fillPaint);
            if (style == 1 && !name.isEmpty()) {
                textPaint.setTextSize(rect.height() * 0.45f);
                float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase(), rect.centerX(), y, textPaint);
            }
        }
        if (strokeEnabled) {
            canvas.drawRoundRect(rect, r, r, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
