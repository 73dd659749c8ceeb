// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves; no native code.
package com.tencent.android.tpush;

/** A push notification that was shown. */
public class XGPushShowedResult {
    private final String content;

    public XGPushShowedResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{content=" + content + "}";
    }
}
