package yx.parrot.im.widget.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A web view whose page script and native objects call each other.
 * <p>
 * The page calls {@code window._dsbridge.call("namespace.method", json)}, where json is
 * {@code {"data": argument, "_dscbstub": "callbackName"}}; the method runs on the object added
 * under that namespace (the part before the last dot, "" when there is none) and must carry
 * {@link JavascriptInterface}. A method taking (Object, JsCallback) answers later through
 * {@code window.callbackName(result)}; a method taking (Object) answers nothing. The call returns
 * {@code {"code":0}} when a method ran and {@code {"code":-1}} when none was found.
 * <p>
 * Native code calls the page with callHandler: the page's {@code window._handleMessageFromNative}
 * gets {@code {"method": name, "data": "[arguments as json]"}}.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void callHandler(String method, Object... args) {
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg);
            }
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("data", data.toString());
        } catch (JSONException e) {
            return;
        }
        runScript("window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")");
    }

    private void runScript(final String script) {
        mainHandler.post(() -> loadUrl("javascript:" + script));
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String name, String argJson) {
            String namespace = "";
            String methodName = name == null ? "" : name;
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javascriptObjects.get(namespace);
            Object data = null;
            String callbackName = null;
            try {
                JSONObject args = new JSONObject(argJson == null ? "{}" : argJson);
                data = args.opt("data");
                callbackName = args.optString("_dscbstub", null);
            } catch (JSONException ignored) {
            }
            if (target == null) {
                return "{\"code\":-1}";
            }
            try {
                Method async = findMethod(target, methodName, Object.class, JsCallback.class);
                if (async != null) {
                    final String cb = callbackName;
                    async.invoke(target, data, (JsCallback<Object>) result -> {
                        if (cb != null) {
                            runScript("window." + cb + "&&window." + cb + "(" + JSONObject.quote(String.valueOf(result)) + ")");
                        }
                    });
                    return "{\"code\":0}";
                }
                Method sync = findMethod(target, methodName, Object.class);
                if (sync != null) {
                    sync.invoke(target, data);
                    return "{\"code\":0}";
                }
            } catch (Exception e) {
                return "{\"code\":-1}";
            }
            return "{\"code\":-1}";
        }

        private Method findMethod(Object target, String name, Class<?>... types) {
            try {
                Method method = target.getClass().getMethod(name, types);
                method.setAccessible(true);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
