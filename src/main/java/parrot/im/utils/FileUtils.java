/*
 * Groups static file helpers for the chat app. These cover extension-based icon lookup, byte-size
 * formatting and parsing, existence and deletion checks for local or cached files, file-type
 * sniffing from leading bytes, opening a file in another app, resolving content URIs to paths, and
 * unpacking the bundled default sticker zip into the cache. Remote addresses are usually turned
 * into cache paths through CacheManager.getLocalPath before anything is checked, sized or deleted.
 * Shared state is limited to the icon maps filled once at class load, the public Pictures/Metoo
 * and Downloads folders resolved lazily and kept in static fields, and a synchronized set of media
 * keys. Saving runs in this order: pick a unique target name, copy the cached file there, or start
 * a DownloadManager download, then toast and ask the media scanner to index the copy.
 */
package parrot.im.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.google.common.base.Strings;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheResourceStore;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.CacheUtils.ActivityNavigator;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.entity.CacheResource;
import com.lanvevo.facade.api.MessageManager;
import com.sdk.api.model.message.content.body.file.FileMessageType;
import com.sdk.api.model.sticker.Sticker;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener.DownloadCallback;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 文件相关的工具类；
 *  1， 获取各种类型的文件图标资源；
 *  2， 缓存文件的一些操作（获取缓存文件路径，获取缓存文件大小，获取指定缓存文件的真实路劲）；
 *  3， 缓存文件的校验；
 *  4， 将文件保存到系统指定路径下（metoo或download）；
 *
 */
public class FileUtils {

    /**
     * Lowercase extension to drawable id, read by getIconByFileName and getDocIconByExtension, and
     * used as the membership test in getDocIconResByExtension.
     */
    private static Map<String, Integer> documentIconMap;
    /**
     * Same keys as documentIconMap; values are read only by getDocIconResByExtension after the key
     * has been checked against documentIconMap.
     */
    private static Map<String, Integer> documentIconResMap;
    /**
     * Document extensions plus mp4 and mp3; read by getFileIconByExtension and getFileType.
     */
    private static Map<String, Integer> fileIconMap;

