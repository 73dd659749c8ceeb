/*
 * Static helpers for chat media views: visibility switches, drawable caching through ChatApi,
 * bitmap masking and rounding, dp conversion, keyboard, layout and avatar helpers, and the video
 * tap flow. handleVideoClick resolves a message's video to a local file and either plays it,
 * marking it played by message kind, or hands it to downloadVideo. downloadVideo checks the
 * network and Wi-Fi and asks for confirmation on mobile data; startDownload then queues the
 * transfer in DownloadManager. The shared density field is read from the application context at
 * class load and can be replaced by setDensity, which changes every later dpToPx result.
 */
package parrot.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.google.common.base.Optional;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.CacheUtils.LocalPathUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.file.download.cache.DownloadCache;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.sdk.api.message.model.info.MessageConstants;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.dialog.DialogManager;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.player.VideoPlayActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.image.CustomRoundImage;

public class MediaViewUtils {
    
    /**
     * Evaluated when the class loads, so the application's shared context must already exist
     * before any member here is touched.
     */
    public static float density = ShanliaoApplication.getSharedContext().getResources().getDisplayMetrics().density;

    /**
     * 切换View的显示状态
     */
    public static void toggleVisibility(View...views){
        for(View v : views){
            if(v!=null){
                int visibility = v.getVisibility();
                // Only VISIBLE switches to GONE. Both INVISIBLE and GONE become VISIBLE. Null
                // entries are skipped.
                v.setVisibility(visibility==View.VISIBLE?View.GONE:View.VISIBLE);
            }
        }
    }

    /**
     * 显示VIEW
     */
    public static void showViews(View... views){
        setViewsVisible(true,views);
    }

    /**
     * 隐藏view
     */
    public static void hideViews(View... views){
        setViewsVisible(false, views);
    }

