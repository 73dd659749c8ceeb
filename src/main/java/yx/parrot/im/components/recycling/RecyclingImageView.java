package yx.parrot.im.components.recycling;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** An ImageView that lets go of its picture when it leaves the window, so the memory can be reused. */
public class RecyclingImageView extends AppCompatImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the picture at url (a web address or a file path). A placeholder of 0 means none;
     * without cache the picture is read afresh; without animate it shows at once, with no fade.
     */
    public void loadUrl(String url, int placeholder, boolean cache, boolean animate) {
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (!cache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable((Drawable) null);
        super.onDetachedFromWindow();
    }
}