    static {
        // Keys are lowercase and HashMap lookups are case-sensitive, so an extension such as "PDF"
        // finds no entry and callers get -1.
        documentIconMap = new HashMap<>();
        documentIconMap.put("doc", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("docx", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("xls", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("xlsx", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("pdf", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("ppt", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("pptx", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("txt", R.drawable.ml_receive_file_unknown);
        documentIconMap.put("zip", R.drawable.ml_receive_file_unknown);

        documentIconResMap = new HashMap<>();
        documentIconResMap.put("doc", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("docx", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("xls", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("xlsx", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("pdf", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("ppt", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("pptx", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("txt", R.drawable.ml_receive_file_unknown);
        documentIconResMap.put("zip", R.drawable.ml_receive_file_unknown);

        fileIconMap = new HashMap<>();
        fileIconMap.put("doc", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("docx", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("xls", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("xlsx", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("pdf", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("ppt", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("pptx", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("txt", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("zip", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("mp4", R.drawable.ml_receive_file_unknown);
        fileIconMap.put("mp3", R.drawable.ml_receive_file_unknown);
    }

    /**
     * Takes the text after the last dot and looks it up in documentIconMap, for example
     * "report.docx" gives the docx entry while "README" or "photo.PDF" give -1; null or empty
     * names give -1 without splitting.
     */
    public static int getIconByFileName(String fileName) {
        return !Strings.isNullOrEmpty(fileName) ? getDocIconByExtension(getFileExtension(fileName)) : -1;
    }

    /**
     * Same as getIconByFileName but answers from documentIconResMap; -1 for a null, empty or
     * unmapped name.
     */
    public static int getDocIconByFileName(String fileName) {
        return !Strings.isNullOrEmpty(fileName) ? getDocIconResByExtension(getFileExtension(fileName)) : -1;
    }

    /**
     * -1 when the extension is null, empty or not a key, so callers must treat -1 as "no icon"
     * rather than a resource id.
     */
    public static int getDocIconByExtension(String extension) {
        return !Strings.isNullOrEmpty(extension) && documentIconMap.containsKey(extension) ? documentIconMap.get(extension) : -1;
    }

    public static int getFileIconByExtension(String extension) {
        return !Strings.isNullOrEmpty(extension) && fileIconMap.containsKey(extension) ? fileIconMap.get(extension) : -1;
    }

    /**
     * Membership is tested on documentIconMap but the value comes from documentIconResMap; this
     * holds only while both maps carry the same keys.
     */
    public static int getDocIconResByExtension(String extension) {
        return !Strings.isNullOrEmpty(extension) && documentIconMap.containsKey(extension) ? documentIconResMap.get(extension) : -1;
    }


    /**
     * fileName must be non-null because getFileExtension splits it directly; an empty or unmapped
     * extension falls through to FILE.
     */
    public static FileMessageType getFileType(String fileName) {
        String ext = getFileExtension(fileName);
        if(!Strings.isNullOrEmpty(ext) && fileIconMap.containsKey(ext)){

            // The Integer from the map is unboxed and compared by value with the mp3 icon id; only
            // that match yields AUDIO_FILE.
            return fileIconMap.get(ext) == R.drawable.ml_file_icon_mp3 ? FileMessageType.AUDIO_FILE : FileMessageType.FILE;
        }else{

            return FileMessageType.FILE;
        }

    }


    /**
     * Schedules the work on TaskExecutor and returns at once, so the stickers are not yet
     * extracted when this method returns and any failure shows up only in the task's log output.
     */
    public static void downloadDefaultStickers(final List<Sticker> stickers) throws IOException {
        // The file name is appended to getCacheDir with no separator, so the path is correct only
        // when getCacheDir ends with one.
        final String zipPath = CacheManager.getInstance().getCacheDir() + "default_sticker.zip";
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                OutputStream os = null;
                InputStream is = null;
                try {
                    os = new FileOutputStream(zipPath);
                    is = getAppContext().getAssets().open("default_sticker.zip");
                    // Copies the bundled asset into the cache in 1 KB chunks; read returns -1 at
                    // end of stream, which ends the loop.
                    byte[] buffer = new byte[1024];
                    int read = is.read(buffer);
                    while (read > 0) {
                        os.write(buffer, 0, read);
                        read = is.read(buffer);
                    }
                    // The order matters. Unzip first, because saveEmotionRecords needs the
                    // entry-to-path map. Then delete the zip and record the sticker version. The
                    // preference flag is written last, so it becomes true only when every earlier
                    // step succeeded.
                    Map<String, String> extractMap = CacheUtils.FileOps.unzip(zipPath, CacheManager.getInstance().getEmotionDir());
                    CacheUtils.FileOps.delete(zipPath);
                    MessageManager.getInstance().updateStickerVersion(24L);
                    saveEmotionRecords(stickers, extractMap);
                    PreferenceStore.putBoolean("INTENT_KEY_DEFAULT_EMOTION_EXTRACT", true);
                }catch (Exception e){
                    // Any failure, for example a missing asset or a failed unzip, skips all the
                    // remaining steps, so neither the version update nor the flag is written.
                    System.out.println("focus no exist zip in app");
                    e.printStackTrace();
                }finally {
                    // Both streams are closed whether or not the copy worked; the output is
                    // flushed before close, and a close error is only printed.
                    try {
                        if(is != null){
                            is.close();
                        }
                        if(os != null){
                            os.flush();
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * extractMap must map "zipDir/name" entry keys to the paths unzip produced. For each sticker,
     * the thumbnail and the big image are moved from those paths to the cache paths of
     * baseUrl+name, and their cache records are marked persistent.
     */
    public static void saveEmotionRecords(List<Sticker> stickers, Map<String, String> extractMap) {
        for (Sticker sticker : stickers) {
            String thumbZipUrl = sticker.getThumbZipDir() + "/" + sticker.getThumbName();
            String thumbUrl = sticker.getBaseUrl() + sticker.getThumbName();
            String bigZipUrl = sticker.getBigZipDir() + "/" + sticker.getBigName();
            String bigUrl = sticker.getBaseUrl() + sticker.getBigName();

            // Keys are built exactly as the zip entries are named, for example thumbZipDir
            // "thumbs" with thumbName "a.png" looks up "thumbs/a.png".
            String thumbPath = extractMap.get(thumbZipUrl);
            String bigPath = extractMap.get(bigZipUrl);

            String thumbCacheUrl = CacheManager.getInstance().getLocalPath(thumbUrl, false);
            String bigCacheUrl = CacheManager.getInstance().getLocalPath(bigUrl, false);

            // Copying to the cache path of the remote URL lets later cache lookups of that URL
            // find the file without downloading it; the extracted copy is deleted right after.
            CacheUtils.FileOps.copy(thumbPath, thumbCacheUrl);
            CacheUtils.FileOps.copy(bigPath, bigCacheUrl);

            CacheUtils.FileOps.delete(thumbPath);
            CacheUtils.FileOps.delete(bigPath);

            // Reuses an existing record for the path or creates one with the current time; either
            // way it is saved as persistent.
            CacheResource cacheResource = CacheResourceStore.getInstance().findByPath(thumbCacheUrl);
            if (cacheResource == null) {
                cacheResource = new CacheResource();
                cacheResource.setPath(thumbCacheUrl);
                cacheResource.setCreateTime(System.currentTimeMillis());
                cacheResource.setPersistent(true);
                cacheResource.save();
            } else {
                cacheResource.setPersistent(true);
                cacheResource.save();
            }

            CacheResource bigCacheResource = CacheResourceStore.getInstance().findByPath(bigCacheUrl);
            if (bigCacheResource == null) {
                bigCacheResource = new CacheResource();
                bigCacheResource.setPath(bigCacheUrl);
                bigCacheResource.setCreateTime(System.currentTimeMillis());
                bigCacheResource.setPersistent(true);
                bigCacheResource.save();
            } else {
                bigCacheResource.setPersistent(true);
                bigCacheResource.save();
            }
        }
    }

    /**
     * Deletes every file in the cache folder whose name starts with the cache file name of the
     * normalized URI. For a cache name "abc", this removes "abc", "abc.tmp" and also any unrelated
     * "abcd".
     */
    public static void deleteFilesWithPrefix(String remoteURI) {

        if (Strings.isNullOrEmpty(remoteURI)) {
            return;
        }
        String localCachePath = CacheManager.getInstance().getLocalPath(AvatarUrlHelper.normalize(remoteURI), false);
        File localFile = new File(localCachePath);
        File cacheDir = localFile.getParentFile();
        // Errors are swallowed, including a null children array from listFiles, so callers get no
        // signal when nothing was deleted.
        try {
            if (cacheDir.isDirectory()) {
                File[] children = cacheDir.listFiles();
                for (File child : children) {
                    if (child.getName().startsWith(localFile.getName())){
                        child.delete();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Sums the lengths of every file sharing the cache name as a prefix, so partial or side files
     * such as "name.tmp" are counted too; a missing folder gives 0.
     */
    public static long getCachedFileSize(String fileUrl) {
        long size = 0;
        String localCachePath = CacheManager.getInstance().getLocalPath(AvatarUrlHelper.normalize(fileUrl), false);
        File localFile = new File(localCachePath);
        File cacheDir = localFile.getParentFile();
        if (cacheDir.isDirectory()) {
            File[] children = cacheDir.listFiles();
            for (File child : children) {
                if (child.getName().startsWith(localFile.getName())) {
                    size += child.length();
                }
            }
        }
        return size;
    }

    /**
     * Uses binary units and one decimal place. For example, 1536 gives "1.5 KB", 1572864 gives
     * "1.5 MB", and 500 gives "500 B". String.format uses the default locale, so the decimal
     * separator can be a comma.
     */
    public static String formatFileSize(long formatLength) {
        String size = "0 KB";
        // 0 and -1 both keep the "0 KB" default; any other negative value is below 1024 and falls
        // into the byte branch, for example -5 gives "-5 B".
        if (formatLength == 0 || formatLength == -1) {

        }else if (formatLength < 1024l) {
            size = String.format("%d B", formatLength);
        } else if (formatLength < (1024 * 1024)) {
            size = String.format("%.1f KB", ((float) formatLength / (float) (1024)));
        } else if (formatLength < (1024 * 1024 * 1024)) {
            size = String.format("%.1f MB", ((float) formatLength / (float) (1024 * 1024)));
        } else {
            size = String.format("%.1f GB", ((float) formatLength / (float) (1024 * 1024 * 1024)));
        }

        return size;
    }

    /**
     * Below 1 GB the result is always in MB, so 512 bytes gives "0.0 MB" and 1572864 gives "1.5
     * MB"; 0 and -1 keep "0 MB".
     */
    public static String formatSizeInMb(long formatLength) {
        String size = "0 MB";
        if (formatLength == 0 || formatLength == -1) {

        } else if (formatLength < (1024 * 1024 * 1024)) {
            size = String.format("%.1f MB", ((float) formatLength / (float) (1024 * 1024)));
        } else {
            size = String.format("%.1f GB", ((float) formatLength / (float) (1024 * 1024 * 1024)));
        }

        return size;
    }

    /**
     * Expects a number followed by "GB/", "MB/" or "KB/". For example, "1.5MB/" strips three
     * characters, and 1.5 * 1024 * 1024 gives 1572864 bytes. A number that cannot be parsed
     * returns 0, while a null string throws.
     */
    public static long parseFileSize(String formatSize) {
        long result = 0; //bytes
        try {
            if (formatSize.endsWith("GB/")) {
                result = (long) (Float.parseFloat(formatSize.substring(0, formatSize.length() - 3)) * 1024 * 1024 * 1024);
            } else if (formatSize.endsWith("MB/")) {
                result = (long) (Float.parseFloat(formatSize.substring(0, formatSize.length() - 3)) * 1024 * 1024);
            } else if (formatSize.endsWith("KB/")) {
                result = (long) (Float.parseFloat(formatSize.substring(0, formatSize.length() - 3)) * 1024);
            } else {
                // With no known unit, the last two characters are dropped, so "512B/" parses "512"
                // and returns 512 bytes.
                result = (long) (Float.parseFloat(formatSize.substring(0, formatSize.length() - 2)));
            }
        }catch (NumberFormatException e){

        }

        return result;
    }

    /**
     * Returns the text after the last dot. For example, "a.tar.gz" gives "gz", "readme" gives "",
     * and "file." gives "" because split drops trailing empty parts. A null name throws.
     */
    public static String getFileExtension(String fileName) {
        String[] parts = fileName.split("\\.");
        return parts.length > 1 ? parts[parts.length - 1] : "";
    }

/**
 *1, 带Metoo和Download系统默认路径及其对目录操作；
 *2, 带缓存文件逻辑操作，下载逻辑；
 */

    private static String metooPicturePath = "";
    private static File metooPictureDir = null;

    /**
     * Resolved on the first call and cached in the static field; later calls return the stored
     * string.
     */
    public static String getMetooPicturePath(){
        return Strings.isNullOrEmpty(metooPicturePath) ? metooPicturePath = getMetooPictureDir().getAbsolutePath() : metooPicturePath;
    }

    /**
     * The public Pictures folder with a "Metoo" child, built once. ensureParentDir only creates
     * the Pictures folder, not Metoo itself.
     */
    public static File getMetooPictureDir() {
        if (metooPictureDir == null) {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + File.separatorChar + "Metoo";
            ensureParentDir(path);
            metooPictureDir = new File(path);
        }

        return metooPictureDir;
    }

    private static String downloadsPath = "";
    private static File downloadsDir = null;

    /**
     * Resolved once from getDownloadsDir and then returned from the static field.
     */
    public static String getDownloadsPath(){
        return Strings.isNullOrEmpty(downloadsPath) ? downloadsPath = getDownloadsDir().getAbsolutePath() : downloadsPath;
    }

    /**
     * Cached after the first call; this does not create the folder.
     */
    public static File getDownloadsDir() {
        if (downloadsDir == null) {
            downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        return downloadsDir;
    }


    /**
     * Creates the missing parent folders of path, not path itself; the mkdirs result is ignored
     * and null does nothing.
     */
    public static void ensureParentDir(String path) {
        if (path != null) {
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
    }

    /**
     * 判断原始文件路径是否是有效的存在的文件
     *
     * @param prePath 原始文件路径
     */
    public static boolean isValidFileExists(String prePath) {
        // False for empty input before touching the file system.
        return !StringUtils.isEmpty(prePath) && fileExists(prePath);
    }

    /**
     * Any exception from building or probing the File, such as a null path, is treated as "does
     * not exist".
     */
    public static boolean fileExists(String path) {
        boolean result = false;
        try {
            File file = new File(path);
            result = file.exists();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 检查文件本身或其对应的缓存文件是否存在。
     *
     * @param prePath 原始资源地址或本地文件路径。
     */
    public static boolean isFileExistsOrCached(String prePath) {
        // True when prePath is an existing file, or when its CacheManager path resolved with the
        // flag true exists; empty input is false.
        return !StringUtils.isEmpty(prePath) ? isValidFileExists(prePath) || isValidFileExists(CacheManager.getInstance().getLocalPath(prePath, true)) : false;
    }


    // Like isFileExistsOrCached(), but resolves the cached path with the flag set to false
    public static boolean isFileAvailable(String prePath) {
        return !StringUtils.isEmpty(prePath) ? isValidFileExists(prePath) || isValidFileExists(CacheManager.getInstance().getLocalPath(prePath, false)) : false;
    }

    /**
     * Keys seen during this process run; synchronized because callers may mark keys from several
     * threads.
     */
    private static final java.util.Set<String> syncedMediaKeys =
            java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /**
     * Whether the media info (size, duration, dimensions) of the file at key was already handed on
     * to its messages in this run; the first call for a key marks it handed on.
     */
    public static boolean isMediaInfoSynced(String key) {
        // Set.add returns false for a key already present. So the first call for a key returns
        // false and marks it, and later calls return true. An empty or null key always returns
        // true.
        return StringUtils.isEmpty(key) || !syncedMediaKeys.add(key);
    }

    /** The file is neither on disk nor already being downloaded. */
    public static boolean shouldDownload(String url) {
        // All three checks must pass: a non-empty URL, no local or cached file, and no running
        // DownloadManager download for it.
        return !StringUtils.isEmpty(url) && !isFileExistsOrCached(url)
                && !DownloadManager.getInstance().isDownloading(url);
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean delete(String path) {
        // A null path returns false instead of throwing.
        return path != null && deleteRecursively(new File(path));
    }

    /**
     * Children are deleted first because a folder cannot be removed while it still holds entries.
     * Child results are ignored; the folder's own delete fails if anything remains.
     */
    private static boolean deleteRecursively(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A path that is already gone counts as success, so a missing file returns true.
        return file.delete() || !file.exists();
    }

    /**
     * Returns false for a null or empty path; otherwise the result is true only when every
     * attempted delete succeeded or found nothing to delete.
     */
    public static boolean deleteFileAndTmp(String prePath) {
        boolean ret = false;
        if(!Strings.isNullOrEmpty(prePath)) {
            String tmpPath = null;
            // A path containing "storage/" is taken as a local file and deleted alone. Anything
            // else is mapped to its cache path, and its ".tmp" companion is deleted as well.
            if(!prePath.contains("storage/")){
                prePath = CacheManager.getInstance().getLocalPath(AvatarUrlHelper.normalize(prePath), true);
                tmpPath = prePath.concat(".tmp");
            }
            ret = deleteFile(prePath);
            if(!Strings.isNullOrEmpty(tmpPath)) {
                ret &= deleteFile(tmpPath);
            }
        }
        return ret;
    }

    /**
     * True when the file was deleted or did not exist; false for a null or empty path, a failed
     * delete, or an exception, which is logged.
     */
    private static boolean deleteFile(String url) {
        boolean ret = false;
        if (url != null && !url.equals("")) {
            try {
                File file = new File(url);
                if (file.exists() && !file.delete()) {
                    return ret;
                }
                ret = true;
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
        return ret;
    }

    /**
     * A plain suffix test with no dot, so any string ending in "mp3" matches.
     */
    public static boolean isMp3File(String url){
        return StringUtils.endsWith(url, "mp3");
    }

    /**
     * Suffix test against jpg, jpeg and png; getStorageDirFor also feeds bare extensions through
     * it.
     */
    public static boolean isImageFile(String url){
        return StringUtils.endsWith(url, "jpg") || StringUtils.endsWith(url, "jpeg") || StringUtils.endsWith(url, "png");
    }

    public static boolean isVideoFile(String url){
        return StringUtils.endsWith(url, "mp4");
    }

    /**
     * prePath must be non-null because it is inspected before the try block. Paths without
     * "storage/" are replaced by their cache path first.
     */
    public static void openFile(Context context, String prePath) {
        if (!prePath.contains("storage/")) {
            prePath = CacheManager.getInstance().getLocalPath(AvatarUrlHelper.normalize(prePath), true);
        }
        try {
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            ActivityNavigator.markActivity(context, PersonalChatActivity.class.getSimpleName(), PersonalChatActivity.class.getSimpleName(), true);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24){
                // From API 24 a content URI from the app's FileProvider is used instead of a file
                // URI. If the path lies outside the provider's roots, getUriForFile throws and the
                // outer catch shows the toast.
                uri = FileProvider.getUriForFile(context, "yx.parrot.im.provider", new File(prePath));
                newIntent.addFlags(1);
                newIntent.addFlags(2);
            }else{
                uri = Uri.fromFile(new File(prePath));
            }
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String extension = FileUtils.getFileExtension(prePath);
            String mimeType = null;
            // The MIME type comes from the lowercased extension; an unknown or missing extension
            // falls back to "text/plain".
            if(!Strings.isNullOrEmpty(extension)){
                mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
                if(mimeType != null){
                    newIntent.setDataAndType(uri, mimeType);
                }else{
                    newIntent.setDataAndType(uri, "text/plain");
                }
            }else{
                newIntent.setDataAndType(uri, "text/plain");
            }
            // Only a real MIME type gets a second attempt: if no activity accepts it, the intent
            // is resent as "text/plain". With the fallback type, the first failure goes straight
            // to the toast.
            if(mimeType != null) {
                try {
                    context.startActivity(newIntent);
                } catch (Exception e) {
                    newIntent.setDataAndType(uri, "text/plain");
                    context.startActivity(newIntent);
                }
            }else{
                context.startActivity(newIntent);
            }
        } catch (Exception ee) {
            // Any failure, including the retry above, ends in this toast rather than an exception
            // to the caller.
            ToastUtils.show(context, context.getResources().getString(R.string.can_not_open_file));
        }
    }

    /**
     * Reads up to four bytes from the stream's current position and does not close or rewind it;
     * the caller owns the stream. If the read fails or returns fewer bytes, the rest of the buffer
     * stays zero.
     */
    public static String getFileExtensionByMagic(FileInputStream fis){
        String fileCode = "";

        byte[] b = new byte[4];
        try {
            fis.read(b, 0,b.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Four bytes always make an eight-character hex string, uppercased here so it can be
        // compared with the uppercase signatures below.
        fileCode = bytesToHex(b);
        fileCode = fileCode.toUpperCase();
        // Signatures are tested in this order with contains on the whole hex string; the first
        // match is replaced by its extension.
        if (fileCode.contains("FFD8FF")) {
            fileCode = "jpg";
        } else if (fileCode.contains("89504E47")) {
            fileCode = "png";
        } else if (fileCode.contains("47494638")) {
            fileCode = "gif";
        } else if (fileCode.contains("49492A00")) {
            fileCode = "tif";
        } else if (fileCode.contains("424D")) {
            fileCode = "bmp";
        }

        // When no signature matches, the uppercase hex string itself is returned rather than an
        // extension, so callers comparing with "gif" just get false.
        return fileCode;
    }

    /**
     * A ".gif" suffix, in any case, is accepted without reading the file. Otherwise the leading
     * bytes decide, and a missing file or null path gives false.
     */
    public static boolean isGifFile(String filePath) {
        boolean isGif = false;
        if (!Strings.isNullOrEmpty(filePath)) {
            if (filePath.toLowerCase().endsWith(".gif")) {
                isGif = true;
            } else {
                // A file from PrefsManager is preferred; only when it returns null does the raw
                // path need to exist.
                File file = PrefsManager.getInstance().getFile(filePath);
                if (file == null) {
                    file = new File(filePath);
                    if (!file.exists()) {
                        return isGif;
                    }
                }
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // Both branches give the same answer; getFileExtensionByMagic never returns
                    // null here because it always hexes a four-byte buffer.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        isGif = Objects.equals(getFileExtensionByMagic(fis), "gif");
                    }else{
                        if(getFileExtensionByMagic(fis).equals("gif")) isGif = true;
                    }
                    closeQuietly(fis);
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                }
            }
        }
        return isGif;
    }

    /**
     * Returns null for a null or empty array, otherwise two lowercase hex digits per byte.
     */
    public static String bytesToHex(byte [] src){
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte b:src) {
            // Masking turns a negative byte into 0-255, for example byte -1 becomes 255 and prints
            // "ff" instead of a sign-extended value.
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single digits, so byte 10 becomes "0a" and every byte takes exactly two
            // characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Opens and closes its own stream. A missing file or empty path gives "", and an unknown type
     * gives the hex string from getFileExtensionByMagic.
     */
    public static String getFileExtensionByPath(String filePath){
        String extention = "";
        if(!Strings.isNullOrEmpty(filePath)){
            try {
                FileInputStream fis = new FileInputStream(filePath);
                extention = getFileExtensionByMagic(fis);
                closeQuietly(fis);
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }
        }
        return extention;
    }

    /**
     * Close errors are printed and not rethrown.
     */
    private static void closeQuietly(InputStream is) {
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a bare file name, not a path, that does not yet exist in the folder chosen for
     * extension. Folder parts are stripped from both arguments first, so a name such as "../x.jpg"
     * is reduced to "x.jpg".
     */
    private static String getUniqueFileName(String extension, String fileName){
        extension = stripDirectories(extension);
        fileName = stripDirectories(fileName);
        String destinationUrl = getStorageDirFor(extension) + File.separatorChar + fileName;
        File file = new File(destinationUrl);
        int number = 1;
        String name = fileName;
        // Counts up until a free name is found. For example, with "a.jpg" taken the result is
        // "a(1).jpg", and with that taken too it is "a(2).jpg". A name with a dot gets the given
        // extension in place of whatever followed its last dot.
        while (file.exists()) {
            if(fileName.contains(".")) {
                name = fileName.substring(0, fileName.lastIndexOf("."))+"(" + number + ")." + extension;
            }else{
                name = fileName+"(" + number + ")";
            }
            destinationUrl = getStorageDirFor(extension) + File.separatorChar + name;
            file = new File(destinationUrl);
            number++;

        }
        return name;
    }

    /**
     * Does nothing for an empty storageUrl, and shows an error toast when external storage is not
     * mounted.
     */
    public static void saveFileToDir(String storageUrl, String extension, String name){
        if (Strings.isNullOrEmpty(storageUrl)) {
            return ;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            // Remote URLs and local URIs skip the direct copy and go through DownloadManager's
            // cache instead.
            boolean isUri = ScreenUtils.isRemoteUrl(storageUrl) || ScreenUtils.isLocalUri(storageUrl);
            if(!isUri) {
                File file = new File(storageUrl);
                String unique_name = getUniqueFileName(extension, name);
                // An existing plain file is copied straight to the Pictures/Metoo or Downloads
                // folder chosen by extension, then announced and scanned, and the method returns.
                if (file.exists()) {
                    String destination = getStorageDirFor(extension) + File.separatorChar + unique_name;
                    CacheUtils.FileOps.copy(storageUrl, destination);
                    String formatStr = getAppContext().getString(R.string.toast_file_save_dir_format);
                    ToastUtils.show(getAppContext(), String.format(formatStr, destination));
                    MediaScannerConnection.scanFile(getAppContext(), new String[]{destination}, null, null);
                    return;
                }
            }
            // A plain path that does not exist is converted with ScreenUtils.toRemoteUrl so its
            // download cache entry can be checked or fetched.
            String resourceUrl = isUri ? storageUrl : ScreenUtils.toRemoteUrl(storageUrl);
            String file = DownloadManager.getInstance().getLocalPath(resourceUrl);
            File file1 = new File(file);
            // The unique name is picked before copying; it only matters on the copy branch, since
            // the download branch does not use it.
            String unique_name = getUniqueFileName(extension, name);
            if (file1.exists()) {
                String destination = getStorageDirFor(extension) + File.separatorChar + unique_name;
                CacheUtils.FileOps.copy(file, destination);
                String formatStr = getAppContext().getString(R.string.toast_file_save_dir_format);
                ToastUtils.show(getAppContext(), String.format(formatStr, destination));
                MediaScannerConnection.scanFile(getAppContext(), new String[]{destination}, null, null);
            } else {

                // When nothing is cached, a download is started and the user is told it is in
                // progress. The only later feedback is the toast from onFinish.
                DownloadManager.getInstance().startDownloadDefault(resourceUrl, null, null, 0, new DownloadCallback() {
                    @Override
                    public void onFinish(String remoteURI, boolean isDirectory, Object extra1, Object extra2,int hashCode, String fileName, byte[] bytes, Object userData, Exception postExeError, boolean isAborted) {
                        // isDirectory true shows the saved-to message with the callback's
                        // fileName; any other outcome shows the failure message.
                        if (isDirectory) {
                            ToastUtils.show(getAppContext(), String.format(FileUtils.getAppContext().getString(R.string.toast_file_save_dir_format), fileName));
                        } else {
                            ToastUtils.show(getAppContext(), getAppContext().getString(R.string.toast_file_download_filed));
                        }
                    }

                    @Override
                    public void onProgress(String remoteURI, Object extra1, Object extra2, int enhance, long sumCount, long finishedCount) {

                    }

                    @Override
                    public Object postExecute(String remoteURI, boolean isDirectory, String fileName, int fileSize, byte[] bytes, Object userData) {
                        return null;
                    }
                }, true);
                ToastUtils.showResource(getAppContext(), R.string.toast_downloading);
            }

        } else {
            ToastUtils.showResource(getAppContext(), R.string.toast_sdcard_error);
        }
    }

    /**
     * Keeps only the last path element, so a value with separators cannot lead outside the target
     * folder; null passes through.
     */
    private static String stripDirectories(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Strips a trailing ".extension" before re-adding it, so ("pdf", "report.pdf") and ("pdf",
     * "report") both start from "report.pdf". Collisions become "report(1).pdf", "report(2).pdf"
     * and so on. fileName must be non-null.
     */
    private static String getUniqueNameInDownloads(String extension, String fileName){
        extension = stripDirectories(extension);
        fileName = stripDirectories(fileName);
        if(fileName.endsWith("."+extension)){
            fileName = fileName.substring(0, fileName.lastIndexOf("." + extension));
        }
        String name = fileName+"."+extension;
        String destinationUrl = getDownloadsPath() + File.separatorChar + name;
        File file = new File(destinationUrl);
        int number = 1;
        while (file.exists()) {

                name = fileName+"(" + number + ")." + extension;

            destinationUrl = getDownloadsPath() + File.separatorChar + name;
            file = new File(destinationUrl);
            number++;

        }
        return name;
    }

    /**
     * Like saveFileToDir's cached branch, but the target is always Downloads, and resourceUrl is
     * passed to DownloadManager unchanged.
     */
    public static void downloadFileToDownloads(String resourceUrl, String extension, String name){

        // A cached copy is reused so the file is not fetched again; otherwise a download is
        // started with the same toast handling as saveFileToDir.
        String file = DownloadManager.getInstance().getLocalPath(resourceUrl);
        File file1 = new File(file);
        String unique_name = getUniqueNameInDownloads(extension, name);
        if (file1.exists()) {
            String destination = getDownloadsPath() + File.separatorChar + unique_name;
            CacheUtils.FileOps.copy(file, destination);
            String formatStr = getAppContext().getString(R.string.toast_file_save_dir_format);
            ToastUtils.show(getAppContext(), String.format(formatStr, destination));
            MediaScannerConnection.scanFile(getAppContext(), new String[]{destination}, null, null);
        } else {

            DownloadManager.getInstance().startDownloadDefault(resourceUrl, null, null, 0, new DownloadCallback() {
                @Override
                public void onFinish(String remoteURI, boolean isDirectory, Object extra1, Object extra2, int hashCode, String fileName, byte[] bytes, Object userData, Exception postExeError, boolean isAborted) {
                    if (isDirectory) {
                        ToastUtils.show(getAppContext(), String.format(FileUtils.getAppContext().getString(R.string.toast_file_save_dir_format), fileName));
                    } else {
                        ToastUtils.show(getAppContext(), getAppContext().getString(R.string.toast_file_download_filed));
                    }
                }

                @Override
                public void onProgress(String s, Object o, Object o1, int i, long l, long l1) {

                }

                @Override
                public Object postExecute(String s, boolean b, String s1, int i, byte[] bytes, Object o) {
                    return null;
                }
            }, true);
            ToastUtils.showResource(getAppContext(), R.string.toast_downloading);
        }
    }

    /**
     * Every toast, string and media scan in this class uses the application context, so no
     * activity is needed.
     */
    private static Context getAppContext(){
        return ShanliaoApplication.getSharedContext();
    }

    /**
     * Video and image extensions (mp4, jpg, jpeg, png) go to Pictures/Metoo; anything else goes to
     * Downloads.
     */
    private static String getStorageDirFor(String extension){
        return isVideoFile(extension) || isImageFile(extension) ? getMetooPicturePath() : getDownloadsPath();
    }

    /**
     * Returns a file system path for document, content or file URIs, or null when it cannot
     * resolve one. Every exception is logged and turned into null.
     */
    @TargetApi(19)
    public static String getPathFromUri(Uri uri) {

        String filePath = null;
        try {
            final boolean hasKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;


            String[] split;
            // DocumentProvider
            if (hasKitKat && DocumentsContract.isDocumentUri(ShanliaoApplication.getSharedContext(), uri)) {

                // Document ids look like "type:relative/path". Only the "primary" type is mapped
                // under the external storage root; other volumes leave the result null.
                if (isExternalStorageUri(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                }else if (isDownloadsUri(uri)) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // The Downloads document id is used as a numeric row id; a non-numeric id
                    // throws, and the outer catch returns null.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    filePath = getDataColumn(ShanliaoApplication.getSharedContext(), contentUri, null, null);
                }else if (isMediaDocumentUri(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    split = docId.split(":");
                    final String type = split[0];


                    Uri contentUri = null;
                    // Only the image, video and audio types set a content URI; any other type
                    // leaves contentUri null.
                    switch (type){
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                    }

                    // Queries the media row whose _id equals the number after the colon.
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };
                    filePath = getDataColumn(ShanliaoApplication.getSharedContext(), contentUri, selection, selectionArgs);
                }

            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Content URIs that are not documents are asked for their data column directly.
                filePath = getDataColumn(ShanliaoApplication.getSharedContext(), uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // A file URI already carries the path.
                filePath = uri.getPath();
            }
        }catch (Exception e){
            LogUtil.logException(e);
        }

        return filePath;
    }


    /**
     * These three checks compare the URI authority with the fixed authorities of the platform's
     * external storage, downloads and media document providers.
     */
    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocumentUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the data column of the first matching row. It returns null when there is no row or the
     * query fails (the error is logged), and the cursor is closed on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // The images DATA constant is the shared "_data" column name, so it also works for video,
        // audio and downloads rows.
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            LogUtil.logMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Returns the path itself when that file exists, else the CacheManager file for it when the
     * cached copy exists, else null. Existence is checked before any File is returned.
     */
    public static File toLocalFile(String prePath) {
        return isFileExistsOrCached(prePath) ? (isValidFileExists(prePath) ? new File(prePath) : CacheManager.getInstance().getLocalFile(prePath)) : null;
    }
}
