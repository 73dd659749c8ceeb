package yx.parrot.im.chat.takemedia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Owns the device camera for the camera screen: the preview, taking a picture and recording a
 * video. One camera is open at a time; release() gives it back to the system.
 */
public final class CaptureManager {

    private static final CaptureManager INSTANCE = new CaptureManager();

    private Camera camera;
    private MediaRecorder recorder;
    private String recordingPath;
    private boolean takingPicture;

    private CaptureManager() {
    }

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    /** Opens the back camera and shows its preview on holder; false when the camera cannot be had. */
    synchronized boolean startPreview(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera == null) {
                return false;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
    }

    /** Takes a picture; the callback gets it, or null when it fails. */
    synchronized void takePicture(final PictureCallback callback) {
        if (camera == null) {
            callback.onPicture(null);
            return;
        }
        // A second tap while a picture is under way waits for that picture.
        if (takingPicture) {
            return;
        }
        takingPicture = true;
        try {
            camera.takePicture(null, null, (data, cam) -> {
                takingPicture = false;
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                cam.startPreview();
                callback.onPicture(bitmap);
            });
        } catch (RuntimeException e) {
            takingPicture = false;
            callback.onPicture(null);
        }
    }

    /** Starts recording into path at bitRate; false when the camera or the microphone refuses. */
    synchronized boolean startRecord(SurfaceHolder holder, String path, int bitRate) {
        if (camera == null || recorder != null) {
            return false;
        }
        MediaRecorder mr = new MediaRecorder();
        try {
            camera.unlock();
            mr.setCamera(camera);
            mr.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mr.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mr.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            mr.setVideoEncodingBitRate(bitRate);
            mr.setOrientationHint(90);
            mr.setOutputFile(path);
            mr.setPreviewDisplay(holder.getSurface());
            mr.prepare();
            mr.start();
        } catch (IOException | RuntimeException e) {
            mr.release();
            camera.lock();
            return false;
        }
        recorder = mr;
        recordingPath = path;
        return true;
    }

    /** Stops the recording; its path, or null when none ran or nothing was written. */
    synchronized String stopRecord() {
        if (recorder == null) {
            return null;
        }
        String path = recordingPath;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            if (path != null) {
                new File(path).delete();
            }
            path = null;
        }
        recorder.release();
        recorder = null;
        recordingPath = null;
        camera.lock();
        return path;
    }

    synchronized boolean isRecording() {
        return recorder != null;
    }

    /** Stops any recording and gives the camera back. */
    public synchronized void release() {
        if (recorder != null) {
            stopRecord();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            takingPicture = false;
        }
    }

    interface PictureCallback {
        void onPicture(Bitmap bitmap);
    }
}
