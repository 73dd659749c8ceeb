package yx.parrot.im.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap scaled into its bounds by an ImageView scale type, clipped to rounded corners or
 * an oval, with an optional border. RoundedImageView wraps its picture and its background in one.
 */
public class MaskDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bitmapRect;
    private final RectF drawRect = new RectF();
    private final RectF borderRect = new RectF();
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private float cornerRadius;
    private int borderWidth;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private boolean oval;

    public MaskDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A drawable ready to be masked: a bitmap drawable becomes a MaskDrawable, the layers of a
     * LayerDrawable are converted one by one, and anything else is returned unchanged.
     */
    public static Drawable fromDrawable(Drawable drawable) {
        if (drawable instanceof MaskDrawable || drawable == null) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int[] ids = new int[layers.getNumberOfLayers()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = layers.getId(i);
                layers.setId(i, i);
            }
            for (int i = 0; i < ids.length; i++) {
                layers.setDrawableByLayerId(i, fromDrawable(layers.getDrawable(i)));
            }
            for (int i = 0; i < ids.length; i++) {
                layers.setId(i, ids[i]);
            }
            return layers;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new MaskDrawable(((BitmapDrawable) drawable).getBitmap());
        }
        return drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MaskDrawable setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
        updateShaderMatrix();
        return this;
    }

    public MaskDrawable setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
        return this;
    }

    public MaskDrawable setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        updateShaderMatrix();
        return this;
    }

    public MaskDrawable setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor == null ? ColorStateList.valueOf(Color.BLACK) : borderColor;
        invalidateSelf();
        return this;
    }

    public MaskDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
    }

    /** Places the bitmap in the bounds, inside the border, as the scale type says. */
    private void updateShaderMatrix() {
        RectF bounds = new RectF(getBounds());
        float half = borderWidth / 2f;
        borderRect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
        drawRect.set(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth,
                bounds.bottom - borderWidth);
        shaderMatrix.reset();
        float bw = bitmapRect.width();
        float bh = bitmapRect.height();
        float w = drawRect.width();
        float h = drawRect.height();
        if (bw > 0 && bh > 0 && w > 0 && h > 0) {
            switch (scaleType) {
                case CENTER:
                    shaderMatrix.setTranslate(drawRect.left + (w - bw) / 2f, drawRect.top + (h - bh) / 2f);
                    break;
                case CENTER_CROP: {
                    float scale = Math.max(w / bw, h / bh);
                    shaderMatrix.setScale(scale, scale);
                    shaderMatrix.postTranslate(drawRect.left + (w - bw * scale) / 2f, drawRect.top + (h - bh * scale) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float scale = Math.min(1f, Math.min(w / bw, h / bh));
                    shaderMatrix.setScale(scale, scale);
                    shaderMatrix.postTranslate(drawRect.left + (w - bw * scale) / 2f, drawRect.top + (h - bh * scale) / 2f);
                    break;
                }
                case FIT_XY:
                case MATRIX:
                    shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.END);
                    break;
                default:
                    shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        shader.setLocalMatrix(shaderMatrix);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            canvas.drawOval(drawRect, bitmapPaint);
        } else {
            canvas.drawRoundRect(drawRect, Math.max(cornerRadius - borderWidth, 0), Math.max(cornerRadius - borderWidth, 0), bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
            if (oval) {
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public boolean isStateful() {
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return borderColor.isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
