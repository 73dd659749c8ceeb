package yx.parrot.im.components.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

/**
 * The round progress of a download or upload on a picture, video or file: a ring filled to the
 * progress (0..100) around a centre disc. Idle, it shows an icon instead: a play triangle, a video
 * triangle or a download arrow.
 */
public class RoundProgressBar extends View {

    private enum Icon { NONE, PLAY, VIDEO, DOWNLOAD }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path path = new Path();
    private int progress;
    private boolean started;
    private boolean videoStyle;
    private int centreColor = 0x80000000;
    private Icon icon = Icon.NONE;
    private ValueAnimator loading;
    private float loadingAngle;
    private Bitmap preview;
    private boolean destructMode;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Showing progress, i.e. a download runs. */
    public boolean isDownloading() {
        return started;
    }

    /** Whether the ring shows progress (true) or the idle icon (false). */
    public void setStartProgress(boolean start) {
        started = start;
        if (start) {
            icon = Icon.NONE;
        }
        invalidate();
    }

    public void stopProgress() {
        started = false;
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
        invalidate();
    }

    public void reset() {
        progress = 0;
        stopProgress();
    }

    public void resetProgress() {
        reset();
    }

    /** An endless spinning ring until progress arrives. */
    public void startLoading() {
        started = true;
        if (loading == null) {
            loading = ValueAnimator.ofFloat(0f, 360f);
            loading.setDuration(1000L);
            loading.setRepeatCount(ValueAnimator.INFINITE);
            loading.addUpdateListener(a -> {
                loadingAngle = (float) a.getAnimatedValue();
                invalidate();
            });
            loading.start();
        }
    }

    /** Stops the spinner; a recycled view does not keep animating. */
    public void stopLoading() {
        stopProgress();
    }

    /**
     * The picture behind the ring while the file is not downloaded: the given (blurred) preview, else
     * the file at localPath when it is there, else none.
     */
    public void setPreview(Bitmap bitmap, String localPath) {
        preview = bitmap;
        if (preview == null && !TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            preview = BitmapFactory.decodeFile(localPath);
        }
        invalidate();
    }

    /** A self-destructing message shows no preview and an opaque centre. */
    public void setIsDestructMode(boolean destruct) {
        destructMode = destruct;
        invalidate();
    }

    public void showPlayState() {
        showPlayIcon();
    }

    public void showDownloadState() {
        showDownloadIcon();
    }

    public void animateProgress() {
        startLoading();
    }

    public void setCentreColor(int color) {
        centreColor = color;
        invalidate();
    }

    public void setVideoStyle() {
        videoStyle = true;
        invalidate();
    }

    public void setImageStyle() {
        videoStyle = false;
        invalidate();
    }

    public void showPlayIcon() {
        icon = Icon.PLAY;
        stopProgress();
        invalidate();
    }

    public void hidePlayIcon() {
        if (icon == Icon.PLAY) {
            icon = Icon.NONE;
        }
        invalidate();
    }

    public void showVideoIcon() {
        icon = Icon.VIDEO;
        stopProgress();
        invalidate();
    }

    public void showDownloadIcon() {
        icon = Icon.DOWNLOAD;
        stopProgress();
        invalidate();
    }

    public void showProgress() {
        setStartProgress(true);
    }

    public void showProgressState() {
        setStartProgress(true);
    }

    public void showIdleState() {
        stopProgress();
        icon = videoStyle ? Icon.VIDEO : Icon.DOWNLOAD;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        if (r <= 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        if (preview != null && !destructMode) {
            ring.set(0, 0, w, h);
            canvas.drawBitmap(preview, null, ring, null);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(destructMode ? centreColor | 0xFF000000 : centreColor);
        canvas.drawCircle(cx, cy, r, paint);
        float stroke = Math.max(2f, r / 8f);
        ring.set(cx - r + stroke, cy - r + stroke, cx + r - stroke, cy + r - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        if (started) {
            paint.setColor(0x55FFFFFF);
            canvas.drawOval(ring, paint);
            paint.setColor(Color.WHITE);
            if (loading != null && progress == 0) {
                canvas.drawArc(ring, loadingAngle - 90f, 90f, false, paint);
            } else {
                canvas.drawArc(ring, -90f, 360f * progress / 100f, false, paint);
            }
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.reset();
        float s = r / 2f;
        switch (icon) {
            case PLAY:
            case VIDEO:
                path.moveTo(cx - s / 2f, cy - s);
                path.lineTo(cx + s, cy);
                path.lineTo(cx - s / 2f, cy + s);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case DOWNLOAD:
                path.moveTo(cx - s, cy);
                path.lineTo(cx + s, cy);
                path.lineTo(cx, cy + s);
                path.close();
                canvas.drawPath(path, paint);
                canvas.drawRect(cx - s / 3f, cy - s, cx + s / 3f, cy, paint);
                break;
            default:
                break;
        }
    }
}