    /**
     * 使VIEW在视图上不可见，但是依旧占用空间
     */
    public static void makeViewsInvisible(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置View是否可见
     */
    public static void setViewsVisible(boolean visible,View... views){
        for(View v : views){
            if(v!=null){
                v.setVisibility(visible?View.VISIBLE:View.GONE);
            }
        }
    }

    /**
     * 加载一个drawable
     */
    public static Drawable loadDrawable(int resId){
        // The ChatApi cache is checked first. Only BitmapDrawable results are stored, so other
        // drawable types are loaded from resources on every call.
        Drawable drawable = ChatApi.getInstance().getDrawable(resId);
        if(drawable==null){
            drawable = ContextCompat.getDrawable(ShanliaoApplication.getSharedContext(),resId);
            if(drawable instanceof BitmapDrawable){
                ChatApi.getInstance().putDrawable(resId, (BitmapDrawable) drawable);
            }
        }
        return drawable;
    }

    
    /**
     * 设置view的背景图片
     */
    public static void setBackground(View view,Drawable drawable){
        if(view!=null){
            // View.setBackground exists only from API 16, so older devices fall back to the
            // deprecated setter. A null view is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }


    /**
     * 根据mask参数等比调整bitmap的大小，
     * 按9图拉伸drawable后与bitmap进行合成
     */
    public static Bitmap drawNinePatchOnBitmap(Bitmap bitmap, final Drawable drawable,final MaskParams param) {
        // TaskExecutor decides whether the calling thread is allowed for this bitmap work.
        TaskExecutor.getInstance().checkThread();
        Bitmap newBitmap = null;
        int width = bitmap.getWidth(),height = bitmap.getHeight();
        int targetWidth = width, targetHeight = height;
        // Without params the target stays the bitmap's own size.
        if(param!=null){
            targetWidth = param.getMinWidth();
            targetHeight = param.getMinHeight();
            int w = param.getMaxWidth(),h = param.getMaxHeight();
            //计算要调整bitmap的比例
            float wrate = (float) bitmap.getWidth()/w,hrate = (float) bitmap.getHeight()/h;
            //选择尺寸大的比例作为调整宽高的参数
            if(wrate>hrate){
                // Example: bitmap 400x200 with max 200x200 and min 100x100 gives wrate 2 and hrate
                // 1, so the width becomes 200 and the height is 200/2 = 100, kept at the minimum
                // of 100. The result is 200x100. Only the dimension scaled by the smaller ratio is
                // raised to its minimum.
                targetWidth = (int) (width/wrate);
                int h2 = (int) (height / wrate);
                if(h2>targetHeight) targetHeight = h2;
            }else{
                int w2 = (int) (width / hrate);
                targetHeight = (int) (height / hrate);
                if(w2>targetWidth) targetWidth = w2;
            }
        }
        // Any drawable that is not a nine-patch leaves newBitmap null, and the original bitmap is
        // returned unchanged even when target sizes were computed.
        if (drawable instanceof NinePatchDrawable) {
            NinePatchDrawable patchDrawable = ((NinePatchDrawable) drawable);
            final Rect paddingRect = new Rect(0, 0, targetWidth, targetHeight);
            patchDrawable.setBounds(paddingRect);
            newBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            final Canvas bitmapCanvas = new Canvas(newBitmap);
            patchDrawable.draw(bitmapCanvas);
        }

        if (newBitmap != null) {
            // The source bitmap is stretched to the target size, so an aspect ratio different from
            // the target distorts it.
            Drawable img = new BitmapDrawable(bitmap);
            img.setBounds(new Rect(0, 0, targetWidth, targetHeight));
            Bitmap newBitmap2 = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas imgCanvas = new Canvas(newBitmap2);
            img.draw(imgCanvas);
            Drawable img2 = new BitmapDrawable(newBitmap2);
            // The stretched photo becomes the destination and the drawn nine-patch becomes the
            // mask, so only pixels where the nine-patch is opaque survive.
            bitmap = maskWithDrawable(img2, newBitmap, targetWidth, targetHeight);
        }
        return bitmap;
    }
    
    

    /**
     * draws the drawable on the given width, height and masks it with bitmapSrc
     */
    private static Bitmap maskWithDrawable(Drawable drawable, Bitmap bitmapSrc, int width, int height) {
        Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas currentCanvas = new Canvas(bitmapResult);
        drawScaled(currentCanvas, drawable, width, height);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already on the canvas and scales it by the alpha of bitmapSrc,
        // which cuts the drawn image to the mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        currentCanvas.drawBitmap(bitmapSrc, 0, 0, paint);
        // Resets the transfer mode on this local paint after the single masked draw.
        paint.setXfermode(null);
        return bitmapResult;
    }

    /**
     * 根据给定的宽高拉升bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,int wi,int he){
        return CacheUtils.BitmapDecoder.scale(bitmap,wi,he);
    }

    /**
     * draws the bitmap of the drawable at the canvas origin
     * @param canvas
     *            the canvas
     * @param drawable
     *            the drawable
     * @param width
     *            width
     * @param height
     *            height
     */
    private static void drawScaled(final Canvas canvas, final Drawable drawable, final int width, final int height) {
        // The cast throws ClassCastException for other drawable types. maskWithDrawable passes a
        // BitmapDrawable built from a bitmap already sized width by height, so drawing at the
        // origin fills the canvas.
        Bitmap bitmapTemp = ((BitmapDrawable) drawable).getBitmap();
        if (bitmapTemp != null) {
            // the scale matrix is not applied to the drawing
            Matrix matrix = new Matrix();
            final float scaleX = ((float) width / (float) bitmapTemp.getWidth());
            final float scaleY = ((float) height / (float) bitmapTemp.getHeight());

            matrix.postScale(scaleX, scaleY);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(bitmapTemp, 0, 0, paint);
        }
    }


    /**
     * 设置密度
     */
    public static void setDensity(float density){
        MediaViewUtils.density = density;
    }
    
    
    /**
     * 将dp转换成px
     */
    public static int dpToPx(float dp){
        // Adding 0.5 rounds positive values to the nearest pixel. For example, density 2.0 and
        // 10.3 dp give 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) ((density*dp)+0.5f);
    }
    
    /**
     * 将Bitmap圆角化
     */
    public static Bitmap roundCorners(Bitmap bitmap,int px){
        // Null input gives null without allocating.
        if(bitmap==null){
            return null;
        }
        Bitmap  output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = px;
        paint.setAntiAlias(true);
        // Clears the canvas to transparent, so the corners outside the rounded rectangle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN draws the bitmap only where the rounded rectangle was painted. The paint color
        // matters only for its alpha.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    
    
    /**
     * 由Bitmap创建一个Drawable
     */
    public static Drawable toDrawable(Resources resources,Bitmap bitmap){
        return new BitmapDrawable(resources,bitmap);
    }
    
    /**
     * 将一个Drawable转换成bitmap,失败返回空
     */
    public static Bitmap toBitmap(Drawable drawable){
        if(drawable!=null){
            if(drawable instanceof BitmapDrawable){
                return ((BitmapDrawable)drawable).getBitmap();
            }else if(drawable instanceof NinePatchDrawable){
                // A nine-patch is rendered at its intrinsic size. It uses ARGB_8888 unless the
                // drawable reports itself opaque, in which case the cheaper RGB_565 is used.
                // Drawable types other than bitmap and nine-patch return null.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth()
                        , drawable.getIntrinsicHeight()
                        , drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }
    
    /**
     * 显示键盘
     */
    public static void showKeyboard(View view){
        if(view!=null){
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any failure, including a missing input service, is printed and not thrown.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Lets a recycled text bubble measure its width again from wrap_content. */
    public static void resetTextWidth(View textView, View bubble) {
        for (View view : new View[] {textView, bubble}) {
            // Null views and views without layout params are skipped. Assigning the params again
            // requests a new layout pass.
            ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取View在屏幕上的区域
     */
    public static Rect getScreenRect(View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        // Uses absolute screen coordinates. A view that has not been laid out yet gives a
        // zero-sized rect at its position.
        view.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = view.getWidth() + rect.left;
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    /**
     * 加载布局
     */
    public static View inflateView(LayoutInflater inflater, int layoutId) {
        return inflate(inflater, layoutId);
    }

    public static View inflate(LayoutInflater inflater, int layoutId) {
        return inflate(inflater, layoutId, null);
    }

    /**
     * 加载布局，inflater为空或布局id无效时返回空
     */
    public static View inflate(LayoutInflater inflater, int layoutId, ViewGroup root) {
        // A null root returns the inflated view without attaching it. A layout id of 0 or below
        // returns null.
        return inflater != null && layoutId > 0 ? inflater.inflate(layoutId, root) : null;
    }

    /**
     * Returns false only when parent is null or a download was started. Every other path,
     * including an empty URL, returns true.
     */
    public static boolean handleVideoClick(Context context, String videoUrl, View view, View progress, ChatMessage parent) {
        boolean ret = false;
        if (StringUtils.isEmpty(videoUrl)) {
            return true;
        }

        if (parent == null) { // not allow null
            return ret;
        }

        String realUrl = videoUrl;
        // Without default text the raw URL is played with downloaded set to false, and nothing is
        // marked played.
        if (StringUtils.isEmpty(parent.getDefaultText())) { // without default text, play the url directly
            MediaViewUtils.playVideo(context, videoUrl, view, progress, parent, false);
            return true;
        } else if (realUrl.contains("storage/")) {
            // local path, use the url as is
        } else if (parent.getSendResult() == MessageConstants.MessageStatus.SENDING_ATTACHMENT
                || parent.getSendResult() == MessageConstants.MessageStatus.FAILED) {
        } else {
            // Other messages use the cache path derived from the URL combined with the default
            // text. Local paths containing "storage/" and attachments still sending or failed keep
            // the raw URL.
            realUrl = CacheManager.getInstance().getFilePath(AvatarUrlHelper.buildUrl(videoUrl, parent.getDefaultText()), false);
        }

        // For failed messages a non-empty app id replaces any path chosen above.
        if (parent.getSendResult() == MessageConstants.MessageStatus.FAILED && !StringUtils.isEmpty(parent.getAppId())) {
            realUrl = parent.getAppId();
        }
        
        if(LocalPathUtils.isFileUri(realUrl)){
            realUrl = LocalPathUtils.toFilePath(realUrl);
        }

        if (!StringUtils.isEmpty(realUrl)) {
            File file = new File(realUrl);
            if (file.exists()) {
                LogUtil.debug("message.LocalVideo");
                MediaViewUtils.playVideo(context, realUrl, view, progress, parent, true);
                // Starred messages and kinds other than the three below are never marked played.
                // Each manager takes its arguments in its own order.
                if (!parent.isStarred()) {
                    switch (parent.getKind()) {
                        case MESSAGE_FROM:
                            BlacklistManager.getInstance().markPlayed(parent.getSeq(), parent.getClientId(), parent.getEndTime());
                            break;
                        case MESSAGE_SECURED_FROM:
                            DestructModeManager.getInstance().markPlayed(parent.getStartTime(), parent.getClientId(), parent.getEndTime(),
                                    parent.getSeq());
                            break;
                        case MESSAGE_GROUP_FROM:
                            GroupChatService.getInstance().markPlayed(parent.getStartTime(), parent.getClientId(), parent.getEndTime(),
                                    parent.getSeq());
                            break;
                        default:
                            break;
                    }
                }
                return true;
            } else if (view != null) {
                LogUtil.debug("message downloading video");
                // The original videoUrl is passed, not the resolved local path; downloadVideo
                // builds its own URL from it.
                MediaViewUtils.downloadVideo(context, videoUrl, view, progress, parent);
                return ret;
            }
        }
        return true;
    }

    public static void playVideo(final Context context, final String videoUrl, final View view, final View progress,
            final ChatMessage chatMessage, final boolean downloaded) {
        if (!StringUtils.isEmpty(videoUrl)) {
            VideoPlayActivity.gotoVideoPage(context, videoUrl, view, progress, chatMessage, downloaded);
        }
    }
    
    public static void cancelDownload(String url) {
        DownloadManager.getInstance().cancelNetworkWait(url);
    }
    
    public static void downloadVideo(final Context context, final String videoUrl, final View view,
            final View downloadBtn, final ChatMessage chatMessage) {
        // Offline, the user gets a toast and nothing else happens.
        if (!NetworkUtil.isNetworkAvailable()) { // check out the phone network already reachable or not
            ToastUtils.show(context, R.string.check_network);
            return;
        }
        // Built from the URL and default text, the same way handleVideoClick builds its cache
        // lookup.
        final String realUrl = AvatarUrlHelper.buildUrl(videoUrl, chatMessage.getDefaultText());
        final Optional<DownloadManager.MultimediaMessageInfo> messageInfo = MultimediaDownloadUtils
                .getMultimediaInfoFromMessage(chatMessage);
        // cancel the download already in progress
        if (ImageDownloadListener.getProgress(realUrl) > 0) {
            DownloadManager.getInstance().cancelDownload(realUrl);
        } else {
            // On Wi-Fi the download starts without asking. Otherwise downloadBtn must be a
            // non-null RoundProgressBar, since it is cast without a check.
            if (NetworkUtil.isWifiConnected()) {
                startDownload(realUrl, view, downloadBtn, messageInfo);
            } else {

                RoundProgressBar processBar = (RoundProgressBar) downloadBtn;
                // A second tap while downloading cancels the pending network wait and resets the
                // bar instead of asking again.
                if (processBar.isDownloading()) {
                    cancelDownload(realUrl);
                    processBar.resetProgress();
                    processBar.setStartProgress(false);
                    return;
                }
                DialogManager.DialogCallback callback = new DialogManager.DialogCallback() {
                    @Override
                    public void onConfirm(Object callbackParam) {
                        startDownload(realUrl, view, downloadBtn, messageInfo);
                    }

                    @Override
                    public void onCancel(Object callbackParam) {

                    }
                };
                // Confirming starts the download. Cancelling does nothing, so no state changes.
                DialogManager.getInstance().showConfirm(callback, context, context.getString(R.string.traffic_alert_message), context.getString(R.string.ok),
                        context.getString(R.string.cancel), null);
            }
        }

    }

    private static void startDownload(final String realUrl, final View view, final View downloadBtn,
            final Optional<DownloadManager.MultimediaMessageInfo> messageInfo) {
        // Every progress, cancel and download call below uses this normalized form of the URL.
        final String url = AvatarUrlHelper.normalizeUrl(realUrl);
        if (downloadBtn != null && downloadBtn instanceof RoundProgressBar) {
            // Progress above zero makes this call a cancel that stops both the running download
            // and any pending network wait. Either way the bar is reset first.
            if (ImageDownloadListener.getProgress(url) > 0) {
                ((RoundProgressBar) downloadBtn).resetProgress();
                ((RoundProgressBar) downloadBtn).setStartProgress(false);
                DownloadManager.getInstance().cancelDownload(url);
                DownloadManager.getInstance().cancelNetworkWait(url);
                return;
            } else {
                ((RoundProgressBar) downloadBtn).resetProgress();
                ((RoundProgressBar) downloadBtn).setStartProgress(false);
            }
        }
        // The download is deferred until the network is available and keyed by url, so
        // cancelNetworkWait(url) can drop it before it runs.
        DownloadManager.getInstance().runWhenNetworkAvailable(url, new Runnable() {
            @Override
            public void run() {
                DownloadManager.getInstance().startFileDownload(url, view, downloadBtn,
                        CacheConstants.DEFAULT_OPTION, messageInfo);
            }
        });
    }

    public static void readVideoSize(MediaItem item) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (item == null || StringUtils.isEmpty(item.getPath())) {
            return;
        }
        try {
            retriever.setDataSource(item.getPath());
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A bad rotation value is only logged; width and height are still read.
            if (!StringUtils.isEmpty(r)) {
                try {
                    item.setRotation(Integer.parseInt(r));
                } catch (Exception e) {
                    LogUtil.debug("The error from get video rotation.");
                }
            }
            // A failed parse here jumps to the outer catch. If only the height fails, the width
            // has already been set on the item.
            item.setWidth(Integer.parseInt(w));
            item.setHeight(Integer.parseInt(h));
        } catch (Exception e) {
            LogUtil.error("The error from get video size !");
        }
        try {
            // Release errors are ignored. The early return for a null item or empty path skips the
            // release of the new retriever.
            retriever.release();
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片
     */
    public static Bitmap decodeResourceBitmap(int id){
        return BitmapFactory.decodeResource(ContextUtils.getSharedContext().getResources(),id);
    }

    /**
     * audio permission dialog
     */
    public static void showAudioPermissionDialog(final Context context) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleRes(R.string.audio_no_permission_tips_title);
        dialog.setMessage(context.getString(R.string.show_permission_audio_tips));
        dialog.getCancelButton().setVisibility(View.GONE);
        dialog.getConfirmButton().setText(R.string.i_know);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    public static void loadAvatar(CustomRoundImage cri, String url, String name) {
        loadAvatarWithSize(cri, url, name, R.drawable.ml_bg_avatar_dotted);
    }

    public static void loadAvatarWithSize(CustomRoundImage cri, String url, String name, int dotted_resId) {
        // An empty URL gives "". A URL already starting with the base URL becomes only its file
        // key; any other URL gets the base URL prefixed to its file key.
        final String avatarFileKey = StringUtils.isEmpty(url) ? "" :
                url.startsWith(DownloadCache.getInstance().getBaseUrl("")) ?
                        AvatarUtils.toFileKey(url) : DownloadCache.getInstance().getBaseUrl("") + AvatarUtils.toFileKey(url);
        cri.loadUrlWithName(avatarFileKey, name);
    }

    /**
     * get color
     */
    public static int getColor(int id) {
        return getColor3(id);
    }

    public static int getColor3(int id) {
        return ShanliaoApplication.getSharedContext().getResources().getColor(id);
    }

    public static void updatePopup(PopupWindow window) {
        // Updates the window only on API 23 and below, and ignores a null window.
        if (null != window && Build.VERSION.SDK_INT <= 23) {
            window.update();
        }
    }

    public static Activity getCurrentActivity(){
        // Requires the shared context to be the ShanliaoApplication instance, since it is cast
        // directly.
        return ((ShanliaoApplication)ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().getTopActivity();
    }
}
