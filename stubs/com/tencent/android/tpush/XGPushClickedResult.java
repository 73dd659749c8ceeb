// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves; no native code.
package com.tencent.android.tpush;

/** A click on (0) or removal of (2) a push notification. */
public class XGPushClickedResult {
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
