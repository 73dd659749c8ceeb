package parrot.im.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import yx.parrot.im.utils.Glide.progress.ProgressModelLoader;

/**
 * The app's image loading on top of Glide 3: loads into image views with placeholders, sizes and
 * corner rounding, loads bitmaps into targets that remember their URL, downloads files, and
 * pauses or resumes the requests of a screen.
 */
public final class Glide {

    private Glide() {
    }

    /** The size an image is loaded at. */
    public static final class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** A bitmap target that hands the loaded bitmap on with the URL it was asked for. */
    public abstract static class ModelBitmapTarget extends SimpleTarget<Bitmap> {
        private final String model;

        public ModelBitmapTarget(String model) {
            this.model = model;
        }

        protected ModelBitmapTarget(String model, int width, int height) {
            super(width, height);
            this.model = model;
        }

        public String getModel() {
            return model;
        }

        @Override
        public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
            onBitmapLoaded(resource, animation, model);
        }

        public abstract void onBitmapLoaded(Bitmap bitmap, GlideAnimation<? super Bitmap> animation, String model);
    }

    /** A bitmap target for a URL, loaded at a given size. */
    public abstract static class UrlTarget extends ModelBitmapTarget {
        public UrlTarget(String url, ImageSize size) {
            super(url, size.getWidth(), size.getHeight());
        }
    }

    /** A bitmap target for a downloaded picture. */
    public abstract static class BitmapTarget extends ModelBitmapTarget {
        public BitmapTarget(String url) {
            super(url);
        }
    }

    /** Rounds a picture's corners, all of them or one side's. */
    public static class CornerTransform extends BitmapTransformation {
        public enum Corner {
            ALL,
            LEFT,
            RIGHT,
            TOP,
            BOTTOM
        }

        private final float radius;
        private final float inset;
        private Corner corner = Corner.ALL;

        public CornerTransform(Context context, float radius, float inset) {
            super(context);
            this.radius = radius;
            this.inset = inset;
        }

        public void setCorner(Corner corner) {
            this.corner = corner;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(inset, inset, source.getWidth() - inset, source.getHeight() - inset);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Squares the corners the chosen side does not round.
            float w = source.getWidth();
            float h = source.getHeight();
            switch (corner) {
                case LEFT:
                    canvas.drawRect(w / 2, 0, w, h, paint);
                    break;
                case RIGHT:
                    canvas.drawRect(0, 0, w / 2, h, paint);
                    break;
                case TOP:
                    canvas.drawRect(0, h / 2, w, h, paint);
                    break;
                case BOTTOM:
                    canvas.drawRect(0, 0, w, h / 2, paint);
                    break;
                default:
                    break;
            }
            return result;
        }

        @Override
        public String getId() {
            return "CornerTransform(" + radius + "," + inset + "," + corner + ")";
        }
    }

    /** Pauses and resumes the image requests of a screen. */
    public static final class Loader {
        private final RequestManager manager;

        private Loader(RequestManager manager) {
            this.manager = manager;
        }

        public static Loader with(Activity activity) {
            return new Loader(com.bumptech.glide.Glide.with(activity));
        }

        public void resume() {
            manager.resumeRequests();
        }

        public void pause() {
            manager.pauseRequests();
        }
    }

    /** Loads pictures for one context. */
    public static final class GlideImageLoader {
        private final Context context;

        private GlideImageLoader(Context context) {
            this.context = context;
        }

        public static GlideImageLoader with(Context context) {
            return new GlideImageLoader(context);
        }

        public static GlideImageLoader getInstance(Context context) {
            return new GlideImageLoader(context);
        }

        private RequestManager glide() {
            return com.bumptech.glide.Glide.with(context);
        }

        /** An empty address loads nothing: the view shows its fallback drawable (Glide takes a null model so). */
        private static String model(String url) {
            return url == null || url.isEmpty() ? null : url;
        }

        // ---- into image views

        public void load(String url, ImageView view) {
            glide().load(model(url)).into(view);
        }

        public void load(String url, ImageView view, Drawable placeholder) {
            glide().load(model(url)).placeholder(placeholder).error(placeholder).into(view);
        }

        public void loadImage(String url, ImageView view, Drawable placeholder) {
            load(url, view, placeholder);
        }

        public void load(String url, ImageView view, int placeholder) {
            glide().load(model(url)).placeholder(placeholder).error(placeholder).into(view);
        }

        public void load(String url, int placeholder, ImageView view) {
            load(url, view, placeholder);
        }

        public void load(String url, ImageView view, int placeholder, BitmapTransformation... transformations) {
            glide().load(model(url)).placeholder(placeholder).error(placeholder).bitmapTransform(transformations).into(view);
        }

        public void load(int resId, ImageView view, int placeholder, BitmapTransformation... transformations) {
            glide().load(resId).placeholder(placeholder).error(placeholder).bitmapTransform(transformations).into(view);
        }

        /** A picture (a URL or a local path) as a bitmap at width x height; the listener hears how it went. */
        public void loadImage(String path, ImageView view, int width, int height, int placeholder,
                              RequestListener<String, Bitmap> listener) {
            glide().load(model(path)).asBitmap().override(width, height).placeholder(placeholder).error(placeholder)
                    .listener(listener).into(view);
        }

        public void load(String url, ImageView view, int width, int height, int placeholder) {
            glide().load(model(url)).override(width, height).placeholder(placeholder).error(placeholder).into(view);
        }

        public void load(File file, ImageView view, int width, int height, int placeholder) {
            glide().load(file).override(width, height).placeholder(placeholder).error(placeholder).into(view);
        }

        /** A picture at width x height (twice that for thumbType 2, a large thumbnail). */
        public void load(String url, ImageView view, int width, int height, int thumbType, int placeholder,
                         BitmapTransformation transformation, RequestListener<String, GlideDrawable> listener) {
            int scale = thumbType == 2 ? 2 : 1;
            glide().load(model(url)).override(width * scale, height * scale).placeholder(placeholder).error(placeholder)
                    .bitmapTransform(transformation).listener(listener).into(view);
        }

        /** Loads without cache use when noCache is set. */
        public void load(ImageView view, String url, boolean noCache) {
            DrawableRequestBuilder<String> request = glide().load(model(url));
            if (noCache) {
                request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            request.into(view);
        }

        public void loadImageFromUrl(String url, ImageView view, int width, int height, Drawable placeholder,
                                     Drawable error, BitmapTransformation transformation) {
            glide().load(model(url)).override(width, height).placeholder(placeholder).error(error)
                    .bitmapTransform(transformation).into(view);
        }

        public void loadImageFromFile(File file, ImageView view, int width, int height, Drawable placeholder,
                                      Drawable error, BitmapTransformation transformation,
                                      RequestListener<File, GlideDrawable> listener) {
            glide().load(file).override(width, height).placeholder(placeholder).error(error)
                    .bitmapTransform(transformation).listener(listener).into(view);
        }

        public void loadGif(String url, ImageView view, int width, int height, Drawable placeholder,
                            ProgressModelLoader loader, RequestListener<String, GlideDrawable> listener) {
            glide().using(loader).load(url).override(width, height).placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(view);
        }

        // ---- into targets

        public void load(String url, int width, int height, int thumbType, int placeholder,
                         RequestListener<String, Bitmap> listener, Target<Bitmap> target) {
            int scale = thumbType == 2 ? 2 : 1;
            glide().load(model(url)).asBitmap().override(width * scale, height * scale).placeholder(placeholder)
                    .listener(listener).into(target);
        }

        public void load(File file, int width, int height, int thumbType, int placeholder,
                         RequestListener<File, Bitmap> listener, Target<Bitmap> target) {
            int scale = thumbType == 2 ? 2 : 1;
            glide().load(file).asBitmap().override(width * scale, height * scale).placeholder(placeholder)
                    .listener(listener).into(target);
        }

        public void load(String url, int width, int height, Drawable placeholder, Drawable error, UrlTarget target) {
            glide().load(model(url)).asBitmap().override(width, height).placeholder(placeholder).error(error).into(target);
        }

        /** As above; the options name a variant of the picture and are not part of the request. */
        public void load(String url, int width, int height, Drawable placeholder, Drawable error, UrlTarget target,
                String options) {
            load(url, width, height, placeholder, error, target);
        }

        public void loadBitmapFromUrl(String url, RequestListener<String, Bitmap> listener, Target<Bitmap> target) {
            glide().load(model(url)).asBitmap().listener(listener).into(target);
        }

        public void loadBitmapFromFile(File file, RequestListener<File, Bitmap> listener, Target<Bitmap> target) {
            glide().load(file).asBitmap().listener(listener).into(target);
        }

        public void loadUrl(String url, int width, int height, Drawable placeholder, Drawable error,
                            ProgressModelLoader loader, RequestListener<String, Bitmap> listener,
                            ModelBitmapTarget target) {
            glide().using(loader).load(url).asBitmap().override(width, height).placeholder(placeholder)
                    .error(error).listener(listener).into(target);
        }

        public void loadFile(File file, int width, int height, Drawable placeholder, Drawable error,
                             RequestListener<File, Bitmap> listener, ModelBitmapTarget target) {
            glide().load(file).asBitmap().override(width, height).placeholder(placeholder).error(error)
                    .listener(listener).into(target);
        }

        // ---- downloads

        /** The request for a picture, through the progress loader when withProgress is set. */
        public DrawableTypeRequest<String> load(String url, ProgressModelLoader loader, boolean withProgress) {
            return withProgress ? glide().using(loader).load(url) : glide().load(model(url));
        }

        public void downloadFile(String url, ProgressModelLoader loader, Target<File> target) {
            glide().using(loader).load(url).downloadOnly(target);
        }

        /** Fetches the picture into the caches without showing it. */
        public void preload(String url) {
            glide().load(model(url)).preload();
        }

        public void load(File file) {
            glide().load(file).preload();
        }
    }
}
