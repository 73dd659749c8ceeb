/*
 * Coordinates chat media downloads (images, gifs, audio and files) through one shared
 * ImageDownloadListener and routes its callbacks back to the views and message receivers that
 * asked for them. Each start method first checks the memory cache, the disk cache or the local
 * file; only on a miss does it bind progress views to the url and start the downloader with an
 * integer tag, and that tag later picks the handler in onProgress, onFinish and postExecute. Two
 * maps keep a two-way view/url binding so that progress reaches every view showing the same url.
 * Messages waiting on a url are held in pendingMessages and broadcast once the file is known to
 * exist. Work can be deferred until the network is connected through NetworkChangeReceiver
 * listeners kept per url.
 */
package yx.parrot.im.http;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.data.chat.type.ChatType;
import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.ClickThrottle;
import yx.parrot.im.game.DownloadNotifier;
import yx.parrot.im.service.NetworkChangeReceiver;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.NavigationHelper;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.BaseAodioPlayView;
import yx.parrot.im.widget.CirCleProgressView;
import yx.parrot.im.widget.FadeTransitionDrawable;
import yx.parrot.im.widget.GifMovieView;
import yx.parrot.im.widget.MaskImageView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.chrisbanes.photoview.PhotoView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 管理图片、音频、Gif 及文件的下载与进度显示
 */
public final class DownloadManager implements ImageDownloadListener.DownloadCallback {
   
    /**
     * 针对 Intent 传递使用的 VO 类, 描述媒体消息的基本属性
     */
    public static class MultimediaMessageInfo implements Parcelable {
        /**
         * Required by Parcelable so that instances can be carried in the ArrayList extra built by
         * broadcastMultimediaMessages; createFromParcel delegates to the Parcel constructor below.
         */
        public static final Creator<MultimediaMessageInfo> CREATOR = new Creator<MultimediaMessageInfo>() {
            public MultimediaMessageInfo createFromParcel(Parcel in) {
                return new MultimediaMessageInfo(in);
            }
            
            public MultimediaMessageInfo[] newArray(int size) {
                return new MultimediaMessageInfo[size];
            }
        };
        
        /**
         * Fields are fixed at construction; receivers of the multimedia broadcast read them back
         * to find the message that was waiting on the download.
         */
        private final long time;
        private final String uuid;
        /** 会话类型 (ChatType) 的值 */
        private final int sourceType;
        /** 消息内容类型的值 */
        private final int mediaType;
        
        /**
         * startMultimediaDownload builds instances from ChatType.getValue() and
         * ContentType.getValue(), so both ints hold those enum values rather than the enums
         * themselves.
         */
        public MultimediaMessageInfo(long time, String uuid, int sourceType, int mediaType) {
            this.time = time;
            this.uuid = uuid;
            this.sourceType = sourceType;
            this.mediaType = mediaType;
        }
        
        /**
         * Reads long, String, int, int in exactly the order writeToParcel writes them; if either
         * side's order changes without the other, every instance read back is corrupted.
         */
        protected MultimediaMessageInfo(Parcel in) {
            time = in.readLong();
            uuid = in.readString();
            sourceType = in.readInt();
            mediaType = in.readInt();
        }
        
        public int getMediaType() {
            return mediaType;
        }

        public long getTime() {
            return time;
        }
        
        public String getUuid() {
            return uuid;
        }
        
        public int getSourceType() {
            return sourceType;
        }
        
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }
        
        /**
         * The write order here must stay in step with the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(time);
            dest.writeString(uuid);
            dest.writeInt(sourceType);
            dest.writeInt(mediaType);
        }
    }
    
    /**
     * Implementations are registered per url through putListener; invokeListener calls one at most
     * once and then removes it.
     */
    public interface DownloadCallback {
        /**
         * 下载结束回调
         */
        void onResult(final String url, final View view, final boolean success);
    }
    
    private final static String TAG = DownloadManager.class.getSimpleName();
    
    /**
     * Created lazily by getInstance and never replaced, so every caller shares the same maps and
     * downloader.
     */
    private static DownloadManager instance = null;
    /**
     * Decoded once by getPlaceholder and reused for every failed chat-room image.
     */
    private static Bitmap placeholderBitmap;
    
    /** key: 图片 URL, value: "true" / "false" 的加载标记. */
    private final static Map<String, String> urlLoadState = new HashMap<String, String>();
    
    /** key: 图片 url, value: 下载结束回调. */
    private final static Map<String, DownloadCallback> listenersByUrl = new HashMap<String, DownloadCallback>();
    
    /**
     * One NetworkListener per url, added by runWhenNetworkAvailable; it is a ConcurrentHashMap so
     * the listener's own removal and the cancel methods can change it without a separate lock.
     */
    private final Map<String, NetworkChangeReceiver.NetworkListener> pendingNetworkTasks = new ConcurrentHashMap<>();
    
    /** key: 网络图片URL, value: 图片 View. */
    private final SetMultimap<String, View> viewsByUrl = Multimaps.synchronizedSetMultimap(HashMultimap.<String, View> create());
    
    /** key: 图片 View, value: 网络图片URL. */
    private final Map<View, String> urlByView = new HashMap<View, String>();
    
    /** key:url, value: 媒体消息基本属性的描述实体类. */
    private final HashMultimap<String, MultimediaMessageInfo> pendingMessages = HashMultimap.create();
    
    /** 下载任务中的 Url 列表. */
    private final List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
    
    /** 异步下载任务. */
    private final ImageDownloadListener downloader;
    
    /**
     * The shared downloader reports to this instance, so every start that goes through the
     * downloader field lands in onProgress, onFinish and postExecute here; startDownload and
     * startDownloadWithLength build their own downloaders with the caller's callback and bypass
     * this routing.
     */
    private DownloadManager() {
        downloader = new ImageDownloadListener();
        downloader.setCallback(this);
    }
    
