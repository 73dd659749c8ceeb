/*
 * Runs a full-screen, portrait camera screen that takes a photo or records a video and returns the
 * outcome to its caller as the activity result. onCreate registers with EventBus2, then either
 * quits at once when a global audio call is connected or, if ActivityHelper reports the
 * permissions, builds the JCameraView. Otherwise the view stays null, which is why the lifecycle
 * hooks check it before use. Capture outcomes arrive through the JCameraListener and permission
 * problems through the ErrorListener. onDestroy unregisters, drops both listeners and releases the
 * CaptureManager singleton.
 */
package yx.parrot.im.chat.takemedia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.yunzhanghu.redpacketui.utils.annotations.EventUtilInvok;
import com.yunzhanghu.redpacketui.utils.annotations.EventXi;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.manager.GlobalAudioManager;
import yx.parrot.im.chat.takemedia.file.MediaFileHelper;
import yx.parrot.im.chat.takemedia.listener.ErrorListener;
import yx.parrot.im.chat.takemedia.listener.JCameraListener;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.mainview.ShanLiaoActivity;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.UriFactory;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.ScreenUtils;

@EventUtilInvok
public class CameraActivity extends ShanLiaoActivity {

    private JCameraView cameraView;


    private boolean isFromTakePhoto;

    /**
     * Single-entry array whose first element is re-checked for request code 3 in
     * onRequestPermissionsResult.
     */
    private String[] recordAudioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus2.getInstance().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentViewFullScreenMode(true);
        setContentView(R.layout.activity_camera);
        setSwipeBackEnable(false);
        // A connected global audio call takes priority: the user is told and the screen closes
        // without setting up the camera. When permissions are missing, nothing is set up here and
        // cameraView stays null.
        if (GlobalAudioManager.getInstance().isConnected()) {
            ToastUtils.showToast(this, R.string.audio_chat_connectioned);
            finish();
        } else if (ActivityHelper.getInstance().hasPermissions(this)) {
            setupCamera();
        }
    }

    // Sets up the camera view and its listeners.
    private void setupCamera() {
        cameraView = (JCameraView) findViewById(R.id.jcameraview);
        // Defaults to false when the IS_FROM_TAKE_PHOTO extra is absent.
        isFromTakePhoto = getIntent().getBooleanExtra("IS_FROM_TAKE_PHOTO", false);
        cameraView.setIsFromTakePhoto(isFromTakePhoto);
        cameraView.setSaveVideoPath(MediaFileHelper.getSaveVideoPath());
        cameraView.setFeatures(259);
        cameraView.setMediaQuality(2000000);
        cameraView.setErrorListener(new ErrorListener() {
            @Override
            public void onCameraPermissionDenied() {
                Intent intent = new Intent();
                // Result code 103 with an empty intent reports the camera permission denial, and
                // the toast and finish are posted to the main thread through ThreadUtils.
                setResult(103, intent);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(CameraActivity.this, R.string.photo_permission_fail);
                        finish();
                    }
                });
            }

            @Override
            public void onRecordPermissionDenied() {
                // Only shows a warning, and unlike a camera denial the screen stays open.
                ToastUtils.showToast(CameraActivity.this, R.string.fail_record_to_check_permission);
            }
        });

        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void onPictureTaken(Bitmap bitmap) {
                // The bitmap is written to a file under the "Camera" name, and its file Uri is
                // recorded in PreferenceStore. Result code 1 is then returned with an empty
                // intent, so the result itself carries no path.
                String path = MediaFileHelper.saveImage("Camera", bitmap);
                Intent intent = new Intent();
                PreferenceStore.addMedia(Uri.fromFile(new File(path)));
                setResult(1, intent);
                finish();
            }

            @Override
            public void onVideoRecorded(String video, Uri videoThumb, Bitmap bitmap) {
                Intent intent = new Intent();
                // Result code 2 carries the video path under "path" and the thumbnail Uri under
                // "video_uri".
                intent.putExtra("path", video);
                intent.putExtra("video_uri", videoThumb);
                setResult(2, intent);
                finish();
            }

        });
    }

    @EventXi
    public void resetSwish(SwishEvent event) {
        cameraView.resetSwish(event);
    }

    public void startRecode() {
        cameraView.startRecord();
    }

    public void stopRecode() {
        cameraView.stopRecord();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // For request 3 the grant array is not consulted. On API 23 and above,
                // RECORD_AUDIO is re-read and the screen closes if it is still not granted, while
                // older versions do nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int recordAudioResult = ContextCompat.checkSelfPermission(this, recordAudioPermissions[0]);
                    if (recordAudioResult != PackageManager.PERMISSION_GRANTED) {
                        finish();
                    }
                }
                break;
            case 4:
                // For request 4, an empty result array counts as denial and finishes the screen,
                // and a grant on the first entry starts UriFactory.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UriFactory.getInstance(this).start();
                } else {
                    finish();
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void applyStatusBarTranslucent() {
        ScreenUtils.applyTranslucent(this);
    }

    @Override
    public void onBackPressed() {
        if (cameraView != null) {
            // While a recording is in progress, Back cancels it; otherwise the view handles Back
            // itself. super.onBackPressed runs in both cases and also when no camera was set up.
            if (cameraView != null && cameraView.getBtnCapture() != null && cameraView.getBtnCapture().getButtonMode() == CaptureButton.ButtonMode.BUTTON_RECORDING) {
                cameraView.getBtnCapture().cancelRecording();
            } else {
                cameraView.handleBack();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, and clears both listeners so the view no longer
        // holds this activity through them.
        EventBus2.getInstance().unregister(this);
        super.onDestroy();
        if (cameraView != null) {
            cameraView.setErrorListener(null);
            cameraView.setJCameraLisenter(null);
        }

        // Runs even when the camera view was never set up.
        CaptureManager.getInstance().release();

    }


    @Override
    public boolean supportSlideBack() {
        return false;
    }

}
