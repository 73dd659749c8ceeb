package yx.parrot.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF from its bytes; while the bytes download it shows a grey box.
 */
public class GifMovieView extends View {

    private final Paint loadingPaint = new Paint();
    private Movie movie;
    private long movieStart;
    private boolean loading;
    private String downloadUrl;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        loadingPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
    }

    public void setDownLoadUrl(String url) {
        downloadUrl = url;
    }

    /** Shows the GIF of the bytes; tag names where they came from and may be null. */
    public void setMovieBytes(byte[] bytes, String tag) {
        movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        movieStart = 0;
        loading = false;
        requestLayout();
        invalidate();
    }

    /** The longest side the GIF is shown with; a negative size leaves it unlimited. */
    public void setMaxGifSize(int size) {
        maxWidth = size < 0 ? Integer.MAX_VALUE : size;
        maxHeight = maxWidth;
        requestLayout();
    }

    public void reset() {
        movie = null;
        invalidate();
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    public void stopLoading() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            float scale = Math.min(1f, Math.min(maxWidth / (float) movie.width(), maxHeight / (float) movie.height()));
            setMeasuredDimension(Math.round(movie.width() * scale), Math.round(movie.height() * scale));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            if (loading) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), loadingPaint);
            }
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        float scale = getWidth() / (float) movie.width();
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