    /**
     * 获取单例
     */
    public static synchronized DownloadManager getInstance() {
        // The method is synchronized so two threads can't each create an instance.
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
    
    /**
     * 下载任务完成的回调接口
     */
    @Override
    public void onFinish(final String url, final boolean success, final Object target, final Object target_sub,
            final int tag, final String localUrl, final byte[] bytes,
            final Object bitmap, final Exception e, final boolean isfileExist) {
        
        // The tag is the one the start methods passed to downloader.start: 592 from the audio
        // starts, 1104 from startImageDownload, 1105 from startGifDownload, 1106 from
        // startFileDownload and 1107 from the multimedia and plain download starts.
        switch (tag) {
        case 592:
            handleAudioResult(url, success, target, localUrl, e, isfileExist);
            break;
        case 1104:
            handleImageResult(url, success, target, localUrl, bytes, (Bitmap) bitmap, e);
            break;
        case 1105:
            updateGif(success, target, bytes);
            break;
        case 1106:
            handleDownloadError(url, success, target, e);
            break;
        case 1107:
            // The notifier is told only about urls registered by startMultimediaDownloadWithUuid.
            // The list update runs on the calling thread, and the notifier call on the task executor.
            if (downloadingUrls.remove(url)) {
                TaskExecutor.getInstance().execute(() -> {
                    DownloadNotifier.getInstance().finishDownload(url, success);
                });
            }
            // Clears the record that startMultimediaDownloadWithUuid set with markClick and that
            // onProgress checks with isOutOfCooldown.
            ClickThrottle.clearRecord(url);
            // Updates every view still bound to the url and, on success, broadcasts the messages
            // waiting on it.
            handleFinishedViews(url, success);
        }
        
        // Sent for every tag, including ones that match no case, after the tag-specific handling.
        sendDownloadFinishBroadcast(url, success);
        // Bindings are dropped only after a successful tag-1107 download; after a failure, or for
        // any other tag, the views stay bound to the url and keep receiving its progress.
        if (success && tag == 1107) {
            removeViewBindings(url);
        }
    }
    
    /**
     * 发送下载完成广播
     */
    private void sendDownloadFinishBroadcast(final String url, final boolean success) {
        // Goes through LocalBroadcastManager tied to the current activity, so only receivers
        // registered with that local manager get it, unlike the global sendBroadcast calls in
        // updateFileLoadUi.
        final Intent intent = new Intent();
        intent.setAction("TASK_DOWNLOAD_TAG");
        intent.putExtra("TASK_DOWNLOAD_FINISH_URL", url);
        intent.putExtra("TASK_DOWNLOAD_FINISH_STATE", success);
        LocalBroadcastManager.getInstance(NavigationHelper.getInstance().getActivity()).sendBroadcast(intent);
    }
    
    /**
     * 移除 url 对应的 View 绑定关系
     */
    private void removeViewBindings(final String url) {
        // removeAll returns the views it removed, so each one's reverse entry in urlByView is
        // deleted as well and the two maps stay consistent.
        for (final View view : viewsByUrl.removeAll(url)) {
            urlByView.remove(view);
        }
    }
    
    /**
     * 移除所有 View 绑定关系
     */
    public void clearViewBindings() {
        // Downloads keep running after this, but their progress and finish events no longer reach
        // any view.
        urlByView.clear();
        viewsByUrl.clear();
    }
    
    /**
     * 同步监听下载进度回调
     */
    @Override
    public void onProgress(final String url, final Object target, final Object target_sub,
            final int tag, final long readsize, final long filesize) {
        // Integer percentage computed in long before narrowing: readsize 1536 of filesize 4096
        // gives 100 * 1536 / 4096 = 37; multiplying first keeps small fractions from truncating to
        // 0.
        final int progress100 = (int) (100L * readsize / filesize);
        switch (tag) {
            case 592:
                updateAudioProgress(url, (BaseAodioPlayView) target, progress100);
                break;
            case 1104:
                updateProgressPercent((View) target, progress100);
                break;
            case 1106:
                updateRoundProgress((View) target, progress100);
                break;
            case 1107:
                // Tag-1107 progress is passed on only after more than 1024 bytes have arrived and
                // while ClickThrottle.isOutOfCooldown(url) holds; the notifier hears of it only
                // for urls registered in downloadingUrls, while bound views are updated either
                // way.
                if (readsize > 1024 && ClickThrottle.isOutOfCooldown(url)) {
                    if (downloadingUrls.contains(url)) {
                        TaskExecutor.getInstance().execute(() -> {
                            DownloadNotifier.getInstance().updateProgress(url, readsize, filesize);
                        });
                    }
                    updateProgressUi(url, readsize, progress100);
                }
                break;
        }
    }
    
    /**
     * 下载完成后的处理: 图片解码并缓存, Gif 缓存字节
     * 
     * @param save_filename 保存本地路径
     */
    @Override
    public Object postExecute(final String url, final boolean success, final String save_filename, final int tag,
            final byte[] bytes, final Object target) {
        // For tag 1104 the return value is the decoded, possibly masked bitmap from
        // decodeAndCache; tag 1105 stores the raw gif bytes in the memory cache under
        // save_filename; every other tag, or missing bytes or target, returns null.
        switch (tag) {
            case 1104:
                // 图片
                if (bytes != null && target != null) {
                    return decodeAndCache(bytes, save_filename, target);
                }
                break;
            case 1105:
                // Gif
                if (save_filename != null && bytes != null) {
                    ChatApi.getInstance().putBytes(save_filename, bytes);
                }
                break;
        }
        return null;
    }
    
    /********************************* public methods for external use ***************************/
    
    /**
     * 注册下载结束的回调
     * @param cb 下载结束的回调接口
     */
    public void putListener(final String url, final DownloadCallback cb) {
        // Either branch leaves exactly one callback for the url: a newer registration replaces the
        // older one, which then never runs.
        if (listenersByUrl.get(url) != null) {
            listenersByUrl.remove(url);
            listenersByUrl.put(url, cb);
        } else {
            listenersByUrl.put(url, cb);
        }
    }
    
    /**
     * Keyed by the url itself, whereas loadBitmap and decodeAndCache key the memory cache by the
     * local path, so a bitmap cached here is not found by getScaledBitmap.
     */
    public void cacheBitmap(final String url, final Bitmap bitmap) {
        ChatApi.getInstance().putBitmap(url, bitmap);
    }
    
    /**
     * Re-encodes as JPEG at quality 100 and writes it at the url's local path, where loadBitmap
     * and getCachedBytes look for it later; JPEG keeps no transparency.
     */
    public void saveBitmapToDisk(final String url, final Bitmap bitmap) {
        if (url == null || bitmap == null) return;
        
        final String localurl = getLocalPath(url);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        final byte[] bytes = baos.toByteArray();
        CacheManager.getInstance().writeFile(localurl, bytes);
    }
    
    /**
     * 使用独立的下载器启动下载
     */
    public CacheConstants startDownload(final String url, final View view, final Object target_sub, final int tag,
            final ImageDownloadListener.DownloadCallback cb, final boolean isAddToSdcard, final long imgTotalSize) {
        // Results go to cb alone, so nothing is bound to views, no broadcast is sent and nothing
        // is added to pendingMessages.
        final ImageDownloadListener downloader = new ImageDownloadListener();
        downloader.setCallback(cb);
        return downloader.start(url, view, target_sub, tag, isAddToSdcard, imgTotalSize);
    }
    
    /**
     * 取消所有等待网络可用的任务
     */
    public void cancelAllNetworkTasks() {
        // Each listener is unregistered before the map is cleared, so none of the deferred tasks
        // can run later.
        for (final NetworkChangeReceiver.NetworkListener pendingNetworkTask : pendingNetworkTasks.values()) {
            NetworkChangeReceiver.removeListener(pendingNetworkTask);
        }
        pendingNetworkTasks.clear();
    }
    
    /**
     * 取消下载
     */
    public void cancelDownload(final String url) {
        // The network wait is cancelled first so a deferred task can't start the download again
        // after this cancel; an empty url only clears that wait.
        cancelNetworkWait(url);
        if (!StringUtils.isEmpty(url) && downloader != null) {
            resetRoundProgress(url);
            downloader.cancel(url);
        }
        LogUtil.log(TAG + "cancel download :  " + url);
    }
    
    /**
     * Same steps as cancelDownload, except bound RoundProgressBars get stopProgress instead of
     * reset and nothing is logged.
     */
    public void stopDownload(final String url, boolean isInterrupt) {
        cancelNetworkWait(url);
        if (!StringUtils.isEmpty(url) && downloader != null) {
            stopRoundProgress(url, isInterrupt);
            downloader.cancel(url);
        }
    }
    
    /**
     * 取消等待网络
     */
    public void cancelNetworkWait(final String url) {
        // Does nothing for a null url or one without a pending wait; otherwise removes the entry
        // and unregisters its listener in one step.
        if (url != null && pendingNetworkTasks.containsKey(url)) {
            NetworkChangeReceiver.removeListener(pendingNetworkTasks.remove(url));
        }
    }
    
    public Bitmap getCachedBitmap(final String url) {
        return ChatApi.getInstance().getBitmap(url);
    }
    
    /**
     * This path serves both as the file location and as the memory cache key in most lookups of
     * this class.
     */
    public String getLocalPath(final String url) {
        return ImageDownloadListener.resolveFilePath(url);
    }
    
    /**
     * Two-level lookup keyed by the local path: memory first, then disk; a disk hit is copied into
     * memory so the next call skips the disk. A null url or a miss in both returns null.
     */
    public byte[] getCachedBytes(final String url) {
        byte[] value = null;
        if (url != null) {
            final String path = getLocalPath(url);
            value = ChatApi.getInstance().getBytes(path);
            if (value == null) {
                value = CacheUtils.DiskCache.readBytes(path);
                if (value != null) {
                    ChatApi.getInstance().putBytes(path, value);
                }
            }
        }
        return value;
    }
    
    /**
     * -1 for both sizes makes loadBitmap use the unsized cache key and decode without a size
     * bound.
     */
    public Bitmap getBitmap2(final String url) {
        return getScaledBitmap(url, -1, -1);
    }
    
    /**
     * Post-processing is never requested from here.
     */
    public Bitmap getScaledBitmap(final String url, final int width, final int height) {
        return loadBitmap(url, width, height, false);
    }
    
    /**
     * Gives the same key that decodeAndCache uses for the masked bitmap of this url, so callers
     * can look up the masked version directly.
     */
    public String getMaskedCacheKey(final String url, final MaskImageView maskView) {
        final String path = getLocalPath(url);
        return buildMaskKey(path, maskView);
    }
    
    /**
     * True only while a runWhenNetworkAvailable task for the url is waiting for connectivity.
     */
    public boolean isPending(final String url) {
        return pendingNetworkTasks.containsKey(url);
    }
    
    public boolean isDownloading(final String url) {
        return downloader.isDownloading(url);
    }

    /** Whether part of the url's file is already on disk, so that a download would resume. */
    public boolean hasProgress(final String url) {
        return FileUtils.getCachedFileSize(url) > 0;
    }

    /** Shows the bar with the progress it holds, detached from any download. */
    public void bindProgressBar(final ProgressBar bar) {
        bar.setVisibility(View.VISIBLE);
        cancelViewDownload(bar);
    }
    
    /**
     * urlLoadState gets "true" when a chat-room RoundedImageView download fails
     * (handleImageResult, handleDownloadError) and "false" from markAsFailed; startImageDownload
     * reads this to show the placeholder instead of downloading again.
     */
    public boolean isMarkedLoaded(final String url) {
        if (url != null) {
            return CacheUtils.StringHelper.parseBoolean(urlLoadState.get(url));
        }
        return false;
    }
    
    /**
     * 提供给外部控制异步下载的工程方法
     * @param cb Listener 的监听回调
     * @param addToSdCard 是否保存 SD 卡
     */
    public ImageDownloadListener startDownloadWithLength(final String url, final Object target, final Object target_sub, final int tag,
            final ImageDownloadListener.DownloadCallback cb, final boolean addToSdCard, final long imgTotalSize) {
        // Unlike startDownload, returns the downloader itself so the caller can keep a handle on
        // that one task.
        final ImageDownloadListener downloader = new ImageDownloadListener();
        downloader.setCallback(cb);
        downloader.start(url, target, target_sub, tag, addToSdCard, imgTotalSize);
        return downloader;
    }
    
    public ImageDownloadListener startDownloadDefault(final String url, final Object target, final Object target_sub, final int tag,
            final ImageDownloadListener.DownloadCallback cb, final boolean addToSdCard) {
        // Used when the total size isn't known in advance.
        return startDownloadWithLength(url, target, target_sub, tag, cb, addToSdCard,
                CacheConstants.UNKNOWN_IMG_SIZE);
    }
    
    public SimpleImageDownloadListener startFlaggedDownload(final String url, final Object view, final Object extra, final int type,
            final ImageDownloadListener.DownloadCallback callback, final boolean addToSdCard, final long imgTotalSize, final boolean flag) {
        // The enabled flag is set before start so it applies from the first callback of this
        // download.
        final SimpleImageDownloadListener downloader = new SimpleImageDownloadListener();
        downloader.setCallback(callback);
        downloader.setEnabled(flag);
        downloader.start(url, view, extra, type, addToSdCard, imgTotalSize);
        return downloader;
    }
    
    public SimpleImageDownloadListener startFlaggedDownloadDefault(final String url, final Object view, final Object target, final int type,
            final ImageDownloadListener.DownloadCallback callback, final boolean addToSdCard, final boolean flag) {
        return startFlaggedDownload(url, view, target, type, callback, addToSdCard, CacheConstants.UNKNOWN_IMG_SIZE, flag);
    }
    
    /**
     * 音频文件的下载
     */
    public CacheConstants startAudioDownload(final String url, final BaseAodioPlayView view, final boolean isAddToSdcard, final long imgTotalSize) {
        
        // A negative progress from the downloader is shown as 0, so a view that is attached again
        // mid-download shows the current percentage and a fresh one starts from zero.
        int progress = ImageDownloadListener.getProgress(url);
        if (progress >= 0) {
            view.updateProgress(url, progress);
        } else {
            view.updateProgress(url, 0);
        }
        
        // Tag 592 sends progress to updateAudioProgress and the finish to handleAudioResult.
        return downloader.start(url, view, null, 592, isAddToSdcard, imgTotalSize);
    }
    
    /**
     * 针对于多媒体消息的文件下载
     * 
     * @param sub_view 进度视图, 通过 setTag 绑定到 view 上
     * @param type 消息内容类型
     */
    public CacheConstants startMultimediaDownload(final String url, final View view, final View sub_view, final ChatType sourceType, final long time,
            final String downloadId, final MessageContent.ContentType type) {
        // The message is registered before the file check so both paths broadcast it: an existing
        // file flushes it at once, otherwise handleFinishedViews flushes it after a successful
        // tag-1107 finish.
        final String localPath = getLocalPath(url);
        final MultimediaMessageInfo messageInfo = new MultimediaMessageInfo(time, downloadId,
                sourceType.getValue(), type.getValue());
        
        // pendingMessages is a plain HashMultimap; every access holds the lock on this instance,
        // including flushPendingMessages.
        synchronized (this) {
            pendingMessages.put(url, messageInfo);
        }
        
        CacheConstants task = null;
        // With the file already on disk the view is detached from the downloader and null is
        // returned, since no task was started.
        if (new File(localPath).exists()) {
            downloader.clearBindKey(view);
            downloader.unbindObserver(view);
            flushPendingMessages(url);
        } else {
            bindProgressView(view, sub_view, url);
            // Size -1 leaves the total for the downloader to find out.
            task = downloader.start(url, view, null, 1107, false, -1L);
        }
        return task;
    }
    
    /**
     * 文件下载, 先登记消息, 本地已存在时直接广播, 否则开始下载
     * 
     * @param sub_view 二级容器视图
     * @param sourceIdView 三级容器视图
     * @param imgSize 标注图片空间大小
     */
    public CacheConstants startMultimediaDownloadOptional(final String url, final View view, final View sub_view, final View sourceIdView,
            final long imgSize, final Optional<MultimediaMessageInfo> messageInfo) {
        
        // An absent Optional registers nothing, but messages registered earlier for the url are
        // still flushed below.
        synchronized (this) {
            if (messageInfo.isPresent()) {
                pendingMessages.put(url, messageInfo.get());
            }
        }
        
        final String localPath = getLocalPath(url);
        
        CacheConstants task = null;
        if (new File(localPath).exists()) {
            downloader.clearBindKey(view);
            downloader.unbindObserver(view);
            
            flushPendingMessages(url);
        } else {
            // bindProgressWithTag binds nothing unless all three views are non-null and sub_view
            // is a ProgressBar; the download starts regardless, just without on-screen progress.
            bindProgressWithTag(view, sub_view, url, sourceIdView, imgSize);
            
            task = downloader.start(url, view, null,
                    1107, false, -1L);
        }
        return task;
    }
    
    /**
     * Downloads the file with no view to show it: the message is registered first, so it hears of
     * the file once it is there (at once when it is already on disk).
     */
    public CacheConstants download(final String url, final Optional<MultimediaMessageInfo> messageInfo) {
        // With no view, the result reaches listeners only through the finish broadcast and the
        // pending-message broadcast.
        synchronized (this) {
            if (messageInfo.isPresent()) {
                pendingMessages.put(url, messageInfo.get());
            }
        }
        // Returns null when the file is already present, after broadcasting the messages waiting
        // on it.
        if (new File(getLocalPath(url)).exists()) {
            flushPendingMessages(url);
            return null;
        }
        return downloader.start(url, null, null, 1107, false, -1L);
    }

    /**
     * 文件下载, 本地已存在时直接广播, 否则登记下载任务并开始下载
     * 
     * @param sub_view 二级容器视图
     * @param sourceIdView 三级容器视图
     * @param imgSize 标注图片空间大小
     */
    public CacheConstants startMultimediaDownloadWithUuid(final String url, final View view, final View sub_view, final View sourceIdView,
            final long imgSize, final String uuid) {
        
        // No message is registered here, so a flush on an existing file only broadcasts messages
        // that other calls registered for the url.
        final String localPath = getLocalPath(url);
        
        CacheConstants task = null;
        if (new File(localPath).exists()) {
            downloader.clearBindKey(view);
            downloader.unbindObserver(view);
            
            flushPendingMessages(url);
        } else {
            bindProgressWithTag(view, sub_view, url, sourceIdView, imgSize);
            // The notifier task is added once per url. The list itself is updated on the calling
            // thread, and the notifier call on the task executor.
            boolean added = false;
            // Check and add under the list's own lock, the same mutex Collections.synchronizedList
            // uses internally, so two concurrent calls can't both add the url and queue the
            // notifier twice.
            synchronized (downloadingUrls) {
                if (downloadingUrls != null && !downloadingUrls.contains(url)) {
                    added = downloadingUrls.add(url);
                }
            }
            if (added) {
                TaskExecutor.getInstance().execute(() -> {
                    DownloadNotifier.getInstance().addDownloadTask(url, uuid);
                });
            }
            
            // Starts the cooldown that onProgress checks before passing tag-1107 progress on;
            // onFinish clears it.
            ClickThrottle.markClick(url);
            task = downloader.start(url, view, null,
                    1107, false, -1L);
        }
        return task;
    }
    
    /**
     * 提供文件类型下载的监听方法
     */
    public CacheConstants startFileDownload(final String url, final View view, final View sub_view, final long imgSize,
            final Optional<MultimediaMessageInfo> messageInfo) {
        // Tag 1106 routes progress to updateRoundProgress and the finish to handleDownloadError,
        // which flushes waiting messages on success.
        CacheConstants task = null;
        if (messageInfo.isPresent()) {
            synchronized (this) {
                pendingMessages.put(url, messageInfo.get());
            }
        }
        
        final String localPath = getLocalPath(url);
        if (new File(localPath).exists()) {
            downloader.clearBindKey(view);
            downloader.unbindObserver(view);
            flushPendingMessages(url);
        } else {
            bindProgressView(view, sub_view, url);
            task = downloader.start(url, view, null, 1106, false, imgSize);
        }
        return task;
    }
    
    /**
     * 提供给 gif 使用的图片下载监听方法
     */
    public CacheConstants startGifDownload(final String url, final GifMovieView gifMovieView, final Object param,
            final boolean isAddToSdCard, final long num2) {
        CacheConstants task = null;
        // A null url or view returns null without starting anything.
        if (url == null || gifMovieView == null) return task;
        gifMovieView.setDownLoadUrl(url);
        
        // A memory or disk hit is shown straight away with no download.
        final byte[] bytes = DownloadManager.getInstance().getCachedBytes(url);
        if (bytes != null) {
            gifMovieView.stopLoading();
            gifMovieView.setMovieBytes(bytes, null);
        } else {
            gifMovieView.reset();
            gifMovieView.startLoading();
            // Tag 1105: postExecute caches the bytes and updateGif shows them.
            task = downloader.start(url, gifMovieView, param, 1105, isAddToSdCard, num2);
        }
        return task;
    }
    
    /**
     * 提供主体图片展示的下载方法
     */
    public CacheConstants startImageDownload(final String url, final ImageView local_view, int default_id, final View sub_view,
            final boolean isAddToSdCard, final boolean fromChatRoom, final boolean isPlaceholder, final long imgTotalSize) {
        CacheConstants task = null;
        
        // getCacheKey is only getLocalPath, so the memory lookup uses the local path as key.
        final String localPath = getCacheKey(url);
        Bitmap bitmap = null;
        // The memory cache is consulted only when there is a view, so a null view always goes on
        // to the download path.
        if (local_view != null) {
            bitmap = ChatApi.getInstance().getBitmap(localPath);
        }
        
        if (bitmap != null) {
            downloader.clearBindKey(local_view);
            downloader.unbindObserver(local_view);
            
            // In placeholder mode a RoundedImageView shows its preview, or the shared preview
            // placeholder, with the destruct overlay even though the real bitmap is cached.
            if (local_view instanceof RoundedImageView) {
                final RoundedImageView mtiv = (RoundedImageView) local_view;
                if (isPlaceholder) {
                    if (mtiv.getImagePreView() != null) {
                        local_view.setImageBitmap(mtiv.getImagePreView());
                    } else {
                        local_view.setImageBitmap(ChatPlaceholders.getPreviewPlaceholder());
                    }
                    mtiv.showDestruct();
                } else {
                    local_view.setImageBitmap(bitmap);
                    // Hides sub_view only when it is a RoundProgressBar.
                    refreshRoundProgress(sub_view);
                }
            } else {
                local_view.setImageBitmap(bitmap);
            }
        } else {
            try {
                // A chat-room image whose earlier download failed (urlLoadState "true") and whose
                // file is still missing shows the placeholder and returns instead of downloading
                // again; any exception in this block is logged and the method falls through to the
                // normal download path.
                if (isMarkedLoaded(url) && !new File(localPath).exists()
                        && local_view instanceof RoundedImageView) {
                    final RoundedImageView imageView = (RoundedImageView) local_view;
                    downloader.clearBindKey(local_view);
                    downloader.unbindObserver(local_view);
                    if (imageView.getTag(R.id.roundedimageview_media_type) == MediaType.IMAGE) {
                        imageView.onImageReady();
                    }
                    imageView.hideDestruct();
                    imageView.setPreviewBitmap(getPlaceholder(), url);
                    
                    // The progress bar is reset only when no network-wait task is pending for the
                    // url, so a queued retry keeps its bar state.
                    if (!getInstance().isPending(url)) {
                        ((RoundProgressBar) sub_view).reset();
                        ((RoundProgressBar) sub_view).setStartProgress(false);
                    }
                    return task;
                }
            } catch (final Exception e) {
                LogUtil.logException(e);
            }
            
            // 占位图: 预览模式用预览图, 否则用默认资源
            if (isPlaceholder && local_view instanceof RoundedImageView) {
                final RoundedImageView mtiv = (RoundedImageView) local_view;
                if (mtiv.getImagePreView() != null) {
                    local_view.setImageBitmap(mtiv.getImagePreView());
                } else {
                    local_view.setImageBitmap(ChatPlaceholders.getPreviewPlaceholder());
                }
            } else {
                // Does nothing for a null view or a resource id of 0.
                setPlaceholderResource(local_view, default_id);
            }
            bindProgressView(local_view, sub_view, url);
            // This start overload also carries fromChatRoom to the downloader.
            task = downloader.start(url, local_view, null, 1104,
                    isAddToSdCard, fromChatRoom, imgTotalSize);
        }
        return task;
    }
    
    public CacheConstants startImageDownloadDefault(final String url, final ImageView local_view, int default_id, final View sub_view,
            final boolean isAddToSdCard, final boolean isPlaceholder, final long imgTotalSize) {
        // Defaults fromChatRoom to true.
        return startImageDownload(url, local_view, default_id, sub_view, isAddToSdCard, true, isPlaceholder, imgTotalSize);
    }
    
    public CacheConstants startAudioPlay(final String url, final BaseAodioPlayView playView) {
        // Unlike startAudioDownload, a negative progress leaves the view untouched rather than
        // showing 0.
        int progress = ImageDownloadListener.getProgress(url);
        if (progress >= 0) {
            playView.updateProgress(url, progress);
        }
        
        // A stored error for the url is reported with false as third argument, while
        // handleAudioResult reports a fresh failure with true.
        final String err = downloader.getError(url);
        if (err != null) {
            playView.onDownloadError(url, err, false);
        }
        
        // Uses the start overload without size arguments, still with tag 592.
        return downloader.start(url, playView, null, 592);
    }
    
    /**
     * A null url is ignored.
     */
    public void markAsFailed(final String url) {
        if (url != null) {
            urlLoadState.put(url, String.valueOf(false));
        }
    }
    
    /**
     * Tries the memory cache under filePath when there is a target, otherwise decodes bytes and
     * caches the result only for a target; a decode error, including null bytes, is logged and
     * leaves the result null.
     */
    public Bitmap decodeAndCache(final byte[] bytes, final String filePath, final Object target) {
        
        Bitmap result = null;
        if (filePath != null) {
            if (target != null) {
                result = ChatApi.getInstance().getBitmap(filePath);
            }
            result = ImageSizeUtils.normalize(result, filePath);
        }
        if (result == null) {
            try {
                result = ImageSizeUtils.decode(bytes, 0, bytes.length);
                if (target != null) { // 有目标 View 时才写入内存缓存
                    ChatApi.getInstance().putBitmap(filePath, result);
                }
            } catch (Exception localException) {
                LogUtil.log("DownloadManager.safeDecodeBitmapByteAndSaveToMemCache() error");
            }
        }
        
        // MaskImageView 需要合成遮罩
        if (target != null && target instanceof MaskImageView) {
            // The key includes the mask's size, so the same image masked at different sizes is
            // cached separately.
            String key = buildMaskKey(filePath, (MaskImageView) target);
            Bitmap cache = ChatApi.getInstance().getBitmap(key);
            if (cache == null) {
                // 对于每一次生成的遮罩图片进行缓存
                Bitmap mask = ((MaskImageView) target).mask;
                cache = maskBitmap(result, mask);
                if (cache != null) {
                    ChatApi.getInstance().putBitmap(key, cache);
                }
            }
            // The masked bitmap replaces the plain one even when maskBitmap returned null for a
            // missing mask or source, so a MaskImageView target then gets null.
            result = cache;
        }
        
        return result;
    }
    
    /**
     * Builds the placeholder drawable; for a MaskImageView its bitmap is masked and cached under a
     * key built from the resource id, which requires the resource to load as a BitmapDrawable.
     */
    public void setPlaceholderResource(final ImageView imageView, int placeHolderId) {
        if (imageView != null && placeHolderId != 0) {
            Drawable drawable = MediaViewUtils.loadDrawable(placeHolderId);
            if (imageView instanceof MaskImageView) {
                String key = getMaskedCacheKey(String.valueOf(placeHolderId), (MaskImageView) imageView);
                Bitmap cache = ChatApi.getInstance().getBitmap(key);
                if (cache == null) {
                    MaskImageView headImageView = (MaskImageView) imageView;
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (!bitmap.isRecycled()) {
                        Bitmap mask = headImageView.mask;
                        Bitmap image = maskBitmap(bitmap, mask);
                        if (image != null) {
                            ChatApi.getInstance().putBitmap(key, image);
                            drawable = new BitmapDrawable(imageView.getResources(), image);
                        }
                    }
                } else {
                    drawable = new BitmapDrawable(imageView.getResources(), cache);
                }
            }
            
            if (!isSkipTransition(imageView)) {
                // Placeholder at layer id 0 and a transparent layer at id 1;
                // setImageWithTransition replaces layer id 1 with the loaded image when the
                // current drawable is a TransitionDrawable and fades it in.
                FadeTransitionDrawable inits = new FadeTransitionDrawable(new Drawable[] { drawable, new ColorDrawable(Color.TRANSPARENT) });
                inits.setId(0, 0);
                inits.setId(1, 1);
                imageView.setImageDrawable(inits);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
    }
    
    /**
     * Runs at once when connected; otherwise the listener runs the task on the first change that
     * finds the network connected and then unregisters itself, so it runs at most once.
     */
    public void runWhenNetworkAvailable(final String url, final Runnable runnable) {
        if (NetworkUtil.isConnected()) {
            runnable.run();
        } else {
            NetworkChangeReceiver.NetworkListener pendingNetworkTask = new NetworkChangeReceiver.NetworkListener() {
                @Override
                public void onNetworkChanged() {
                    if (NetworkUtil.isConnected()) {
                        runnable.run();
                        if (pendingNetworkTasks.containsKey(url)) {
                            NetworkChangeReceiver.removeListener(pendingNetworkTasks.remove(url));
                        }
                    }
                }
            };
            // Any earlier wait for the same url is cancelled before the new one is added, so at
            // most one task per url is pending and the map always holds the newest.
            cancelNetworkWait(url);
            NetworkChangeReceiver.addListener(pendingNetworkTask);
            pendingNetworkTasks.put(url, pendingNetworkTask);
        }
    }
    
    public void cancelViewDownload(final View target) {
        downloader.clearBindKey(target);
        downloader.unbindObserver(target);
    }
    
    /**
     * sub_view is stored in the target's R.id.imageview_progressview tag, which getProgressView
     * reads back; null target or sub_view binds nothing.
     */
    public void bindProgressView(final View target, final View sub_view, final String url) {
        if (target == null || sub_view == null) return;
        target.setTag(R.id.imageview_progressview, sub_view);
        bindViewToUrl(target, url);
        
        final int progress = ImageDownloadListener.getProgress(url);
        // Shows the current percentage on every view bound to the url, not only on target; a
        // negative progress changes nothing, not even visibility.
        for (View mapItemView : viewsByUrl.get(url)) {
            if (progress >= 0) {
                showProgressText(getProgressView(mapItemView), progress);
            }
        }
    }
    
    /**
     * 记录 View 与 url 的双向绑定, 并解除 View 旧的绑定
     */
    private void bindViewToUrl(final View target, final String url) {
        // A view is bound to one url at a time: rebinding removes it from the old url's set, so
        // progress for the old url no longer reaches it.
        if (urlByView.containsKey(target)) {
            final String oldUrl = urlByView.get(target);
            viewsByUrl.remove(oldUrl, target);
            urlByView.remove(target);
        }
        urlByView.put(target, url);
        viewsByUrl.put(url, target);
    }
    
    /**
     * 显示进度视图, 并在 percent >= 0 时更新进度
     */
    private void showProgressText(final View view, final int percent) {
        // A negative percent only makes the view visible and leaves its value as it was.
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            textView.setVisibility(View.VISIBLE);
            if (percent >= 0) {
                textView.setText(percent + "%");
            }
        } else if (view instanceof CirCleProgressView) {
            final CirCleProgressView progressView = (CirCleProgressView) view;
            progressView.setVisibility(View.VISIBLE);
            if (percent >= 0) {
                progressView.setProgress(percent);
            }
        } else if (view instanceof RoundProgressBar) {
            final RoundProgressBar progressView = (RoundProgressBar) view;
            progressView.setVisibility(View.VISIBLE);
            progressView.setStartProgress(true);
            if (percent >= 0) {
                progressView.setProgress(percent);
                progressView.animateProgress();
            }
        } else if (view instanceof ProgressBar) {
            final ProgressBar progressBar = (ProgressBar) view;
            progressBar.setVisibility(View.VISIBLE);
            if (percent >= 0) {
                progressBar.setProgress(percent);
            }
        }
    }
    
    /**
     *  针对 progress 的绑定方法
     */
    private void bindProgressWithTag(final View target, final View sub_view, final String url,
            final View source_sub_view, final long imgSize) {
        // Builds a tag chain: target tags the progress bar, the bar tags source_sub_view, and
        // source_sub_view's plain tag holds imgSize as a Long, which updateFileLoadUi later reads
        // back with a Long cast.
        if (target == null || sub_view == null || source_sub_view == null) return;
        
        int progress = ImageDownloadListener.getProgress(url);
        if (sub_view instanceof ProgressBar) {
            ProgressBar progressView = (ProgressBar) sub_view;
            progressView.setVisibility(View.VISIBLE);
            target.setTag(R.id.imageview_progressview, progressView);
            progressView.setTag(R.id.imageview_progressview, source_sub_view);
            if (progress >= 0) {
                progressView.setProgress(progress);
            }
            source_sub_view.setTag(imgSize);
            bindViewToUrl(target, url);
        }
    }
        
    /**
     * 合成蒙板的工程方法
     * 
     * @param source 原 Bitmap 对象
     * @param mask_bitmap 蒙板 Bitmap
     */
    private Bitmap maskBitmap(final Bitmap source, final Bitmap mask_bitmap) {
        // The result has the mask's size: the whole source is scaled into it, then DST_IN keeps
        // source pixels only where the mask is opaque; a 200x100 source with an 80x80 mask becomes
        // 80x80 in the mask's shape. Either input null returns null.
        if (source != null && mask_bitmap != null) {
            int width = mask_bitmap.getWidth();
            int height = mask_bitmap.getHeight();
            
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            Rect bounds = new Rect(0, 0, width, height);
            canvas.drawBitmap(source, rect, bounds, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask_bitmap, 0, 0, paint);
            paint.setXfermode(null);
            return result;
        }
        return null;
    }
    
    /**
     * Decoded on first use and kept in a static field for the process's lifetime.
     */
    private Bitmap getPlaceholder() {
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapFactory.decodeResource(ContextUtils.getSharedContext().getResources(),
                    R.drawable.ml_received_image_holder);
        }
        return placeholderBitmap;
    }
    
    /**
     * 读取 URL 对应的本地图片, 优先取内存缓存, 读取后写入内存缓存
     * @param width 小于 0 时不限制
     * @param height 小于 0 时不限制
     * @param postProcess 是否对解码结果做额外处理
     */
    private Bitmap loadBitmap(final String url, final int width, final int height, final boolean postProcess) {
        // The cache key is the local path, or a sized key when both width and height are at least
        // 0; width 100 with height -1 uses the plain key but still decodes with those bounds.
        // Decoding tries the url itself when it is a local file, then the local path, and the
        // result is cached under the key it was looked up by.
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(url)) {
            final String path = getLocalPath(url);
            if (width > -1 && height > -1) {
                final String resized_path = ChatApi.getInstance().buildSizedKey(path, width, height);
                bitmap = ChatApi.getInstance().getBitmap(resized_path);
            } else {
                bitmap = ChatApi.getInstance().getBitmap(path);
            }
            if (bitmap == null) {
                if (ScreenUtils.isLocalFile(url)) {
                    bitmap = ImageSizeUtils.normalize(CacheUtils.BitmapDecoder.decode(url, width, height), url);
                }
                
                if (bitmap == null) {
                    bitmap = ImageSizeUtils.normalize(CacheUtils.BitmapDecoder.decode(path, width, height), path);
                }
                
                if (bitmap != null) {
                    if (postProcess) {
                        bitmap = CacheUtils.BitmapDecoder.postProcess(bitmap);
                    }
                    if (width > -1 && height > -1) {
                        final String resized_path = ChatApi.getInstance().buildSizedKey(path, width, height);
                        ChatApi.getInstance().putBitmap(resized_path, bitmap);
                    } else {
                        ChatApi.getInstance().putBitmap(path, bitmap);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Appends width/height of the mask, so a 64x64 mask yields the cache key of origin followed by
     * "Mask64/64"; with no view or mask bitmap nothing follows "Mask".
     */
    private String buildMaskKey(String origin, MaskImageView maskView) {
        String extra = "";
        Bitmap bitmap = maskView != null ? maskView.getMaskImageBitmap() : null;
        if (bitmap != null) {
            extra = bitmap.getWidth() + "/" + bitmap.getHeight();
        }
        return CacheUtils.StringHelper.toCacheKey(origin) + "Mask" + extra;
    }
    
    private String getCacheKey(final String path) {
        return getLocalPath(path);
    }
    
    /**
     *  获取二级视图容器
     */
    private View getProgressView(final View view) {
        // Whatever is stored under R.id.imageview_progressview must be a View or the cast fails.
        if (view != null) {
            final Object progressView = view.getTag(R.id.imageview_progressview);
            if (progressView != null) {
                return (View) progressView;
            }
        }
        return null;
    }
    
    /**
     * The tag may be any object; it is compared through its String form.
     */
    private boolean isFromChatRoom(final View target) {
        final Object tag = target.getTag(R.id.downloader_view_fromchatroom);
        return tag != null && CacheUtils.StringHelper.parseBoolean(String.valueOf(tag));
    }
    
    private boolean isSkipTransition(View view) {
        Object tag = view.getTag(R.id.downloader_view_skiptransition_key);
        return tag != null && CacheUtils.StringHelper.parseBoolean(String.valueOf(tag));
    }
    
    /**
     * Every caller passes R.id.download_img_key as tag, so the url tag is cleared after the
     * callback and a second finish on the same view finds nothing to report.
     */
    private void finishImageTag(final View imageView, final int tag, final boolean success) {
        if (imageView.getTag(R.id.download_img_key) != null) {
            final String finish_url = (String) imageView.getTag(R.id.download_img_key);
            invokeListener(finish_url, imageView, success);
            imageView.setTag(tag, null);
        }
    }
    
    /**
     * One-shot: the callback is removed right after it runs.
     */
    private void invokeListener(final String url, final View view, final boolean success) {
        if (listenersByUrl.get(url) != null) {
            listenersByUrl.get(url).onResult(url, view, success);
            listenersByUrl.remove(url);
        }
    }
    
    private void handleAudioResult(final String url, final boolean success, final Object target,
            final String save_filename, final Exception e,
            final boolean isfileExist) {
        // Targets of other types are ignored; a null target gets past this check and is skipped by
        // the null test below.
        if (target != null && !(target instanceof BaseAodioPlayView)) {
            return;
        }
        
        final BaseAodioPlayView voiceView = (BaseAodioPlayView) target;
        if (voiceView != null) {
            if (success) {
                // When the file already existed the view gets the saved path; otherwise only the
                // url is reported as downloaded.
                if (isfileExist) {
                    voiceView.setAudioFile(save_filename);
                } else {
                    voiceView.setDownloadSuccess(url);
                }
            } else {
                voiceView.onDownloadError(url, e.getMessage(), true);
            }
        }
    }
    
    private void updateAudioProgress(final String url, final BaseAodioPlayView target, final int progress) {
        final BaseAodioPlayView voiceView = target;
        if (voiceView != null) {
            voiceView.updateProgress(url, progress);
        }
    }
    
    /**
     * 在下载任务结束后, 对所有的 View 列表进行回调统一处理
     */
    private void handleFinishedViews(final String url, final boolean success) {
        // Updates every view bound to the url; the bindings themselves are removed later in
        // onFinish, only on success.
        for (final View mapItemView : viewsByUrl.get(url)) {
            updateFileLoadUi(success, mapItemView);
        }
        
        if (success) {            
            flushPendingMessages(url);
        }
    }
    
    /** 
     * 对消息队列中消息进行刷新广播 
     */
    public void flushPendingMessages(final String url) {
        // The messages are copied and removed under the lock, then broadcast outside it, so each
        // message is broadcast once and an empty set sends nothing.
        final ArrayList<MultimediaMessageInfo> messageInfos = new ArrayList<MultimediaMessageInfo>();
        
        synchronized (this) {
            messageInfos.addAll(pendingMessages.get(url));
            pendingMessages.removeAll(url);
        }
        
        if (!messageInfos.isEmpty()) {
            broadcastMultimediaMessages(url, messageInfos);
        }
    }
    
    /**
     * Takes an ArrayList because putParcelableArrayListExtra requires one.
     */
    public void broadcastMultimediaMessages(final String url, final ArrayList<MultimediaMessageInfo> messageInfos) {
        if (!messageInfos.isEmpty()) {
            final Intent intent = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
            intent.putExtra("FILE_LOAD_URL", url);
            intent.putParcelableArrayListExtra("FILE_LOAD_UUID", messageInfos);
            BroadcastHelper.getInstance().send(intent);
        }
    }
    
    /**
     * 多媒体消息 广播发送
     */
    public void broadcastMultimediaMessage(final String url, final Optional<MultimediaMessageInfo> messageInfo) {
        // Sends a single message directly without touching pendingMessages.
        if (messageInfo.isPresent()) {
            final Intent intent = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
            intent.putExtra("FILE_LOAD_URL", url);
            intent.putParcelableArrayListExtra("FILE_LOAD_UUID",
                    Lists.newArrayList(messageInfo.get()));
            BroadcastHelper.getInstance().send(intent);
        }
    }
    
    /**
     * 监听下载完成后, UI 进度条的统一管理
     */
    private void updateFileLoadUi(final boolean success, final Object view) {
        // CustomRoundImage is tested first, so it never reaches the ImageView branch; it only
        // changes visibility on success and sends no broadcast.
        View progressView;
        View subView;
        long img_size = 0;
        
        if (view instanceof CustomRoundImage) {
            final CustomRoundImage ratioImageView = (CustomRoundImage) view;
            if (success) {
                ratioImageView.setVisibility(View.VISIBLE);
                progressView = getProgressView(ratioImageView);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        } else if (view instanceof ImageView) {
            // Plain ImageViews are hidden whatever the outcome; the size broadcast is sent only
            // when a progress view is bound, using the Long that bindProgressWithTag stored on the
            // third view in the chain, or 0 without it.
            final ImageView imageView = (ImageView) view;
            imageView.setVisibility(View.GONE);
            progressView = getProgressView(imageView);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
                subView = getProgressView(progressView);
                if (subView != null) {
                    subView.setVisibility(View.GONE);
                }
                
                if (success) {
                    if (subView != null) {
                        img_size = (Long) subView.getTag();
                    }
                    final Intent intent = new Intent("FLIE_LOAD_TAG");
                    intent.putExtra("FLIE_LOAD_FINISH", img_size);
                    NavigationHelper.getInstance().getActivity().sendBroadcast(intent);
                } else {
                    if (subView != null) {
                        img_size = (Long) subView.getTag();
                    }
                    final Intent intent = new Intent("FILE_LOAD_TAG_FAIL");
                    intent.putExtra("FLIE_LOAD_FINISH", img_size);
                    NavigationHelper.getInstance().getActivity().sendBroadcast(intent);
                }
            }
        } else if (view instanceof TextView) {
            // Success hides the text, failure shows the continue-download string; unlike the
            // ImageView branch, the size broadcast is sent even when no progress view is bound.
            final TextView view_textview = (TextView) view;
            if (success) {
                view_textview.setVisibility(View.GONE);
            } else {
                view_textview.setVisibility(View.VISIBLE);
                view_textview.setText(R.string.continue_download);
            }
            
            progressView = getProgressView(view_textview);
            subView = null;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
                subView = getProgressView(progressView);
            }
            
            if (success) {
                if (subView != null) {
                    subView.setVisibility(View.GONE);
                    img_size = (Long) subView.getTag();
                }
                final Intent intent = new Intent("FLIE_LOAD_TAG");
                intent.putExtra("FLIE_LOAD_FINISH", img_size);
                NavigationHelper.getInstance().getActivity().sendBroadcast(intent);
            } else {
                if (subView != null) {
                    img_size = (Long) subView.getTag();
                }
                final Intent intent = new Intent("FILE_LOAD_TAG_FAIL");
                intent.putExtra("FLIE_LOAD_FINISH", img_size);
                NavigationHelper.getInstance().getActivity().sendBroadcast(intent);
            }
        }
    }
    
    private void updateProgressUi(final String url, final long downloadedSize,
            final int progress100) {
        // A RoundProgressBar gets the percentage; a plain ProgressBar gets it too, and a TextView
        // tagged on that bar shows the formatted downloaded size followed by "/".
        View progressView;
        for (final View view : viewsByUrl.get(url)) {
            if (view != null) {
                progressView = getProgressView(view);
                if (progressView != null && progressView instanceof RoundProgressBar) {
                    ((RoundProgressBar) progressView).setStartProgress(true);
                    ((RoundProgressBar) progressView).setProgress(progress100);
                } else if (progressView != null && progressView instanceof ProgressBar) {
                    ((ProgressBar) progressView).setProgress(progress100);
                    final View subView = getProgressView((ProgressBar) progressView);
                    if (subView != null && subView instanceof TextView) {
                        ((TextView) subView).setText(FileUtils.formatFileSize(downloadedSize)
                                + "/");
                    }
                }
            }
        }
    }
    
    /**
     * Every RoundProgressBar bound to the url is reset through ThreadUtils.post instead of being
     * changed directly.
     */
    private void resetRoundProgress(final String url) {
        for (final View view : viewsByUrl.get(url)) {
            if (view != null) {
                final View progressView = getProgressView(view);
                if (progressView != null && progressView instanceof RoundProgressBar) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ((RoundProgressBar) progressView).reset();
                            ((RoundProgressBar) progressView).setStartProgress(false);
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Like resetRoundProgress but calls stopProgress instead of reset.
     */
    private void stopRoundProgress(final String url, final boolean success) {
        for (final View view : viewsByUrl.get(url)) {
            if (view != null) {
                final View progressView = getProgressView(view);
                if (progressView != null && progressView instanceof RoundProgressBar) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ((RoundProgressBar) progressView).stopProgress();
                            ((RoundProgressBar) progressView).setStartProgress(false);
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Shows the gif only on success with bytes and a target; a failure leaves the view as it was.
     */
    private void updateGif(final boolean success, final Object target, final byte[] tempBytes) {
        if (success && tempBytes != null && target != null) {
            final GifMovieView gifMovieView = (GifMovieView) target;
            gifMovieView.stopLoading();
            gifMovieView.setMovieBytes(tempBytes, null);
        }
    }
    
    /**
     * Targets that aren't ImageViews are ignored; errors are appended to the CacheManager log
     * before any UI change.
     */
    private void handleImageResult(final String url, final boolean success, final Object target,
            final String filePath, final byte[] bytes,
            Bitmap bitmap, final Exception e) {
        if (target != null && !(target instanceof ImageView)) {
            return;
        }
        
        if (e != null && url != null) {
            CacheManager.getInstance().appendLog("[download]:Url:" + url + "\nError:" + e.getMessage());
        }
        
        final ImageView imageView = (ImageView) target;
        if (imageView != null) {
            View progressView = getProgressView(imageView);
            if (progressView != null) {
                // On failure a RoundProgressBar is reset, an exception whose message equals the
                // fixed string tested below hides the progress view, and any other failure shows
                // the download_fail text on a TextView or CirCleProgressView.
                if (success) {
                    // Progress stays visible on success only for a RoundedImageView showing a
                    // video, whose progress view belongs to the video download.
                    if (!(imageView instanceof RoundedImageView) || !((RoundedImageView) imageView).isVideo()) {
                        progressView.setVisibility(View.GONE);
                    }
                } else {
                    if (progressView instanceof RoundProgressBar) {
                        ((RoundProgressBar) progressView).setStartProgress(false);
                        ((RoundProgressBar) progressView).reset();
                    } else if (e != null
                            && "\u4e0b\u8f7d\u53d6\u6d88".equals(e.getMessage())) {
                        progressView.setVisibility(View.GONE);
                    } else {
                        if (progressView instanceof TextView) {
                            final TextView failView = (TextView) progressView;
                            failView.setText(ContextUtils.getSharedContext().getString(R.string.download_fail));
                        } else {
                            if (progressView instanceof CirCleProgressView) {
                                ((CirCleProgressView) progressView)
                                .setError(ContextUtils.getSharedContext().getString(R.string.download_fail));
                            }
                        }
                    }
                }
            }
        }
        
        // A failed chat-room RoundedImageView gets the placeholder, fires its one-shot listener
        // with false and is marked in urlLoadState, so a later startImageDownload shows the
        // placeholder while the file is missing.
        if (imageView != null && !success && isFromChatRoom(imageView) && imageView instanceof RoundedImageView) {
            final RoundedImageView imageView_roundView = (RoundedImageView) imageView;
            bitmap = getPlaceholder();
            if (imageView_roundView.getTag(R.id.roundedimageview_media_type) == MediaType.IMAGE) {
                imageView_roundView.onImageReady();
            }
            imageView_roundView.setPreviewBitmap(bitmap, url);
            
            finishImageTag(imageView_roundView,
                    R.id.download_img_key, false);
            if (url != null) {
                urlLoadState.put(url, String.valueOf(true));
            }
        } else if (imageView != null && bytes != null) {
            // MaskImageView 优先取遮罩后的缓存
            if (imageView instanceof MaskImageView) {
                String cached_key = buildMaskKey(filePath, (MaskImageView) imageView);
                bitmap = ChatApi.getInstance().getBitmap(cached_key);
            }
            
            if (bitmap == null) {
                bitmap = decodeAndCache(bytes, filePath, target);
            }
            
            if (bitmap != null) {
                if (isFromChatRoom(imageView) && imageView instanceof RoundedImageView) {
                    final RoundedImageView imageView_roundView = (RoundedImageView) imageView;
                    // A destruct-mode image keeps showing the preview or placeholder instead of
                    // the decoded bitmap, but still fires its listener with true.
                    if (imageView_roundView.isDestruct()) {
                        if (imageView_roundView.getImagePreView() != null) {
                            imageView_roundView.setImageBitmap(imageView_roundView.getImagePreView());
                        } else {
                            imageView_roundView.setImageBitmap(ChatPlaceholders.getPreviewPlaceholder());
                        }
                        imageView_roundView.showDestruct();
                        imageView_roundView.onImageReady();
                    } else {
                        imageView_roundView.onImageReady();
                        imageView_roundView.setImageBitmap(bitmap);
                        imageView_roundView.hideDestruct();
                    }
                    
                    finishImageTag(imageView_roundView, R.id.download_img_key, true);
                } else if (imageView instanceof PhotoView) {
                    ((PhotoView) imageView).setPhotoMaxScaleByFitCenter(bitmap);
                    ((PhotoView) imageView).setImageData(bitmap, bytes);
                } else {
                    // The fade runs only when animations are allowed and the scale type isn't
                    // CENTER_CROP; otherwise the bitmap is set directly.
                    if (CacheUtils.ActivityNavigator.canAnimate() && imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                        setImageWithTransition(imageView, new BitmapDrawable(bitmap));
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }
    
    /**
     * A RoundProgressBar is capped at 99: percent 100 is shown as 99 without animating, 50
     * animates and shows 50, 0 shows 0 without animating; the bar is finished by handleImageResult
     * instead.
     */
    private void updateProgressPercent(final View target, final int percent) {
        if (target == null) return;
        
        View progressView = getProgressView(target);
        if (progressView != null && progressView instanceof TextView) {
            ((TextView) progressView).setText(percent + "%");
        } else if (progressView != null && progressView instanceof CirCleProgressView) {
            ((CirCleProgressView) progressView).setProgress(percent);
        } else if (progressView != null && progressView instanceof RoundProgressBar) {
            final RoundProgressBar progressBar = (RoundProgressBar) progressView;
            
            int progress = percent;
            if (progress == 100) {
                progress = 99;
            } else if (progress > 0 && progress < 100) {
                progressBar.animateProgress();
            }
            progressBar.setStartProgress(true);
            progressBar.setProgress(progress);
        }
    }
    
    /**
     * Success flushes waiting messages before the target type check, so messages are broadcast
     * even for a non-ImageView target.
     */
    private void handleDownloadError(final String url, final boolean success, final Object target, final Exception e) {
        if (success) {
            flushPendingMessages(url);
        }
        
        if (target != null && !(target instanceof ImageView)) {
            return;
        }
        
        if (e != null && url != null) {
            CacheManager.getInstance().appendLog("[download]:Url:" + url + "\nError:" + e.getMessage());
        }
        
        final ImageView imageView = (ImageView) target;
        View progressView;
        // Both branches stop a bound RoundProgressBar and clear its start flag; only the order of
        // the two calls differs.
        if (imageView != null && !success) {
            progressView = getProgressView(imageView);
            if (progressView != null && progressView instanceof RoundProgressBar) {
                ((RoundProgressBar) progressView).stopProgress();
                ((RoundProgressBar) progressView).setStartProgress(false);
            }
        } else if (imageView != null) {
            progressView = getProgressView(imageView);
            if (progressView != null && progressView instanceof RoundProgressBar) {
                ((RoundProgressBar) progressView).setStartProgress(false);
                ((RoundProgressBar) progressView).stopProgress();
            }
        }
        
        // Like handleImageResult, a failed chat-room RoundedImageView fires its listener with
        // false and is marked in urlLoadState.
        if (imageView != null && !success && isFromChatRoom(imageView) && imageView instanceof RoundedImageView) {
            final RoundedImageView imageView_roundView = (RoundedImageView) imageView;
            finishImageTag(imageView_roundView,
                    R.id.download_img_key, false);
            if (url != null) {
                urlLoadState.put(url, String.valueOf(true));
            }
        }
    }
    
    /**
     * Unlike updateProgressPercent, 100 is shown as 100 and stops the bar at once.
     */
    private void updateRoundProgress(final View target, final int percent) {
        if (target == null) return;
        
        View progressView = getProgressView(target);
        if (progressView != null && progressView instanceof RoundProgressBar) {
            final RoundProgressBar progressBar = (RoundProgressBar) progressView;
            progressBar.setStartProgress(true);
            progressBar.setProgress(percent);
            if (percent == 100) {
                progressBar.setStartProgress(false);
                progressBar.stopProgress();
            }
        }
    }
    
    /**
     * 将加载后的 drawable 应用到 imageView, 已有 TransitionDrawable 时做渐变过渡
     */
    private void setImageWithTransition(final ImageView imageView, final Drawable drawable) {
        // When the current drawable is a TransitionDrawable, such as the one
        // setPlaceholderResource builds, layer id 1 is replaced and a 500 ms fade starts; any
        // other drawable, or skipTransition, sets the new one directly.
        if (imageView != null) {
            boolean skipTransition = isSkipTransition(imageView);
            
            if (imageView.getDrawable() != null && !skipTransition) {
                final Drawable imageDrawable = imageView.getDrawable();
                if (imageDrawable instanceof TransitionDrawable) {
                    TransitionDrawable drawable2 = (TransitionDrawable) imageDrawable;
                    drawable2.setDrawableByLayerId(1, drawable);
                    drawable2.startTransition(500);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
    }
    
    /**
     * 图片已加载时隐藏圆形进度条
     */
    private void refreshRoundProgress(final View imageView) {
        // Views of any other type are left visible.
        if (imageView != null && imageView instanceof RoundProgressBar) {
            MediaViewUtils.hideViews(new View[] { imageView });
        }
    }
    
}
