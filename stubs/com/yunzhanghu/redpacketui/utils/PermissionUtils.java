// Stand-in for the yunzhanghu red-packet UI library (com.yunzhanghu.redpacketui), which no registry serves.
package com.yunzhanghu.redpacketui.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * The library's permission helper of an activity. The library's own permission requests are not
 * part of this app, so the answers it is handed need no further handling here.
 */
public class PermissionUtils {

    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
