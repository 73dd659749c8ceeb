// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves; no native code.
package com.tencent.android.tpush;

/** The answer to a register/unregister call. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
