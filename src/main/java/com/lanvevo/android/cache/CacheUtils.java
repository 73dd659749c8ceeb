package com.lanvevo.android.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Small helpers of the cache layer: files, bitmaps, JSON maps, references, strings and device state. */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static final Navigator navigator = new Navigator();
    public static final StackTraces stackTraces = new StackTraces();
    public static final Json jsonHelper = new Json();
    public static final Json json = jsonHelper;
    public static final Strings2 strings = new Strings2();
    public static final TagCache sharedCache = new TagCache();
    public static final UserCache userCache = new UserCache();

    /** Back handling: the soft keyboard of the content view is closed before the activity goes. */
    public static final class Navigator {
        public void onBack(View contentView) {
            ActivityNavigator.hideSoftInput(contentView);
        }
    }

    public static final class StackTraces {
        public String format(Throwable e) {
            return Exceptions.getStackTrace(e);
        }
    }

    public static final class Exceptions {
        public static String getStackTrace(Throwable e) {
            if (e == null) {
                return "";
            }
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
    }

    public static final class LocalPathUtils {
        public static String getStackTrace(Throwable e) {
            return Exceptions.getStackTrace(e);
        }

        public static boolean isFileUri(String url) {
            return url != null && url.startsWith("file://");
        }

        /** The path of a file:// URI. */
        public static String toFilePath(String uri) {
            return isFileUri(uri) ? android.net.Uri.parse(uri).getPath() : uri;
        }
    }

    /** JSON object text to and from a map; nested maps become nested objects and back. */
    public static final class Json {
        public String toJson(Map<?, ?> map) throws JSONException {
            return toObject(map).toString();
        }

        private static JSONObject toObject(Map<?, ?> map) throws JSONException {
            JSONObject o = new JSONObject();
            if (map != null) {
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    Object value = e.getValue();
                    o.put(String.valueOf(e.getKey()), value instanceof Map ? toObject((Map<?, ?>) value) : value);
                }
            }
            return o;
        }

        /**
         * An empty or null text gives an empty map; text that is no JSON object throws. Nested
         * objects are maps, other values their text (callers read numbers back with toInt).
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Map toMap(String text) throws JSONException {
            Map map = new HashMap();
            if (text == null || text.isEmpty()) {
                return map;
            }
            JSONObject o = new JSONObject(text);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object value = o.opt(k);
                map.put(k, value instanceof JSONObject ? toMap(value.toString()) : String.valueOf(value));
            }
            return map;
        }
    }

    public static final class Strings2 {
        public String format(String s) {
            return s == null ? "" : s.trim();
        }

        public int toInt(String s) {
            try {
                return s == null ? 0 : Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean isEmpty(String s) {
            return s == null || s.length() == 0;
        }
    }

    public static final class Strings {
        public static String nullToEmpty(String s) {
            return s == null ? "" : s;
        }
    }

    public static final class StringHelper {
        public static boolean parseBoolean(String s) {
            return Boolean.parseBoolean(s);
        }

        public static String toCacheKey(String s) {
            return s == null ? "" : s.replaceAll("[^A-Za-z0-9._-]", "_");
        }
    }

    public static final class KeyHelper {
        public static String toKey(String s) {
            return s == null ? "" : s.trim();
        }
    }

    public static final class Tags {
        public static boolean hasValue(String s) {
            return s != null && s.length() > 0;
        }
    }

    /** Whether a view carries a menu tag. */
    public static final class TagCache {
        public boolean isCached(String tag) {
            return tag != null && tag.length() > 0;
        }
    }

    public static final class UserCache {
        public String getUserId() {
            return PreferenceStore.getCurrentUserId();
        }
    }

    public static final class Paths {
        public static boolean isLocalFile(String url) {
            return url != null && (url.startsWith("/") || url.startsWith("file://"));
        }
    }

    public static final class Refs {
        public static boolean isAlive(Reference<?> ref) {
            return ref != null && ref.get() != null;
        }
    }

    public static final class RefHelper {
        public static boolean isAlive(Reference<?> ref) {
            return Refs.isAlive(ref);
        }
    }

    public static final class References {
        public static <T> T get(Reference<T> ref) {
            return ref == null ? null : ref.get();
        }
    }

    public static final class WeakRefHelper {
        public static <T> T getReferent(Reference<T> ref) {
            return References.get(ref);
        }
    }

    public static final class DiskCache {
        public static byte[] readBytes(String path) {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            try {
                return CacheManager.getInstance().readFile(path);
            } catch (IOException e) {
                return null;
            }
        }
    }

    public static final class FileOps {
        public static boolean copy(String from, String to) {
            File dest = new File(to);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        public static boolean delete(String path) {
            return path != null && new File(path).delete();
        }

        /** Unpacks a zip into dir; returns entry name to extracted path. */
        public static Map<String, String> unzip(String zipPath, String dir) {
            Map<String, String> out = new HashMap<>();
            File base = new File(dir);
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
                ZipEntry entry;
                byte[] buf = new byte[8192];
                while ((entry = zin.getNextEntry()) != null) {
                    File target = new File(base, entry.getName());
                    if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (OutputStream fo = new FileOutputStream(target)) {
                        int n;
                        while ((n = zin.read(buf)) > 0) {
                            fo.write(buf, 0, n);
                        }
                    }
                    out.put(entry.getName(), target.getAbsolutePath());
                }
            } catch (IOException ignored) {
            }
            return out;
        }
    }

    public static final class BitmapDecoder {
        public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
            int sample = 1;
            if (reqWidth <= 0 || reqHeight <= 0) {
                return sample;
            }
            while (height / (sample * 2) >= reqHeight && width / (sample * 2) >= reqWidth) {
                sample *= 2;
            }
            return sample;
        }

        public static Bitmap decode(String path, int width, int height) {
            return decode(path, width, height, false);
        }

        /** Decodes a file sampled down to about width x height (exact: scaled to it). */
        public static Bitmap decode(String path, int width, int height, boolean exact) {
            if (path == null) {
                return null;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            o.inSampleSize = calculateInSampleSize(o.outWidth, o.outHeight, width, height);
            o.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeFile(path, o);
            return exact && b != null && width > 0 && height > 0 ? scale(b, width, height) : b;
        }

        public static Bitmap scale(Bitmap bitmap, int width, int height) {
            if (bitmap == null || width <= 0 || height <= 0) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        /** A bitmap fit for drawing: null for a recycled one. */
        public static Bitmap prepare(Bitmap bitmap) {
            return bitmap == null || bitmap.isRecycled() ? null : bitmap;
        }

        public static Bitmap postProcess(Bitmap bitmap) {
            return prepare(bitmap);
        }

        /** A mutable ARGB_8888 copy. */
        public static Bitmap convert(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /** Device, network and small per-screen flags. */
    public static final class ActivityNavigator {
        private static final String SESSION_ID = UUID.randomUUID().toString();
        private static String savedInput;

        public static String getPackageName(Context context) {
            return context.getPackageName();
        }

        private static NetworkInfo active(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        public static boolean isNetworkAvailable(Context context) {
            NetworkInfo info = active(context);
            return info != null && info.isConnected();
        }

        public static boolean isAvailable(Context context) {
            return isNetworkAvailable(context);
        }

        public static boolean isConnected(Context context) {
            return isNetworkAvailable(context);
        }

        public static boolean isWifiConnected(Context context) {
            NetworkInfo info = active(context);
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        public static boolean isWifi(Context context) {
            return isWifiConnected(context);
        }

        public static boolean isMobileConnected(Context context) {
            NetworkInfo info = active(context);
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        public static void putBoolean(Context context, String file, String key, boolean value) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }

        public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
        }

        public static void markActivity(Context context, String file, String key, boolean value) {
            putBoolean(context, file, key, value);
        }

        public static String getDeviceId() {
            return PreferenceStore.getDeviceId();
        }

        public static String getDeviceName() {
            return Build.MANUFACTURER + " " + Build.MODEL;
        }

        /** Identifies this run of the app. */
        public static String getSessionId() {
            return SESSION_ID;
        }

        /** Keeps the typed text while a key exchange runs first. */
        public static void saveInput(EditText edit) {
            savedInput = edit == null ? null : edit.getText().toString();
        }

        private static String operator() {
            Context context = ContextUtils.getSharedContext();
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getNetworkOperator();
            return op == null ? "" : op;
        }

        public static String getMcc() {
            String op = operator();
            return op.length() >= 3 ? op.substring(0, 3) : "";
        }

        public static String getMnc() {
            String op = operator();
            return op.length() > 3 ? op.substring(3) : "";
        }

        public static boolean canAnimate() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
        }

        public static void hideSoftInput(View view) {
            if (view == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
