package com.lanvevo.android.cache.util;

import android.os.Handler;
import android.os.Message;

/** Hands an object to a handler's thread as a message of the given kind. */
public final class HandlerHelper {

    private HandlerHelper() {
    }

    public static void postMessage(Handler handler, Object obj, int what) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
