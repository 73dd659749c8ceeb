/*
 * Receives an OkHttp response and shows its body text as a toast on the UI thread, using activity
 * as the toast context; failures are only logged.
 */
package yx.parrot.im.chat.location;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.util.ThreadUtils;

import java.io.IOException;

import parrot.im.utils.ToastUtils;

class SearchResultCallback implements Callback {
    GoogleMapActivity activity;

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.debug(GoogleMapActivity.TAG + " Okhttp requestFailed " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body on OkHttp's callback thread, before the toast moves to the
        // UI thread.
        String place = response.body().string();
        ThreadUtils.runOnUiThread(() -> ToastUtils.showToast(activity, place));
        LogUtil.debug(GoogleMapActivity.TAG + " Okhttp onResponse " + place);
    }
}
