package yx.parrot.im.chat.takemedia;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;

import yx.parrot.im.chat.takemedia.listener.ErrorListener;
import yx.parrot.im.chat.takemedia.listener.JCameraListener;

/**
 * The camera screen's view: the live preview with a shutter below it. A tap on the shutter takes a
 * picture, holding it records a video (when the features allow it); the result goes to the
 * JCameraListener, a camera or microphone that cannot be used to the ErrorListener.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Features: pictures only, videos only, or both. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final SurfaceView surfaceView;
    private final CaptureButton captureButton;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality = 2000000;
    private boolean fromTakePhoto;
    private boolean surfaceReady;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        captureButton = new CaptureButton(context);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = size / 2;
        addView(captureButton, params);
        captureButton.setListener(new CaptureButton.Listener() {
            @Override
            public void onTap() {
                if (features != BUTTON_STATE_ONLY_RECORDER) {
                    takePicture();
                }
            }

            @Override
            public void onRecordStart() {
                startRecord();
            }

            @Override
            public void onRecordEnd(boolean cancelled) {
                if (cancelled) {
                    deleteRecording(CaptureManager.getInstance().stopRecord());
                } else {
                    stopRecord();
                }
            }
        });
    }

    public void setIsFromTakePhoto(boolean fromTakePhoto) {
        this.fromTakePhoto = fromTakePhoto;
        updateRecordEnabled();
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        this.features = features;
        updateRecordEnabled();
    }

    /** The video bit rate. */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public CaptureButton getBtnCapture() {
        return captureButton;
    }

    /** Drops a capture in progress and shows the live preview again. */
    public void resetSwish(SwishEvent event) {
        captureButton.reset();
        deleteRecording(CaptureManager.getInstance().stopRecord());
        openCamera();
    }

    /** Starts recording a video, when the features allow videos. */
    public void startRecord() {
        if (features == BUTTON_STATE_ONLY_CAPTURE || fromTakePhoto) {
            return;
        }
        String path = new File(saveVideoPath, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        if (!CaptureManager.getInstance().startRecord(surfaceView.getHolder(), path, mediaQuality)) {
            captureButton.reset();
            if (errorListener != null) {
                errorListener.onRecordPermissionDenied();
            }
        }
    }

    /** Ends the recording and hands the video on. */
    public void stopRecord() {
        String path = CaptureManager.getInstance().stopRecord();
        if (path == null || cameraListener == null) {
            return;
        }
        Bitmap firstFrame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        cameraListener.onVideoRecorded(path, addToMediaStore(path), firstFrame);
    }

    /** Back: a recording in progress is thrown away and the camera given back. */
    public void handleBack() {
        deleteRecording(CaptureManager.getInstance().stopRecord());
        CaptureManager.getInstance().release();
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        captureButton.reset();
        deleteRecording(CaptureManager.getInstance().stopRecord());
        CaptureManager.getInstance().release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void openCamera() {
        if (surfaceReady && !CaptureManager.getInstance().startPreview(surfaceView.getHolder()) && errorListener != null) {
            errorListener.onCameraPermissionDenied();
        }
    }

    private void takePicture() {
        CaptureManager.getInstance().takePicture(bitmap -> {
            if (bitmap == null) {
                if (errorListener != null) {
                    errorListener.onCameraPermissionDenied();
                }
            } else if (cameraListener != null) {
                cameraListener.onPictureTaken(bitmap);
            }
        });
    }

    private void updateRecordEnabled() {
        captureButton.setRecordEnabled(features != BUTTON_STATE_ONLY_CAPTURE && !fromTakePhoto);
    }

    /** Registers the video with the media store, so that the chat can read its size and length. */
    private Uri addToMediaStore(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        return getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void deleteRecording(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
